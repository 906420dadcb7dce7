/*
 * Runs the splash screen's update download. startDownload stores the version entity and hands its
 * mobile URL to a DownloadManager. The listener's callbacks pass start, percentage progress, the
 * finished file's path and errors to the splash view. stopDownload cancels by that stored URL, so
 * it has an effect only while an entity is stored.
 */
package com.ralrivel.zhongkao.modules.auth.presenter;

import android.content.Context;

import com.ralrivel.zhongkao.modules.auth.model.IAuthModel;
import com.ralrivel.zhongkao.modules.auth.view.ISplashView;
import com.ralrivel.zhongkao.modules.version.entity.VersionEntity;
import com.ralrivel.zhongkao.utils.DownloadManager;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Map;

import net.ralrivel.aedu.mvp.AeduBasePresenter;

import zlc.season.rxdownload2.entity.DownloadStatus;

/**
 * 闪屏页面
 */
public class SplashPresenter extends AeduBasePresenter<ISplashView, IAuthModel> implements ISplashPresenter {
    private DownloadManager mDownloadManager;
    /**
     * Entity of the current download. Its URL is the key stopDownload cancels by, and success or
     * failure resets it to null.
     */
    private VersionEntity mVersionEntity;

    private boolean isDownloading = false;
    private String mDownloadedFile = null;
    public SplashPresenter(Context context, ISplashView view) {
        super(context, view);
        mDownloadManager = new DownloadManager(context);
    }

    @Override
    public IAuthModel createModel() {
        return null;
    }

    @Override
    public void login(Map map) {

    }

    @Override
    public void checkVersion() {

    }

    @Override
    public void startDownload(VersionEntity entity) {
        // Assigned before the null check, so a null entity also clears any stored entity and turns
        // a later stopDownload into a no-op.
        this.mVersionEntity = entity;
        if (entity != null) {
            mDownloadManager.startDownload(mContext, entity.getMobileVersionUrl(), new DownloadManager.DownloadListener() {
                @Override
                public void onStart(Disposable d) {
                    isDownloading = true;
                    getView().onStartDownload();
                }

                @Override
                public void onProgress(DownloadStatus status) {
                    // Computed in float so the division keeps its fraction. For example, 3,500,000
                    // of 7,000,000 bytes gives 100.0 * 3500000 / 7000000 = 50.0, which is cast to
                    // 50.
                    int progress = (int) (100.0F * status.getDownloadSize() / status.getTotalSize());
                    if (getView() != null) {
                        getView().onDownloadProgress(progress);
                    } else {
                        // With no view attached there is nowhere to report progress, so the
                        // download is cancelled by its URL instead.
                        mDownloadManager.stopDownload(entity.getMobileVersionUrl());
                    }
                }

                @Override
                public void onSuccess(File file) {
                    isDownloading = false;
                    if (getView() != null) {
                        getView().onDownloadSuccess(file.getAbsolutePath());
                    }
                    mVersionEntity = null;
                }

                @Override
                public void onFailure(Throwable e) {
                    isDownloading = false;
                    if (getView() != null) {
                        getView().onDownloadError(e);
                    }
                    mVersionEntity = null;
                }

            });
        }
    }

    @Override
    public void stopDownload() {
        isDownloading = false;
        if (mVersionEntity != null) {
            mDownloadManager.stopDownload(mVersionEntity.getMobileVersionUrl());
        }
    }

}
