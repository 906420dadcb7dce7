/*
 * Drives AeduCustomToast through static calls. makeText builds the current toast; setGravity,
 * setCloseBtnVisibility and setCancelListener act on it; show attaches its view to a window;
 * getView returns that view. The tests advance the simulated clock to one millisecond before each
 * expiry and then exactly to it. They show that LENGTH_LONG lasts 3500 ms, LENGTH_SHORT 2000 ms,
 * and a plain number that many milliseconds. A new makeText starts from the default icon, a
 * visible close button and CENTER gravity, not from the last toast's settings.
 */
package net.ralrivel.aeduui.widget.toast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.*;
import android.view.*;
import android.view.WindowManager.LayoutParams;
import android.widget.*;

import java.time.Duration;
import java.util.*;

import net.ralrivel.aeduui.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AeduCustomToastTest {

    /** lines (- hidden), images (0 hidden), gravity */
    private static String shown(View root) {
        TextView line2 = (TextView) root.findViewById(R.id.tv_aedu_ui_widget_custom_toast_msg2);
        return ((TextView) root.findViewById(R.id.tv_aedu_ui_widget_custom_toast_msg1)).getText() + "/" + (line2.getVisibility() == View.VISIBLE ? line2.getText() : "-")
                + " " + image(root, R.id.iv_aedu_ui_widget_custom_toast_icon) + " " + image(root, R.id.iv_aedu_ui_widget_custom_toast_close_btn)
                + " " + ((LayoutParams) root.getLayoutParams()).gravity;
    }

    private static int image(View root, int id) {
        ImageView iv = (ImageView) root.findViewById(id);
        // getCreatedFromResId gives the resource id the drawable was loaded from, so it can be
        // compared with R.mipmap values.
        return iv.getVisibility() == View.VISIBLE ? shadowOf(iv.getDrawable()).getCreatedFromResId() : 0;
    }

    private static void idleUntil(long uptime) {
        // Idles for the time left until an absolute uptime, so expiry checks are measured from the
        // moment show() returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptime - SystemClock.uptimeMillis()));
    }

    @Test
    public void overlayShowsIconLinesAndCloseButtonUntilItsTimeIsUp() {
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        AeduCustomToast.makeText(context, "保存成功", "已同步", AeduCustomToast.LENGTH_LONG, R.mipmap.aedu_ui_treeview_checked_receiver);
        AeduCustomToast.setGravity(Gravity.BOTTOM, 0, 40);
        AeduCustomToast.setCloseBtnVisibility(View.GONE).show();
        long shown = SystemClock.uptimeMillis();
        View root = AeduCustomToast.getView();
        idleUntil(shown + 3499);
        LayoutParams params = (LayoutParams) root.getLayoutParams();
        // y comes from the offset given to setGravity. FLAG_NOT_TOUCHABLE lets touches pass
        // through the toast window.
        assertTrue(root.isAttachedToWindow() && params.y == 40 && (params.flags & LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        // an application window with the activity's token, as current Android requires
        assertTrue(params.type == LayoutParams.TYPE_APPLICATION && params.token != null);
        // The icon is the one passed to makeText, and the hidden close button reads 0.
        assertEquals("保存成功/已同步 " + R.mipmap.aedu_ui_treeview_checked_receiver + " 0 " + Gravity.BOTTOM, shown(root));
        idleUntil(shown + 3500);
        assertFalse(root.isAttachedToWindow());

        // a new toast: one line, default images, own time
        AeduCustomToast.makeText(context, "网络异常", AeduCustomToast.LENGTH_SHORT).show();
        shown = SystemClock.uptimeMillis();
        root = AeduCustomToast.getView();
        idleUntil(shown + 1999);
        assertEquals("网络异常/- " + R.mipmap.aedu_ui_widget_custom_toast_icon_default_face_img + " "
                + R.mipmap.aedu_ui_widget_custom_toast_close_default_img + " " + Gravity.CENTER, shown(root));
        idleUntil(shown + 2000);
        assertFalse(root.isAttachedToWindow());
    }

    @Test
    public void closeButtonCallsItsListenerAndDropsTheTimer() {
        // An application context, not an activity, still gets the toast shown.
        Context context = RuntimeEnvironment.getApplication();
        AeduCustomToast.makeText(context, "已发送", 5000).show();
        long first = SystemClock.uptimeMillis();
        View root = AeduCustomToast.getView();
        List<View> closed = new ArrayList<>();
        assertNotNull(AeduCustomToast.setCancelListener(closed::add));
        idleUntil(first + 1000);
        assertTrue(root.isAttachedToWindow());
        root.findViewById(R.id.iv_aedu_ui_widget_custom_toast_close_btn).performClick();
        // Runs any removal the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed.size() == 1 && !root.isAttachedToWindow());
        AeduCustomToast.makeText(context, "已保存", 6000).show();
        long shown = SystemClock.uptimeMillis();
        View second = AeduCustomToast.getView();
        idleUntil(shown + 5999);
        // The first toast's 5000 ms timer would have run at about shown + 4000. The second toast
        // outlives that point, so closing dropped the timer.
        assertTrue(second.isAttachedToWindow());
        idleUntil(shown + 6000);
        assertFalse(second.isAttachedToWindow());
    }
}
