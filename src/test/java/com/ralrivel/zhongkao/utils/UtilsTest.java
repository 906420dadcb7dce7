/*
 * Exercises the app's utility layer under Robolectric: dialog helpers, toast reuse, font loading,
 * input and time rules, image-based view sizing, the async image loader, the countdown, the pull
 * layout and the dictionary enums. Most tests record callbacks into the shared events list and
 * compare its string form, so the order of callbacks is checked as well. Time-driven behaviour is
 * run by advancing the main looper's clock with idleFor. The image loader is the exception: it
 * polls in real time because its answer arrives from another thread. The @After hook uses the
 * helpers' static hide and dismiss calls, so no dialog stays showing into the next test.
 */
package com.ralrivel.zhongkao.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.graphics.*;
import android.graphics.drawable.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.ralrivel.zhongkao.R;
import com.ralrivel.zhongkao.base.SimpleBaseActivity;
import com.ralrivel.zhongkao.dict.*;
import com.ralrivel.zhongkao.modules.auth.utils.DownCounter;
import com.ralrivel.zhongkao.widget.*;

import java.time.Duration;
import java.util.*;

import okhttp3.mockwebserver.*;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Utilities, dialogs, countdown, pull layout, dictionaries. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * The application context, used to build plain views and to load fonts where no activity
     * window is needed.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test and is
     * compared through its toString.
     */
    private final List<String> events = new ArrayList<>();

    private static Activity activity() {
        // setup() takes the activity through create, start and resume and makes it visible, so
        // dialogs shown on it can appear.
        return Robolectric.buildActivity(SimpleBaseActivity.class).setup().get();
    }

    private static void idleFor(long ms) {
        // Runs every main-looper task that falls due within ms while moving the clock on;
        // idleFor(0) runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** ButterKnife's click listener takes one click per main-looper turn. */
    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Running the due tasks after each click lets the next click through, so two clicks in a
        // row on one dialog both register.
        idleFor(0);
    }

    @After
    public void closeDialogs() {
        // Each call hides whatever its helper last showed, whether the test closed it or not.
        DialogUtil.hideConfirmDialog();
        DialogUtil.hideAlertDialog();
        BLessonStuLoadingDialog.dismiss();
    }

    @Test
    public void confirmDialogHandsEachListenerToItsButton() {
        Activity a = activity();
        // The expected events show the third argument is tied to the right button ("confirm") and
        // the fourth to the left ("cancel").
        ConfirmDialog d = DialogUtil.showConfirmDialog(a, "sure?", v -> events.add("confirm"), v -> events.add("cancel"));
        click(d, R.id.tv_dialog_confirm_right_button);
        click(d, R.id.tv_dialog_confirm_left_button);
        // With null listeners in this six-argument form, the right button is hidden (GONE); by now
        // d must no longer be showing.
        ConfirmDialog d2 = DialogUtil.showConfirmDialog(a, "m", "L", null, null, null);
        assertFalse(d.isShowing());
        assertEquals(View.GONE, d2.findViewById(R.id.tv_dialog_confirm_right_button).getVisibility());

        ConfirmDialog plain = new ConfirmDialog(a);
        // A DialogInterface listener is told which button was pressed: the left reports 1 and the
        // right reports 0, as the final expected string shows.
        plain.setOnClickListener((dialog, which) -> events.add("which " + which));
        plain.show();
        click(plain, R.id.tv_dialog_confirm_left_button);
        click(plain, R.id.tv_dialog_confirm_right_button);
        assertEquals("[confirm, cancel, which 1, which 0]", events.toString());
    }

    @Test
    public void alertDialogClosesAfterItsDurationOrByItsButton() {
        Activity a = activity();
        // The 2000 ms duration closes the dialog on its own, and the listener is called exactly
        // once.
        DialogUtil.showAlertDialog(a, "hello", 2000, dialog -> events.add("closed"));
        Dialog d = ShadowDialog.getLatestDialog();
        // 1900 ms is just short of the duration, so the dialog is still showing; a further 200 ms
        // (2100 in all) passes it.
        idleFor(1900);
        assertTrue(d.isShowing());
        idleFor(200);
        assertFalse(d.isShowing());
        assertEquals(1, events.size());

        // Without a duration the dialog stays open even after 10 s; only its close button
        // dismisses it, which makes the second "closed" event.
        DialogUtil.showAlertDialog(a, "stay", dialog -> events.add("closed"));
        d = ShadowDialog.getLatestDialog();
        idleFor(10000);
        assertTrue(d.isShowing());
        click(d, R.id.iv_dialog_alert_close_btn);
        assertFalse(d.isShowing());
        assertEquals(2, events.size());
    }

    @Test
    public void loadingDialogsShowAndClose() {
        Activity a = activity();
        // The helper returns the dialog it showed, already showing.
        assertTrue(DialogUtil.showLoadingDialog(a).isShowing());
        BLessonStuLoadingDialog.show(a);
        Dialog first = ShadowDialog.getLatestDialog();
        // Showing starts an animation on the loading image.
        assertNotNull(first.findViewById(R.id.iv_loading).getAnimation());
        // A second show replaces the first dialog, which is no longer showing; dismiss then closes
        // the newer one.
        BLessonStuLoadingDialog.show(a);
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        BLessonStuLoadingDialog.dismiss();
        assertFalse(second.isShowing());
    }

    @Test
    public void toastIsReusedUnlessANewOneIsAsked() {
        // The one-argument and false forms reuse the same Toast and only change its text; passing
        // true creates a new Toast.
        ToastUtil.show("a");
        Toast reused = ShadowToast.getLatestToast();
        ToastUtil.show("b", false);
        assertSame(reused, ShadowToast.getLatestToast());
        assertEquals("b", ShadowToast.getTextOfLatestToast());
        ToastUtil.show(R.string.confirm, true);
        assertNotSame(reused, ShadowToast.getLatestToast());
    }

    @Test
    public void fontsLoadFromAssetsAndApplyByAttributeOrDefault() throws Exception {
        // Fonts under assets/fonts are loaded once and looked up by their file name.
        FontUtil.loadFromAssets(app, "fonts");
        Typeface font = FontUtil.getTypeFace("pingfang-SC-Regular.ttf");
        assertNotNull(font);
        TextView byDefault = new TextView(app), named = new TextView(app);
        // With no attributes, apply sets the loaded pingfang-SC-Regular.ttf typeface, the very
        // instance getTypeFace returned.
        FontUtil.apply(byDefault, null);
        assertSame(font, byDefault.getTypeface());
        // A name in the attribute wins over the default: this one is not loaded, so nothing changes.
        Typeface before = named.getTypeface();
        FontUtil.apply(named, Robolectric.buildAttributeSet().addAttribute(R.attr.textTypeFace, "none.ttf").build());
        assertSame(before, named.getTypeface());
    }

    @Test
    public void passwordMobileAndTimeRules() {
        // Eight characters with letters and digits pass; seven characters, or a space inside,
        // fail.
        assertTrue(CommonUtils.isPassValid("abc12345"));
        assertFalse(CommonUtils.isPassValid("abc1234") || CommonUtils.isPassValid("abc 12345"));
        // An 11-digit number starting with 1 passes, optionally preceded by +86- or 86; a number
        // starting with 2, 10 or 12 digits, or a +87 prefix is rejected.
        for (String ok : new String[]{"13812345678", "+86-13812345678", "8613812345678"}) {
            assertTrue(ok, CommonUtils.isMobileValid(ok));
        }
        for (String bad : new String[]{"23812345678", "1381234567", "138123456789", "+8713812345678"}) {
            assertFalse(bad, CommonUtils.isMobileValid(bad));
        }
        // The argument is in seconds and minutes do not roll over into hours: 3725 s is 62 min 5
        // s, giving "62:05".
        assertEquals("00:00", DateUtil.toMinuteSecondFormat(0));
        assertEquals("62:05", DateUtil.toMinuteSecondFormat(3725));

        // Ages are in milliseconds; each boundary is tried one millisecond short of it and exactly
        // at it.
        long min = 60000L, hour = 60 * min, day = 24 * hour;
        TextView tv = new TextView(app);
        // Worked example: hour - 1 is 3,599,999 ms, which rounds down to 59 minutes. Ages from one
        // day up to just under two days share one label, and at 30 days the label becomes the
        // formatted date passed as the third argument.
        for (long age : new long[]{min - 1, min, hour - 1, hour, day - 1, day, 2 * day - 1, 2 * day, 30 * day - 1, 30 * day}) {
            ClazzTimeUtil.chatTimeChange(age, tv, new GregorianCalendar(2020, 0, 2).getTime());
            events.add(tv.getText().toString());
        }
        assertEquals("[刚刚, 1分钟前, 59分钟前, 1小时前, 23小时前, 昨天, 昨天, 2天前, 29天前, 2020年01月02日]", events.toString());
    }

    @Test
    public void viewSizesFollowTheImageAndScreen() {
        Activity a = activity(); // mdpi: 1 dip is 1 px
        int img = R.mipmap.ic_launcher; // square
        // For the square launcher icon, a full-width view is as tall as the screen is wide.
        assertEquals(a.getResources().getDisplayMetrics().widthPixels, GetHeightByWidth.getViewHeight(a, img));
        // A square image keeps height equal to width (100 to 100) and width equal to height (50 to
        // 50).
        assertEquals(100, GetHeightByWidth.getViewHeightByWidth(a, img, 100));
        assertEquals(50, GetHeightByWidth.getViewWidthByHeight(a, img, 50));
    }

    @Test
    public void imageLoaderFetchesOnItsPoolAnswersOnCallerThreadAndCaches() throws Exception {
        Buffer png = new Buffer();
        // A 3x2 PNG is encoded into the response body so the decoded width can be checked later.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png.outputStream());
        MockWebServer server = new MockWebServer();
        // Not image/png, which the JVM's URL content handler (unlike Android's) turns into an image producer.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(png));
        try {
            String url = server.url("/pic").toString();
            final Drawable[] got = new Drawable[1];
            AsyncImageLoader loader = AsyncImageLoader.getInstance();
            // An uncached URL returns null at once and is fetched in the background; the callback
            // gets the drawable, the URL and the extra object ("tag"), and logs whether it ran on
            // the main looper.
            assertNull(loader.loadDrawable(url, (d, u, o) -> {
                got[0] = d;
                events.add(u + " " + o + " " + (Looper.myLooper() == Looper.getMainLooper()));
            }, "tag"));
            // Polls for up to 300 × 20 ms (6 s), running main-looper tasks each round so that the
            // result posted back to the main thread is delivered.
            for (int n = 0; n < 300 && events.isEmpty(); n++) {
                Thread.sleep(20);
                idleFor(0);
            }
            assertEquals("[" + url + " tag true]", events.toString());
            // A width of 3 shows the body was decoded as the PNG that was sent.
            assertEquals(3, ((BitmapDrawable) got[0]).getBitmap().getWidth());
            // The second call is answered from the cache, synchronously and without a callback, so
            // the server sees only one request.
            assertSame(got[0], loader.loadDrawable(url, null, null));
            assertEquals(1, server.getRequestCount());
        } finally {
            // Shuts the mock server down even when an assertion fails.
            server.shutdown();
        }
    }

    private DownCounter counter(int seconds) {
        // Each listener callback is logged, with ticks logged as the remaining number of seconds.
        return new DownCounter(seconds, new DownCounter.Listener() {
            public void onStart() { events.add("start"); }
            public void onTick(int remaining) { events.add("" + remaining); }
            public void onComplete() { events.add("complete"); }
            public void onCanceled() { events.add("canceled"); }
        });
    }

    @Test
    public void countdownTicksEachSecondCompletesAndStopsWhenCanceled() {
        // start reports "start" and the full count at once; each 1000 ms lowers it by one, and at
        // 2000 ms it completes without a tick for 0.
        counter(2).start();
        idleFor(999);
        // At 999 ms the first tick is not yet due; one more millisecond brings it.
        assertEquals("[start, 2]", events.toString());
        idleFor(1);
        assertEquals("[start, 2, 1]", events.toString());
        idleFor(1000);
        assertEquals("[start, 2, 1, complete]", events.toString());

        events.clear();
        DownCounter canceled = counter(5);
        // Cancelling after one tick logs "canceled", and 10 more seconds add no ticks and no
        // "complete".
        canceled.start();
        idleFor(1000);
        canceled.cancel();
        idleFor(10000);
        assertEquals("[start, 5, 4, canceled]", events.toString());
    }

    private static String bounds(SwipeRefreshLayout l, View v) {
        // Measures at exactly 200x300 and lays out at the origin, then reports the child's frame
        // and whether its laid-out size matches its measured size.
        l.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 200, 300);
        return v.getLeft() + "," + v.getTop() + "," + v.getRight() + "," + v.getBottom() + " "
                + (v.getMeasuredWidth() == v.getWidth() && v.getMeasuredHeight() == v.getHeight());
    }

    @Test
    public void swipeLayoutPlacesChildrenInsidePaddingAndMarginsAndSpringsBack() {
        SwipeRefreshLayout l = new SwipeRefreshLayout(app);
        // Worked example with padding 1,10,3,20 and margins 4,5,6,7: left 1+4=5, top 10+5=15,
        // right 200-3-6=191, bottom 300-20-7=273.
        l.setPadding(1, 10, 3, 20);
        View header = new View(app), content = new View(app), footer = new View(app);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        lp.setMargins(4, 5, 6, 7);
        l.addView(content, lp);
        assertEquals("5,15,191,273 true", bounds(l, content));
        // The header goes in at index 0 and the footer at the end; the content frame does not
        // move. The header sits just above the top edge (-50 to 0) and the footer just below the
        // bottom (300 to 340), both full width and ignoring padding.
        l.addView(header, 0, new FrameLayout.LayoutParams(-1, 50));
        l.addView(footer, new FrameLayout.LayoutParams(-1, 40));
        assertEquals("5,15,191,273 true", bounds(l, content));
        assertTrue(bounds(l, header).startsWith("0,-50,200,0 "));
        assertTrue(bounds(l, footer).startsWith("0,300,200,340 "));

        int[] consumed = new int[2];
        // A downward pull of 30 (dy -30) is taken in full, scrolling to -30 and reporting 30
        // consumed.
        l.onNestedPreScroll(content, 0, -30, consumed);
        assertEquals("-30 -30", l.getScrollY() + " " + consumed[1]);
        // Scrolling back up by 50 stops at 0 instead of going on to +20.
        l.onNestedPreScroll(content, 0, 50, consumed);
        assertEquals(0, l.getScrollY());
        l.onNestedPreScroll(content, 0, -40, consumed);
        // After another pull, stopping the nested scroll springs back: within 600 ms, and with
        // computeScroll applying the scroller, the position returns to 0.
        l.onStopNestedScroll(content);
        idleFor(600);
        l.computeScroll();
        assertEquals(0, l.getScrollY());
    }

    @Test
    public void dictionariesParseByValueAndString() {
        // Values are matched by number or numeric string: for example 4 gives Exam, 7 and a blank
        // string give null. parseFromSuffix needs the leading dot, and MessageActionEnum matches
        // "classRoomInfo" but not the constant name "KlassRoomInfo".
        assertEquals("[Exam, Question, null, null, Micro, Question, null, Mov, null, Pdf, null, Ask, null,"
                        + " KlassRoomInfo, null, MoreSelect, null, Original, null]",
                Arrays.asList(ActivityGroupTypeEnum.parse(4), ActivityGroupTypeEnum.parse("6"),
                        ActivityGroupTypeEnum.parse(7), ActivityGroupTypeEnum.parse(" "), ActivityTypeEnum.parse(3),
                        ActivityTypeEnum.parse("8"), ActivityTypeEnum.parse("9"), FileTypeEnum.parse(34), FileTypeEnum.parse(3),
                        FileTypeEnum.parseFromSuffix(".pdf"), FileTypeEnum.parseFromSuffix("pdf"),
                        LearnModeEnum.parse(2), LearnModeEnum.parse(3), MessageActionEnum.parse("classRoomInfo"),
                        MessageActionEnum.parse("KlassRoomInfo"), QuestionTypeEnum.parse(2), QuestionTypeEnum.parse(0),
                        StudentLiveStateEnum.parse(0), StudentLiveStateEnum.parse(8)).toString());
    }
}
