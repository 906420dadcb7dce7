/*
 * Paints a rounded-rectangle background and border for a target view, using radius, border width,
 * border color and background color read from the AeduRoundedCorner styleable attributes. draw
 * rebuilds the outline from the target's measured size on every call, fills it, then strokes it
 * with the same reused paint and path.
 */
package net.ralrivel.aeduui.widget.roundcorner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import net.ralrivel.aeduui.R;

class AeduRoundCornerModel extends AeduAbstractUIViewGroupRoundModel {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final View mTarget;
    /**
     * A negative value means fully rounded: draw then uses half the shorter side, so 200 by 80
     * gives a radius of 40. The defaults of -1, a 1 px border and transparent colors apply when
     * attrs is null or an attribute is missing.
     */
    private int mRadius = -1;
    private int mBorderWidth = 1;
    private int mBorderColor = Color.TRANSPARENT;
    private int mBackgroundColor = Color.TRANSPARENT;

    private Path mPath = new Path();
    private RectF mOutlineRectF = new RectF();

    AeduRoundCornerModel(View target, AttributeSet attrs) {
        super(target, attrs);
        mTarget = target;
        init(target.getContext(), attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AeduRoundedCorner);
            mRadius = ta.getDimensionPixelSize(R.styleable.AeduRoundedCorner_aedu_radius, mRadius);
            mBorderWidth = ta.getDimensionPixelSize(R.styleable.AeduRoundedCorner_aedu_border_width, mBorderWidth);
            mBorderColor = ta.getColor(R.styleable.AeduRoundedCorner_aedu_border_color, mBorderColor);
            mBackgroundColor = ta.getColor(R.styleable.AeduRoundedCorner_aedu_background_color, mBackgroundColor);
            ta.recycle();
        }
        mPaint.setAntiAlias(true);
    }


    @Override
    public void draw(Canvas canvas) {
        int w = mTarget.getMeasuredWidth();
        int h = mTarget.getMeasuredHeight();

        float r = mRadius;
        if (mRadius < 0) {
            r = 1.0f * Math.min(w, h) / 2;
        }

        mOutlineRectF.set(0,0, w, h);

        //构建圆角路径
        mPath.reset();
        mPath.addRoundRect(mOutlineRectF, r, r, Path.Direction.CCW);
        mPath.close();

        //填充背景
        mPaint.setColor(mBackgroundColor);
        // The one paint is reconfigured for each pass: fill first, then a stroke drawn over it, so
        // the background does not cover the border.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        canvas.drawPath(mPath, mPaint);

        //描边
        mPaint.setColor(mBorderColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is centered on the path, so about half of mBorderWidth lies outside the 0..w
        // by 0..h rectangle.
        mPaint.setStrokeWidth(mBorderWidth);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Builds the path from the new layout bounds, but draw rebuilds it from the measured size
        // before painting, so the shape that appears comes from draw.
        mOutlineRectF.set(0, 0, right - left, bottom - top);

        //构建圆角路径
        mPath.reset();
        mPath.addRoundRect(mOutlineRectF, right, right, Path.Direction.CCW);
        mPath.close();
    }
}
