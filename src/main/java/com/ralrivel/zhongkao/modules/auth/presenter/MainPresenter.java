/*
 * Main-screen presenter built on the base presenter from the given context and view.
 */
package com.ralrivel.zhongkao.modules.auth.presenter;

import android.content.Context;

import com.ralrivel.zhongkao.modules.auth.model.IAuthModel;
import com.ralrivel.zhongkao.modules.auth.view.IMainView;

import net.ralrivel.aedu.mvp.AeduBasePresenter;

public class MainPresenter extends AeduBasePresenter<IMainView, IAuthModel> implements IMainPresenter {

    public MainPresenter(Context context, IMainView view) {
        super(context, view);
    }


    /**
     * Supplies no auth model: createModel returns null.
     */
    @Override
    public IAuthModel createModel() {
        return null;
    }
}
