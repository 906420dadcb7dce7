/*
 * Tests the app-wide services and the cache folder manager, whose singletons sit in static fields
 * that outlive each test's Application. The reflective helper field reads a private field and can
 * also overwrite it. restart uses it to drop cached singletons, and other tests use it to save and
 * restore state. Tests that change process-wide state restore it in finally blocks, so later tests
 * start from the same setup: the default uncaught exception handler, the cached channel, the
 * logcat start flag and the registered cache folders.
 */
package com.ralrivel.zhongkao.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import com.ralrivel.zhongkao.utils.ChannelUtil;
import com.ralrivel.zhongkao.utils.CrashHandler;
import com.ralrivel.zhongkao.utils.Installation;
import com.ralrivel.zhongkao.utils.LogcatFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app services that ZhongKaoApp starts (device id, channel, crash file, logcat copy) and the cache folders.
 * Their singletons live in static fields, which outlast an earlier test's Application in this class loader: a test
 * that needs a new process resets them as a restart would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    /**
     * Robolectric's application for the current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the old value before any write, so a call with set false is a plain read. Passing a
     * null owner reaches a static field.
     */
    private static Object field(Class<?> c, Object owner, String name, Object value, boolean set) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        Object old = f.get(owner);
        if (set) {
            f.set(owner, value);
        }
        return old;
    }

    /** A new process: no BLessonContext and no Installation id in memory; the app's onCreate inits the context. */
    private BLessonContext restart() throws Exception {
        // Both in-memory copies are cleared before init, so the device id afterwards can only come
        // from what was stored.
        field(BLessonContext.class, null, "mInstance", null, true);
        field(Installation.class, null, "sId", null, true);
        BLessonContext.getInstance().init(app);
        return BLessonContext.getInstance();
    }

    @Test
    public void deviceIdIsMadeOnceStoredAndKeptAcrossRestart() throws Exception {
        // The same preferences file that the context stores its values in.
        SharedPreferences prefs = app.getSharedPreferences("CrystalContextSharedPreferences", 0);
        String id = restart().getDeviceId();
        assertNotNull(id);
        assertEquals(id, prefs.getString("deviceId", null));
        // Memory was cleared again, so an equal id here shows it was read back from the
        // preferences.
        BLessonContext again = restart();
        assertEquals(id, again.getDeviceId());

        // Setting null removes the key instead of storing an empty value.
        again.setDeviceId(null);
        assertFalse(prefs.contains("deviceId"));
    }

    @Test
    public void firstLoginIsWhenNoListOrNameNotListed() throws Exception {
        BLessonContext context = restart();
        // No userNames key means every name is a first login.
        assertTrue(context.isFirstLogin("amy"));
        // The names are stored as a JSON array string. A listed name is not a first login, and any
        // other name is.
        app.getSharedPreferences("CrystalContextSharedPreferences", 0).edit()
                .putString("userNames", "[\"amy\",\"bob\"]").commit();
        assertFalse(context.isFirstLogin("amy"));
        assertTrue(context.isFirstLogin("carl"));
    }

    @Test
    public void channelFallsBackToManifestThenInternalAndIsKept() throws Exception {
        try {
            // With the cached value cleared, the channel is read from the manifest meta-data,
            // which gives "local", and then cached in the static field.
            field(ChannelUtil.class, null, "channel", null, true);
            assertEquals("local", ChannelUtil.getChannel(app));
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .applicationInfo.metaData = null;
            // The cached "local" still comes back after the meta-data is removed, because only
            // clearing the cache causes a new read.
            assertEquals("local", ChannelUtil.getChannel(app));
            field(ChannelUtil.class, null, "channel", null, true);
            // With neither a cache nor meta-data, the fallback is "internal".
            assertEquals("internal", ChannelUtil.getChannel(app));
        } finally {
            // Cleared again so other tests read the channel afresh.
            field(ChannelUtil.class, null, "channel", null, true);
        }
    }

    @Test
    public void crashIsWrittenToAFileThenHandedOn() throws Exception {
        CrashHandler handler = CrashHandler.getInstance();
        assertSame("ZhongKaoApp installs it", handler, Thread.getDefaultUncaughtExceptionHandler());
        // The handler that was in place before the test, saved so it can be put back later.
        Object before = field(CrashHandler.class, handler, "mDefaultHandler", null, false);
        final List<Throwable> handedOn = new ArrayList<>();
        try {
            // The recording handler must be set before init, so that init takes it as the handler
            // to hand crashes on to. Otherwise the crash would reach the test runner's handler.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
            handler.init(app);
            Thread dying = new Thread(() -> {
                throw new IllegalStateException("boom in worker");
            }, "worker");
            dying.start();
            // The crash is handled on the worker thread. The join waits for it for at most five
            // seconds.
            dying.join(5000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
            // Puts back both the installed default handler and the one the crash handler hands on
            // to.
            field(CrashHandler.class, handler, "mDefaultHandler", before, true);
        }
        assertEquals("boom in worker", handedOn.get(0).getMessage());
        // Crash files go under the external "crash" folder, or under the internal files folder
        // when external storage gives null.
        File dir = app.getExternalFilesDir("crash");
        File[] crashes = (dir != null ? dir : new File(app.getFilesDir(), "crash")).listFiles();
        // Exactly one file is expected, so the folder must hold nothing from earlier runs.
        assertEquals(1, crashes.length);
        String text = new String(Files.readAllBytes(crashes[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("thread: worker") && text.contains("IllegalStateException: boom in worker"));
    }

    @Test
    public void logcatCopyRunsInTheBackgroundOrSaysWhyNot() throws Exception {
        // Clearing the started flag lets startLogcatManager run again in this process.
        field(LogcatFileManager.class, LogcatFileManager.getInstance(), "mStarted", false, true);
        ShadowLog.clear();
        LogcatFileManager.getInstance().startLogcatManager(app);
        File dir = app.getExternalFilesDir("logcat");
        // The expected file name carries today's date in yyyy-MM-dd form with Locale.US digits.
        File file = new File(dir != null ? dir : new File(app.getFilesDir(), "logcat"),
                "logcat-" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".log");
        boolean told = false;
        // Polls 100 times at 50 ms, about five seconds, until either the file appears or the
        // manager logs why logcat could not be copied.
        for (int i = 0; i < 100 && !told && !file.exists(); i++) {
            Thread.sleep(50);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LogcatFileManager")) {
                told |= item.msg.startsWith("logcat is not available");
            }
        }
        assertTrue("neither a log file nor a reason", told || file.exists());
    }

    @Test
    public void cacheIsMeasuredAndClearedOffTheMainThreadWithProgress() throws Exception {
        File images = new File(app.getCacheDir(), "images");
        File web = new File(app.getCacheDir(), "web");
        // The file sizes are 100, 200 and 300 bytes, 600 in all. The file in sub checks that
        // nested folders are counted and cleared.
        File[] files = {new File(images, "a"), new File(images, "sub/b"), new File(web, "c")};
        for (int i = 0; i < files.length; i++) {
            files[i].getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                out.write(new byte[(i + 1) * 100]);
            }
        }
        AppCacheManager manager = AppCacheManager.getInstance();
        manager.addCacheFile(images.getPath());
        manager.addCacheFile(web.getPath());
        final List<String> events = new ArrayList<>();
        final List<String> ignored = new ArrayList<>();
        try {
            // The size is summed over every file in both registered folders: 100 + 200 + 300 =
            // 600.
            assertEquals(600, manager.getCacheSize());
            // The task's executor is held here, so what runs on the calling (main) thread can be told apart.
            final List<Runnable> queued = new ArrayList<>();
            // The task is captured instead of being run, so only what clearCache does
            // synchronously on the main thread happens at this point.
            ShadowPausedAsyncTask.overrideExecutor(queued::add);
            manager.clearCache(new Recorder(events));
            // A second clear while the first is still running is dropped. Its recorder stays
            // empty, and still only one task is queued.
            manager.clearCache(new Recorder(ignored));
            // onStart fires synchronously with the total, before any file is deleted.
            assertEquals(Arrays.asList("start 600"), events);
            assertTrue(manager.isClearingCache());
            assertEquals(1, queued.size());
            assertTrue(files[0].exists() && files[1].exists() && files[2].exists());
            // Running the task on a separate thread shows the deleting happens off the main
            // thread.
            Thread worker = new Thread(queued.get(0));
            worker.start();
            worker.join(5000);
            assertFalse(files[0].exists() || files[1].exists() || files[2].exists());
            // The progress and completion callbacks reach the main looper as posts, and idling
            // runs them.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Unregistered so the singleton does not carry these folders into later tests.
            manager.removeCacheFile(images.getPath());
            manager.removeCacheFile(web.getPath());
        }
        assertEquals(5, events.size());
        // Folders in the order registered; the 100- and 200-byte files of the first in either order.
        assertTrue(events.toString(), events.get(1).matches("clear 600 (500|400)"));
        assertEquals("clear 600 300", events.get(2));
        assertEquals("clear 600 0", events.get(3));
        assertEquals("complete", events.get(4));
        assertTrue(ignored.isEmpty());
        assertFalse(manager.isClearingCache());
        // Only the folder contents are deleted. The registered folder itself stays.
        assertTrue(images.isDirectory());
    }

    /**
     * Writes each callback as one string in arrival order, so the test can compare the whole
     * sequence.
     */
    private static class Recorder implements AppCacheManager.ICacheClearListener {
        private final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        @Override
        public void onStart(long totalSize) {
            events.add("start " + totalSize);
        }

        @Override
        public void onClear(long totalSize, long currentSize) {
            events.add("clear " + totalSize + " " + currentSize);
        }

        @Override
        public void onComplete() {
            events.add("complete");
        }
    }
}
