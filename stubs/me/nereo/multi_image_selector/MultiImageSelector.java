/*
 * Small replacement of MultiImageSelector's builder (the library and its album screen are not served here):
 * hands the pick to the system's image picker and turns its answer into file paths.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.utils.FileUtil;

public class MultiImageSelector {
    private static final String TAG = "MultiImageSelector";

    /**
     * The system picker cannot cap a multiple pick, nor does its answer carry our request, so the last
     * started request leaves its limit and the application context here for {@link #getResult(Intent)}.
     */
    private static int sMaxCount = 9;
    private static Context sAppContext;

    private boolean mMulti = true;
    private int mMaxCount = 9;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector single() {
        mMulti = false;
        return this;
    }

    public MultiImageSelector multi() {
        mMulti = true;
        return this;
    }

    /** Most pictures kept from a multiple pick. */
    public MultiImageSelector count(int max) {
        mMaxCount = max;
        return this;
    }

    /** The system picker offers no camera tile; the camera screen itself is the caller here, so this is accepted and has no effect. */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    /** Opens the system's image picker (ACTION_GET_CONTENT, else ACTION_PICK) for result. */
    public void start(Activity activity, int requestCode) {
        sAppContext = activity.getApplicationContext();
        sMaxCount = mMulti ? mMaxCount : 1;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMulti);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMulti);
            try {
                activity.startActivityForResult(pick, requestCode);
            } catch (ActivityNotFoundException e2) {
                Log.e(TAG, "no image picker on this device", e2);
            }
        }
    }

    /**
     * The picked pictures as file paths (at most the requested count), or null when the answer holds none.
     * A content Uri without a readable file is copied into the temporary folder.
     */
    public static ArrayList<String> getResult(Intent data) {
        if (data == null) {
            return null;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if (paths.size() >= sMaxCount) {
                break;
            }
            String path = toPath(uri, paths.size());
            if (path != null) {
                paths.add(path);
            }
        }
        return paths.isEmpty() ? null : paths;
    }

    private static String toPath(Uri uri, int index) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) || sAppContext == null) {
            return null;
        }
        ContentResolver resolver = sAppContext.getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String path = data < 0 ? null : cursor.getString(data);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                name = display < 0 ? null : cursor.getString(display);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "query " + uri, e);
        }
        // no readable file behind it: copy the content into the temporary folder, keeping an extension
        String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        File copy = new File(FileUtil.getTemporaryDir(sAppContext), "album_" + System.currentTimeMillis() + "_" + index + ext);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new FileNotFoundException("no content for " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "copy " + uri, e);
            copy.delete();
            return null;
        }
    }
}
