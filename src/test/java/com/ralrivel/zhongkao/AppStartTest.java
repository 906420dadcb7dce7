/*
 * Runs a cold start under Robolectric. The manifest's Application, which must be ZhongKaoApp, has
 * to have set up the database session and a device id already, and the launcher intent must point
 * at SplashActivity. The splash is then polled until it starts MainActivity, because its version
 * check can finish off the main thread. MainActivity is built, its WebView URL is checked, and
 * print writes each screen's visible non-empty texts to standard output.
 */
package com.ralrivel.zhongkao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralrivel.db.DaoSessionProvider;
import com.ralrivel.zhongkao.common.BLessonContext;
import com.ralrivel.zhongkao.modules.auth.view.MainActivity;
import com.ralrivel.zhongkao.modules.auth.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the system does: the manifest's Application, then its launcher activity, and prints what each
 * screen shows. With no API server at the configured host, the launcher goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsThroughManifestAndOpensLauncher() throws Exception {
        // The host is set only when the run passed none, so a real server can still be chosen from
        // the command line.
        if (System.getProperty("zhongkao.apiHost") == null) {
            // Nothing listens on the discard port here: the version check reports no network.
            System.setProperty("zhongkao.apiHost", "http://127.0.0.1:9");
        }
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ZhongKaoApp);
        // Robolectric creates the Application before the test method runs, so both values must
        // already exist before any activity does.
        assertNotNull(DaoSessionProvider.getDaoSession());
        assertNotNull(BLessonContext.getInstance().getDeviceId());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the splash is fully
        // shown before polling starts.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        print(splash);

        Intent next = null;
        // Up to 200 rounds of 50 ms, about 10 s in all. Work posted back from another thread only
        // runs when the main looper is idled, and the loop stops at the first started activity.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull("the launcher went nowhere", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).create();
        // The page is loaded on create; onStart then calls the page's onStart hook through a javascript: URL.
        String page = ((WebView) controller.get().findViewById(R.id.wv_web_base_content)).getUrl();
        assertEquals("http://www.edu-portal.example/zt/zjk/index.html", page);
        // The rest of the lifecycle runs only after the URL check. print then shows the main
        // screen as it ends up.
        print(controller.start().resume().visible().get());
        System.out.println("   web page: " + page);
    }

    private static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getSimpleName() + ", title: " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all of its children, so hidden
        // panels print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   text: " + ((TextView) view).getText());
        }
        // Children are visited depth-first in child order, so texts print in the order they appear
        // in the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
