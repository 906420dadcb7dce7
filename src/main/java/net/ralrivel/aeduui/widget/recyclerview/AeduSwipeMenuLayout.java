/*
 * Lays a content view and a horizontal menu strip side by side, with the strip just past the right
 * edge. The strip is revealed by scrolling the whole layout: scrollX runs from 0 (closed) to the
 * strip's measured width (open). Touches pass through dispatchTouchEvent, which feeds a velocity
 * tracker, then through onInterceptTouchEvent and onTouchEvent. These start a drag once movement
 * past the touch slop is mainly horizontal, and settle the row when the finger lifts. Opening,
 * closing and animation start and end are reported to a shared AeduSwipeItemManager, which closes
 * another open row when this one opens.
 */
package net.ralrivel.aeduui.widget.recyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 侧滑菜单布局：内容视图占满整行，菜单容器紧靠在内容右侧。向左横向拖动时整个布局横向滚动，
 * 露出菜单；松手后以动画停在打开或关闭状态。
 */
public class AeduSwipeMenuLayout extends ViewGroup {

    /**
     * Open and close animation length in milliseconds.
     */
    private static final int ANIMATION_DURATION = 250;

    private final View mContentView;
    private final LinearLayout mMenuView;
    /**
     * Shared state for the whole adapter; when null, every manager call is skipped.
     */
    private AeduSwipeItemManager mSwipeItemManager;
    private boolean mSwipeEnabled = true;

    /**
     * Horizontal distance in pixels that a move must exceed before it counts as a drag.
     */
    private final int mTouchSlop;
    /**
     * Release speed in pixels per second above which the fling direction decides open or close
     * instead of the half-open rule.
     */
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    /**
     * Where the last ACTION_DOWN landed, in this view's coordinates; drag detection measures from
     * here.
     */
    private float mDownX;
    private float mDownY;
    /**
     * X of the previous move event, so each move scrolls only by the finger's increment since
     * then.
     */
    private float mLastX;
    /**
     * True from the first horizontal move past the slop until the gesture ends.
     */
    private boolean mDragging = false;

    private ValueAnimator mAnimator;
    /**
     * Target scrollX of the running animator, so asking again for the same target does not restart
     * it.
     */
    private int mAnimTarget;

    public AeduSwipeMenuLayout(Context context, View contentView) {
        super(context);
        mContentView = contentView;
        addView(contentView);
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        // The strip is measured with an unspecified width in onMeasure, so it grows to the total
        // width of its items.
        addView(mMenuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    void setSwipeItemManager(AeduSwipeItemManager swipeItemManager) {
        mSwipeItemManager = swipeItemManager;
    }

    /**
     * 添加菜单项，菜单项依次排在内容右侧。已有父视图的 View 不能添加。
     */
    public void addMenuItem(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A width already set on the item is kept, and a missing layout params object means wrap
        // content; the height always matches the row.
        int width = lp != null ? lp.width : LayoutParams.WRAP_CONTENT;
        mMenuView.addView(view, new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置是否可侧滑，关闭时横向拖动不起作用，已打开的菜单立即关闭
     */
    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
        if (!enabled) {
            // Skips the animation and reports the row as closed to the manager at once.
            closeImmediately();
        }
    }

    /**
     * Equals the largest scrollX; it is 0 before the first measure or when the strip has no items.
     */
    private int getMenuWidth() {
        return mMenuView.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams lp = mContentView.getLayoutParams();
        // An exact or at-most width makes the content exactly that wide, so the row spans the
        // list. Only an unspecified width lets the content use its own layout width.
        int contentWidthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getChildMeasureSpec(widthMeasureSpec, 0, lp.width)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        mContentView.measure(contentWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        // The menu is as high as the content and as wide as its items.
        mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // Only the content counts toward the size, so the strip lies outside the bounds until it
        // is scrolled in.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        mContentView.layout(0, 0, width, height);
        // The strip starts at x = width; for example, a 1080-wide row with a 300-wide menu places
        // it at 1080..1380.
        mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), height);
        // If the strip became narrower while open, scrollX is clamped to the new width so no gap
        // shows past the menu.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracking here sees every event, including ones the children consume before any
        // interception.
        if (mSwipeEnabled) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                }
                // Cleared on each down so movement from an earlier gesture does not affect the
                // release speed.
                mVelocityTracker.clear();
            }
            if (mVelocityTracker != null) {
                mVelocityTracker.addMovement(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records the down point without intercepting, so a tap still reaches the
                // children.
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the drag is horizontal the children get a cancel and the drag is ours.
                return mDragging || startDragIfHorizontal(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        // False for a down, so the children receive it unless a drag is already under way.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnabled) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    // Reached when no child took the down, so drag detection has to run here too.
                    startDragIfHorizontal(ev);
                }
                if (mDragging) {
                    float dx = ev.getX() - mLastX;
                    mLastX = ev.getX();
                    // A finger moving left (negative dx) raises scrollX; for example, scrollX 100
                    // with dx -20 gives 120.
                    int scrollX = Math.round(getScrollX() - dx);
                    // Clamped to 0..menu width, so the content never moves right and the strip
                    // never comes loose from the content.
                    scrollTo(Math.max(0, Math.min(scrollX, getMenuWidth())), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that never became a drag ends without settling and leaves the row
                // where it was.
                if (mDragging) {
                    mDragging = false;
                    settle();
                }
                break;
            default:
                break;
        }
        // Always true, so this view keeps receiving the rest of the gesture.
        return true;
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mLastX = mDownX;
        mDragging = false;
    }

    private boolean startDragIfHorizontal(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // Both checks are needed: past the slop, and more horizontal than vertical, so mostly
        // vertical swipes stay with the list.
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            mLastX = ev.getX();
            // A finger that catches a running animation stops it and drags on from the current
            // scroll.
            cancelAnimation();
            if (getParent() != null) {
                // The vertical list must not take the gesture over.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (mSwipeItemManager != null) {
                // Registering as opening here makes the manager close any other open row as soon
                // as the drag starts.
                mSwipeItemManager.onMenuOpening(this);
            }
            return true;
        }
        return false;
    }

    /**
     * After the finger is lifted: a fling decides the direction, otherwise the menu opens when more
     * than half of it shows.
     */
    private void settle() {
        // Stays 0 without a tracker, which falls through to the half-open rule.
        float velocityX = 0;
        if (mVelocityTracker != null) {
            mVelocityTracker.computeCurrentVelocity(1000);
            velocityX = mVelocityTracker.getXVelocity();
        }
        boolean open;
        // A negative velocity is a leftward swipe, which opens the menu.
        if (velocityX < -mMinFlingVelocity) {
            open = true;
        } else if (velocityX > mMinFlingVelocity) {
            open = false;
        } else {
            // For example, with a 300-wide menu, scrollX 151 opens and 150 closes.
            open = getScrollX() > getMenuWidth() / 2;
        }
        if (open) {
            smoothOpen();
        } else {
            smoothClose();
        }
    }

    void smoothOpen() {
        smoothScrollTo(getMenuWidth());
    }

    void smoothClose() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int target) {
        // For the same target, the running animation continues. For a different target, it is
        // cancelled: its listener counts it down with the manager and skips onSettled.
        if (mAnimator != null && mAnimator.isStarted()) {
            if (mAnimTarget == target) {
                return;
            }
            mAnimator.cancel();
        }
        // Opening registers with the manager before the animation starts, so another open row
        // begins closing at once.
        if (target != 0 && mSwipeItemManager != null) {
            mSwipeItemManager.onMenuOpening(this);
        }
        // Already at the target: no animation runs, but a closed row still reports that it is
        // closed.
        if (getScrollX() == target) {
            onSettled();
            return;
        }
        mAnimTarget = target;
        mAnimator = ValueAnimator.ofInt(getScrollX(), target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Tells a cancel apart from a normal finish, because ValueAnimator calls
            // onAnimationEnd after onAnimationCancel.
            private boolean canceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Called on both finish and cancel, so the manager's count matches its
                // onAnimationStart calls.
                if (mSwipeItemManager != null) {
                    mSwipeItemManager.onAnimationEnd();
                }
                if (!canceled) {
                    onSettled();
                }
            }
        });
        if (mSwipeItemManager != null) {
            mSwipeItemManager.onAnimationStart();
        }
        mAnimator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null && mAnimator.isStarted()) {
            mAnimator.cancel();
        }
    }

    private void onSettled() {
        // Only the closed state is reported here; the open state is registered when opening
        // begins.
        if (getScrollX() == 0 && mSwipeItemManager != null) {
            mSwipeItemManager.onMenuClosed(this);
        }
    }

    private void closeImmediately() {
        cancelAnimation();
        scrollTo(0, 0);
        onSettled();
    }

    /**
     * (x, y) in the parent's coordinates lies on the part of the menu that shows.
     */
    boolean isOnVisibleMenu(float x, float y) {
        int scrollX = getScrollX();
        // Nothing of the menu shows while the row is closed.
        if (scrollX <= 0) {
            return false;
        }
        // The visible strip is the rightmost scrollX pixels of this row's box in the parent; for
        // example, right 1080 and scrollX 200 give x in [880, 1080).
        float right = getX() + getWidth();
        return x >= right - scrollX && x < right && y >= getY() && y < getY() + getHeight();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled row comes back closed.
        closeImmediately();
        if (mVelocityTracker != null) {
            // Returned to the pool; the next down after reattaching obtains a new tracker.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        super.onDetachedFromWindow();
    }
}
