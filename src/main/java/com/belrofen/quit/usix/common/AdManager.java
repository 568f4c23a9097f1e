package com.belrofen.quit.usix.common;

import com.belrofen.quit.usix.App;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.weldelia.daka.smoking.R;

/**
 * Starts the ad SDK with this app's key and name, and hands out its manager.
 */
public final class AdManager {

    private AdManager() {
    }

    public static void init(TTAdSdk.InitCallback callback) {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(AppConfig.getAppKey())
                .appName(App.getContext().getString(R.string.app_name))
                .build();
        TTAdSdk.init(App.getContext(), config, callback);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
