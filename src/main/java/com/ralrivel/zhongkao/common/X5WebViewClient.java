package com.ralrivel.zhongkao.common;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the web screens. The name comes from the Tencent X5 engine, but the screens use
 * the system WebView, so this is an android.webkit client. The defaults apply: links open inside
 * the WebView.
 */
public class X5WebViewClient extends WebViewClient {

    public X5WebViewClient(Activity activity) {
        super();
    }
}
