/*
 * Web screen that pages open through the bridge's openScreen call. It disables HTTP caching and
 * enables JavaScript, and it acts as its own view and presenter owner through a presenter whose
 * model has no members.
 */
package com.ralrivel.zhongkao.base;

import android.os.Bundle;
import android.webkit.WebSettings;

import net.ralrivel.aedu.mvp.AeduBasePresenter;
import net.ralrivel.aedu.mvp.IAeduMvpModel;
import net.ralrivel.aedu.mvp.IAeduMvpPresenter;
import net.ralrivel.aedu.mvp.IAeduMvpView;

public class SimpleWebActivity extends WebBaseActivity<IAeduMvpView, IAeduMvpPresenter> implements IAeduMvpView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initWebView() {
        // Cache mode is set before super.initWebView, which does not touch the cache mode, so
        // LOAD_NO_CACHE survives and every page load goes to the network instead of the HTTP
        // cache.
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        super.initWebView();
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected IAeduMvpPresenter createPresenter() {

        // The activity is passed as both constructor arguments, and createModel returns an empty
        // IAeduMvpModel, so this screen needs no data layer of its own.
        return new AeduBasePresenter<IAeduMvpView, IAeduMvpModel>(this, this) {
            @Override
            public IAeduMvpModel createModel() {
                return new IAeduMvpModel() {
                };
            }
        };
    }

    @Override
    protected IAeduMvpView createView() {
        return this;
    }

}
