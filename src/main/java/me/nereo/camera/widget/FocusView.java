package me.nereo.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 对焦框: draws a focus frame (corner brackets) in its centre while the camera focuses.
 * White while focusing, green on success, red on failure; the frame disappears a moment after the result.
 * Nothing is drawn while idle. Driven by {@link CameraPreview}.
 */
public class FocusView extends View {
    private static final int STATE_IDLE = 0;
    private static final int STATE_FOCUSING = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_FAILED = 3;

    /** How long the result colour stays on screen. */
    private static final long RESULT_SHOW_MS = 800;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mState = STATE_IDLE;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            mState = STATE_IDLE;
            invalidate();
        }
    };

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Shows the white frame, shrinking a little, while autofocus runs. */
    public void startFocus() {
        removeCallbacks(mHideRunnable);
        mState = STATE_FOCUSING;
        animate().cancel();
        setScaleX(1.3f);
        setScaleY(1.3f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        invalidate();
    }

    /** Shows the green frame, then hides it. */
    public void focusSuccess() {
        showResult(STATE_SUCCESS);
    }

    /** Shows the red frame, then hides it. */
    public void focusFailed() {
        showResult(STATE_FAILED);
    }

    /** Hides the frame at once (autofocus cancelled). */
    void clear() {
        removeCallbacks(mHideRunnable);
        mHideRunnable.run();
    }

    private void showResult(int state) {
        mState = state;
        invalidate();
        removeCallbacks(mHideRunnable);
        postDelayed(mHideRunnable, RESULT_SHOW_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mHideRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mState == STATE_IDLE) {
            return;
        }
        mPaint.setColor(mState == STATE_SUCCESS ? Color.GREEN : mState == STATE_FAILED ? Color.RED : Color.WHITE);
        float half = Math.min(getWidth(), getHeight()) / 2f - mPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float l = cx - half, t = cy - half, r = cx + half, b = cy + half;
        float arm = half / 2f;
        // four corner brackets
        canvas.drawLine(l, t, l + arm, t, mPaint);
        canvas.drawLine(l, t, l, t + arm, mPaint);
        canvas.drawLine(r, t, r - arm, t, mPaint);
        canvas.drawLine(r, t, r, t + arm, mPaint);
        canvas.drawLine(l, b, l + arm, b, mPaint);
        canvas.drawLine(l, b, l, b - arm, mPaint);
        canvas.drawLine(r, b, r - arm, b, mPaint);
        canvas.drawLine(r, b, r, b - arm, mPaint);
        // centre point
        canvas.drawCircle(cx, cy, mPaint.getStrokeWidth(), mPaint);
    }
}
