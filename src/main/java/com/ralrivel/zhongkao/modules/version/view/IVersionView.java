/*
 * Callbacks a view implements to receive the result of a maximum-version lookup: the found version
 * data, the error from a failed lookup, or a network failure.
 */
package com.ralrivel.zhongkao.modules.version.view;

import com.ralrivel.zhongkao.modules.version.vo.VersionCheckerVO;

import net.ralrivel.aedu.mvp.IAeduMvpView;

public interface IVersionView extends IAeduMvpView {
    /**
     * 查询最大版本成功
     * @param result
     */
    void onFindMaxVersionSuccess(VersionCheckerVO result);

    /**
     * 查询最大版本失败
     * @param e
     */
    void onFindMaxVersionFailed(Throwable e);

    /**
     * 网络连接失败
     */
    void onNetworkFailure();
}
