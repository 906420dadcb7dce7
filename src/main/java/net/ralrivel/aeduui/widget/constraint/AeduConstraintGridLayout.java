/*
 * Arranges children in a grid of equal-size cells. onMeasure measures each child with no limit to
 * find the widest and tallest. It clamps that cell width by the min/max attributes and the
 * available width, derives how many columns fit with spacing and how many rows that needs, and
 * then measures every child to the exact cell size. onLayout places each child by its index,
 * row-major, with a start offset and gaps chosen by the gravity mode. The computed sizes and
 * counts live in fields that onLayout reads, and setSingleLine switches the reported height
 * between one row and all rows, optionally through a ValueAnimator that requests a layout on each
 * frame.
 */
package net.ralrivel.aeduui.widget.constraint;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.ralrivel.aeduui.R;

/**
 * 表格布局
 */

public class AeduConstraintGridLayout extends FrameLayout {

    /** 靠左对齐 **/
    public static final int LEFT    = 0;

    /** 居中对齐 **/
    public static final int CENTER  = 1;

    /** 靠右对齐 **/
    public static final int RIGHT   = 2;

    /** 两端对齐 **/
    public static final int JUSTIFY = 3;

    /** 子元素填充布局宽度时使用，为false时，子元素的item宽度取决于子元素内容 **/
    private boolean fillGridViewPort = false;

    /** 子元素宽度最小值 **/
    private int     mMinGridWidth  = -1;

    /** 子元素宽度最大值 **/
    private int     mMaxGridWidth  = -1;

    /** 子元素高度最小值 **/
    private int     mMinGridHeight = -1;

    /** 子元素高度最大值 **/
    private int     mMaxGridHeight = -1;

    /** 最小列数 **/
    private int     mMinColCount   = -1;

    /** 最大列数 **/
    private int     mMaxColCount   = -1;

    /** 当前宽度 **/
    private int     mGridWidth     = -1;

    /** 当前高度 **/
    private int     mGridHeight    = -1;

    /** 水平方向间距 **/
    private int     mHorizontalSpacing = 0;

    /** 竖直方向间距 **/
    private int     mVerticalSpacing  = 0;

    /** 子元素高宽比率 **/
    private float   mGridRatio     = -1;

    /** 子元素对齐模式 **/
    private int     mGravity       = JUSTIFY;

    /** 行数 **/
    private int     mRowCount       = -1;

    /** 列数 **/
    private int     mColCount      = -1;

    /**
     * Height the view reports while an animation runs; each animator frame updates it, and every
     * measure pass resets it to the height just reported.
     */
    private int     mCurrentAnimatedHeight = 0;

    /** 是否是单行布局标志 **/
    private boolean isSingleLine = false;

    /**
     * Last window-focus state; setSingleLine animates only while this is true and otherwise just
     * requests a layout.
     */
    private boolean hasWindowFocus = false;

    /** 多行时的原始高度 **/
    private int mOriginHeight = 0;

    /**
     * True from the animator's start callback to its end callback; while set, onMeasure reports
     * mCurrentAnimatedHeight instead of the grid height.
     */
    private boolean isAnimating = false;

    /** 正在进行的高度动画 **/
    private ValueAnimator mAnimator;
    
    /**
     * Called after the children are placed in onLayout; the early return for an empty grid skips
     * it.
     */
    private OnLayoutCompleteListener mOnLayoutCompleteListener;

    /**
     * Without attributes every constraint keeps its field default of -1, meaning unset, and
     * gravity stays JUSTIFY.
     */
    public AeduConstraintGridLayout(Context context) {
        super(context);
        init(context, null);
    }

    public AeduConstraintGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AeduConstraintGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Each attribute falls back to the current field value. After a min/max pair is read, a max
     * below its min is raised to the min: minGridWidth 80px with maxGridWidth unset (-1) gives a
     * max of 80, so the cells are pinned at 80px wide.
     */
    private void init(Context context, AttributeSet attrs) {
        if(null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AeduConstraintGridLayout);
            this.fillGridViewPort 		= ta.getBoolean(R.styleable.AeduConstraintGridLayout_fillGridViewPort, fillGridViewPort);
            this.mMinGridWidth       = ta.getDimensionPixelSize(R.styleable.AeduConstraintGridLayout_minGridWidth, mMinGridWidth);
            this.mMaxGridWidth       = ta.getDimensionPixelSize(R.styleable.AeduConstraintGridLayout_maxGridWidth, mMaxGridWidth);
            if (mMinGridWidth > mMaxGridWidth) {
                mMaxGridWidth = mMinGridWidth;
            }
            this.mMinGridHeight      = ta.getDimensionPixelSize(R.styleable.AeduConstraintGridLayout_minGridHeight, mMinGridHeight);
            this.mMaxGridHeight      = ta.getDimensionPixelSize(R.styleable.AeduConstraintGridLayout_maxGridHeight, mMaxGridHeight);
            if (mMinGridHeight > mMaxGridHeight) {
                mMaxGridHeight = mMinGridHeight;
            }
            this.mMinColCount       = ta.getInt(R.styleable.AeduConstraintGridLayout_minColCount, mMinColCount);
            this.mMaxColCount       = ta.getInt(R.styleable.AeduConstraintGridLayout_maxColCount, mMaxColCount);
            if (mMinColCount>mMaxColCount) {
                mMaxColCount = mMinColCount;
            }
            this.mHorizontalSpacing = ta.getDimensionPixelSize(R.styleable.AeduConstraintGridLayout_horizontalSpacing, mHorizontalSpacing);
            this.mVerticalSpacing= ta.getDimensionPixelSize(R.styleable.AeduConstraintGridLayout_verticalSpacing, mVerticalSpacing);
            this.mGridRatio         = ta.getFloat(R.styleable.AeduConstraintGridLayout_gridRatio, mGridRatio);
            this.mGravity           = ta.getInt(R.styleable.AeduConstraintGridLayout_gravity, mGravity);
            ta.recycle();
        }
    }

    /**
     * Number of columns actually filled: 3 children in 5 columns gives 3.
     */
    private int getRealColCount() {
        return getChildCount() < mColCount ? getChildCount() : mColCount;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        this.hasWindowFocus = hasWindowFocus;
    }

    /**
     * Both animation bounds, mOriginHeight for all rows and mGridHeight for one row, come from the
     * last measure pass. Without focus, or with animated false, it only requests a layout, and
     * onMeasure picks the new height from isSingleLine.
     */
    public void setSingleLine(boolean singleLine, boolean animated) {
        isSingleLine = singleLine;
        // An earlier height animation still running stops here, so only one writes the height.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (hasWindowFocus && animated) {
            ValueAnimator animator = null;
            if (singleLine) {
                animator = ValueAnimator.ofInt(mOriginHeight, mGridHeight);
            } else {
                animator = ValueAnimator.ofInt(mGridHeight, mOriginHeight);
            }
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimating = true;
                    // Seeds the animated height with the current size until the first update frame
                    // arrives.
                    mCurrentAnimatedHeight = getMeasuredHeight();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimating = false;
                    mCurrentAnimatedHeight = getMeasuredHeight();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // onMeasure reads this value back because isAnimating is set.
                    mCurrentAnimatedHeight = (int) animation.getAnimatedValue();
                    requestLayout();
                }
            });
            // Kept so the next setSingleLine call can cancel it.
            mAnimator = animator;
            animator.start();
        } else {
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children the view measures as 0x0 and the size and count fields keep their
        // earlier values.
        if (0==getChildCount()) {
            setMeasuredDimension(0, 0);
        } else {
            //Step1. 获取子元素的最优（宽、高）
            //宽
            int maxChildWidth = 0;
            //高
            int maxChildHeight = 0;

            for (int i=0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != View.GONE) {
                    // First pass: a spec with no limit lets each child report its preferred size,
                    // and the largest width becomes the starting cell width.
                    child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                }
                maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
                maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
            }
            // If the largest width or height is zero, the grid collapses to 0x0 and the counts are
            // zeroed, so onLayout returns early.
            if(maxChildWidth<=0 || maxChildHeight<=0){
                mGridWidth 	= 0;
                mGridHeight = 0;
                mRowCount 	= 0;
                mColCount 	= 0;
                setMeasuredDimension(0, 0);
                return;
            }
            //Step2. 计算列数
            mGridWidth = maxChildWidth; //假设每个grid的宽度就是最适合子元素的宽度
            //根据 最小宽度 修正 宽度
            if (mMinGridWidth >= 0 && mGridWidth < mMinGridWidth) {
                mGridWidth = mMinGridWidth;
            }
            //根据 最大宽度 修正 宽度
            if (mMaxGridWidth > 0 && mGridWidth > mMaxGridWidth) {
                mGridWidth = mMaxGridWidth;
            }
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            //Step3. 根据控件自身宽度计算最后的实际(宽)
            if (widthMode!=MeasureSpec.AT_MOST
                    && widthMode!=MeasureSpec.EXACTLY) {
                // When the parent leaves the width unspecified, the view takes exactly one cell
                // width.
                widthSize = mGridWidth;
            }
            // Keeps the cell no wider than the view.
            if (mGridWidth > widthSize) {
                mGridWidth = widthSize;
            }

            //能容纳的最大列数
            mColCount = (mHorizontalSpacing + widthSize) / (mGridWidth + mHorizontalSpacing);
            //最大列数控制
            if (mMaxColCount > 0 && mColCount > mMaxColCount) {
                // The spacing is added to the width because n columns need only n-1 gaps: width
                // 1000, cell 200 and spacing 20 give (20+1000)/(200+20) = 4 columns. Any higher
                // count is then cut to maxColCount.
                mColCount = mMaxColCount;
            }
            //最小列数控制
            if(mMinColCount > 0 && mColCount < mMinColCount) {
                // Raising the count to minColCount shrinks the cells to fit: width 1000, spacing
                // 20 and 5 columns give (1000-80)/5 = 184px cells.
                mColCount = mMinColCount;
                mGridWidth = (widthSize - mHorizontalSpacing*(mColCount - 1))/mColCount;
            }
            // 扩充控件宽度
            if(JUSTIFY == mGravity && fillGridViewPort) {
                // Cells widen so the columns and their gaps span the full width: 4 columns in
                // 1000px with spacing 20 give (1000-60)/4 = 235px.
                mGridWidth = (int)((widthSize - (mColCount - 1)*mHorizontalSpacing)*1f/mColCount);
            }

            //根据孩子个数和最大列数计算最大行数（最大行数受最大、最小列数限制）
            mRowCount = getChildCount()/mColCount;
            // Rounds up: 10 children in 4 columns give 10/4 = 2 rows, raised to 3 for the partial
            // row.
            if ( mRowCount*mColCount != getChildCount()) {
                mRowCount++;
            }

            //Step3. 重新计算控件的高度
            for (int i=0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != View.GONE) {
                    // The second pass caps each child at the final cell width, so wrapping content
                    // can grow taller. maxChildHeight still holds the first-pass maximum, so the
                    // cell height never falls below it.
                    child.measure(MeasureSpec.makeMeasureSpec(mGridWidth, MeasureSpec.AT_MOST),
                            MeasureSpec.UNSPECIFIED);
                }
                maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
            }
            mGridHeight = maxChildHeight;
            //后置处理（高宽比限制）
            //根据 最小高度 修正 高度
            if (mMinGridHeight >= 0 && mGridHeight < mMinGridHeight) {
                mGridHeight = mMinGridHeight;
            }
            //根据 最大高度 修正 高度
            if (mMaxGridHeight > 0 && mGridHeight > mMaxGridHeight) {
                // A positive gridRatio then replaces the clamped height with the rounded product
                // of width and ratio, ignoring the height limits: width 235 and ratio 0.5 give
                // (int)(117.5+0.5) = 118.
                mGridHeight = mMaxGridHeight;
            }

            //计算精确的高度
            if(mGridRatio > 0){
                //设置 高是宽度 指定的倍数
                mGridHeight = (int)(mGridWidth*mGridRatio + 0.5f);
            }

            // Height of all rows with the gaps between them, the expanded end of the single-line
            // animation: 3 rows of 118 with spacing 20 give 354+40 = 394.
            mOriginHeight = mRowCount*mGridHeight + (mRowCount - 1)*mVerticalSpacing;
            // Forces every child that is not GONE to exactly the cell size, so all cells lay out
            // identically.
            measureChildren(MeasureSpec.makeMeasureSpec(mGridWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mGridHeight, MeasureSpec.EXACTLY));
            //获取高度（是动画控制的,还是实际的高度）
            if (!isAnimating) {
                // Single-line mode reports one cell height; the rows below the first are still
                // laid out, outside the reported height.
                if (isSingleLine) {
                    setMeasuredDimension(widthSize, mGridHeight);
                } else {
                    setMeasuredDimension(
                            widthSize,
                            mRowCount*mGridHeight + (mRowCount - 1)*mVerticalSpacing);
                }
            } else {
                // During an animation the current frame's height is reported as is.
                setMeasuredDimension(
                        widthSize,
                        mCurrentAnimatedHeight);
            }
            // Keeps the animated height equal to the last reported height, so the next animation
            // starts from it.
            mCurrentAnimatedHeight = getMeasuredHeight();
        }
    }

    /**
     * Depth-first search: returns the view itself if it is a TextView, otherwise the first
     * TextView among its descendants in child order, or null.
     */
    private TextView findTextView(View child) {
        TextView r = null;
        if (child instanceof TextView) {
            r = (TextView)child;
        }
        else if (child instanceof ViewGroup) {
            for (int i=0; i < ((ViewGroup)child).getChildCount(); i++) {
                r = findTextView(((ViewGroup)child).getChildAt(i));
                if (null != r) {
                    return r;
                }
            }
        }
        return r;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Skips placement and the listener when the last measure produced no cells.
        if (0==getRealColCount() || 0==mRowCount || 0==getChildCount()){
            return;
        }
        //参数顺序 (左，上，[右]，[下])
        switch (mGravity) {
            case LEFT:
                layoutLeft(l, t, r, b);
                break;
            case CENTER:
                layoutCenter(l, t, r, b);
                break;
            case RIGHT:
                layoutRight(l, t, r, b);
                break;
            case JUSTIFY:
                layoutJustify(l, t, r, b);
                break;
            default:
                break;
        }

        // The listener fires after this switch for every gravity value, including unknown ones
        // that place nothing.
        invalidate();
        // 通知布局完成
        if(null != mOnLayoutCompleteListener){
            mOnLayoutCompleteListener.onLayoutComplete();
        }
    }

    /**
     * Packs cells from the left edge at the configured spacing, with child i*cc+j in row i and
     * column j. Positions count from zero, relative to this view, and a missing child ends both
     * loops.
     */
    private void layoutLeft(int l, int t, int r, int b) {
        int w 	= mGridWidth;
        int h 	= mGridHeight;
        int cc 	= mColCount;
        int rc 	= mRowCount;

        for (int i=0; i < rc; i++) {
            View child = null;
            for (int j=0; j < cc; j++) {
                child = getChildAt(i*cc + j);
                if (null == child) {
                    break;
                }

                int left 	= j*(mHorizontalSpacing+w);
                int top 	= i*(mVerticalSpacing+h);
                int right 	= left+w;
                int bottom 	= top+h;

                layoutChild(child, left, top, right, bottom);
            }

            // 如果已经没有孩子了，则没必要继续。
            if (null == child) {
                break;
            }
        }
    }

    /**
     * Centers the block of columns: width 1000, 3 cells of 200 and spacing 20 give xStart =
     * (1000-600-40)/2 = 180.
     */
    private void layoutCenter(int l, int t, int r, int b) {
        int w 	 	= mGridWidth;
        int h 		= mGridHeight;
        int cc 		= mColCount;
        int rc 		= mRowCount;
        // x轴起始位置
        int xStart 	= (getMeasuredWidth() - cc*w - (cc - 1)*mHorizontalSpacing)/2;

        for (int i=0; i < rc; i++) {
            View child = null;
            for (int j=0; j < cc; j++) {
                child = getChildAt(i*cc + j);
                if (null == child) {
                    break;
                }
                int left 	= xStart+(mHorizontalSpacing+w)*j;
                int top 	= i*(mVerticalSpacing+h);
                int right 	= left+w;
                int bottom 	= top+h;

                layoutChild(child, left, top, right, bottom);
            }

            // 如果已经没有孩子了，则没必要继续。
            if (null == child) {
                break;
            }
        }
    }

    /**
     * Gives the whole leftover width to the left side: 360 in the same case.
     */
    private void layoutRight(int l, int t, int r, int b) {
        int w 	 	= mGridWidth;
        int h 		= mGridHeight;
        int cc 		= mColCount;
        int rc 		= mRowCount;
        // x轴起始位置
        int xStart 	= getMeasuredWidth() - cc*w - (cc - 1)*mHorizontalSpacing;

        for (int i=0; i < rc; i++) {
            View child = null;
            for (int j=0; j < cc; j++) {
                child = getChildAt(i*cc + j);
                if (null == child) {
                    break;
                }
                int left 	= xStart+(mHorizontalSpacing+w)*j;
                int top 	= i*(mVerticalSpacing+h);
                int right 	= left+w;
                int bottom 	= top+h;

                layoutChild(child, left, top, right, bottom);
            }

            // 如果已经没有孩子了，则没必要继续。
            if (null == child) {
                break;
            }
        }
    }

    /**
     * Spreads the columns over the measured width with a gap of the leftover divided by cc-1,
     * never below mHorizontalSpacing: 1000 wide with 3 cells of 200 gives gaps of 200. Rows spread
     * the same way over the measured height. When that height is smaller, as in single-line mode,
     * the max keeps the configured vertical spacing.
     */
    private void layoutJustify(int l, int t, int r, int b) {
        int w 	 	= mGridWidth;
        int h 		= mGridHeight;
        int cc 		= mColCount;
        int rc 		= mRowCount;
        int hSpacing 	= 0;
        // A single child or column has no gap to spread, so the max below sets hSpacing to
        // mHorizontalSpacing.
        if (1 == getRealColCount()) {
            hSpacing 	= 0;
        } else {
            hSpacing = (getMeasuredWidth() - cc*w)/(cc - 1);
        }
        hSpacing = Math.max(hSpacing, mHorizontalSpacing);
        // Y轴跨距（默认为0，如果行大于1，跨距根据行数，控件高度调整）
        int vSpacing 	= 0;
        if (1 == rc) {
            vSpacing	= 0;
        } else {
            vSpacing = (getMeasuredHeight() - rc*h)/(rc - 1);
        }
        vSpacing = Math.max(vSpacing, mVerticalSpacing);

        // x轴起始位置
        int xStart 	= 0;
        // Only a one-column grid is offset, which centers it; wider grids start at the left edge.
        if (cc == 1) {
            xStart = (getMeasuredWidth() - w)/2;
        }
        for (int i=0; i < rc; i++) {
            View child = null;
            for (int j=0; j < cc; j++) {
                child = getChildAt(i*cc + j);
                if (null == child) {
                    break;
                }

                int left 	= xStart+(w+hSpacing)*j;
                int top 	= i*(h+vSpacing);
                int right 	= left+w;
                int bottom 	= top+h;

                layoutChild(child, left, top, right, bottom);
            }

            // 如果已经没有孩子了，则没必要继续。
            if (null == child) {
                break;
            }
        }
    }

    /**
     * Protected, so a subclass can override how each cell's bounds are applied.
     */
    protected void layoutChild(View child, int left, int top, int right, int bottom) {
        child.layout(left, top, right, bottom);
    }

    /**
     * Stored without the min/max ordering step that init applies; it takes effect at the next
     * measure.
     */
    public void setMinGridWidth(int width) {
        mMinGridWidth = width;
        requestLayout();
        invalidate();
    }

    public void setMaxGridWidth(int width) {
        mMaxGridWidth = width;
        requestLayout();
        invalidate();
    }

    public void setMinGridHeight(int height) {
        mMinGridHeight = height;
        requestLayout();
        invalidate();
    }

    public void setMaxGridHeight(int height) {
        mMaxGridHeight = height;
        requestLayout();
        invalidate();
    }

    /**
     * Values from the last measure pass: -1 before any pass and 0 after a grid that measured
     * empty.
     */
    public int getGridWidth() {
        return mGridWidth;
    }

    public int getGridHeight() {
        return mGridHeight;
    }

    public int getRowCount() {
        return mRowCount;
    }

    public int getColCount() {
        return mColCount;
    }

    /**
     * Converts density-independent pixels to pixels with the display metrics.
     */
    private float dp2px(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * True only between the animator's start and end callbacks.
     */
    public boolean isAnimating() {
        return isAnimating;
    }
    
    public void setOnLayoutCompleteListener(final OnLayoutCompleteListener listener) {
    	mOnLayoutCompleteListener = listener;
    }
    
    /**
     * Called synchronously from onLayout once the children are placed.
     */
    public interface OnLayoutCompleteListener {
    	void onLayoutComplete();
    }

}
