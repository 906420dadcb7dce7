/*
 * Tests the launcher screen against a local server. Its dispatcher answers the version-check path
 * with versionJson and any other path with a 20000-byte package, which can be throttled. Building
 * the activity starts the check, so each test sets versionJson, and slowDownload if needed, before
 * building. The HTTP work finishes on other threads, so nextStarted alternates running the main
 * looper with short sleeps until a screen or the installer is started. In these tests a server
 * versionCode of 2 leads to a download and 1 leads to the main screen.
 */
package com.ralrivel.zhongkao.modules.auth.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrivel.zhongkao.R;
import com.ralrivel.zhongkao.modules.auth.presenter.SplashPresenter;
import com.ralrivel.zhongkao.modules.version.entity.VersionEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The launcher screen against a local server: version check, update download and the way on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * The package bytes. The download test compares the saved file against them.
     */
    private final byte[] apk = new byte[20000];
    private String versionJson;
    private boolean slowDownload;

    @Before
    public void setUp() throws Exception {
        // A fixed seed gives the same bytes on every run.
        new Random(7).nextBytes(apk);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("mobile/checkupdate/getMaxVersionFromCatch.do")) {
                    return new MockResponse().setBody(versionJson);
                }
                MockResponse response = new MockResponse().setBody(new Buffer().write(apk));
                // Throttled to 1000 bytes every 100 ms, so the 20000 bytes take about 20 × 100 ms
                // = 2 s.
                return slowDownload ? response.throttleBody(1000, 100, TimeUnit.MILLISECONDS) : response;
            }
        });
        server.start();
        // Set after start so the port is known. The screen's version check reaches this server.
        System.setProperty("zhongkao.apiHost", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("zhongkao.apiHost");
        server.shutdown();
    }

    private String version(int code) {
        // A successful answer whose download URL points back at this server's package path.
        return "{\"status\":0,\"message\":\"ok\",\"data\":{\"versionCode\":" + code + ",\"mobileVersionUrl\":\""
                + server.url("/pkg/zhongkao.apk") + "\"}}";
    }

    /** Runs the main looper until the screen starts another activity, for at most five seconds. */
    private static Intent nextStarted(SplashActivity splash) throws InterruptedException {
        // At most 100 rounds with a 50 ms sleep, about five seconds. Returning null means nothing
        // was started in that time.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void newerVersionIsDownloadedAndOpenedForInstall() throws Exception {
        versionJson = version(2);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent install = nextStarted(splash);

        assertNotNull(install);
        // The finished download is opened with an install intent that carries the package MIME
        // type and the saved file's name.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("zhongkao.apk", install.getData().getLastPathSegment());
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("download"), "zhongkao.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        TextView progress = (TextView) splash.findViewById(R.id.tv_splash_progress);
        // After the download completes, the progress text reads 100%.
        assertEquals(splash.getString(R.string.splash_download_progress, 100), progress.getText().toString());
    }

    @Test
    public void sameVersionGoesToMain() throws Exception {
        versionJson = version(1);
        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Only the version check was requested, with no download.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void serverErrorAndNoServerGoToMain() throws Exception {
        // A non-zero status is treated like having no update.
        versionJson = "{\"status\":1,\"message\":\"failed\"}";
        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // A failed connection also leads on to the main screen.
        server.shutdown();
        next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void downloadFailingAfterTheScreenIsGoneIsDropped() throws Exception {
        versionJson = version(1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Uses up the MainActivity start, so the later check sees only what the failing download
        // would start.
        assertNotNull(nextStarted(splash));
        String url = server.url("/pkg/zhongkao.apk").toString();
        server.shutdown();
        SplashPresenter presenter = new SplashPresenter(splash, splash);
        // The download runs from a closed server, so it fails.
        presenter.startDownload(new Gson().fromJson("{\"versionCode\":2,\"mobileVersionUrl\":\"" + url + "\"}", VersionEntity.class));
        // The presenter is detached before the failure is delivered, and the failure then starts
        // nothing.
        presenter.detachView();
        assertNull(nextStarted(splash));
    }

    @Test
    public void downloadStoppedMidwayReportsNoSuccess() throws Exception {
        versionJson = version(2);
        slowDownload = true;
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        TextView progress = (TextView) controller.get().findViewById(R.id.tv_splash_progress);
        // The progress text for 0%, with "0%" removed, leaves only the text that comes before the
        // number.
        String prefix = controller.get().getString(R.string.splash_download_progress, 0).replace("0%", "");
        // Waits up to 100 rounds of 20 ms until progress is shown, which means the download has
        // started.
        for (int i = 0; i < 100 && !progress.getText().toString().startsWith(prefix); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotEquals(controller.get().getString(R.string.splash_download_progress, 100), progress.getText());

        // The screen is destroyed while the body is still arriving. The five-second wait below
        // outlasts the whole download.
        controller.pause().stop().destroy();
        // The whole body would have arrived within two seconds.
        assertNull(nextStarted(controller.get()));
    }
}
