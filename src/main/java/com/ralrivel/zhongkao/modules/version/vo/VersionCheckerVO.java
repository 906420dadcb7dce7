/*
 * Response of the latest-version query: the shared status and message plus a data object, which is
 * null when the JSON has no data field.
 */
package com.ralrivel.zhongkao.modules.version.vo;

import com.ralrivel.http.http.BaseResponseObj;
import com.ralrivel.zhongkao.modules.version.entity.VersionEntity;

/**
 * 查询最新版本的返回结果
 */
public class VersionCheckerVO extends BaseResponseObj {

    private VersionEntity data;

    public VersionEntity getData() {
        return data;
    }
}
