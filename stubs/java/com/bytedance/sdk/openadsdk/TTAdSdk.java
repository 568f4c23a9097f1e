// Stand-in for the Pangle ad SDK entry (com.bytedance.sdk.openadsdk.TTAdSdk): init always succeeds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static boolean initSuccess;

    private TTAdSdk() {
    }

    /**
     * Context and config are ignored here, unlike the real SDK, which reads the app ID from
     * config.
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        initSuccess = true;
        callback.success();
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
