/*
 * Extends WebBaseActivity, passes onCreate through unchanged and overrides initWebView with an
 * empty body, so that WebBaseActivity method does nothing here unless a subclass overrides it
 * again.
 */
package com.ralrivel.zhongkao.base;

import android.os.Bundle;

import net.ralrivel.aedu.mvp.IAeduMvpPresenter;
import net.ralrivel.aedu.mvp.IAeduMvpView;

/**
 * 包含webview的activity基类
 *
 */
public abstract class MediaWebBaseActivity<V extends IAeduMvpView, P extends IAeduMvpPresenter> extends WebBaseActivity<V, P> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initWebView() {
    }


}
