/*
 * Fetches the newest version for a client type by getting the VersionService from
 * ApiServiceManager and enqueueing the call, so the result reaches the given callback
 * asynchronously.
 */
package com.ralrivel.zhongkao.modules.version.model;

import com.ralrivel.http.ApiServiceManager;
import com.ralrivel.zhongkao.common.CommonCallback;
import com.ralrivel.zhongkao.modules.version.service.VersionService;
import com.ralrivel.zhongkao.modules.version.vo.VersionCheckerVO;

/**
 * 版本相关数据
 */
public class VersionModel implements IVersionModel {

    @Override
    public void findMaxVersion(int type, CommonCallback<VersionCheckerVO> callback) {
        ApiServiceManager.getService(VersionService.class).findMaxVersion(type).enqueue(callback);
    }
}
