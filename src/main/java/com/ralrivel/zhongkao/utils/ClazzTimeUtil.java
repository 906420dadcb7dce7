package com.ralrivel.zhongkao.utils;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClazzTimeUtil {
    public static String CHINESE_YYMMDD = "yyyy年MM月dd日";

    /**
     * createTime is elapsed milliseconds, not a timestamp. date is used only past 30 days. For
     * example, 5,400,000 ms (90 minutes) shows "1小时前".
     */
    public static void chatTimeChange(long createTime,TextView textView,Date date) {
        if (createTime < 60 * 1000) {
            textView.setText("刚刚");
        }else if(createTime >= 1000*60 && createTime < 1000*60*60) {
            textView.setText(createTime/(1000*60)+"分钟前");
        }else if(createTime >=1000*60*60 && createTime<1000*60*60*24){
            textView.setText(createTime/(1000*60*60)+"小时前");
        }
        else if(createTime >=1000*60*60*24 && createTime<1000*60*60*24*2){
            textView.setText("昨天");
        }
        else if(createTime >=1000*60*60*24*2 && createTime/(1000*60*60*24)<30){
            textView.setText(createTime/(1000*60*60*24)+"天前");
        }
        else{

            String createTime2 = formatDate(date, CHINESE_YYMMDD);
            textView.setText(createTime2);
        }
    }

    public static String formatDate(Date date, String strFormat) {
        if (date == null) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        return sdf.format(date);
    }
}
