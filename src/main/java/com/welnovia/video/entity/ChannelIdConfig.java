/*
 * Maps channel names to fixed integer channel ids, and getValue looks up the app's app_channel
 * string resource in that map.
 */
package com.welnovia.video.entity;

import com.welnovia.video.App;
import com.welnovia.video.R;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.HashMap;

public final class ChannelIdConfig {

    public static final ChannelIdConfig INSTANCE;

    private static final HashMap<String, Integer> values;

    public static final Integer getValue() {
        // Returns null when the resource text is not one of the ten keys, so unboxing the result
        // to int would throw NullPointerException.
        return values.get(App.getInstance().getString(R.string.app_channel));
    }

    private ChannelIdConfig() {
    }

    static {
        INSTANCE = new ChannelIdConfig();

        // channel name -> channel id
        values = MapsKt.hashMapOf(TuplesKt.to("huawei", 8), TuplesKt.to("vivo", 9), TuplesKt.to("xiaomi", 11), TuplesKt.to("oppo", 12), TuplesKt.to("tecent", 13), TuplesKt.to("wandoujia", 14), TuplesKt.to("three", 15), TuplesKt.to("baidu", 16), TuplesKt.to("honor", 21), TuplesKt.to("meizu", 17));
    }
}
