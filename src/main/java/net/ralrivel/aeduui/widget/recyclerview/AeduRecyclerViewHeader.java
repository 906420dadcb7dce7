/*
 * Keeps a header view in step with the first item of a RecyclerView. An item decoration reserves
 * the header's current height above adapter position 0. Scroll and layout-change listeners then
 * recompute the header's translationY from where that item currently sits, working in the
 * coordinates of the parent the two views share.
 */
package net.ralrivel.aeduui.widget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 列表头部：放在列表后面（同一父布局、同一位置），列表第一项上方留出与头部等高的空白，
 * 头部随列表第一项一起滚动。
 */
public class AeduRecyclerViewHeader extends RelativeLayout {

    /**
     * Null until attachTo; updateTranslation and the size-change handling do nothing before then.
     */
    private RecyclerView mRecyclerView;

    public AeduRecyclerViewHeader(@NonNull Context context) {
        super(context);
    }

    /**
     * 绑定列表：为第一项加上头部高度的顶部偏移，并让头部跟随列表滚动
     */
    public void attachTo(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    // getHeight() is read each time offsets are computed, so a header whose height
                    // changes needs the decorations invalidated.
                    outRect.set(0, getHeight(), 0, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Each scroll step moves the header together with the first item.
                updateTranslation();
            }
        });
        recyclerView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updateTranslation();
            }
        });
    }

    /**
     * Puts the header right above the first item; hides it once the first item is off screen.
     */
    private void updateTranslation() {
        if (mRecyclerView == null) {
            return;
        }
        // Null when position 0 is not laid out, for example after it has scrolled off the top.
        RecyclerView.ViewHolder first = mRecyclerView.findViewHolderForAdapterPosition(0);
        if (first == null) {
            // With an empty list the header stays in place.
            boolean empty = mRecyclerView.getAdapter() == null || mRecyclerView.getAdapter().getItemCount() == 0;
            // A non-empty list whose first item is off screen pushes the header up by its own
            // height and hides it.
            setTranslationY(empty ? 0 : -getHeight());
            setVisibility(empty ? VISIBLE : INVISIBLE);
        } else {
            // Puts the header's bottom on the first item's top in parent coordinates. Example:
            // list and header both at top 0, header height 100, first item at 70 after a 30 px
            // scroll gives 0 + 70 - 100 - 0 = -30.
            setTranslationY(mRecyclerView.getTop() + first.itemView.getTop() - getHeight() - getTop());
            setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRecyclerView != null && h != oldh) {
            // The first item's offset follows the new height; not inside the current layout pass.
            post(new Runnable() {
                @Override
                public void run() {
                    // The decoration reads the new height only when offsets are recomputed, so
                    // they are invalidated before the header is repositioned.
                    mRecyclerView.invalidateItemDecorations();
                    updateTranslation();
                }
            });
        }
    }
}
