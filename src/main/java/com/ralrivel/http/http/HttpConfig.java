/*
 * Holds the fixed URLs for API calls, image paths and file uploads as compile-time string
 * constants.
 */
package com.ralrivel.http.http;

/**
 * ApiServiceManager uses the slash-ended uploadUrlForApp, not uploadUrl, as the base for the
 * upload service.
 */
public class HttpConfig {
    /**
     * 接口请求使用
     */
    public static final String baseUrl = "https://www.school.example/schoolstudentapi/";
    /**
     * 图片前缀
     */
    public static final String imagePrefix = "https://static.school.example/ots/101class/";

    /**
     * 文件上传使用
     */
    public static final String uploadUrl = "https://www.school.example/schoolfile";

    /**
     * 文件上传使用  最后带  /
     */
    public static final String uploadUrlForApp = "https://www.school.example/schoolfile/";
}
