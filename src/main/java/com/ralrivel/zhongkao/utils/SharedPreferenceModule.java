/*
 * Defines string constants that all share one package-style prefix, each being that prefix with a
 * short suffix appended, so LOGIN_SP_NAME ends in "login" and UPDATE_SP_KEY in "update".
 */
package com.ralrivel.zhongkao.utils;

public class SharedPreferenceModule {
    /**
     * Changing this prefix changes every constant below at once.
     */
    private static final String spPrefix = "com.ralrivel.blessonstu.";

    public static final String LOGIN_SP_NAME = spPrefix + "login";
    public static final String clazzCircleSpName = spPrefix + "clazzcircle";
    public static final String clazzCircleTopSpName = spPrefix + "clazzcircletop";
    public static final String homeworkSpName = spPrefix + "homework";
    public static final String learnSpName = spPrefix + "learn";

    public static final String PUSH_SP_KEY = spPrefix + "push";
    public static final String UPDATE_SP_KEY = spPrefix + "update";

}
