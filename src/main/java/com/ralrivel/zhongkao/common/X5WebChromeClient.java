package com.ralrivel.zhongkao.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient of the web screens (a system WebView client despite the X5 name). It serves the
 * page's &lt;input type=file&gt;: the system chooser is started for a result, and the activity hands
 * every result to {@link #onActivityResult(int, int, Intent)}.
 */
public class X5WebChromeClient extends WebChromeClient {

    /**
     * Request code of the file chooser; other codes belong to the activity.
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = 0x5a01;

    private final Activity mActivity;

    /**
     * The page's callback while a chooser is open, null otherwise.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    public X5WebChromeClient(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // A chooser still open is answered as cancelled, so each callback is called once.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        try {
            mActivity.startActivityForResult(Intent.createChooser(fileChooserParams.createIntent(), null),
                    REQUEST_CODE_FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            // false tells the WebView that the callback will not be called.
            mFilePathCallback = null;
            return false;
        }
        return true;
    }

    /**
     * Delivers the chosen files (null when cancelled) to the pending callback once and clears it.
     * Results of other request codes, or with no chooser pending, are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || mFilePathCallback == null) {
            return;
        }
        ValueCallback<Uri[]> callback = mFilePathCallback;
        mFilePathCallback = null;
        Uri picked = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        callback.onReceiveValue(picked != null ? new Uri[]{picked} : null);
    }
}
