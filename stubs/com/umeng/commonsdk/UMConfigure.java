// Stand-in for the Umeng analytics SDK, not the real one: it keeps key and channel, sends nothing.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    /** Set by init; null before it. */
    public static String appKey;
    public static String channel;

    public static void preInit(Context context, String key, String channelName) {
        Log.d("UMConfigure", "preInit " + key + " " + channelName);
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        Log.d("UMConfigure", "init " + key + " " + channelName);
    }
}
