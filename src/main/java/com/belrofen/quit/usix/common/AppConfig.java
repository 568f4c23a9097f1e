package com.belrofen.quit.usix.common;

import com.belrofen.quit.usix.App;
import com.belrofen.quit.usix.util.SpHelper;
import com.weldelia.daka.smoking.R;

/**
 * The ad configuration. The app name and the per-store ad codes from the server are kept across
 * launches; the switches hold for this run only.
 */
public final class AppConfig {

    /** True when no ads are shown. */
    public static boolean adDisabled;
    /** The kind of ad the server asked for (0 none, 1 or 2). */
    public static int adType;
    public static String umengAppKey = "";

    private AppConfig() {
    }

    private static SpHelper sp() {
        return new SpHelper(App.getContext(), "AppConfig");
    }

    /** The app name the server gave, the key of this app's channel config; "1" until one is stored. */
    public static String getAppKey() {
        return sp().getString("appName", "1");
    }

    /**
     * The stored ad code of this build's channel: huawei, vivo, xiaomi and oppo have their own,
     * every other channel takes the "three" code. Empty until stored.
     */
    public static String getCodeId() {
        String channel = App.getContext().getString(R.string.channel);
        switch (channel) {
            case "huawei":
            case "vivo":
            case "xiaomi":
            case "oppo":
                return sp().getString(channel, "");
            default:
                return sp().getString("three", "");
        }
    }

    public static void setAppName(String appName) {
        sp().setValue("appName", appName);
    }

    public static void setHuaweiCode(String code) {
        sp().setValue("huawei", code);
    }

    public static void setVivoCode(String code) {
        sp().setValue("vivo", code);
    }

    public static void setXiaomiCode(String code) {
        sp().setValue("xiaomi", code);
    }

    public static void setOppoCode(String code) {
        sp().setValue("oppo", code);
    }

    public static void setThreeCode(String code) {
        sp().setValue("three", code);
    }
}
