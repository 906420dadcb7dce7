/*
 * Main screen that shows a fixed web page through its web-based base activity, acting as its own
 * MVP view and pairing with a MainPresenter.
 */
package com.ralrivel.zhongkao.modules.auth.view;

import android.os.Bundle;

import com.ralrivel.zhongkao.base.WebBaseActivity;
import com.ralrivel.zhongkao.modules.auth.presenter.IMainPresenter;
import com.ralrivel.zhongkao.modules.auth.presenter.MainPresenter;

public class MainActivity extends WebBaseActivity<IMainView, IMainPresenter> implements IMainView{

    private String mUrl = "http://www.edu-portal.example/zt/zjk/index.html";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page loads after super.onCreate, which Android requires an activity to call first.
        loadUrl(mUrl);
    }

    @Override
    protected IMainPresenter createPresenter() {
        return new MainPresenter(this, this);
    }

    @Override
    protected IMainView createView() {
        return this;
    }
}
