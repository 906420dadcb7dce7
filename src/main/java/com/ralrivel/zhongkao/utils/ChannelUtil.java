/*
 * Resolves the app's channel and caches it in a static field. The first source is the channel
 * Walle wrote into the APK, then the UMENG_CHANNEL manifest metadata, and finally the fixed value
 * "internal" when both are empty.
 */
package com.ralrivel.zhongkao.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.walle.WalleChannelReader;

public class ChannelUtil {
    private static final String TAG = "ChannelUtil";

    private static String channel;


    public static String getChannel(Context context) {
        String channel;
        // Only a non-empty cached value short-circuits; the fallback chain ensures the value
        // cached is never empty.
        if(!TextUtils.isEmpty(ChannelUtil.channel)) {
            channel = ChannelUtil.channel;
        }
        else {
            channel = WalleChannelReader.getChannel(context.getApplicationContext());
            Log.i(TAG, "从APK中获取到的渠道号为：" + channel + "。");
            if (TextUtils.isEmpty(channel)) {
                channel = AndroidUtils.getApplicationMetadataValue(context, "UMENG_CHANNEL");
                Log.i(TAG, "从manifest.xml获取到的渠道号为：" + channel + "。");
            }

            if(TextUtils.isEmpty(channel))
                channel = "internal";

            Log.i(TAG, "获取到的渠道号为：" + channel);
            ChannelUtil.channel = channel;
        }

        return channel;
    }

}
