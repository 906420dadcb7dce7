/*
 * On launch, asks a VersionPresenter for the newest Android version. If its versionCode is above
 * BuildConfig.VERSION_CODE, the screen's SplashPresenter downloads it while a text view shows the
 * progress, and the finished file goes to the package installer through a FileProvider URI. The
 * no-update case, a failed query, a network failure and a failed download all open MainActivity
 * and finish. The login and check-version callbacks are left empty.
 */
package com.ralrivel.zhongkao.modules.auth.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.ralrivel.zhongkao.BuildConfig;
import com.ralrivel.zhongkao.R;
import com.ralrivel.zhongkao.base.BaseActivity;
import com.ralrivel.zhongkao.modules.auth.presenter.ISplashPresenter;
import com.ralrivel.zhongkao.modules.auth.presenter.SplashPresenter;
import com.ralrivel.zhongkao.modules.version.entity.VersionEntity;
import com.ralrivel.zhongkao.modules.version.presenter.VersionPresenter;
import com.ralrivel.zhongkao.modules.version.view.IVersionView;
import com.ralrivel.zhongkao.modules.version.vo.VersionCheckerVO;

import java.io.File;

/**
 * 闪屏页面：启动时查询最新版本，比当前版本新则下载安装包，否则进入主页面
 */
public class SplashActivity extends BaseActivity<ISplashView, ISplashPresenter> implements ISplashView, IVersionView {
    /**
     * 查询版本时的客户端类型：安卓
     */
    private static final int VERSION_TYPE_ANDROID = 1;

    private TextView mProgressTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mProgressTv = (TextView) findViewById(R.id.tv_splash_progress);
        // The VersionPresenter is not kept in a field; its results come back through the
        // IVersionView callbacks below.
        new VersionPresenter(this, this).findMaxVersion(VERSION_TYPE_ANDROID);
    }

    @Override
    protected ISplashPresenter createPresenter() {
        return new SplashPresenter(this, this);
    }

    @Override
    protected ISplashView createView() {
        return this;
    }

    @Override
    public void onFindMaxVersionSuccess(VersionCheckerVO result) {
        VersionEntity entity = result.getData();
        // A missing data object or a version that is not higher goes to the main screen: with a
        // local code of 11, a server code of 12 downloads, and 11 or lower does not.
        if (entity != null && entity.getVersionCode() > BuildConfig.VERSION_CODE) {
            getPresenter().startDownload(entity);
        } else {
            goMain();
        }
    }

    @Override
    public void onFindMaxVersionFailed(Throwable e) {
        goMain();
    }

    @Override
    public void onNetworkFailure() {
        goMain();
    }

    @Override
    public void onStartDownload() {
        // Shows 0 before the first chunk arrives.
        onDownloadProgress(0);
    }

    @Override
    public void onDownloadProgress(int progress) {
        // The progress value is the format argument of splash_download_progress.
        mProgressTv.setText(getString(R.string.splash_download_progress, progress));
    }

    @Override
    public void onDownloadSuccess(String file) {
        // The authority must match a provider declared as the package name plus ".fileprovider",
        // and the file must lie under one of its configured paths, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(file));
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
        // MainActivity is not opened on this path; the splash finishes and hands over to the
        // installer.
        finish();
    }

    @Override
    public void onDownloadError(Throwable throwable) {
        goMain();
    }

    @Override
    public void loginSucc() {
    }

    @Override
    public void loginFail() {
    }

    @Override
    public void onCheckVersionSuccess(VersionEntity entity) {
    }

    @Override
    public void onCheckVersionFailed(Throwable throwable) {
    }

    @Override
    protected void onDestroy() {
        // Asks the presenter to stop downloading on every destroy, whether or not a download was
        // started.
        getPresenter().stopDownload();
        super.onDestroy();
    }

    private void goMain() {
        // Finishing after starting MainActivity keeps the splash out of the back stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
