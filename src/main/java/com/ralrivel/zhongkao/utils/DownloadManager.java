package com.ralrivel.zhongkao.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zlc.season.rxdownload2.entity.DownloadStatus;

/**
 * 文件下载: downloads a URL with OkHttp on an io thread into the app's download folder (download/
 * under the external app dir, or under the internal files dir), named after the URL's last path
 * segment. The listener is called on the main thread. Call start and stop on the main thread.
 */
public class DownloadManager {

    private static final String DOWNLOAD_DIR = "download";

    /**
     * The main thread as an RxJava scheduler (rxandroid is not used).
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mHandler.post(command);
        }
    });

    private final Context mContext;
    private final OkHttpClient mClient = new OkHttpClient();

    /**
     * Running downloads by url.
     */
    private final Map<String, Disposable> mDownloads = new HashMap<>();

    public DownloadManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Starts downloading url; a download of the same url still running is stopped first. The
     * listener gets onStart at once, then onProgress for each chunk received and onSuccess with
     * the saved file, or onFailure (also for an HTTP error status).
     */
    public void startDownload(Context context, final String url, final DownloadListener listener) {
        stopDownload(url);
        final File file = new File(downloadDir(context != null ? context : mContext), fileName(url));
        Observable.create(new ObservableOnSubscribe<DownloadStatus>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadStatus> emitter) {
                try {
                    download(url, file, emitter);
                    emitter.onComplete();
                } catch (Throwable e) {
                    // After stopDownload the error is expected (the call was cancelled) and dropped.
                    emitter.tryOnError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(MAIN_THREAD).subscribe(new Observer<DownloadStatus>() {
            private Disposable mDisposable;

            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
                mDownloads.put(url, d);
                listener.onStart(d);
            }

            @Override
            public void onNext(DownloadStatus status) {
                listener.onProgress(status);
            }

            @Override
            public void onError(Throwable e) {
                release();
                listener.onFailure(e);
            }

            @Override
            public void onComplete() {
                release();
                listener.onSuccess(file);
            }

            private void release() {
                if (mDownloads.get(url) == mDisposable) {
                    mDownloads.remove(url);
                }
            }
        });
    }

    /**
     * Stops the download of url, cancelling the transfer; the listener gets no further calls.
     */
    public void stopDownload(String url) {
        Disposable d = mDownloads.remove(url);
        if (d != null) {
            d.dispose();
        }
    }

    /**
     * Runs on the io thread. Progress carries the Content-Length as total; without one, a single
     * status with the final size is sent at the end. The file replaces an older one only when
     * complete.
     */
    private void download(String url, File file, ObservableEmitter<DownloadStatus> emitter) throws IOException {
        final Call call = mClient.newCall(new Request.Builder().url(url).build());
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() {
                call.cancel();
            }
        });
        Response response = call.execute();
        File part = new File(file.getPath() + ".part");
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message() + " for " + url);
            }
            File dir = file.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            long done = 0;
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        emitter.onNext(new DownloadStatus(done, total));
                    }
                }
            } finally {
                out.close();
            }
            if (total <= 0) {
                emitter.onNext(new DownloadStatus(done, done));
            }
            if ((file.exists() && !file.delete()) || !part.renameTo(file)) {
                throw new IOException("cannot save " + file);
            }
        } finally {
            response.close();
            if (part.exists()) {
                part.delete();
            }
        }
    }

    private static File downloadDir(Context context) {
        File dir = context.getExternalFilesDir(DOWNLOAD_DIR);
        return dir != null ? dir : new File(context.getFilesDir(), DOWNLOAD_DIR);
    }

    /**
     * The URL's last path segment, or "download" when it has none.
     */
    private static String fileName(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        String name = null;
        if (httpUrl != null) {
            List<String> segments = httpUrl.pathSegments();
            // Decoded, so an encoded slash must not lead out of the folder.
            name = segments.get(segments.size() - 1).replace('/', '_');
        }
        return TextUtils.isEmpty(name) ? DOWNLOAD_DIR : name;
    }

    /**
     * Download events, called on the main thread.
     */
    public interface DownloadListener {
        void onStart(Disposable d);

        void onProgress(DownloadStatus status);

        void onSuccess(File file);

        void onFailure(Throwable e);
    }
}
