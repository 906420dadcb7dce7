/*
 * Whole-string regex checks: a password of eight or more non-whitespace characters, and eleven
 * digits starting with 1 after an optional 86 or +86 and dash prefix.
 */
package com.ralrivel.zhongkao.utils;

/**
 * 工具Class
 */
public class CommonUtils {

    /** 特殊字符处理-密码 */
    public static boolean isPassValid(String pass) {
        return pass.matches("^\\S{8,}$");
    }

    /** 手机号码正则-临时手机号 */
    public static boolean isMobileValid(String mobile) {
        return mobile.matches("((\\+?86)?-?)?1[0-9]{10}");
    }

}
