/*
 * Tests call a web screen's JavaScript bridge methods directly under Robolectric and check the
 * javascript: URL the WebView loads in reply. Each test gets a fresh local HTTP server, and the
 * zhongkao.apiHost system property points the app at it. Bridge requests are answered on another
 * thread and the result is posted to the main looper, so deliver waits for that post and then runs
 * it. Callback text arrives quoted and carrying a line comment. The expected forms are built by
 * called and compared through last, which replaces the numbered function name with f.
 */
package com.ralrivel.zhongkao.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.ralrivel.zhongkao.R;
import com.ralrivel.zhongkao.modules.auth.view.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The JavaScript bridge of the web screens: the page's calls are calls of the bridge methods, and what goes back to
 * the page is the javascript: URL the WebView was last asked to load.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBaseActivityTest {

    // As a page hands it over: quoted, with a line comment and a line break.
    private static final String CB = "\"function(w,s,d){ // page code\nshow(d)}\"";
    /**
     * The page hook loaded once the screen has started. The alert test uses it to show that
     * nothing new has loaded yet.
     */
    private static final String ON_START = "javascript:if('undefined' != typeof onStart){onStart()}";

    /**
     * Created anew for every test. post, deliver and the request checks all talk to this instance.
     */
    private MockWebServer server;

    @Before
    public void startServer() throws Exception {
        // Starting the server first fixes its port, so the property below can name it.
        server = new MockWebServer();
        server.start();
        // The screens' requests in these tests reach this server, so the property has to be set
        // before any activity is built.
        System.setProperty("zhongkao.apiHost", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() throws Exception {
        // Clearing the property afterwards keeps a later test from sending requests to a port that
        // is already closed.
        server.shutdown();
        System.clearProperty("zhongkao.apiHost");
    }

    /** The page's callback as the bridge runs it, with its generated name replaced by f. */
    private static String called(String args) {
        return "javascript:var f=function(w,s,d){ /*  page code */;show(d)};f(" + args + ");";
    }

    private static String last(WebBaseActivity<?, ?> a) {
        // Every name of the form fun_ plus digits becomes f, so the comparisons do not depend on
        // which number the bridge gave its callback.
        return shadowOf(a.mWebView).getLastLoadedUrl().replaceAll("fun_\\d+", "f");
    }

    private static MainActivity main() {
        // setup() runs create, start and resume, so the screen has already loaded its start hook.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs whatever startup posted, so a test's own bridge call is the next thing the
        // WebView loads.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Waits for the one answer of a request to be posted to the main looper, then runs it. */
    private static void deliver() throws InterruptedException {
        // Polls at most 500 times with a 10 ms sleep, about five seconds in all. The loop stops as
        // soon as the looper has something queued.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // Fails with this message when no answer was posted within that time.
        assertFalse("no answer arrived", shadowOf(Looper.getMainLooper()).isIdle());
        // Running the posted task is what makes the bridge load its reply URL.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String post(MainActivity a, MockResponse response) throws InterruptedException {
        // Exactly one response is queued for each call, so each call to post uses up exactly one
        // answer from the server.
        server.enqueue(response);
        // Request id 7 comes back as the callback's first argument.
        a.post(7, "mobile/test.do", "{\"name\":\"x y\"}", CB);
        deliver();
        return last(a);
    }

    @Test
    public void mainActivityShowsPortalInFrameAndCallsPageHooks() {
        // Only create() runs at first. This lets the test see the portal URL before the start hook
        // replaces it as the last loaded URL.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity a = c.get();
        // The bridge's WebView is the one in the layout, and it sits inside the content container.
        assertSame(a.mWebView, a.findViewById(R.id.wv_web_base_content));
        assertSame(a.findViewById(R.id.rl_content_container), a.mWebView.getParent());
        assertEquals("http://www.edu-portal.example/zt/zjk/index.html", last(a));
        // start() loads the onStart hook. The later pause and stop leave the onStop hook as the
        // last URL.
        c.start();
        assertEquals(ON_START, last(a));
        c.resume().pause().stop();
        assertEquals("javascript:if('undefined' != typeof onStop){onStop()}", last(a));
    }

    @Test
    public void simpleWebScreenOpensGoesBackAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleWebActivity.class)
                .putExtra(WebBaseActivity.KEY_URL, "www.edu-portal.example/a.html");
        ActivityController<SimpleWebActivity> c = Robolectric.buildActivity(SimpleWebActivity.class, intent).create();
        SimpleWebActivity a = c.get();
        assertEquals("http://www.edu-portal.example/a.html", last(a));
        assertFalse(a.mWebView.getSettings().getAllowFileAccess());
        // A page on another host does not get the bridge.
        intent.putExtra(WebBaseActivity.KEY_URL, "https://www.edu-portal.example.other.example/a.html");
        // A host that only begins with the portal's host name gets nothing loaded at all.
        assertNull(shadowOf(Robolectric.buildActivity(SimpleWebActivity.class, intent).create().get().mWebView).getLastLoadedUrl());
        c.start().resume();

        // openScreen starts another SimpleWebActivity and passes the URL on exactly as given, with
        // no scheme added.
        a.openScreen("www.next.example");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("www.next.example", next.getStringExtra(WebBaseActivity.KEY_URL));

        // Back moves through the WebView's history while it can. Only when there is no history
        // left does it finish the screen.
        shadowOf(a.mWebView).setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, shadowOf(a.mWebView).getGoBackInvocations());
        assertFalse(a.isFinishing());
        shadowOf(a.mWebView).setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // A screen built through main(), so closeScreen runs on a screen that has fully started.
        MainActivity m = main();
        m.closeScreen();
        assertTrue(m.isFinishing());
    }

    @Test
    public void postSendsFormToApiAndHandsWholeResponseToPage() throws Exception {
        MainActivity a = main();
        String body = "{\"status\":0,\"message\":\"ok\",\"data\":{\"n\":[1,2]}}";
        assertEquals(called("7,1," + body), post(a, new MockResponse().setBody(body)));
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        // The bridge path is sent under /schoolstudentapi/.
        assertEquals("/schoolstudentapi/mobile/test.do", request.getPath());
        // The JSON parameters are sent as a form body. The space in "x y" is encoded as %20.
        assertEquals("name=x%20y", request.getBody().readUtf8());
    }

    @Test
    public void postReportsServerErrorsToPage() throws Exception {
        MainActivity a = main();
        assertEquals(called("7,0,{\"code\":3,\"msg\":\"bad \\\"id\\\"\\nagain\"}"),
                post(a, new MockResponse().setBody("{\"status\":3,\"message\":\"bad \\\"id\\\"\\nagain\"}")));
        // No body at all.
        assertEquals(called("7,0,{\"code\":-1,\"msg\":\"数据请求失败\"}"),
                post(a, new MockResponse().setResponseCode(204)));
    }

    @Test
    public void status105OnlyToastsAnd100DoesNothing() throws Exception {
        MainActivity a = main();
        String before = last(a);
        post(a, new MockResponse().setBody("{\"status\":105,\"message\":\"please wait\"}"));
        assertEquals("please wait", ShadowToast.getTextOfLatestToast());
        assertEquals(before, last(a));
        int toasts = ShadowToast.shownToastCount();
        post(a, new MockResponse().setBody("{\"status\":100,\"message\":\"quiet\"}"));
        // An unchanged toast count shows that status 100 shows no toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(before, last(a));
    }

    @Test
    public void postWithoutNetworkCallsPageNetworkFailure() throws Exception {
        MainActivity a = main();
        // With the server closed the connection fails. The page's onNetworkFailure hook runs, not
        // the callback given in the call.
        server.shutdown();
        a.post(1, "mobile/test.do", "{}", CB);
        deliver();
        assertEquals("javascript:if('undefined' != typeof onNetworkFailure){onNetworkFailure()}", last(a));
    }

    @Test
    public void toastAndLoadingDialog() {
        MainActivity a = main();
        a.toast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        a.showLoadingDialog();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertNotNull(loading.findViewById(R.id.iv_loading));
        a.hideLoadingDialog();
        assertFalse(loading.isShowing());
    }

    @Test
    public void alertClosesAfterItsSecondsThenCallsBack() {
        MainActivity a = main();
        // A 2-second alert whose callback takes no arguments.
        a.alert("done", 2, "\"function(){ // page code\nok()}\"");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("done", ((TextView) alert.findViewById(R.id.tv_dialog_alert_msg)).getText().toString());
        // At 1999 ms the alert is still showing and nothing new has loaded. One more millisecond,
        // reaching 2000, dismisses it and runs the callback as f().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue(alert.isShowing());
        assertEquals(ON_START, last(a));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(alert.isShowing());
        assertEquals("javascript:var f=function(){ /*  page code */;ok()};f();", last(a));
    }

    @Test
    public void confirmCancelCallsBackZeroAndConfirmOne() {
        MainActivity a = main();
        int[] buttons = {R.id.tv_dialog_confirm_left_button, R.id.tv_dialog_confirm_right_button};
        String[] texts = {"取消", "确定"};
        for (int i = 0; i < 2; i++) {
            a.confirm("sure?", CB);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("sure?", ((TextView) dialog.findViewById(R.id.tv_dialog_confirm_msg)).getText().toString());
            TextView button = (TextView) dialog.findViewById(buttons[i]);
            assertEquals(texts[i], button.getText().toString());
            button.performClick();
            assertFalse(dialog.isShowing());
            assertEquals(called(String.valueOf(i)), last(a));
        }
    }

    @Test
    public void titleNoNetworkPanelValuesAndHooks() {
        // Hooked records the hook calls, so the test can check that each bridge method reaches its
        // hook, and in what order.
        Hooked a = Robolectric.buildActivity(Hooked.class).setup().get();
        a.setHeaderTemplate(BaseActivity.HEADER_TEMPLATE_NORMAL1);
        a.setTitle("Exam");
        assertEquals("Exam", a.getTitleTv().getText().toString());

        View panel = a.findViewById(R.id.rl_net_exception_container);
        View content = a.findViewById(R.id.rl_content_container);
        // The no-network panel and the content swap visibility. The error view's button calls
        // refresh, which is the first recorded call.
        a.showNoNetworkUI();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        a.findViewById(R.id.btn_aedu_common_error_view_layout).performClick();
        a.hideNoNetworkUI();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());

        // These bridge getters answer through the callback with a JavaScript literal: an object
        // for the post parameters and quoted strings for the two URLs.
        a.getPostParams("t", CB);
        assertEquals(called("{\"key\":\"value\"}"), last(a));
        a.getUploadUrl(CB);
        assertEquals(called("'https://upload.example/schoolfile'"), last(a));
        a.getImagePrefix(CB);
        assertEquals(called("'https://static.example/ots/'"), last(a));

        a.commitComplete("1", "{\"score\":9}");
        a.returnToAnswerAnalysis();
        // The list keeps call order: the refresh from the button click, then the commit with its
        // arguments as given, then the return.
        assertEquals("[refresh, commit 1 {\"score\":9}, return]", a.calls.toString());
    }

    @Test
    public void fileInputOpensChooserAndGetsPickedFileOnce() {
        MainActivity a = main();
        List<Uri[]> got = new ArrayList<>();
        ValueCallback<Uri[]> page = got::add;
        // Returning true means the screen takes over the file request. It starts a chooser for a
        // result, and that chooser wraps a GET_CONTENT intent.
        assertTrue(a.mWebView.getWebChromeClient().onShowFileChooser(a.mWebView, page, new Params()));
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT,
                ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        Uri file = Uri.parse("content://files/1");
        // A result with a different request code is ignored, and the page gets nothing.
        a.onActivityResult(chooser.requestCode + 1, Activity.RESULT_OK, new Intent().setData(file));
        assertTrue(got.isEmpty());
        // Robolectric hands this result to onActivityResult with the chooser's request code, so
        // the page receives the file here.
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        // A second matching result finds no waiting page callback, so the list still holds one
        // entry.
        a.onActivityResult(chooser.requestCode, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(1, got.size());
        assertArrayEquals(new Uri[]{file}, got.get(0));
    }

    /** A web screen whose hooks record their calls. */
    public static class Hooked extends SimpleWebActivity {
        /**
         * Filled in call order by the three overridden hooks.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected void refresh() {
            calls.add("refresh");
        }

        @Override
        protected void onCommitComplete(String success, String data) {
            calls.add("commit " + success + " " + data);
        }

        @Override
        protected void onReturnToAnswerAnalysis() {
            calls.add("return");
        }
    }

    /** What a page's &lt;input type=file accept=image/*&gt; asks for. */
    private static class Params extends WebChromeClient.FileChooserParams {
        @Override
        public int getMode() {
            // Asks for a single file to open.
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
    }
}
