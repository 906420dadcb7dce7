/*
 * Stacks a swipe recycler view, a header and an empty-view container inside a relative layout, all
 * built in code. The header is attached to the recycler view and holds a container that setHeader
 * fills. The empty container sits below the header and is shown only when the list's adapter
 * reports zero items on a full change. Scroll queries are answered by the recycler view.
 */
package net.ralrivel.aeduui.widget.recyclerview;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import net.ralrivel.aeduui.R;

/**
 * 带头部和空布局的列表容器
 */
public class AeduRecyclerViewHeaderWrapper extends RelativeLayout {
    private AeduSwipeRecyclerView mRecyclerView;

    private RelativeLayout mHeaderContainer;
    private RelativeLayout mEmptyViewContainer;

    public AeduRecyclerViewHeaderWrapper(@NonNull Context context) {
        super(context);
        init();
    }

    public AeduRecyclerViewHeaderWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AeduRecyclerViewHeaderWrapper(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRecyclerView = new AeduSwipeRecyclerView(getContext());
        // The list fills the whole wrapper and is added first. The header is then inserted at
        // index 0, ahead of the list in child order.
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        AeduRecyclerViewHeader viewHeader = new AeduRecyclerViewHeader(getContext());
        // A fixed id lets the empty container be placed BELOW the header.
        viewHeader.setId(R.id.id_aedu_ui_recycler_view_header);
        addView(viewHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewHeader.attachTo(mRecyclerView);

        mHeaderContainer = new RelativeLayout(getContext());
        // setHeader swaps the contents of this container, not the header view itself, so the
        // header stays attached to the list.
        viewHeader.addView(mHeaderContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mEmptyViewContainer = new RelativeLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(BELOW, viewHeader.getId());
        addView(mEmptyViewContainer, params);
        // Stays hidden until the observer sees an empty adapter.
        mEmptyViewContainer.setVisibility(GONE);

        // mDataSetObserver is already set at this point, because field initializers run before the
        // constructor body calls init.
        mRecyclerView.registerDataSetObserver(mDataSetObserver);
    }

    public void setHeader(View header) {
        // Holds one header at a time; any previous content is dropped.
        mHeaderContainer.removeAllViews();

        mHeaderContainer.addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void setEmptyView(View emptyView) {
        mEmptyViewContainer.removeAllViews();
        mEmptyViewContainer.addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }


    private RecyclerView.AdapterDataObserver mDataSetObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Only full onChanged notifications toggle the empty view. Range notifications such as
            // item inserts leave it as it was.
            if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                if (mRecyclerView.getAdapter().getItemCount() == 0) {
                    mEmptyViewContainer.setVisibility(VISIBLE);
                } else {
                    mEmptyViewContainer.setVisibility(GONE);
                }
            }
        }
    };

    public AeduSwipeRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // mRecyclerView is still null while the superclass constructor runs, so calls made then
        // fall back to the default.
        return mRecyclerView != null ? mRecyclerView.canScrollHorizontally(direction) : super.canScrollHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mRecyclerView != null ? mRecyclerView.canScrollVertically(direction) : super.canScrollVertically(direction);
    }
}
