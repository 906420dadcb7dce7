/*
 * Base for MVP activities that wraps every screen in a fixed shell holding a header area, a
 * content area and a no-network panel. onCreate installs the shell. The overridden setContentView
 * variants then put the subclass layout into the content area, bind ButterKnife to it and call
 * initView. setHeaderTemplate inflates one of four header layouts and wires whichever title, side
 * and back views it has, and the getters and setters work on those views. showNoNetworkUI and
 * hideNoNetworkUI swap the content for the error panel, whose refresh button calls the refresh
 * hook.
 */
package com.ralrivel.zhongkao.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrivel.zhongkao.R;
import com.ralrivel.zhongkao.common.INoNetworkUI;

import net.ralrivel.aedu.mvp.AeduMvpBaseActivity;
import net.ralrivel.aedu.mvp.IAeduMvpPresenter;
import net.ralrivel.aedu.mvp.IAeduMvpView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity<V extends IAeduMvpView, P extends IAeduMvpPresenter>
        extends AeduMvpBaseActivity<V, P> implements INoNetworkUI, View.OnClickListener {
    protected RelativeLayout mHeaderContainerRl;
    protected RelativeLayout mContentContainerRl;
    protected RelativeLayout mNetExceptionRl;
    // 模板一:[返回按钮][标题][ ]
    public static final int HEADER_TEMPLATE_NORMAL1 = 1;
    // 模板二:[返回按钮:(可选VISIBLE or INVISIBLE or GONE)][标题设置(可选)][右边按钮:(可选VISIBLE or INVISIBLE or GONE)]
    public static final int HEADER_TEMPLATE_NORMAL2 = 2;
    // 模板10:[左边][中间][右边] 一行三个
    public static final int HEADER_TEMPLATE_TTT = 10;
    // 模板11:[返回按钮][中间][右边文字] TTT Gravity Center
    public static final int HEADER_TEMPLATE_GTT = 11;

    // 标题组件
    private TextView mTitleTv;
    // 左侧组件
    private TextView mLeftTv;
    // 中间组件
    private TextView mCenterTv;
    // 右侧组件
    private TextView mRightTv;

    // 返回按钮
    private ImageButton mBackBtn;

    // 模板二的组件
    // 左侧组件
    FrameLayout mNormal2LeftContainer;
    // 标题组件
    FrameLayout mNormal2TitleContainer;
    // 右侧组件
    FrameLayout mNormal2RightContainer;


    private Button mRefreshBtn;
    protected BaseActivity mInstance;

    Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version directly because this class's own setContentView overrides
        // write into mContentContainerRl, which exists only once this shell is installed.
        // Subclasses must call super.onCreate before setting their layout, or the container is
        // still null.
        super.setContentView(R.layout.aedu_ui_activity_mvp_base);
        mHeaderContainerRl = (RelativeLayout) findViewById(R.id.rl_header_container);
        mContentContainerRl = (RelativeLayout) findViewById(R.id.rl_content_container);
        mNetExceptionRl = (RelativeLayout) findViewById(R.id.rl_net_exception_container);
        mRefreshBtn = (Button) findViewById(R.id.btn_aedu_common_error_view_layout);
        // This is the refresh button inside the no-network panel; onClick sends its clicks to
        // refresh().
        mRefreshBtn.setOnClickListener(this);
        mInstance = this;
    }

    /**
     * Each call inflates and adds another header view without removing earlier ones, and it
     * reassigns only the fields its template provides. A value that matches no case leaves the
     * header untouched. Fields set by an earlier call are kept, so mixing templates can leave
     * getters pointing at views from the first header.
     */
    public void setHeaderTemplate(int templateVal) {
        switch (templateVal) {
            case HEADER_TEMPLATE_NORMAL1:
                mHeaderContainerRl.setVisibility(View.VISIBLE);
                View headerView = View.inflate(this, R.layout.header_template_normal1, null);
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
            case HEADER_TEMPLATE_NORMAL2:
                mHeaderContainerRl.setVisibility(View.VISIBLE);
                View normal2HeaderView = View.inflate(this, R.layout.header_template_normal2, null);
                mHeaderContainerRl.addView(normal2HeaderView, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // These three containers come only from this template; the setNormal2* methods do
                // nothing until they are assigned here.
                mNormal2LeftContainer = (FrameLayout) normal2HeaderView.findViewById(R.id.fl_header_temp_normal2_left);
                mNormal2TitleContainer = (FrameLayout) normal2HeaderView.findViewById(R.id.fl_header_temp_normal2_title);
                mNormal2RightContainer = (FrameLayout) normal2HeaderView.findViewById(R.id.fl_header_temp_normal2_right);


                mBackBtn = (ImageButton) normal2HeaderView.findViewById(R.id.btn_header_back);
                mBackBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                mTitleTv = (TextView) normal2HeaderView.findViewById(R.id.tv_header_title);

                mRightTv = (TextView) normal2HeaderView.findViewById(R.id.tv_header_temp_normal2_default_right_btn);
                break;
            case HEADER_TEMPLATE_TTT:
                mHeaderContainerRl.setVisibility(View.VISIBLE);
                View tttHeaderView = View.inflate(this, R.layout.header_template_ttt, null);
                mHeaderContainerRl.addView(tttHeaderView, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // This template has no image back button, so the left text view takes over the
                // back action and mBackBtn is not assigned by this case.
                mLeftTv = (TextView) tttHeaderView.findViewById(R.id.tv_headerTemplateTtt_left);
                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

                mCenterTv = (TextView) tttHeaderView.findViewById(R.id.tv_headerTemplateTtt_center);
                // The centre text also serves as the title, so setTitle and getTitleTv work with
                // this template.
                mTitleTv = mCenterTv;
                mRightTv = (TextView) tttHeaderView.findViewById(R.id.tv_headerTemplateTtt_right);
                break;
            case HEADER_TEMPLATE_GTT:
                mHeaderContainerRl.setVisibility(View.VISIBLE);
                View gttHeaderView = View.inflate(this, R.layout.header_template_gtt, null);
                mHeaderContainerRl.addView(gttHeaderView, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                mBackBtn = (ImageButton) gttHeaderView.findViewById(R.id.btn_header_back);
                mBackBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

                mCenterTv = (TextView) gttHeaderView.findViewById(R.id.tv_headerTemplateGtt_center);
                mTitleTv = mCenterTv;

                mRightTv = (TextView) gttHeaderView.findViewById(R.id.tv_headerTemplateGtt_right);
                break;
        }
    }

    protected void initView(View view) {

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflating with a null root drops the layout_ attributes of the XML root, so the content
        // always gets the MATCH_PARENT defaults set in clearAndSetContentView.
        clearAndSetContentView(LayoutInflater.from(this).inflate(layoutResID, null), null);
    }

    @Override
    public void setContentView(View view) {
        clearAndSetContentView(view, null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        clearAndSetContentView(view, params);
    }

    protected final void clearAndSetContentView(View view, ViewGroup.LayoutParams params) {
        // Clears earlier content so that repeated calls replace it instead of stacking views.
        mContentContainerRl.removeAllViewsInLayout();
        RelativeLayout.LayoutParams lp;
        if (params == null) {
            lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // A caller's params are copied into RelativeLayout params so they fit the container,
            // and centring is then added on top.
            lp = new RelativeLayout.LayoutParams(params);
        }
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mContentContainerRl.addView(view, lp);
        // Binds only against the content view, so ButterKnife fields must refer to views in the
        // subclass layout, not the header. Each call replaces unbinder, so only the latest binding
        // is released in onDestroy.
        this.unbinder = ButterKnife.bind(this, view);
        // Runs after binding, so overrides can already use bound fields.
        this.initView(view);
    }

    /**
     * 设置标题文本内容，可以在画面初始化那里调用，也可以在onCreate中调用。
     *
     * @param title
     */
    protected void setTitle(String title) {
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }

    /**
     * Throws when no template has set a title view; with HEADER_TEMPLATE_TTT or
     * HEADER_TEMPLATE_GTT this is the centre text view.
     */
    public TextView getTitleTv() {
        if (mTitleTv == null) {
            throw new NullPointerException("BaseActivity getTitleTv==null");
        }
        return mTitleTv;
    }


    /**
     * Only HEADER_TEMPLATE_TTT assigns the left view, so under any other template this throws.
     */
    public TextView getLeftTv() {
        if (mLeftTv == null) {
            throw new NullPointerException("BaseActivity getLeftTv==null");
        }
        return mLeftTv;
    }

    /**
     * Unlike the throwing getters, this returns null when neither TTT nor GTT has been applied.
     */
    public TextView getCenterTv() {
        return mCenterTv;
    }

    public TextView getRightTv() {
        if (mRightTv == null) {
            throw new NullPointerException("BaseActivity getRightTv==null");
        }
        return mRightTv;
    }

    /**
     * Reads the same field as getRightTv but returns null instead of throwing when no template has
     * set it.
     */
    public TextView getNormal2RightTv() {

        return mRightTv;
    }

    public void setNormal2LeftView(View view) {
        if (mNormal2LeftContainer != null) {
            mNormal2LeftContainer.removeAllViews();
            mNormal2LeftContainer.addView(view);
        }
    }

    public void setNormal2TitleView(View view) {
        if (mNormal2TitleContainer != null) {
            mNormal2TitleContainer.removeAllViews();
            mNormal2TitleContainer.addView(view);
        }
    }

    public void setNormal2RightView(View view) {
        if (mNormal2RightContainer != null) {
            mNormal2RightContainer.removeAllViews();
            mNormal2RightContainer.addView(view);
        }
    }

    public void setNormal2LeftVisible(int leftContainerVisible) {
        if (mNormal2LeftContainer != null) {
            mNormal2LeftContainer.setVisibility(leftContainerVisible);
        }
    }

    public void setNormal2TitleVisible(int titleContainerVisible) {
        if (mNormal2TitleContainer != null) {
            mNormal2TitleContainer.setVisibility(titleContainerVisible);
        }
    }

    public void setNormal2RightVisible(int rightContainerVisible) {
        if (mNormal2RightContainer != null) {
            mNormal2RightContainer.setVisibility(rightContainerVisible);
        }
    }

    /**
     * Only a visible button is changed, and it becomes INVISIBLE so it keeps its space; a GONE
     * button stays GONE.
     */
    public void hideBackBtn() {
        if (this.mBackBtn != null && this.mBackBtn.getVisibility() == View.VISIBLE) {
            this.mBackBtn.setVisibility(View.INVISIBLE);
        }

    }

    public ImageButton getBackBtn() {

        return mBackBtn;
    }

    @Override
    public void showNoNetworkUI() {
        // These two methods always toggle both panels together, so each call leaves one of content
        // and error panel showing.
        mNetExceptionRl.setVisibility(View.VISIBLE);
        mContentContainerRl.setVisibility(View.GONE);
    }

    @Override
    public void hideNoNetworkUI() {
        mNetExceptionRl.setVisibility(View.GONE);
        mContentContainerRl.setVisibility(View.VISIBLE);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that views inflated here get the default font configured in
        // the application.
        super.attachBaseContext(CalligraphyContextWrapper.wrap((newBase)));
    }

    @Override
    public void onClick(View v) {
        // Subclasses that override onClick must call super, or the refresh button no longer
        // reaches refresh().
        if (v.getId() == R.id.btn_aedu_common_error_view_layout) {
            refresh();
        }
    }


    /**
     * 继承BaseActivity时复写此方法，刷新数据请求（没有网络连接情况下没一个画面有具体实现）
     */
    protected void refresh() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unbinder is still null if setContentView was never called.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
