/*
 * Lets a nested-scrolling child's drag move this FrameLayout itself once the child can scroll no
 * further, revealing an optional header above and footer below the content, then springs back to
 * rest when the nested scroll stops. With one child, that child fills the padded area; with two or
 * three, child 0 hangs above the top edge, child 1 is the content and child 2 hangs below the
 * bottom edge. onNestedPreScroll shifts scrollY by the child's deltas, onStopNestedScroll starts a
 * 500 ms Scroller run back to 0, computeScroll steps it each frame, and touches are intercepted
 * while it runs.
 */
package com.ralrivel.zhongkao.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 文件名：SwipeRefreshLayout
 * <p>
 * 文件功能描述: 下拉刷新 和 上拉加载的 NestedScrollingParent
 */

public class SwipeRefreshLayout extends FrameLayout implements NestedScrollingParent {

    public enum Direction {UP, DOWN}

    public interface IListener {
        void onRefresh();

        void onLoadmore();

        void onMove(Direction direction, int yOffset);

        void onRelease(Direction direction, int yOffset);
    }

    private IListener mListener;

    /**
     * Supplies empty onMove and onRelease, so a subclass needs to implement only onRefresh and
     * onLoadmore.
     */
    public abstract static class SimpleListener implements IListener {

        @Override
        public void onMove(Direction direction, int yOffset) {

        }

        @Override
        public void onRelease(Direction direction, int yOffset) {

        }

    }

    private class InnerListener implements IListener {

        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadmore() {

        }

        @Override
        public void onMove(Direction direction, int yOffset) {

        }

        @Override
        public void onRelease(Direction direction, int yOffset) {

        }
    }

    private NestedScrollingParentHelper mParentHelper;

    private Scroller mScroller;

    /**
     * Header and footer heights, set by every onMeasure that has at least one child: -1 before the
     * first such pass, and 0 when the header or footer is absent.
     */
    private int mRefreshTriggerOffset = -1;
    private int mLoadmoreTriggerOffset = -1;

    private boolean refreshing = false;

    public SwipeRefreshLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mParentHelper = new NestedScrollingParentHelper(this);

        // The DecelerateInterpolator makes the spring-back fast at first and slow near rest.
        mScroller = new Scroller(context, new DecelerateInterpolator());

    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Every nested scroll is accepted whatever its axes; only the vertical part of each delta
        // is acted on later.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        mParentHelper.onNestedScrollAccepted(child, target, nestedScrollAxes);
    }

    @Override
    public int getNestedScrollAxes() {
        return mParentHelper.getNestedScrollAxes();
    }

    @Override
    public void onStopNestedScroll(View target) {
        mParentHelper.onStopNestedScroll(target);

        // A nonzero scrollY means the header or footer is showing. startScroll from y by -y always
        // ends at 0; for example, scrollY -120 animates by +120 over 500 ms.
        if (getScrollY() != 0) {
            // 回弹至原位
            mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), 500);

            isStartedPull = false;
            postInvalidate();
        } else {
            isStartedPull = false;
        }

    }


    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    private boolean isStartedPull = false;

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // While the layout sits at rest and the child can still scroll in the direction of dy, the
        // child keeps the whole delta and nothing is consumed.
        if (ViewCompat.canScrollVertically(target, dy) && getScrollY() == 0) {
            return;
        }
        isStartedPull = true;
        // 越过界
        if (dy > 0 && getScrollY() < 0 && (getScrollY() + dy > 0)) {
            // A step that would carry a shown header past 0 is cut to land on 0. For example,
            // scrollY -30 with dy 50 becomes dy 30, so the footer cannot start appearing in the
            // same step.
            dy = -getScrollY();
        }
        // 越过界
        if (dy < 0 && getScrollY() > 0 && (getScrollY() + dy < 0)) {
            // This is the mirror case for a shown footer: scrollY 40 with dy -70 becomes dy -40.
            dy = -getScrollY();
        }

        // Past these checks the layout moves by the full delta with no damping, so scrollY follows
        // the drag one to one.
        int scrollY = getScrollY();
        scrollBy(0, dy);

        // Consumption is reported whenever the layout itself moved, also when it came back to 0.
        if (getScrollY() != scrollY) {
            // Reporting dy as consumed keeps the child from also scrolling by it.
            consumed[1] = dy;
        }
    }

    /**
     * Returning true keeps the child from flinging. Float.compare turns velocityY into -1, 0 or 1
     * as a direction. At rest the fling is taken only when the child cannot scroll that way, for
     * example a fling toward the top of a list already at its top.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        //Parent已经处于偏移中 消耗fling
        if (getScrollY() != 0) {
            return true;
        } else {
            //child可以继续滚动时 传递fling至child
            return !ViewCompat.canScrollVertically(target, Float.compare(velocityY, 0));
        }

    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        if (getScrollY() != 0) {
            return true;
        } else {
            return !ViewCompat.canScrollVertically(target, Float.compare(velocityY, 0));
        }
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (0 == getChildCount()) return;
        // A fourth child makes measuring throw, so the limit shows up at the first layout pass.
        if (getChildCount() > 3)
            throw new RuntimeException("SwipeRefreshLayout can contains no more than three children.");

        if (1 == getChildCount()) {

            int targetMeasuredW = getPaddingLeft() + getPaddingRight();
            int targetMeasuredH = getPaddingTop() + getPaddingBottom();
            ViewGroup.LayoutParams lp = getChildAt(0).getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                targetMeasuredW += ((ViewGroup.MarginLayoutParams) lp).leftMargin
                        + ((ViewGroup.MarginLayoutParams) lp).rightMargin;

                targetMeasuredH += ((ViewGroup.MarginLayoutParams) lp).topMargin
                        + ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
            }

            // The child gets exactly this layout's measured size minus padding and margins. For
            // example, width 1080 with 16 px padding on each side and no margins gives 1048.
            targetMeasuredW = getMeasuredWidth() - targetMeasuredW;
            targetMeasuredH = getMeasuredHeight() - targetMeasuredH;

            int targetMeasureSpecW = MeasureSpec.makeMeasureSpec(targetMeasuredW, MeasureSpec.EXACTLY);
            int targetMeasureSpecH = MeasureSpec.makeMeasureSpec(targetMeasuredH, MeasureSpec.EXACTLY);

            getChildAt(0).measure(targetMeasureSpecW, targetMeasureSpecH);

            mRefreshTriggerOffset = 0;
            mLoadmoreTriggerOffset = 0;

        }   // end: if (1 == getChildCount())
        else {

            //childAt(1)是真正layout的控件
            int targetMeasuredW = getPaddingLeft() + getPaddingRight();
            int targetMeasuredH = getPaddingTop() + getPaddingBottom();
            // Only child 1 is re-measured to fill the padded area; children 0 and 2 keep the sizes
            // FrameLayout gave them in super.onMeasure.
            ViewGroup.LayoutParams lp = getChildAt(1).getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                targetMeasuredW += ((ViewGroup.MarginLayoutParams) lp).leftMargin
                        + ((ViewGroup.MarginLayoutParams) lp).rightMargin;

                targetMeasuredH += ((ViewGroup.MarginLayoutParams) lp).topMargin
                        + ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
            }

            targetMeasuredW = getMeasuredWidth() - targetMeasuredW;
            targetMeasuredH = getMeasuredHeight() - targetMeasuredH;

            int targetMeasureSpecW = MeasureSpec.makeMeasureSpec(targetMeasuredW, MeasureSpec.EXACTLY);
            int targetMeasureSpecH = MeasureSpec.makeMeasureSpec(targetMeasuredH, MeasureSpec.EXACTLY);

            getChildAt(1).measure(targetMeasureSpecW, targetMeasureSpecH);

            // The refresh offset is the header's height from that earlier pass, and the load-more
            // offset is the footer's height, or 0 without a footer.
            mRefreshTriggerOffset = getChildAt(0).getMeasuredHeight();
            if (3 == getChildCount()) {
                mLoadmoreTriggerOffset = getChildAt(2).getMeasuredHeight();
            } else {
                mLoadmoreTriggerOffset = 0;
            }

        }   // end: if-else: 1 == getChildCount()

    }

    /**
     * The header is laid out from minus its height to 0 and the footer from the bottom edge down,
     * both full width and ignoring padding and margins, so they come into view only as scrollY
     * goes negative or positive.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (0 == getChildCount()) return;

        if (1 == getChildCount()) {

            int targetLeft = getPaddingLeft();
            int targetTop = getPaddingTop();
            int targetRight = getPaddingRight();
            int targetBottom = getPaddingBottom();
            ViewGroup.LayoutParams lp = getChildAt(0).getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                targetLeft += ((ViewGroup.MarginLayoutParams) lp).leftMargin;
                targetRight += ((ViewGroup.MarginLayoutParams) lp).rightMargin;

                targetTop += ((ViewGroup.MarginLayoutParams) lp).topMargin;
                targetBottom += ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
            }

            getChildAt(0).layout(targetLeft, targetTop, getMeasuredWidth() - targetRight, getMeasuredHeight() - targetBottom);

        }   // end: if (1 == getChildCount())
        else {

            //childAt(1)是真正layout的控件
            //childAt(0)虽然也参与layout, 但是绘制在顶部
            getChildAt(0).layout(0, -getChildAt(0).getMeasuredHeight(), getMeasuredWidth(), 0);

            int targetLeft = getPaddingLeft();
            int targetTop = getPaddingTop();
            int targetRight = getPaddingRight();
            int targetBottom = getPaddingBottom();
            ViewGroup.LayoutParams lp = getChildAt(1).getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                targetLeft += ((ViewGroup.MarginLayoutParams) lp).leftMargin;
                targetRight += ((ViewGroup.MarginLayoutParams) lp).rightMargin;

                targetTop += ((ViewGroup.MarginLayoutParams) lp).topMargin;
                targetBottom += ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
            }

            getChildAt(1).layout(targetLeft, targetTop, getMeasuredWidth() - targetRight, getMeasuredHeight() - targetBottom);

            //childAt(2)绘制在底部
            if (3 == getChildCount()) {
                // For example, a 1920 px tall layout with a 150 px footer places it from 1920 to
                // 2070, fully shown at scrollY 150.
                getChildAt(2).layout(0, getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight() + getChildAt(2).getMeasuredHeight());
            }

        }   // end: if-else 1 == getChildCount()

    }

    /**
     * 回弹动画进行中时拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // computeScrollOffset is true while the spring-back runs, so touches go to this layout
        // rather than the child; the call also advances the Scroller's position.
        return mScroller.computeScrollOffset() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame jumps to the Scroller's current y and asks for another, stopping once
            // computeScrollOffset reports the run is over.
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }

    }

    /**
     * The next onMeasure overwrites this value with the header's height, and overwrites the one
     * set by setLoadmoreTriggerOffset with the footer's height.
     */
    public void setRefreshTriggerOffset(int triggerOffset) {
        mRefreshTriggerOffset = triggerOffset;
    }

    public void setLoadmoreTriggerOffset(int triggerOffset) {
        mLoadmoreTriggerOffset = triggerOffset;
    }

    public void setListener(IListener listener) {
        this.mListener = listener;
    }

}
