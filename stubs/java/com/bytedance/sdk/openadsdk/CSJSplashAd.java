// Stand-in for a Pangle splash ad (com.bytedance.sdk.openadsdk.CSJSplashAd); the stand-in loader never delivers one.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

public interface CSJSplashAd {

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    void setSplashAdListener(SplashAdListener listener);

    /** Adds the ad's view to container. */
    void showSplashView(ViewGroup container);
}
