package com.ralrivel.zhongkao;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralrivel.zhongkao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "defaultFlavorNormal";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String H5_URL = "file:///android_asset/dist/index.html";
  public static final String LiveDomainHeader = "live.school-app.example";
  public static final String SHA1_KEY = "YOUR_SHA1_KEY";
  public static final boolean isDebug = true;
  public static final String baseUrl = "http://www.school-app.example/schoolstudentapi/";
  public static final String imagePrefix = "http://static.school-app.example/ots/101class/";
  public static final String webSocketUrl = "ws://www.school-app.example/schoolmessager/ws/supermsg";
  public static final String uploadUrl = "http://www.school-app.example/schoolfile";
  public static final String uploadUrlForApp = "http://www.school-app.example/schoolfile/";
  public static final String merchantNo = "YOUR_MERCHANT_NO";
  public static final String FLAVOR_majia = "normal";
  public static final String FLAVOR_channel = "defaultFlavor";
}
