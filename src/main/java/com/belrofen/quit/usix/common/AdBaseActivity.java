package com.belrofen.quit.usix.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrofen.quit.usix.base.BaseActivity;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * A screen with ads: banners, and a splash ad when the app comes back after a long stay in the
 * background.
 */
public abstract class AdBaseActivity extends BaseActivity {

    /** When the app last went to the background; 0 while it is in front. */
    public static long startTimeMillis;
    /** How long the last stay in the background lasted. */
    public static long elapsedMillis;
    /** Set by a fresh launch, whose launcher has already handled the splash; the first resume clears it. */
    public static boolean launchedFlag;
    /** A stay in the background at least this long brings a splash ad on return. */
    public static long adTimeoutMillis = 5 * 60 * 1000;

    protected void loadBanner(FrameLayout container, View other) {
        setupContainers(container, other);
    }

    /** Called on every resume, after the splash check. */
    protected void onResumeRefresh() {
    }

    /** Opens the page a click has recorded, through the same refresh a return to the screen runs. */
    protected void openPage() {
        onResumeRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (startTimeMillis > 0) {
            elapsedMillis = System.currentTimeMillis() - startTimeMillis;
            startTimeMillis = 0L;
        }
        if (launchedFlag) {
            launchedFlag = false;
        } else if (!AppConfig.adDisabled && elapsedMillis >= adTimeoutMillis) {
            elapsedMillis = 0L;
            showSplashAd();
        }
        onResumeRefresh();
    }

    /** The user leaves the app (home, recent apps): the clock of the stay in the background starts. */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        startTimeMillis = System.currentTimeMillis();
    }

    /** Shows a splash ad over this screen until it closes. */
    private void showSplashAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getCodeId())
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidthDp(this), ScreenUtils.pxToDp(this, ScreenUtils.getScreenHeight(this)))
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this))
                .build();
        AdManager.get().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                final ViewGroup root = (ViewGroup) getWindow().getDecorView();
                final FrameLayout holder = new FrameLayout(AdBaseActivity.this);
                root.addView(holder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                csjSplashAd.showSplashView(holder);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        root.removeView(holder);
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjAd, CSJAdError csjAdError) {
            }
        }, 3500);
    }
}
