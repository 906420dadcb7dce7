/*
 * Screen callbacks for the splash presenter: login outcome, version-check result or error, and
 * download start, integer progress, finished file path and error. SplashPresenter as shown calls
 * only the four download callbacks.
 */
package com.ralrivel.zhongkao.modules.auth.view;

import com.ralrivel.zhongkao.modules.version.entity.VersionEntity;

import net.ralrivel.aedu.mvp.IAeduMvpView;

public interface ISplashView extends IAeduMvpView{

    /**
     * 登录成功
     */
    void loginSucc();

    /**
     * 登录失败
     */
    void loginFail();

    /**
     * 检查版本结果成功
     * @param entity
     */
    void onCheckVersionSuccess(VersionEntity entity);

    /**
     * 检查版本失败
     * @param throwable
     */
    void onCheckVersionFailed(Throwable throwable);

    /**
     * 开始下载
     */
    void onStartDownload();

    /**
     * 下载进度
     */
    void onDownloadProgress(int progress);

    /**
     * 下载完成
     */
    void onDownloadSuccess(String file);

    /**
     * 下载错误
     */
    void onDownloadError(Throwable throwable);
}
