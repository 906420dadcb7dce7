/*
 * Formats a count of seconds as zero-padded minutes and seconds, e.g. 125 gives "02:05"; minutes
 * are not wrapped into hours, so 6,000 gives "100:00".
 */
package com.ralrivel.zhongkao.utils;

public class DateUtil {
    public static String toMinuteSecondFormat(Integer timeS) {
        int minute = timeS / 60;
        int second = timeS % 60;

        String minuteTo = "";
        String secondTo = "";

        if (minute < 10) {
            minuteTo = "0" + minute;
        } else {
            minuteTo = "" + minute;
        }

        if (second < 10) {
            secondTo = "0" + second;
        } else {
            secondTo = "" + second;
        }

        return minuteTo + ":" + secondTo;
    }
}
