/*
 * Tests the screen frame through two small subclasses. Screen is a SimpleBaseActivity that counts
 * refresh calls. Part is a BaseFragment that builds its own content and records initView and the
 * last EventBus message. open builds a fully set-up Screen with a header template and title, and
 * check also verifies the title view, the right-hand view, and that the back control finishes the
 * screen.
 */
package com.ralrivel.zhongkao.base;

import static com.ralrivel.zhongkao.base.BaseActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.*;
import android.view.*;
import android.widget.TextView;

import com.ralrivel.zhongkao.R;

import net.ralrivel.aedu.manager.AeduActivityManager;
import net.ralrivel.aedu.mvp.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The screen frame (BaseActivity, BaseFragment) and AeduActivityManager's list of screens. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    public static class Screen extends SimpleBaseActivity {
        int refreshed;

        /**
         * The count lets tests show that the no-network panel's button reaches refresh exactly
         * once.
         */
        protected void refresh() { refreshed++; }
    }

    public static class Part extends BaseFragment<IAeduMvpView, IAeduMvpPresenter> implements IAeduMvpView {
        View content, initialized;
        String event;
        int refreshed;

        public IAeduMvpPresenter createPresenter() { return null; }

        public IAeduMvpView createView() { return this; }

        /**
         * The frame calls this for the body. Setting the template and title here puts a header
         * into the fragment's view, and content is kept so a test can find it in the content slot.
         */
        public View createView(LayoutInflater inflater, Bundle state) {
            setHeaderTemplate(HEADER_TEMPLATE_NORMAL1);
            setTitle("part");
            return content = new TextView(getActivity());
        }

        protected void initView(View view) { initialized = view; }

        protected void refresh() { refreshed++; }

        /**
         * Records the message id and whether delivery ran on the main looper, which the event test
         * expects even when the post comes from a worker.
         */
        public void onMainEvent(EventBusMessage msg) {
            event = msg.what + " on main: " + (Looper.myLooper() == Looper.getMainLooper());
        }
    }

    private static Screen open(int template) {
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        // Template and title are set after setup, so the frame has to build the header on a screen
        // that is already shown.
        s.setHeaderTemplate(template);
        s.setTitle("t" + template);
        return s;
    }

    private static Screen check(int template, int titleId, int rightId) {
        Screen s = open(template);
        assertEquals(View.VISIBLE, s.mHeaderContainerRl.getVisibility());
        assertEquals("t" + template, ((TextView) s.findViewById(titleId)).getText().toString());
        // A rightId of 0 skips the right-view check. Otherwise the view with that id must be the
        // very one getRightTv returns.
        assertTrue(rightId == 0 || s.findViewById(rightId) == s.getRightTv());
        (template == HEADER_TEMPLATE_TTT ? s.getLeftTv() : s.getBackBtn()).performClick();
        assertTrue(s.isFinishing());
        return s;
    }

    @Test
    public void eachHeaderTemplateShowsItsWidgets() {
        check(HEADER_TEMPLATE_NORMAL1, R.id.tv_header_title, 0);
        Screen s = check(HEADER_TEMPLATE_NORMAL2, R.id.tv_header_title, R.id.tv_header_temp_normal2_default_right_btn);
        View right = new View(s);
        s.setNormal2RightView(right);
        assertSame(right, s.mNormal2RightContainer.getChildAt(0));
        check(HEADER_TEMPLATE_TTT, R.id.tv_headerTemplateTtt_center, R.id.tv_headerTemplateTtt_right);
        check(HEADER_TEMPLATE_GTT, R.id.tv_headerTemplateGtt_center, R.id.tv_headerTemplateGtt_right);
        // With template 3 the header container is expected to hold no views at all.
        assertEquals(0, open(3).mHeaderContainerRl.getChildCount());
    }

    @Test
    public void contentGoesInItsSlotAndNoNetworkPanelSwapsAndRefreshes() {
        Screen s = open(HEADER_TEMPLATE_NORMAL1);
        // Inflating a layout id fills the content slot: the layout's root, the parent of
        // iv_loading, becomes the slot's first child.
        s.setContentView(R.layout.layout_loading_dialog);
        assertSame(s.findViewById(R.id.iv_loading).getParent(), s.mContentContainerRl.getChildAt(0));
        TextView v = new TextView(s);
        // Setting a view replaces the earlier content instead of adding to it, which leaves
        // exactly one child.
        s.setContentView(v);
        assertEquals(1, s.mContentContainerRl.getChildCount());
        assertSame(v, s.mContentContainerRl.getChildAt(0));
        // The no-network panel hides the content slot. Its button calls refresh, and hiding the
        // panel sets it to GONE.
        s.showNoNetworkUI();
        assertEquals(View.GONE, s.mContentContainerRl.getVisibility());
        s.findViewById(R.id.btn_aedu_common_error_view_layout).performClick();
        assertEquals(1, s.refreshed);
        s.hideNoNetworkUI();
        assertEquals(View.GONE, s.mNetExceptionRl.getVisibility());
    }

    @Test
    public void fragmentBuildsTheFrameAndGetsEventsOnTheMainThread() throws Exception {
        final Part f = new Part();
        // commitNow runs the transaction at once, so the fragment's view exists for the checks
        // that follow.
        open(0).getSupportFragmentManager().beginTransaction().add(R.id.rl_content_container, f).commitNow();
        // AeduBaseFragment handed the system's call to the frame's onCreateView.
        assertEquals("part", ((TextView) f.getView().findViewById(R.id.tv_header_title)).getText().toString());
        assertSame(f.content, f.mContentContainerRl.getChildAt(0));
        assertSame(f.content, f.initialized);
        f.showNoNetworkUI();
        f.getView().findViewById(R.id.btn_aedu_common_error_view_layout).performClick();
        assertEquals(1, f.refreshed);

        // Registration is called twice to show that a repeated call is tolerated.
        f.registerEventBus();
        f.registerEventBus();
        final EventBusMessage msg = new EventBusMessage();
        msg.what = 7;
        // The post comes from a worker thread. After join, idling the main looper runs the
        // delivery, which onMainEvent records as happening on main.
        Thread worker = new Thread(() -> f.post(msg));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7 on main: true", f.event);
        f.unregisterEventBus();
    }

    @Test
    public void activityManagerFollowsTheScreensAndFinishesThemAll() {
        AeduActivityManager m = AeduActivityManager.getInstance();
        // Clears screens left by earlier tests, so isExist and getCurrentActivity see only the two
        // screens built here.
        m.finishAllActivity();
        ActivityController<Screen> first = Robolectric.buildActivity(Screen.class).setup();
        Screen second = Robolectric.buildActivity(Screen.class).setup().get();
        assertTrue(m.isExist(first.get()) && m.isExist(second));
        // The screen built last is the current one.
        assertSame(second, m.getCurrentActivity());
        // Destroying the first screen must drop it from the list. finishAllActivity then finishes
        // the other and empties the list, leaving no current activity.
        first.pause().stop().destroy();
        assertFalse(m.isExist(first.get()));
        m.finishAllActivity();
        assertTrue(second.isFinishing() && m.empty());
        assertNull(m.getCurrentActivity());
    }
}
