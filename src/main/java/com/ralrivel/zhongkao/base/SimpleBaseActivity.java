/*
 * A concrete BaseActivity for screens that need no dedicated presenter. The activity acts as its
 * own view, and createPresenter returns an anonymous AeduBasePresenter built with this activity,
 * whose model is an empty IAeduMvpModel with no members.
 */
package com.ralrivel.zhongkao.base;

import net.ralrivel.aedu.mvp.AeduBasePresenter;
import net.ralrivel.aedu.mvp.IAeduMvpModel;
import net.ralrivel.aedu.mvp.IAeduMvpPresenter;
import net.ralrivel.aedu.mvp.IAeduMvpView;

/**
 * 继承BaseActivity的简单Activity
 *
 */
public class SimpleBaseActivity extends BaseActivity<IAeduMvpView, IAeduMvpPresenter> implements IAeduMvpView {


    @Override
    protected IAeduMvpPresenter createPresenter() {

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
