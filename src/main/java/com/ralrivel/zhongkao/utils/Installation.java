/*
 * Hands out one identifier per app install, kept as a UUID in a file under the app's internal
 * files directory. The first id() call writes a new UUID only when that file is missing or empty,
 * then reads the file back and caches the text in a static field, so later calls in the same
 * process do no file I/O.
 */
package com.ralrivel.zhongkao.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 安装标识: a random UUID created on first use and kept in a private file, so it stays the same
 * until the app's data is cleared.
 */
public class Installation {

    private static final String INSTALLATION = "INSTALLATION";

    private static String sId = null;

    /**
     * Synchronized so two threads making the first call cannot both find no file and write
     * different UUIDs.
     */
    public static synchronized String id(Context context) {
        if (sId == null) {
            File file = new File(context.getFilesDir(), INSTALLATION);
            try {
                // An empty file, such as one left by an interrupted write, is treated as missing
                // and gets a fresh UUID.
                if (!file.exists() || file.length() == 0) {
                    write(file, UUID.randomUUID().toString());
                }
                // Reading back instead of keeping the generated string means this run returns
                // exactly what later runs will read.
                sId = read(file);
            } catch (IOException e) {
                // The failure is unchecked and sId stays null, so the next call tries again.
                throw new RuntimeException("Cannot read or write " + file, e);
            }
        }
        return sId;
    }

    private static String read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[64];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            // The trim drops any surrounding whitespace or line break, so a hand-edited file still
            // yields the bare UUID.
            return bytes.toString("UTF-8").trim();
        } finally {
            in.close();
        }
    }

    private static void write(File file, String id) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(id.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
