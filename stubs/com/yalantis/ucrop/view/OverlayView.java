/*
 * Small replacement of uCrop's OverlayView (uCrop >= 2.2.1 is not served here): draws the dimmed area
 * around the crop frame (or around its inscribed circle), the frame and the grid. The frame is placed by
 * GestureCropImageView; it cannot be dragged.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class OverlayView extends View {

    private final RectF mCropViewRect = new RectF();
    private final Path mDimPath = new Path();
    private final Paint mDimmedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCropFramePaint = new Paint();
    private final Paint mCropGridPaint = new Paint();
    private boolean mCircleDimmedLayer;
    private boolean mShowCropFrame = true;
    private boolean mShowCropGrid = true;
    private int mCropGridRowCount = 2;
    private int mCropGridColumnCount = 2;

    OverlayView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mDimmedPaint.setColor(0x8c000000);
        mDimPath.setFillType(Path.FillType.EVEN_ODD);
        mCropFramePaint.setStyle(Paint.Style.STROKE);
        mCropFramePaint.setColor(0xffffffff);
        mCropFramePaint.setStrokeWidth(density);
        mCropGridPaint.setStyle(Paint.Style.STROKE);
        mCropGridPaint.setColor(0x80ffffff);
        mCropGridPaint.setStrokeWidth(density);
    }

    /** The crop frame in view coordinates; empty draws nothing. */
    void setCropRect(RectF cropRect) {
        mCropViewRect.set(cropRect);
        invalidate();
    }

    /** This replacement's frame is fixed: it follows the target aspect ratio and cannot be dragged. */
    public void setFreestyleCropEnabled(boolean freestyleCropEnabled) {
    }

    public void setDimmedColor(int dimmedColor) {
        mDimmedPaint.setColor(dimmedColor);
        invalidate();
    }

    /** Dims around the circle (oval) inscribed in the frame instead of around the frame. */
    public void setCircleDimmedLayer(boolean circleDimmedLayer) {
        mCircleDimmedLayer = circleDimmedLayer;
        invalidate();
    }

    public void setShowCropFrame(boolean showCropFrame) {
        mShowCropFrame = showCropFrame;
        invalidate();
    }

    public void setCropFrameColor(int color) {
        mCropFramePaint.setColor(color);
        invalidate();
    }

    public void setCropFrameStrokeWidth(int width) {
        mCropFramePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setShowCropGrid(boolean showCropGrid) {
        mShowCropGrid = showCropGrid;
        invalidate();
    }

    /** Number of horizontal grid lines inside the frame (2 gives thirds). */
    public void setCropGridRowCount(int cropGridRowCount) {
        mCropGridRowCount = cropGridRowCount;
        invalidate();
    }

    /** Number of vertical grid lines inside the frame (2 gives thirds). */
    public void setCropGridColumnCount(int cropGridColumnCount) {
        mCropGridColumnCount = cropGridColumnCount;
        invalidate();
    }

    public void setCropGridColor(int color) {
        mCropGridPaint.setColor(color);
        invalidate();
    }

    public void setCropGridStrokeWidth(int width) {
        mCropGridPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF r = mCropViewRect;
        if (r.isEmpty()) {
            return;
        }
        // even-odd fill: the view minus the frame (or its circle)
        mDimPath.reset();
        mDimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mCircleDimmedLayer) {
            mDimPath.addOval(r, Path.Direction.CW);
        } else {
            mDimPath.addRect(r, Path.Direction.CW);
        }
        canvas.drawPath(mDimPath, mDimmedPaint);

        if (mShowCropGrid) {
            for (int i = 1; i <= mCropGridRowCount; i++) {
                float y = r.top + r.height() * i / (mCropGridRowCount + 1);
                canvas.drawLine(r.left, y, r.right, y, mCropGridPaint);
            }
            for (int i = 1; i <= mCropGridColumnCount; i++) {
                float x = r.left + r.width() * i / (mCropGridColumnCount + 1);
                canvas.drawLine(x, r.top, x, r.bottom, mCropGridPaint);
            }
        }
        if (mShowCropFrame) {
            canvas.drawRect(r, mCropFramePaint);
        }
    }
}
