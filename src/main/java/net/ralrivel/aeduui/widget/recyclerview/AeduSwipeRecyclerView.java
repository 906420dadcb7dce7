/*
 * A vertical list that only accepts an AeduSwipeAdapter and works with that adapter's swipe item
 * manager: any scroll closes an open swipe menu, and a touch outside an open menu closes it
 * instead of reaching the rows. setAdapter links the adapter back to this view and registers one
 * shared data observer wrapper, to which callers add their own observers. The four item and menu
 * listeners are stored here and read back through package-level getters. Scroll state changes are
 * passed on to an optional listener.
 */
package net.ralrivel.aeduui.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 侧滑RecyclerView控件
 *
 */
public class AeduSwipeRecyclerView extends RecyclerView {

    /**
     * Set true on the first onScrolled callback and cleared nowhere in this class, so the extra
     * idle notification fires once for the life of the view.
     */
    private boolean isScrolled = false;

    private AeduSwipeAdapter mAdapter;
    private IAeduOnListItemClickListener mIAeduListItemClickListener;
    private IAeduOnListItemLongClickListener mIAeduListItemLongClickListener;
    private IAeduOnSwipeMenuClickListener mIAeduSwipeMenuClickListener;
    private IAeduOnSwipeMenuLongClickListener mIAeduSwipeMenuLongClickListener;

    /**
     * Optional; while it is null, scroll states are not passed on.
     */
    private OnScrollStateChangeListener mOnScrollStateChangeListener;

    public AeduSwipeRecyclerView(Context context) {
        super(context);
        init();
    }

    public AeduSwipeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AeduSwipeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Calls super directly because this class's own setLayoutManager override discards its
        // argument, so the list keeps this LinearLayoutManager, which is vertical by default.
        super.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * 不要调用此方法设置布局样式
     *
     * @see #setLayoutManager(LayoutManager)
     */
    @Override
    @Deprecated
    public void setLayoutManager(LayoutManager layout) {

    }

    /**
     * 不要调用此方法设置Adapter
     *
     * @see #setAdapter(AeduSwipeAdapter)
     */
    @Override
    @Deprecated
    public void setAdapter(Adapter adapter) {
        // A null adapter is rejected too, since instanceof is false for null; a valid adapter goes
        // to the typed overload, which does the wiring.
        if (!(adapter instanceof AeduSwipeAdapter)) {
            throw new RuntimeException("adapter must be instance of AeduSwipeAdapter.");
        }
        setAdapter((AeduSwipeAdapter) adapter);
    }

    /**
     * One wrapper lives for the whole view, so observers added through registerDataSetObserver
     * stay attached to it when the adapter is replaced.
     */
    private AdapterDataObserverWrapper mDataObserver = new AdapterDataObserverWrapper() {
        @Override
        public void onChanged() {
            super.onChanged();
        }
    };

    /**
     * 设置Adapter
     *
     * @param adapter
     */
    public void setAdapter(AeduSwipeAdapter adapter) {
        // Detaches the shared wrapper from the previous adapter so that only the current adapter
        // is observed.
        if (mAdapter != null) {
            mAdapter.unregisterObserver(mDataObserver);
        }
        mAdapter = adapter;
        // The adapter must be non-null. It receives this view and the observer before
        // super.setAdapter attaches it, and notifyDataSetChanged then runs a first full refresh
        // with everything linked.
        mAdapter.setRecyclerView(this);
        mAdapter.registerObserver(mDataObserver);
        super.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public void setOnScrollStateChangeListener(OnScrollStateChangeListener l) {
        mOnScrollStateChangeListener = l;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        if (mOnScrollStateChangeListener != null) {
            mOnScrollStateChangeListener.onScrollStateChanged(state);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // The cast holds because setAdapter(Adapter) rejects other adapter types; any scroll
        // movement closes an open swipe menu.
        AeduSwipeAdapter adapter = (AeduSwipeAdapter) getAdapter();
        if (adapter != null) {
            adapter.getSwipeItemManager().closeMenu();

            // Sends SCROLL_STATE_IDLE through onScrollStateChanged, which also hands it to the
            // listener, on the first scroll only.
            if (!isScrolled) {
                isScrolled = true;
                onScrollStateChanged(SCROLL_STATE_IDLE);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        AeduSwipeAdapter adapter = (AeduSwipeAdapter) getAdapter();
        if (adapter == null) {
            return super.onInterceptTouchEvent(e);
        } else {
            // While the swipe manager is animating, this check fails and the method falls through
            // to return true, so every event is intercepted.
            if (!adapter.getSwipeItemManager().isAnimating()) {
                // With a menu open, a touch on the menu gets normal interception so the menu's
                // views can handle it. A touch anywhere else closes the menu and is intercepted,
                // so the row underneath never receives it.
                if (adapter.getSwipeItemManager().isOpen()) {
                    if (adapter.getSwipeItemManager().isTouchOnMenu(e)) {
                        return super.onInterceptTouchEvent(e);
                    }
                    adapter.getSwipeItemManager().closeMenu();
                    return true;
                } else {
                    return super.onInterceptTouchEvent(e);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        AeduSwipeAdapter adapter = (AeduSwipeAdapter) getAdapter();
        if (adapter == null) {
            return super.onTouchEvent(e);
        } else {
            // Mirrors onInterceptTouchEvent: during animation, and while a menu is open, the event
            // is consumed without scrolling. A touch outside the menu also closes it, and normal
            // scrolling resumes only once no menu is open.
            if (!adapter.getSwipeItemManager().isAnimating()) {
                if (adapter.getSwipeItemManager().isOpen()) {
                    if (!adapter.getSwipeItemManager().isTouchOnMenu(e)) {
                        adapter.getSwipeItemManager().closeMenu();
                    }
                    return true;
                } else {
                    return super.onTouchEvent(e);
                }
            }
        }
        return true;
    }

    /**
     * 设置列表点击监听事件
     *
     * @param listener 监听器
     */
    public void setOnListItemClickListener(IAeduOnListItemClickListener listener) {
        this.mIAeduListItemClickListener = listener;
    }

    /**
     * 设置列表长按监听事件
     *
     * @param listener 监听器
     */
    public void setOnListItemLongClickListener(IAeduOnListItemLongClickListener listener) {
        this.mIAeduListItemLongClickListener = listener;
    }

    /**
     * 设置滑动菜单点击监听事件
     *
     * @param listener 监听器
     */
    public void setOnSwipeMenuClickListener(IAeduOnSwipeMenuClickListener listener) {
        this.mIAeduSwipeMenuClickListener = listener;
    }

    /**
     * 设置滑动菜单长按监听事件
     *
     * @param listener 监听器
     */
    public void setOnSwipeMenuLongClickListener(IAeduOnSwipeMenuLongClickListener listener) {
        this.mIAeduSwipeMenuLongClickListener = listener;
    }

    /**
     * 获取列表点击监听器
     *
     * @return 监听器
     */
    IAeduOnListItemClickListener getOnListItemClickListener() {
        // Package-level read access; returns null when no listener was set, as do the three
        // getters below.
        return mIAeduListItemClickListener;
    }

    /**
     * 获取列表长按监听器
     *
     * @return 监听器
     */
    IAeduOnListItemLongClickListener getOnListItemLongClickListener() {
        return mIAeduListItemLongClickListener;
    }

    /**
     * 获取滑动菜单点击监听器
     *
     * @return 监听器
     */
    IAeduOnSwipeMenuClickListener getOnSwipeMenuClickListener() {
        return mIAeduSwipeMenuClickListener;
    }

    /**
     * 获取滑动菜单长按监听器
     *
     * @return 监听器
     */
    IAeduOnSwipeMenuLongClickListener getOnSwipeMenuLongClickListener() {
        return mIAeduSwipeMenuLongClickListener;
    }

    /**
     * 注册观察者
     *
     * @param observer 观察者
     */
    public void registerDataSetObserver(AdapterDataObserver observer) {
        // Observers go into the shared wrapper rather than the adapter, so they can be added
        // before any adapter is set.
        mDataObserver.add(observer);
    }

    /**
     * 取消注册观察者
     *
     * @param observer 观察者
     */
    public void unregisterDataSetObserver(AdapterDataObserver observer) {
        mDataObserver.remove(observer);
    }


    /**
     * Receives each state passed to onScrollStateChanged, including the one-time idle state sent
     * from onScrolled.
     */
    public interface OnScrollStateChangeListener {
        void onScrollStateChanged(int scrollState);
    }
}
