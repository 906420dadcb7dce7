/*
 * Presenter contract binding the main view to the auth model, adding nothing to the base MVP
 * presenter.
 */
package com.ralrivel.zhongkao.modules.auth.presenter;

import com.ralrivel.zhongkao.modules.auth.model.IAuthModel;
import com.ralrivel.zhongkao.modules.auth.view.IMainView;

import net.ralrivel.aedu.mvp.IAeduMvpPresenter;

public interface IMainPresenter extends IAeduMvpPresenter<IMainView, IAuthModel> {

}
