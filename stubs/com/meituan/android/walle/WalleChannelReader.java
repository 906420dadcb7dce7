/*
 * Stand-in for Walle's WalleChannelReader (com.meituan.android.walle, not served here). No channel
 * is written into a package built here, so there is none to read.
 */
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /**
     * Always null: the package carries no channel.
     */
    public static String getChannel(Context context) {
        return null;
    }
}
