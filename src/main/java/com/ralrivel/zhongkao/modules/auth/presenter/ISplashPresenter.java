/*
 * Presenter contract for the splash screen: it checks the version, logs in from a raw parameter
 * map, and starts or stops an update download, with results going back through ISplashView.
 */
package com.ralrivel.zhongkao.modules.auth.presenter;

import com.ralrivel.zhongkao.modules.auth.model.IAuthModel;
import com.ralrivel.zhongkao.modules.auth.view.ISplashView;
import com.ralrivel.zhongkao.modules.version.entity.VersionEntity;

import java.util.Map;

import net.ralrivel.aedu.mvp.IAeduMvpPresenter;

/**
 * 闪屏页面
 */
public interface ISplashPresenter extends IAeduMvpPresenter<ISplashView, IAuthModel>{

    /**
     * 检查版本
     */
    void checkVersion();

    void login(Map map);

    /**
     * 开始下载
     */
    void startDownload(VersionEntity entity);

    /**
     * 停止下载
     */
    void stopDownload();

}
