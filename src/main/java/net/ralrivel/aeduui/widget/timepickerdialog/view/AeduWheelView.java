/*
 * Draws a vertical wheel of adapter labels around a centre row and turns touch into scrolling.
 * Drags from a GestureDetector, and each frame of a Scroller running a fling or a snap, all go
 * through doScroll. doScroll moves scrollingOffset and changes currentItem each time the offset
 * passes half an item, notifying listeners. When a drag or fling ends, justify animates the
 * leftover offset back to zero so the current item rests between the centre lines. prepare
 * reapplies the text size to the paints before every measure, draw and scroll step, so TEXT_SIZE
 * changes apply on the next pass.
 */
package net.ralrivel.aeduui.widget.timepickerdialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.aeduui.widget.timepickerdialog.Listener.AeduOnWheelChangedListener;
import net.ralrivel.aeduui.widget.timepickerdialog.adapter.AeduWheelAdapter;

/**
 * 滚轮选择控件：竖直排列条目，居中的为当前条目（加深显示，右侧带标签），
 * 手指拖动或快速滑动后停在最近的条目上，可设置为循环滚动。
 */
public class AeduWheelView extends View {

    /** 可见条目数 **/
    private static final int VISIBLE_ITEMS = 5;
    /** TEXT_SIZE 未设置（<= 0）时的字号，单位 sp **/
    private static final int DEFAULT_TEXT_SIZE_SP = 18;
    /** 条目高度与字号之比 **/
    private static final float ITEM_HEIGHT_RATIO = 1.8f;
    /** 停靠动画时长 **/
    private static final int JUSTIFY_DURATION = 300;

    private static final int ITEM_COLOR = 0xFF9A9A9A;
    private static final int VALUE_COLOR = 0xFF1A1A1A;
    private static final int CENTER_LINE_COLOR = 0xFF3D8FE0;

    /**
     * 条目字号（px）。每次测量和绘制时读取，<= 0 时使用默认字号。
     */
    public int TEXT_SIZE = 0;

    private AeduWheelAdapter adapter;
    /**
     * Index of the row between the centre lines; setCurrentItem, doScroll and setAdapter keep it
     * within 0..count-1.
     */
    private int currentItem = 0;
    /**
     * When true, indices wrap in drawing, scrolling and setCurrentItem, and scrolling has no end
     * stop.
     */
    private boolean cyclic = false;
    private String label;
    /**
     * Copied before each notification, so a listener can add another listener while it is being
     * called.
     */
    private final List<AeduOnWheelChangedListener> changingListeners = new ArrayList<AeduOnWheelChangedListener>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Pixels the items are moved down from their rest place. After every scroll step the item
     * nearest to the centre is the current one, so the offset stays within half an item.
     */
    private float scrollingOffset = 0;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * Scroller y read in the previous frame. It is reset to 0 with each new fling or snap, because
     * both start at y 0, so only the change per frame is applied.
     */
    private int lastScrollY;
    /** true while the scroller runs the snap to the current item rather than a fling **/
    private boolean justifying = false;

    public AeduWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        itemPaint.setColor(ITEM_COLOR);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(VALUE_COLOR);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
        labelPaint.setColor(VALUE_COLOR);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
        linePaint.setColor(CENTER_LINE_COLOR);
        // At least one pixel; on denser screens the line is one dp wide.
        linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));

        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or snap, so the wheel follows the finger from its
                // current offset.
                scroller.forceFinished(true);
                justifying = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so negating it gives the
                // finger's downward movement, which moves the rows down.
                doScroll(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                justifying = false;
                lastScrollY = 0;
                // Flings from y 0 with very wide bounds. computeScroll applies the change frame by
                // frame, and doScroll enforces the ends of a non-cyclic wheel.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                ViewCompat.postInvalidateOnAnimation(AeduWheelView.this);
                return true;
            }
        });
    }

    /**
     * 设置数据。当前下标保留，但不超过新数据的最后一项。
     */
    public void setAdapter(AeduWheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // E.g. day 31 selected and the month switched to February: the day becomes 28 or 29.
        if (currentItem > count - 1) {
            changeCurrentItem(Math.max(0, count - 1));
        }
        // The item width may change with the new data, so the view is measured again.
        requestLayout();
        invalidate();
    }

    /**
     * 设置是否循环滚动：最后一项之后接第一项
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        // Only drawing depends on the flag directly; scrolling reads it on the next step.
        invalidate();
    }

    /**
     * 设置当前条目右侧的标签文字，如"年"
     */
    public void setLabel(String label) {
        this.label = label;
        // The label width counts toward the measured width.
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前下标（从 0 开始）。越界时循环模式取模，否则取最近的有效下标。
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // This modulo stays non-negative, so for example -1 with 12 items becomes 11 and 13
            // becomes 1.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        // Stops any fling or snap and clears the offset, so the new item lands exactly in the
        // centre.
        scroller.forceFinished(true);
        justifying = false;
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    /**
     * 添加条目改变监听，每次当前条目改变（包括滚动过程中）都会回调
     */
    public void addChangingListener(AeduOnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void changeCurrentItem(int index) {
        // No callback when the index does not change.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (AeduOnWheelChangedListener listener : new ArrayList<AeduOnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float getTextSizePx() {
        if (TEXT_SIZE > 0) {
            // A positive TEXT_SIZE is taken as pixels; otherwise the default sp size is converted
            // with the display metrics.
            return TEXT_SIZE;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
    }

    /**
     * Applies the current TEXT_SIZE to the paints and returns the item height.
     */
    private int prepare() {
        float size = getTextSizePx();
        itemPaint.setTextSize(size);
        valuePaint.setTextSize(size);
        labelPaint.setTextSize(size);
        // For example, 18 px text gives rows of round(32.4) = 32 px. The floor of 1 keeps the
        // divisions by the item height valid.
        return Math.max(1, Math.round(size * ITEM_HEIGHT_RATIO));
    }

    private float getMaxItemWidth() {
        int length = adapter == null ? 0 : adapter.getMaximumLength();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append('0');
        }
        // The width of that many zeros in the bold value paint sets one column width shared by
        // every label.
        return valuePaint.measureText(sb.toString());
    }

    private float getLabelGap() {
        // A quarter of the text size separates the value column from the label.
        return valuePaint.getTextSize() / 4;
    }

    private float getLabelWidth() {
        return label == null || label.length() == 0 ? 0 : getLabelGap() + labelPaint.measureText(label);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemHeight = prepare();
        // Value column plus label plus one text size of extra room, then the padding.
        int width = (int) Math.ceil(getMaxItemWidth() + getLabelWidth() + valuePaint.getTextSize())
                + getPaddingLeft() + getPaddingRight();
        // Five rows tall; for example, 32 px rows give 160 px plus padding.
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        // resolveSize honours an exact or at-most size from the parent.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = prepare();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int availHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = getPaddingTop() + availHeight / 2f;

        float itemWidth = getMaxItemWidth();
        // Value column and label are centred together; itemX is the middle of the value column,
        // matching the centre-aligned paints.
        float contentLeft = left + (right - left - itemWidth - getLabelWidth()) / 2f;
        float itemX = contentLeft + itemWidth / 2f;
        // Moves the baseline so that the text is centred on its row.
        float baselineShift = -(valuePaint.ascent() + valuePaint.descent()) / 2f;

        // 选中区域上下两条线
        canvas.drawLine(left, centerY - itemHeight / 2f, right, centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(left, centerY + itemHeight / 2f, right, centerY + itemHeight / 2f, linePaint);

        // Rows drawn on each side: enough to fill the height plus one that can scroll into view.
        // For example, 160 / 32 / 2 + 1 = 3.
        int half = availHeight / itemHeight / 2 + 1;
        // Distance at which a row reaches its lowest alpha, half an item beyond the outermost
        // drawn row.
        float fadeDistance = (half + 0.5f) * itemHeight;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            // A cyclic wheel wraps the index; otherwise rows past either end are left blank.
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // scrollingOffset shifts every row; a positive offset moves them down.
            float y = centerY + i * itemHeight + scrollingOffset;
            // The current row keeps the bold value paint even while it is offset.
            if (i == 0) {
                canvas.drawText(text, itemX, y + baselineShift, valuePaint);
            } else {
                // Items fade out towards the edges.
                float fraction = 1f - Math.min(1f, Math.abs(y - centerY) / fadeDistance);
                // Alpha goes from 255 at the centre to 60 at fadeDistance. For example, a row one
                // item away with half = 3 gets fraction 1 - 1/3.5 ≈ 0.714, which gives alpha 199.
                itemPaint.setAlpha((int) (60 + 195 * fraction));
                canvas.drawText(text, itemX, y + baselineShift, itemPaint);
            }
        }

        if (label != null && label.length() > 0) {
            // The label stays fixed beside the centre row and does not scroll.
            canvas.drawText(label, contentLeft + itemWidth + getLabelGap(), centerY + baselineShift, labelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel leaves the event to the default View handling.
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a scrolling parent from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Every event goes to the detector, whose onDown, onScroll and onFling drive the
        // scrolling.
        gestureDetector.onTouchEvent(event);
        // A release with no fling running snaps to the nearest item; if a fling did start,
        // computeScroll snaps when it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    /**
     * Moves the items by delta pixels; every time an item passes the half-way point to the centre
     * it becomes the current one and the listeners are told.
     */
    private void doScroll(float delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = prepare();
        scrollingOffset += delta;
        // Each whole item of offset, rounded, moves the index the opposite way. Example: offset 40
        // with 32 px rows gives steps = round(1.25) = 1, target currentItem - 1, and leaves offset
        // 40 - 32 = 8.
        int steps = Math.round(scrollingOffset / itemHeight);
        int target = currentItem - steps;
        if (cyclic) {
            target = ((target % count) + count) % count;
        } else if (target < 0) {
            steps = currentItem;
            target = 0;
        } else if (target > count - 1) {
            steps = currentItem - (count - 1);
            target = count - 1;
        }
        scrollingOffset -= steps * itemHeight;
        if (!cyclic && ((target == 0 && scrollingOffset > 0) || (target == count - 1 && scrollingOffset < 0))) {
            // No scrolling past the first or the last item.
            scrollingOffset = 0;
            // A fling is stopped at the end, while a snap is left to finish.
            if (!justifying) {
                scroller.forceFinished(true);
            }
        }
        // Listeners hear about every item passed during a drag or fling, not only the final one.
        changeCurrentItem(target);
        invalidate();
    }

    /**
     * 动画停靠到当前条目
     */
    private void justify() {
        // With less than half a pixel left, the offset is cleared without animating.
        if (Math.round(scrollingOffset) == 0) {
            scrollingOffset = 0;
            invalidate();
            return;
        }
        justifying = true;
        lastScrollY = 0;
        // Scrolls by minus the offset so that doScroll brings it back to about zero; for example,
        // offset 8 scrolls -8 over 300 ms.
        scroller.startScroll(0, 0, 0, Math.round(-scrollingOffset), JUSTIFY_DURATION);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // The Scroller reports an absolute y from 0, so the difference since the last frame is
            // the step to apply.
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // Frames are requested until the Scroller finishes, then the end case below runs once.
            if (!scroller.isFinished()) {
                ViewCompat.postInvalidateOnAnimation(this);
                return;
            }
            if (justifying) {
                // Snap finished: any rounding remainder in the offset is cleared.
                justifying = false;
                scrollingOffset = 0;
                invalidate();
            } else {
                // The fling ended between two items.
                justify();
            }
        }
    }
}
