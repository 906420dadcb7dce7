/*
 * Keeps a list of cache paths and can either report their combined size or delete the files under
 * them in the background. Callers register paths with addCacheFile, and getCacheSize walks each
 * path recursively to sum file lengths. clearCache starts a CacheClearTask on the thread pool
 * executor. Its onPreExecute sets the busy flag and measures the total. doInBackground walks each
 * path, deleting files and publishing each file's size, and onProgressUpdate counts the remaining
 * size down for the listener. onPostExecute clears the busy flag and reports completion.
 */
package com.ralrivel.zhongkao.common;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.ralrivel.aedu.utils.LogUtils;

/**
 * 管理应用缓存文件夹的类.
 */

public class AppCacheManager {

    /**
     * Both size counting and clearing read these paths. A path added twice is stored twice, so its
     * files are counted twice.
     */
    private List<String> mCacheFileList = new ArrayList<>();

    /**
     * Set true in onPreExecute and false in onPostExecute; while it is true, clearCache starts no
     * new task.
     */
    private boolean isClearingCache = false;

    private static AppCacheManager mInstance;

    private AppCacheManager() {
    }

    /**
     * Creates the single instance on the first call. The null check is repeated inside the lock so
     * that two threads racing past the outer check construct only one object.
     */
    public static AppCacheManager getInstance() {
        if (mInstance == null) {
            synchronized (AppCacheManager.class) {
                if (mInstance == null) {
                    mInstance = new AppCacheManager();
                }
            }
        }
        return mInstance;
    }

    public boolean isClearingCache() {
        return isClearingCache;
    }

    public void addCacheFile(String dir) {
        mCacheFileList.add(dir);
    }

    public void removeCacheFile(String dir) {
        // Removes only the first entry equal to dir; any other copies stay in the list.
        mCacheFileList.remove(dir);
    }

    public void clearCache() {
        clearCache(null);
    }

    /**
     * Does nothing if a clear is already running. The listener may be null, and each callback is
     * then skipped.
     */
    public void clearCache(ICacheClearListener listener) {
        if (!isClearingCache) {
            new CacheClearTask(listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Goes depth first and deletes only plain files, so folders are walked but left in place. A
     * missing path is logged and skipped, and an unlistable or empty folder adds nothing.
     */
    private void clearCacheInner(String file, CacheClearTask task) {
        File f = new File(file);
        if (!f.exists()) {
            LogUtils.e("file not fount.=>" + f.getAbsolutePath());
        } else {
            if (f.isFile()) {
                // The length is read before delete, because a deleted file reports a length of 0.
                long fileSize = f.length();
                f.delete();
                task.publishClearedSize(fileSize);
            } else {
                File[] subFiles = f.listFiles();
                if (subFiles != null && subFiles.length > 0) {
                    for (File subFile : subFiles) {
                        clearCacheInner(subFile.getAbsolutePath(), task);
                    }
                }
            }
        }
    }

    /**
     * Example: path a holds files of 3 and 5 bytes and path b does not exist, so the result is 8 +
     * 0 = 8.
     */
    public long getCacheSize() {
        long size = 0;
        for (String path : mCacheFileList) {
            size += getFileSize(new File(path));
        }
        return size;
    }

    private long getFileSize(File f) {
        long size = 0;
        if (!f.exists()) {
            size = 0;
        } else {
            if (f.isFile()) {
                size = f.length();
            } else {
                File[] subFiles = f.listFiles();
                // listFiles gives null for a folder that cannot be listed; it counts as 0.
                if (subFiles != null) {
                    for (File subFile : subFiles) {
                        size += getFileSize(subFile);
                    }
                }
            }
        }
        return size;
    }

    public interface ICacheClearListener {
        void onStart(long totalSize);

        void onClear(long totalSize, long currentSize);

        void onComplete();
    }

    private class CacheClearTask extends AsyncTask<Object, Long, Object> {

        private long mTotalCacheSize;

        private long mCurrentSize;

        private final ICacheClearListener mCacheClearListener;

        CacheClearTask(ICacheClearListener listener) {
            mCacheClearListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isClearingCache = true;
            // The total is measured before doInBackground starts, so the progress count goes down
            // from this figure.
            mTotalCacheSize = getCacheSize();
            mCurrentSize = mTotalCacheSize;
            if (mCacheClearListener != null) {
                mCacheClearListener.onStart(mTotalCacheSize);
            }
        }

        @Override
        protected Object doInBackground(Object... objects) {
            for (String file : mCacheFileList) {
                clearCacheInner(file, this);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            super.onProgressUpdate(values);
            // Each value is one deleted file's size. With a total of 8, deleting the 3-byte file
            // leaves 5, and the 5-byte file then brings it to 0.
            mCurrentSize -= values[0];
            if (mCacheClearListener != null) {
                mCacheClearListener.onClear(mTotalCacheSize, mCurrentSize);
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            isClearingCache = false;
            if (mCacheClearListener != null) {
                mCacheClearListener.onComplete();
            }
        }

        /**
         * publishProgress is a protected AsyncTask member, so clearCacheInner in the outer class
         * can only reach it through this wrapper.
         */
        final void publishClearedSize(long size) {
            this.publishProgress(size);
        }
    }
}
