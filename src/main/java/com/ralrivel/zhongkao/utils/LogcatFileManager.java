package com.ralrivel.zhongkao.utils;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 日志文件: copies this process's logcat lines, from a background thread, into a dated file in the
 * app's storage (logcat/ under the external app dir, or under the internal files dir).
 */
public class LogcatFileManager {

    private static final String TAG = "LogcatFileManager";

    private static final LogcatFileManager INSTANCE = new LogcatFileManager();

    private boolean mStarted = false;

    private LogcatFileManager() {
    }

    public static LogcatFileManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the copying thread; later calls do nothing. Returns at once.
     */
    public synchronized void startLogcatManager(Context context) {
        if (mStarted) {
            return;
        }
        mStarted = true;
        File dir = context.getExternalFilesDir("logcat");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "logcat");
        }
        final File file = new File(dir, "logcat-"
                + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".log");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                copyLogcat(file);
            }
        }, TAG);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Runs until logcat ends. In the "time" format every line carries "(pid)" after the tag, which
     * keeps only this process's lines on systems that show all logs.
     */
    private void copyLogcat(File file) {
        java.lang.Process logcat;
        try {
            logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time"});
        } catch (Exception e) {
            Log.w(TAG, "logcat is not available, no log file is written: " + e.getMessage());
            return;
        }
        Pattern ownPid = Pattern.compile("\\(\\s*" + Process.myPid() + "\\):");
        BufferedReader reader = null;
        Writer writer = null;
        try {
            File dir = file.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            reader = new BufferedReader(new InputStreamReader(logcat.getInputStream(), "UTF-8"));
            writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            String line;
            while ((line = reader.readLine()) != null) {
                if (ownPid.matcher(line).find()) {
                    writer.write(line);
                    writer.write('\n');
                    writer.flush();
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "log copy to " + file + " stopped: " + e.getMessage());
        } finally {
            logcat.destroy();
            closeQuietly(reader);
            closeQuietly(writer);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
