/*
 * Latest-version record taken from the data object of VersionCheckerVO. A versionCode missing from
 * the JSON stays 0, which does not exceed any positive local version code.
 */
package com.ralrivel.zhongkao.modules.version.entity;

/**
 * 服务端最新版本信息
 */
public class VersionEntity {

    /** 版本号，与本地 versionCode 比较 */
    private int versionCode;

    /** 安装包下载地址 */
    private String mobileVersionUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getMobileVersionUrl() {
        return mobileVersionUrl;
    }
}
