package com.belrofen.quit.usix.common;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads the banner ads of the screen it was last given. While refresh is on, a shown banner is
 * replaced every 30 s as long as that screen lives.
 */
public final class BannerAdManager {

    private static final BannerAdManager INSTANCE = new BannerAdManager();
    private static final long REFRESH_MILLIS = 30 * 1000L;

    private Activity activity;
    private boolean refreshEnabled = true;

    private BannerAdManager() {
    }

    public static BannerAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    /** With ads on, loads a banner of the activity as load() does. */
    public void setup(Activity activity, FrameLayout container, View other) {
        if (AppConfig.adDisabled) {
            return;
        }
        init(activity);
        load(container, other);
    }

    /**
     * A banner goes into container, and other (if any) shows with it; when none comes, both are
     * hidden.
     */
    public void load(final FrameLayout container, final View other) {
        final Activity host = activity;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getCodeId())
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidthDp(host), 0)
                .build();
        AdManager.get().createAdNative(host).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                show(container, other, View.GONE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    show(container, other, View.GONE);
                    return;
                }
                final TTNativeExpressAd ad = ads.get(0);
                container.removeAllViews();
                container.addView(ad.getExpressAdView());
                ad.render();
                show(container, other, View.VISIBLE);
                if (refreshEnabled) {
                    container.postDelayed(() -> {
                        if (!host.isFinishing()) {
                            ad.destroy();
                            init(host);
                            load(container, other);
                        }
                    }, REFRESH_MILLIS);
                }
            }
        });
    }

    private static void show(View container, View other, int visibility) {
        container.setVisibility(visibility);
        if (other != null) {
            other.setVisibility(visibility);
        }
    }
}
