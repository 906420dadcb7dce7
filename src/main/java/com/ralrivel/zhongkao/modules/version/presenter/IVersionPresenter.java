/*
 * Presenter contract pairing IVersionView with IVersionModel. findMaxVersion starts a lookup whose
 * outcome goes to the view.
 */
package com.ralrivel.zhongkao.modules.version.presenter;

import com.ralrivel.zhongkao.modules.version.model.IVersionModel;
import com.ralrivel.zhongkao.modules.version.view.IVersionView;

import net.ralrivel.aedu.mvp.IAeduMvpPresenter;

public interface IVersionPresenter extends IAeduMvpPresenter<IVersionView, IVersionModel> {
    void findMaxVersion(int type);
}
