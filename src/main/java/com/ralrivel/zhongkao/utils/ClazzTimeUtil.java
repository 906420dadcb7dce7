/*
 * Turns an elapsed time into a short Chinese relative label on a TextView, falling back to a
 * formatted calendar date.
 */
package com.ralrivel.zhongkao.utils;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClazzTimeUtil {
    public static String CHINESE_YYMMDD = "yyyy年MM月dd日";

    /**
     * date is used only past 30 days. For example, 5,400,000 ms (90 minutes) shows "1小时前".
     */
    public static void chatTimeChange(long elapsedMillis,TextView textView,Date date) {
        // Negative values also land here. Each branch truncates with integer division, so 150,000
        // ms gives 2分钟前 and 259,200,000 ms (three days) gives 3天前. From 30 whole days on, the date
        // branch is taken.
        if (elapsedMillis < 60 * 1000) {
            textView.setText("刚刚");
        }else if(elapsedMillis >= 1000*60 && elapsedMillis < 1000*60*60) {
            textView.setText(elapsedMillis/(1000*60)+"分钟前");
        }else if(elapsedMillis >=1000*60*60 && elapsedMillis<1000*60*60*24){
            textView.setText(elapsedMillis/(1000*60*60)+"小时前");
        }
        else if(elapsedMillis >=1000*60*60*24 && elapsedMillis<1000*60*60*24*2){
            textView.setText("昨天");
        }
        else if(elapsedMillis >=1000*60*60*24*2 && elapsedMillis/(1000*60*60*24)<30){
            textView.setText(elapsedMillis/(1000*60*60*24)+"天前");
        }
        else{

            textView.setText(formatDate(date, CHINESE_YYMMDD));
        }
    }

    public static String formatDate(Date date, String strFormat) {
        // A null date yields an empty label rather than an exception.
        if (date == null) {
            return "";
        }

        return new SimpleDateFormat(strFormat).format(date);
    }
}
