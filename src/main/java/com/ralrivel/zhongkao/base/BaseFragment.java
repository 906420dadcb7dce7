/*
 * Base for MVP fragments that builds the same shell as the activity base, made of a header area, a
 * content area and a no-network panel, around a view supplied by the subclass. onCreateView fixes
 * the order. It creates the presenter, inflates the shell, captures the host activity, asks
 * createView for content and places it, then binds ButterKnife to the whole shell, calls initView
 * and wires the refresh button. The class also offers one header template and guarded EventBus
 * registration helpers.
 */
package com.ralrivel.zhongkao.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrivel.zhongkao.R;
import com.ralrivel.zhongkao.common.INoNetworkUI;

import net.ralrivel.aedu.activity.fragment.AeduBaseFragment;
import net.ralrivel.aedu.mvp.IAeduMvpPresenter;
import net.ralrivel.aedu.mvp.IAeduMvpView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BaseFragment,所有fragment的基类
 */
public abstract class BaseFragment<V extends IAeduMvpView, P extends IAeduMvpPresenter> extends AeduBaseFragment
        implements INoNetworkUI, View.OnClickListener {

    /**
     * Reassigned on every onCreateView, so a recreated view gets a new presenter.
     */
    private P mPresenter;
    protected RelativeLayout mHeaderContainerRl;
    protected RelativeLayout mContentContainerRl;
    protected RelativeLayout mNetExceptionRl;

    protected Activity mInstance;
    // 模板一:[返回按钮][标题][ ]
    public static final int HEADER_TEMPLATE_NORMAL1 = 1;

    // 标题组件
    private TextView mTitleTv;
    // 返回按钮
    private ImageButton mBackBtn;

    private Button mRefreshBtn;


    Unbinder unbinder;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        // The presenter is created before createView and initView run, so both may call
        // getPresenter.
        mPresenter = createPresenter();
        View rootView = inflater.inflate(R.layout.aedu_ui_activity_mvp_base, null);
        mHeaderContainerRl = (RelativeLayout) rootView.findViewById(R.id.rl_header_container);
        mContentContainerRl = (RelativeLayout) rootView.findViewById(R.id.rl_content_container);
        mNetExceptionRl = (RelativeLayout) rootView.findViewById(R.id.rl_net_exception_container);
        // Captured before createView so setContentView(int) and setHeaderTemplate have a Context
        // to inflate with; getActivity returns null while the fragment is detached.
        mInstance = getActivity();

        View contentView = createView(inflater, savedInstanceState);

        this.setContentView(contentView);

        // Unlike the activity base, binding covers the whole shell, header included, and happens
        // only here. Later setContentView calls neither rebind nor call initView.
        this.unbinder = ButterKnife.bind(this, rootView);

        this.initView(contentView);


        // Looked up inside the error panel once the content is placed; onClick routes its clicks
        // to refresh().
        mRefreshBtn = (Button) mNetExceptionRl.findViewById(R.id.btn_aedu_common_error_view_layout);
        mRefreshBtn.setOnClickListener(this);
        return rootView;
    }

    /**
     * Handles only HEADER_TEMPLATE_NORMAL1, and other values do nothing. It uses mInstance, so
     * call it from initView or later.
     */
    public void setHeaderTemplate(int templateVal) {
        switch (templateVal) {
            case HEADER_TEMPLATE_NORMAL1:
                mHeaderContainerRl.setVisibility(View.VISIBLE);
                View headerView = View.inflate(mInstance, R.layout.header_template_normal1, null);
                mHeaderContainerRl.addView(headerView, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mBackBtn = (ImageButton) headerView.findViewById(R.id.btn_header_back);
                mBackBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                mTitleTv = (TextView) headerView.findViewById(R.id.tv_header_title);
                break;
        }
    }


    public abstract P createPresenter();


    /**
     * Empty hook that the header back button calls, so that button does nothing until a subclass
     * overrides this.
     */
    protected void onBackPressed() {
    }

    public P getPresenter() {
        return mPresenter;
    }

    public abstract View createView(LayoutInflater inflater, Bundle savedInstanceState);

    protected abstract void initView(View view);


    /**
     * Separate from the two-argument createView, which supplies the content view.
     */
    public abstract V createView();

    public void setContentView(@LayoutRes int layoutResID) {
        clearAndSetContentView(LayoutInflater.from(mInstance).inflate(layoutResID, null), null);
    }


    public void setContentView(View view) {
        clearAndSetContentView(view, null);
    }


    public void setContentView(View view, ViewGroup.LayoutParams params) {
        clearAndSetContentView(view, params);
    }

    protected final void clearAndSetContentView(View view, ViewGroup.LayoutParams params) {
        mContentContainerRl.removeAllViewsInLayout();
        RelativeLayout.LayoutParams lp;
        if (params == null) {
            lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp = new RelativeLayout.LayoutParams(params);
        }
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mContentContainerRl.addView(view, lp);


    }


    /**
     * 设置标题文本内容，只在模板一模式下有效。
     *
     * @param title
     */
    protected void setTitle(String title) {
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }

    public void hideBackBtn() {
        if (this.mBackBtn != null && this.mBackBtn.getVisibility() == View.VISIBLE) {
            this.mBackBtn.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public void showNoNetworkUI() {
        mNetExceptionRl.setVisibility(View.VISIBLE);
        mContentContainerRl.setVisibility(View.GONE);
    }


    @Override
    public void hideNoNetworkUI() {
        mNetExceptionRl.setVisibility(View.GONE);
        mContentContainerRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_aedu_common_error_view_layout) {
            refresh();
        }
    }


    /**
     * 继承BaseFragment时复写此方法，刷新数据请求（没有网络连接情况下没一个画面有具体实现）
     */
    protected void refresh() {
    }

    /**
     * 注册eventbus
     */
    protected void registerEventBus() {
        // The guard is needed because EventBus throws if the same subscriber registers twice. The
        // empty onMainEvent below gives the class the @Subscribe method that EventBus requires for
        // registration, and subclasses override it to handle events on the main thread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * eventbus发送消息
     *
     * @param msg
     */
    protected void post(EventBusMessage msg) {
        EventBus.getDefault().post(msg);
    }


    /**
     * 在UI线程进行Eventbus的接收
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMessage msg) {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView did not complete.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
