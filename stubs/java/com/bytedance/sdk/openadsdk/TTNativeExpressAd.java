// Stand-in for a Pangle express (banner) ad (com.bytedance.sdk.openadsdk.TTNativeExpressAd); the stand-in loader never delivers one.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {

    View getExpressAdView();

    void render();

    void destroy();
}
