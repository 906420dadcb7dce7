/*
 * Inflates the time picker layout into a resumed activity and wraps it in AeduTimePickerView of
 * the chosen type. The test drives its AeduWheelView wheels directly or by touch and reads the
 * result through getTime(). YYMMDD hides the hour and minute wheels, and HHMIN hides the year
 * wheel. Months are 0-based on the wheels and in initDateTimePicker but printed 1-based. getTime()
 * pads no digits, so 23:05 advanced by two hours reads 1:5.
 */
package net.ralrivel.aeduui.widget.timepickerdialog.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.os.*;
import android.view.*;

import java.time.Duration;
import java.util.*;

import net.ralrivel.aeduui.R;
import net.ralrivel.aeduui.widget.timepickerdialog.dict.AeduTimePickerTypeEnum;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AeduTimePickerViewTest {
    private View root;

    private AeduTimePickerView picker(AeduTimePickerTypeEnum type) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = LayoutInflater.from(activity).inflate(R.layout.aedu_ui_widget_timepicker, null);
        activity.setContentView(root);
        AeduTimePickerView picker = new AeduTimePickerView(root, type);
        picker.screenheight = 1000; // text 30 px, rows 54 px
        return picker;
    }

    private AeduWheelView wheel(int id) {
        return (AeduWheelView) root.findViewById(id);
    }

    @Test
    public void dateWheelsGiveEachMonthItsDaysByLeapYear() {
        AeduTimePickerView picker = picker(AeduTimePickerTypeEnum.YYMMDD);
        picker.initDateTimePicker(2024, 2, 7);
        assertEquals(View.GONE, wheel(R.id.hour).getVisibility() | wheel(R.id.min).getVisibility());
        // {year, month, days}: day 1 wraps to the last
        for (int[] c : new int[][]{{2024, 1, 29}, {2023, 1, 28}, {1900, 1, 28}, {2000, 1, 29}, {2023, 3, 30}, {2023, 11, 31}}) {
            String last = c[0] + "-" + (c[1] + 1) + "-" + c[2];
            picker.initDateTimePicker(c[0], c[1], 1);
            wheel(R.id.day).setCurrentItem(-1);
            assertEquals(last, picker.getTime());
            // from Jan 31 the day is kept in the month
            picker.initDateTimePicker(c[0], 0, 31);
            // For example, moving from January 31 to April 2023 (index 3) clamps the day to 30.
            wheel(R.id.month).setCurrentItem(c[1]);
            assertEquals(last, picker.getTime());
        }
    }

    @Test
    public void yearChangeRebuildsTheDayWheel() {
        AeduTimePickerView picker = picker(AeduTimePickerTypeEnum.YYMMDD);
        picker.initDateTimePicker(2028, 1, 29);
        // Year items are indexed from START_YEAR. Feb 29 2028 becomes Feb 28 when 2027 is picked.
        wheel(R.id.year).setCurrentItem(2027 - AeduTimePickerView.getSTART_YEAR());
        assertEquals("2027-2-28", picker.getTime());
    }

    @Test
    public void timeWheelsScrollByTouchCyclicallyAndDraw() {
        AeduTimePickerView picker = picker(AeduTimePickerTypeEnum.HHMIN);
        picker.initDateTimePicker(2024, 0, 1, 23, 5);
        assertEquals(View.GONE, wheel(R.id.year).getVisibility());
        // Runs pending main-looper work so the wheel is laid out with a size for the touch
        // coordinates.
        shadowOf(Looper.getMainLooper()).idle();
        AeduWheelView hour = wheel(R.id.hour);
        List<String> changes = new ArrayList<>();
        hour.addChangingListener((w, oldValue, newValue) -> changes.add(oldValue + ">" + newValue));

        // a slow drag up 2.3 rows, then it settles
        float x = hour.getWidth() / 2f, y = hour.getHeight() / 2f, end = y - 54 * 2.3f;
        long t = SystemClock.uptimeMillis();
        hour.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 11; i++) { // held still: no fling
            hour.dispatchTouchEvent(MotionEvent.obtain(t, t + (i > 10 ? 800 : 20 * i), MotionEvent.ACTION_MOVE, x, y + (end - y) * Math.min(i, 10) / 10, 0));
        }
        hour.dispatchTouchEvent(MotionEvent.obtain(t, t + 810, MotionEvent.ACTION_UP, x, end, 0));
        // Gives one change per row crossed, already reported before the 0.3-row remainder settles.
        assertEquals(Arrays.asList("23>0", "0>1"), changes);
        assertEquals("1:5", picker.getTime());
        // 500 ms lets the settle scroll finish before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));

        // rows around the current one, centred with the label
        List<String> drawn = new ArrayList<>();
        float centre = hour.getHeight() / 2f;
        hour.draw(new Canvas(Bitmap.createBitmap(hour.getWidth(), hour.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text + "@" + Math.round(y - centre));
            }
        });
        // Expects seven rows 54 px apart, from -162 to 162, with the current hour 1 at the centre,
        // followed by the unit label, also at the centre.
        assertEquals("[22@-162, 23@-108, 0@-54, 1@0, 2@54, 3@108, 4@162, 时@0]", drawn.toString());
    }
}
