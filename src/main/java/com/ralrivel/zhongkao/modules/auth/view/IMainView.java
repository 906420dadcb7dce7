/*
 * Main-screen view contract, adding nothing to IAeduMvpView.
 */
package com.ralrivel.zhongkao.modules.auth.view;

import net.ralrivel.aedu.mvp.IAeduMvpView;

public interface IMainView extends IAeduMvpView {

}
