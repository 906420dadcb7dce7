/*
 * Holds shared constants: time spans in milliseconds, page addresses, intent extra keys, request
 * and result codes, and display strings, grouped into inner classes by use.
 */
package com.ralrivel.zhongkao.common;

/**
 * 定义了一些常量的类.
 */
public class Consts {

    public static final int SECOND = 1000;
    /**
     * 60 × 1000 = 60,000 milliseconds.
     */
    public static final int MINUTE = 60 * SECOND;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000; the L suffix makes the result a long.
     */
    public static final long TIME_IN_MILLIS_OF_DAY = 24 * 60 * 60 * 1000L;

    public static final String H5_URL = "file:///android_asset/dist/index.html";

    /**
     * A format pattern with one %s slot for the address of the resource to show.
     */
    public static final String VIEW_RESOURCE_FUNCTION_URL = "https://officeweb.example/op/embed.aspx?src=%s";

    /**
     * @Description 共通extra_key
     */
    public class Extra {
        public static final String EXTRA_FROM_USER_ID = "EXTRA_FROM_USER_ID";
        public static final String EXTRA_PHONE = "EXTRA_PHONE";
        public static final String EXTRA_CHAT_TYPE = "EXTRA_CHAT_TYPE";
    }
    public static final String TRAIN_ID="trainId";
    public static final String USER_TRAIN_ID="userTrainId";
    public static final String TRAIN_ACTIVITY_ID="trainActivityId";
    /**
     * @Description resultcode
     */
    public class ResultCodes {
        /**
         * Shares the value 0x7001 with RequestCodes.AUTH_FIND_PASS_GO_RESET_PASS; one is a result
         * code and the other a request code.
         */
        public static final int RETURN_LOGIN = 0x7001;
    }

    /**
     * @Description requestcode
     */
    public class RequestCodes {
        // ForgotPassword
        public static final int AUTH_FIND_PASS_GO_RESET_PASS = 0x7001;
        public static final int AUTH_FIND_PASS_SEND_CODE = 0x7002;
        public static final int REQ_CAMERA_SELECT_IMAGE_FROM_ALBUM = 0x7003;
        public static final int REQ_CAMERA_TAKE_PICTURE = 0x7004;
    }
    /**
     * @Description 环信
     */
    public class HuanXin {
        public static final String USER_PASS = "";
    }
    public class Mine{
        public static final String TO = "-";
        /**
         * LEFT and RIGHT are full-width parentheses, not ASCII ones.
         */
        public static final String LEFT="（";
        public static final String RIGHT="）";
    }
}
