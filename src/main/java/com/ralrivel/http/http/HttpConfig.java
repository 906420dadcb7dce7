package com.ralrivel.http.http;

public class HttpConfig {
    /**
     * 接口请求使用
     */
    public static final String baseUrl = "http://www.school.example/schoolstudentapi/";
    /**
     * 图片前缀
     */
    public static final String imagePrefix = "http://static.school.example/ots/101class/";

    /**
     * 文件上传使用
     */
    public static final String uploadUrl = "http://www.school.example/schoolfile";

    /**
     * 文件上传使用  最后带  /
     */
    public static final String uploadUrlForApp = "http://www.school.example/schoolfile/";
}
