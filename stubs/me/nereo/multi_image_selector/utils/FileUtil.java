/*
 * Small replacement of MultiImageSelector's FileUtil (the library is not served here):
 * only the temporary folder that CameraCropActivity and the MultiImageSelector replacement use.
 */
package me.nereo.multi_image_selector.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * An existing, writable temporary folder: "temp" in the external cache dir when external storage
     * is mounted, otherwise in the internal cache dir.
     */
    public static File getTemporaryDir(Context context) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        File dir = new File(base != null && base.canWrite() ? base : context.getCacheDir(), "temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
