package com.ralrivel.zhongkao.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志: writes every uncaught exception, with the app version and device info, to a file in
 * the app's storage (crash/ under the external app dir, or under the internal files dir), then
 * hands it to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Remembers the current default handler and installs this one. A second call keeps the first
     * previous handler, so the handler never delegates to itself.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            File file = saveCrashInfo(thread, ex);
            Log.e(TAG, "crash written to " + file);
        } catch (Throwable t) {
            Log.e(TAG, "could not write the crash file", t);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // No handler before this one: report as the runtime does without one; the thread ends.
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            ex.printStackTrace();
        }
    }

    private File saveCrashInfo(Thread thread, Throwable ex) throws IOException {
        File dir = mContext.getExternalFilesDir("crash");
        if (dir == null) {
            dir = new File(mContext.getFilesDir(), "crash");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        Date now = new Date();
        File file = new File(dir, "crash-"
                + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(now) + ".log");
        PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
        try {
            pw.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now));
            pw.println("package: " + mContext.getPackageName());
            try {
                PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                pw.println("version: " + pi.versionName + " (" + pi.versionCode + ")");
            } catch (PackageManager.NameNotFoundException e) {
                pw.println("version: unknown");
            }
            pw.println("device: " + Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL);
            pw.println("android: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")");
            pw.println("thread: " + thread.getName());
            pw.println();
            ex.printStackTrace(pw);
        } finally {
            pw.close();
        }
        return file;
    }
}
