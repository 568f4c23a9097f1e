/*
 * Turns the app's channel name, read from the string resource R.string.channel, into a numeric id
 * from a fixed table of nine entries. getValue returns null when the name has no entry, so callers
 * must handle a null Integer before unboxing. The map is private and built once, so the table can
 * change only by editing this class.
 */
package com.belrofen.quit.usix.entity;

import com.weldelia.daka.smoking.R;
import com.belrofen.quit.usix.App;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.HashMap;

public final class ChannelIdConfig {

    public static final ChannelIdConfig INSTANCE = new ChannelIdConfig();
    private static final HashMap<String , Integer> values = MapsKt.hashMapOf(
      TuplesKt.to("huawei" , 8) ,
      TuplesKt.to("vivo" , 9) ,
      TuplesKt.to("xiaomi" , 11) ,
      TuplesKt.to("oppo" , 12) ,
      TuplesKt.to("tecent" , 13) ,
      TuplesKt.to("wandoujia" , 14) ,
      TuplesKt.to("three" , 15) ,
      TuplesKt.to("baidu" , 16) ,
      TuplesKt.to("meizu" , 17)
    );

    private ChannelIdConfig() {
    }

    public static final Integer getValue() {
        return values.get(App.getInstance().getString(R.string.channel));
    }
}
