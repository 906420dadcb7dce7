package com.ralrivel.zhongkao.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ralrivel.http.ApiServiceManager;
import com.ralrivel.http.ResponseJsonString;
import com.ralrivel.zhongkao.R;
import com.ralrivel.zhongkao.common.CommonCallback;
import com.ralrivel.zhongkao.common.Consts;
import com.ralrivel.zhongkao.common.ICommonService;
import com.ralrivel.zhongkao.common.ServerException;
import com.ralrivel.zhongkao.common.X5WebChromeClient;
import com.ralrivel.zhongkao.common.X5WebViewClient;
import com.ralrivel.zhongkao.utils.DialogUtil;
import com.ralrivel.zhongkao.utils.GsonUtil;
import com.ralrivel.zhongkao.utils.ToastUtil;
import com.ralrivel.zhongkao.widget.BLessonStuLoadingDialog;
import com.google.common.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.ralrivel.aedu.mvp.IAeduMvpPresenter;
import net.ralrivel.aedu.mvp.IAeduMvpView;
import net.ralrivel.aedu.utils.LogUtils;

import retrofit2.Response;

/**
 * 一个加载页面Activity
 */
public abstract class WebBaseActivity<V extends IAeduMvpView, P extends IAeduMvpPresenter> extends BaseActivity<V, P> {


    /**
     * Intent extra holding the page address. onCreate reads it, and openScreen writes it for the
     * next screen.
     */
    public static final String KEY_URL = "KEY_URL";

    /**
     * 可以带着 Android 桥打开的页面所在的主机：门户和接口的主机
     */
    private static final List<String> TRUSTED_HOSTS = Arrays.asList("www.edu-portal.example", "www.school.example");

    protected WebView mWebView;
    protected X5WebViewClient mX5WebViewClient;
    protected X5WebChromeClient mX5WebChromeClient;

    /**
     * Retrofit-style service created when the activity is constructed. Every native POST made by
     * the bridge goes through it.
     */
    protected ICommonService mService = ApiServiceManager.getService(ICommonService.class);
    private ImageView mRightButton;

    /**
     * Sends the request asynchronously with enqueue. The result and any failure arrive only
     * through the given callback.
     */
    protected void post(String url, Map<String, String> param, CommonCallback callback) {
        mService.post(url, param).enqueue(callback);
    }

    private int mBackClickCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_base);
        mWebView = (WebView) findViewById(R.id.wv_web_base_content);
        initWebView();
        String url = getIntent().getStringExtra(KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            if (TRUSTED_HOSTS.contains(Uri.parse(url).getHost())) {
                loadUrl(url);
            }
        }

    }


    /**
     * 初始化WebView
     */

    protected void initWebView() {
        // Subclasses may override this method and apply settings before or after calling super.
        // Settings that super also sets are overwritten by its values.
        mX5WebViewClient = new X5WebViewClient(this);
        mWebView.setWebViewClient(mX5WebViewClient);

        mX5WebChromeClient = new X5WebChromeClient(this);
        mWebView.setWebChromeClient(mX5WebChromeClient);

        // Every @JavascriptInterface method on this activity becomes callable from page scripts as
        // Android.methodName.
        mWebView.addJavascriptInterface(this, "Android");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 8 * 1024 * 1024 = 8,388,608 bytes.
        mWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);//8M Cache
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setAppCacheEnabled(true);
    }

    private String[] getCallback(String callback) {
        String localCallback = callback;
        //针对js代码进行改造，先去掉前后引号；过滤掉单行注释；把换行改成行尾；否则执行时出错
        localCallback = localCallback.replaceAll("(^\"|\"$)", "");
        localCallback = localCallback.replaceAll("//(.*)", "/* $1 */");
        localCallback = localCallback.replaceAll("\r?\n", ";");

        String jsCallbackFunName = "fun_" + System.currentTimeMillis();
        return new String[]{jsCallbackFunName, localCallback};
    }

    /**
     * 加载Url
     */
    protected void loadUrl(final String url) {
        // The WebView must be used on the UI thread, and bridge methods run on a thread owned by
        // the WebView, so the load is posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url);
            }
        });
    }

    /**
     * 显示等待框
     */
    @JavascriptInterface
    public void showLoadingDialog() {
        BLessonStuLoadingDialog.show(WebBaseActivity.this);
    }

    /**
     * 隐藏等待框
     */
    @JavascriptInterface
    public void hideLoadingDialog() {
        BLessonStuLoadingDialog.dismiss();
    }

    /**
     * onBackPressed uses these history helpers to step back through the page history before it
     * closes the screen.
     */
    @JavascriptInterface
    protected final boolean canGoBack() {
        return mWebView.canGoBack();
    }

    @JavascriptInterface
    protected final void goBack() {
        mWebView.goBack();
    }

    @JavascriptInterface
    protected final boolean canGoForward() {
        return mWebView.canGoForward();
    }

    @JavascriptInterface
    protected final void goForward() {
        mWebView.goForward();
    }

    @JavascriptInterface
    @Override
    public void setTitle(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebBaseActivity.super.setTitle(title);
            }
        });
    }

    @JavascriptInterface
    public final void commitComplete(final String success, final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onCommitComplete(success, data);
            }
        });
    }

    @JavascriptInterface
    public final void returnToAnswerAnalysis() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onReturnToAnswerAnalysis();
            }
        });
    }

    /**
     * Does nothing by default. Subclasses override it to react when the page reports a commit with
     * its success flag and data strings.
     */
    protected void onCommitComplete(final String success, final String data) {
    }

    /**
     * Does nothing by default. Override it to act when the page asks to return to the answer
     * analysis.
     */
    protected void onReturnToAnswerAnalysis() {
    }


    @JavascriptInterface
    public final void post(final int which, String url, String map, final String callback) {
        Map<String, String> param = (Map<String, String>) GsonUtil.fromJson(map, new TypeToken<Map<String, String>>() {
        }.getType());
        post(url, param, new CommonCallback<ResponseJsonString>() {
            @Override
            public void onResponse(Response<ResponseJsonString> response) {
                String[] callbackInfo = getCallback(callback);
                String localCallbackName = callbackInfo[0];
                String localCallback = callbackInfo[1];

                // Example: which=2 with body {"a":1} runs "var
                // fun_123=<callback>;fun_123(2,1,{"a":1});". The response JSON is inserted raw, so
                // it must be a valid JavaScript expression.
                String js = String.format(Locale.getDefault(), "javascript:var %s=%s;%s(%d,%s,%s);",
                        localCallbackName, localCallback, localCallbackName, which, "1", response.body().getJsonString());
                mWebView.loadUrl(js);
            }

            @Override
            public void onRequestDataError(Throwable t) {
                int status;
                String msg;
                // A ServerException supplies the server's status code. Any other failure reports
                // status -1.
                if (t instanceof ServerException) {
                    status = ((ServerException) t).getStatus();
                    msg = t.getMessage();
                } else {
                    status = -1;
                    msg = t.getMessage();
                }
                // 转义消息，避免破坏JSON/JS语句
                if (msg != null) {
                    msg = msg.replace("\\", "\\\\").replace("\"", "\\\"")
                            .replace("\r", "\\r").replace("\n", "\\n");
                }
                // Example: a timeout produces {"code":-1,"msg":"timeout"}. A null message is
                // formatted as the text "null", which gives "msg":"null".
                String exp = String.format(Locale.getDefault(), "{\"code\":%d,\"msg\":\"%s\"}", status, msg);

                String[] callbackInfo = getCallback(callback);
                String localCallbackName = callbackInfo[0];
                String localCallback = callbackInfo[1];

                // Uses the same call shape as the success path, with 0 in place of 1 as the second
                // argument, so the callback can tell failure from success.
                String js = String.format(Locale.getDefault(), "javascript:var %s=%s;%s(%d,%s,%s);",
                        localCallbackName, localCallback, localCallbackName, which, "0", exp);
                mWebView.loadUrl(js);
            }

            @Override
            protected void onNoNetwork() {
                // The typeof guard keeps pages that do not define onNetworkFailure from raising a
                // ReferenceError.
                mWebView.loadUrl("javascript:if('undefined' != typeof onNetworkFailure){onNetworkFailure()}");
            }
        });
    }


    @JavascriptInterface
    @Override
    public void showNoNetworkUI() {
        // This is also reachable from the bridge thread, so the base UI change is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebBaseActivity.super.showNoNetworkUI();
            }
        });
    }

    @JavascriptInterface
    @Override
    public void hideNoNetworkUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebBaseActivity.super.hideNoNetworkUI();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle notice runs only if the page defines a global function of the same name.
        mWebView.loadUrl("javascript:if('undefined' != typeof onStart){onStart()}");
    }

    @Override
    protected void onStop() {
        // The page is told before super.onStop runs.
        mWebView.loadUrl("javascript:if('undefined' != typeof onStop){onStop()}");
        super.onStop();
    }

    @CallSuper
    @Override
    public void onBackPressed() {
        // Steps back through the page history first, and closes the activity only when there is no
        // earlier page.
        if (canGoBack()) {
            goBack();
        } else {
            finish();
        }
    }

    @JavascriptInterface
    public final void toast(String msg) {
        LogUtils.d("toast " + msg);
        ToastUtil.show(msg);
    }

    @JavascriptInterface
    public final void alert(String msg, int duration, final String callback) {
        LogUtils.d("alert " + msg);
        // The duration comes in seconds and is scaled by Consts.SECOND. When the dialog is
        // dismissed, the callback runs with no arguments, and then the dialog is hidden.
        DialogUtil.showAlertDialog(this, msg, duration * Consts.SECOND, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String[] callbackInfo = getCallback(callback);
                        String localCallbackName = callbackInfo[0];
                        String localCallback = callbackInfo[1];

                        String js = String.format(Locale.getDefault(), "javascript:var %s=%s;%s();",
                                localCallbackName, localCallback, localCallbackName);
                        mWebView.loadUrl(js);
                        DialogUtil.hideAlertDialog();
                    }
                });
            }
        });

    }

    @JavascriptInterface
    public final void confirm(String msg, final String callback) {
        LogUtils.d("confirm " + msg);
        // The first click listener calls the callback with 0 and the second with 1. The cancel and
        // confirm labels are passed in that same order.
        DialogUtil.showConfirmDialog(this, msg, getString(R.string.cancel), getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String[] callbackInfo = getCallback(callback);
                                String localCallbackName = callbackInfo[0];
                                String localCallback = callbackInfo[1];

                                String js = String.format(Locale.getDefault(), "javascript:var %s=%s;%s(%d);",
                                        localCallbackName, localCallback, localCallbackName, 0);
                                mWebView.loadUrl(js);
                                DialogUtil.hideConfirmDialog();
                            }
                        });
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String[] callbackInfo = getCallback(callback);
                                String localCallbackName = callbackInfo[0];
                                String localCallback = callbackInfo[1];

                                String js = String.format(Locale.getDefault(), "javascript:var %s=%s;%s(%d);",
                                        localCallbackName, localCallback, localCallbackName, 1);
                                mWebView.loadUrl(js);
                                DialogUtil.hideConfirmDialog();
                            }
                        });
                    }
                }
        );
    }

    @JavascriptInterface
    public final void openScreen(String url) {
        // Opens a new SimpleWebActivity on top of this one. Its onCreate applies the same scheme
        // and host check to the URL.
        Intent intent = new Intent(this, SimpleWebActivity.class);
        intent.putExtra(KEY_URL, url);
        startActivity(intent);
    }

    @JavascriptInterface
    public final void closeScreen() {
        LogUtils.d("closeScreen");
        this.finish();
    }

    @CallSuper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the chrome client after the base class has handled it.
        mX5WebChromeClient.onActivityResult(requestCode, resultCode, data);
    }

    @JavascriptInterface
    public final void getPostParams(final String tag, final String callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String json = getParamJson(tag);
                String[] callbackInfo = getCallback(callback);
                String localCallbackName = callbackInfo[0];
                String localCallback = callbackInfo[1];

                String js = String.format(Locale.getDefault(), "javascript:var %s=%s;%s(%s);",
                        localCallbackName, localCallback, localCallbackName, json);
                mWebView.loadUrl(js);
            }
        });
    }

    @SuppressWarnings("WeakerAccess")
    protected String getParamJson(String tag) {
        return "{\"key\":\"value\"}";
    }

    @JavascriptInterface
    public final void getUploadUrl(final String callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] callbackInfo = getCallback(callback);
                String localCallbackName = callbackInfo[0];
                String localCallback = callbackInfo[1];
                // The fixed upload address reaches the callback as one single-quoted string
                // argument.
                String js = String.format(Locale.getDefault(), "javascript:var %s=%s;%s('%s');",
                        localCallbackName, localCallback, localCallbackName, "https://upload.example/schoolfile");
                mWebView.loadUrl(js);
            }
        });
    }

    @JavascriptInterface
    public final void getImagePrefix(final String callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] callbackInfo = getCallback(callback);
                String localCallbackName = callbackInfo[0];
                String localCallback = callbackInfo[1];
                // The fixed image URL prefix reaches the callback as one single-quoted string
                // argument.
                String js = String.format(Locale.getDefault(), "javascript:var %s=%s;%s('%s');",
                        localCallbackName, localCallback, localCallbackName, "https://static.example/ots/");
                mWebView.loadUrl(js);
            }
        });
    }


    @Override
    protected void onPause() {
        mWebView.onPause();
        // pauseTimers stops JavaScript timers for every WebView in the process, not just this one.
        // onResume restarts them.
        mWebView.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown in super.onDestroy.
        mWebView.destroy();
        super.onDestroy();
    }
}
