/*
 * Decides whether the app shows a splash ad and then moves on to MainActivity. initData picks one
 * of two config requests, and each request retries on error until it has been made three times.
 * Its result is written into shared static state on AppConfig and AdBaseActivity: the ad switch,
 * the ad type and the ad timeout. scheduleAdFlow then waits 500 ms and calls startAdFlow. That
 * step either goes straight to MainActivity or starts the ad SDK and loads a splash ad. Every
 * failure, and the ad closing, ends in goToMain, which starts MainActivity and finishes this
 * screen.
 */
package com.belrofen.quit.usix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.weldelia.daka.smoking.R;
import com.rxjava.rxlife.RxLife;
import com.belrofen.quit.usix.base.BaseActivity;
import com.belrofen.quit.usix.common.AdBaseActivity;
import com.belrofen.quit.usix.common.AdManager;
import com.belrofen.quit.usix.common.AppConfig;
import com.belrofen.quit.usix.common.ScreenUtils;
import com.belrofen.quit.usix.entity.AdConfigModel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import io.reactivex.rxjava3.observers.DefaultObserver;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class LauncherActivity extends BaseActivity {


    /**
     * Filled by LauncherActivity_ViewBinding. It is made visible only after a splash ad has
     * rendered, and goToMain empties it before the activity finishes.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }


    @Override
    protected void initData() {

        //解决某些特定情况下，应用重复启动的问题
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // These static fields are reset on each launch before any config request runs, so
        // AdBaseActivity screens see them in their launch state.
        AdBaseActivity.startTimeMillis = 0L;
        AdBaseActivity.elapsedMillis = 0L;
        AdBaseActivity.launchedFlag = true;

        // The generic request is used when the app key is "1" or no code id is stored yet;
        // otherwise the channel request runs.
        if ("1".equals(AppConfig.getAppKey()) || TextUtils.isEmpty(AppConfig.getCodeId())) {

            queryAppConfig();
        } else {
            queryChannelConfig();
        }
    }

    /**
     * Both requests share this counter. On the first error it goes from 1 to 2 and the request
     * runs again; on the second error it goes to 3 and the request runs once more. On the third
     * error 3 > 2 holds, so the flow goes on with whatever config it has.
     */
    private int retryCount = 1;


    private void queryAppConfig() {

        // The key is fixed here, while queryChannelConfig sends AppConfig.getAppKey().
        RxHttpFormParam data = RxHttp.postForm("api/queryConfigByKey");
        data.add("key", "com.weldelia.daka.smoking");
        data.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DefaultObserver<AdConfigModel>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(AdConfigModel model) {

                int code = model.getCode();

                // Only a 200 response with a non-null map reads the per-channel values; any other
                // response decides the ad switch from closeAd alone.
                if (code == 200) {
                    Map<String, String> data = model.getObj();

                    if (data != null) {
                        AppConfig.setAppName(data.get("appName"));
                        AppConfig.setHuaweiCode(data.get("huawei"));
                        AppConfig.setVivoCode(data.get("vivo"));
                        AppConfig.setXiaomiCode(data.get("xiaomi"));
                        AppConfig.setOppoCode(data.get("oppo"));
                        AppConfig.setThreeCode(data.get("three"));

                        // 华为、vivo 渠道在 closeAd 有值时按 closeAd 判断，其余情况按服务器的渠道开关判断
                        String channel = getString(R.string.channel);

                        // Example: with channel "xiaomi" and a map entry xiaomi = "1.2", the
                        // condition is true because the channel is not huawei or vivo, so ads are
                        // disabled whatever closeAd says.
                        AppConfig.adDisabled = model.getCloseAd() == -1 || !("huawei".equals(channel) || "vivo".equals(channel)) ? "1.2".equalsIgnoreCase(data.get(getString(R.string.channel))) : model.getCloseAd() == 1;
                        AppConfig.adType = model.getVacation();
                        // The order matters: vacation sets the type, status "0" then forces 0, and
                        // meizu "1" or "2" is applied last and wins over both.
                        if ("0".equals(data.get("status"))) {
                            AppConfig.adType = 0;
                        }

                        String meizuValue = data.get("meizu");
                        if ("1".equals(meizuValue)) {
                            AppConfig.adType = 1;
                        } else if ("2".equals(meizuValue)) {
                            AppConfig.adType = 2;
                        }

                        String adTime = data.get("baidu");
                        if (!TextUtils.isEmpty(adTime)) {
                            try {
                                // The value is read as minutes. For example, "3" gives 60 * 1000 *
                                // 3 = 180000 ms. Non-numeric text keeps the previous timeout, and
                                // values above 35791 overflow int arithmetic.
                                AdBaseActivity.adTimeoutMillis = 60 * 1000 * Integer.parseInt(adTime);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        AppConfig.adDisabled = model.getCloseAd() == 1;
                    }

                } else {
                    AppConfig.adDisabled = model.getCloseAd() == 1;
                }

                // Every successful response reaches this call, whatever branch set the flags.
                scheduleAdFlow();
            }

            @Override
            public void onError(Throwable e) {

                // This is reached only after the third failed request; the flow then goes on with
                // the flags as they stand.
                if (retryCount > 2) {
                    //三次的机会给够了，还是没有得到数据的话，那只能...
                    scheduleAdFlow();
                } else {
                    retryCount++;
                    queryAppConfig();
                }

            }
        });
    }

    /**
     * With no code id there is nothing to load, so ads are forced off before the flow starts.
     */
    private void scheduleAdFlow() {
        if (TextUtils.isEmpty(AppConfig.getCodeId())) {
            AppConfig.adDisabled = true;
        }
        // A no-argument Handler posts to the looper of the calling thread. Here that is the main
        // thread, because responses are delivered through RxLife.toMain.
        new Handler().postDelayed(this::startAdFlow, 500);
    }

    /**
     * Works like queryAppConfig but queries with the stored app key, and it has one extra rule for
     * a disabled channel.
     */
    private void queryChannelConfig() {
        RxHttpFormParam data = RxHttp.postForm("api/queryConfigByKey");
        // 根据渠道 查询渠道广告状态
        data.add("key", AppConfig.getAppKey());
        data.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DefaultObserver<AdConfigModel>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(AdConfigModel model) {

                int code = model.getCode();

                if (code == 200) {
                    Map<String, String> data = model.getObj();

                    if (data != null) {

                        String channelStatus = data.get("status");

                        // A channel with status "0" whose own map value is "1.2" disables ads
                        // outright, skipping the closeAd rule.
                        if ("0".equals(channelStatus) && "1.2".equalsIgnoreCase(data.get(getString(R.string.channel)))) {

                            AppConfig.adDisabled = true;

                        } else {

                            // 华为、vivo 渠道在 closeAd 有值时按 closeAd 判断，其余情况按服务器的渠道开关判断
                            String channel = getString(R.string.channel);

                            AppConfig.adDisabled = model.getCloseAd() == -1 || !("huawei".equals(channel) || "vivo".equals(channel)) ? "1.2".equalsIgnoreCase(data.get(getString(R.string.channel))) : model.getCloseAd() == 1;
                        }
                        // The ad type is set exactly as in queryAppConfig: vacation first, then
                        // status "0" forces 0, then a meizu value of "1" or "2" wins.
                        AppConfig.adType = model.getVacation();
                        if ("0".equals(channelStatus)) {
                            AppConfig.adType = 0;
                        }

                        String meizuValue = data.get("meizu");
                        if ("1".equals(meizuValue)) {
                            AppConfig.adType = 1;
                        } else if ("2".equals(meizuValue)) {
                            AppConfig.adType = 2;
                        }

                        String adTime = data.get("baidu");
                        if (!TextUtils.isEmpty(adTime)) {
                            try {
                                // Minutes to milliseconds, as in queryAppConfig; unparseable text
                                // leaves the timeout unchanged.
                                AdBaseActivity.adTimeoutMillis = 60 * 1000 * Integer.parseInt(adTime);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        AppConfig.adDisabled = model.getCloseAd() == 1;
                    }

                } else {

                    AppConfig.adDisabled = model.getCloseAd() == 1;
                }

                scheduleAdFlow();

            }

            @Override
            public void onError(Throwable e) {

                // This shares retryCount with queryAppConfig, so errors already counted there
                // reduce the retries left here.
                if (retryCount > 2) {
                    //三次的机会给够了，还是没有得到数据的话，那只能...
                    scheduleAdFlow();
                } else {
                    retryCount++;
                    queryChannelConfig();
                }


            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // These calls run before super.onCreate so the window has its features and flags before
        // any content view exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        super.onCreate(savedInstanceState);
    }


    /**
     * Analytics is only initialised on the ad path; startAdFlow skips it when ads are disabled.
     */
    private void initUmeng() {
        UMConfigure.init(this, AppConfig.umengAppKey, getString(R.string.channel),
                UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }


    private void startAdFlow() {

        // The disabled path skips both the ad SDK and analytics setup.
        if (AppConfig.adDisabled) {
            goToMain();
        } else {

            initUmeng();

            Log.i("广告TAG", "开始初始化");

            // If the SDK was initialised earlier, the ad is loaded at once; otherwise it loads
            // from the init callback.
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG", "初始化成功1");
                loadSplashAd();
            } else {
                AdManager.init(new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        loadSplashAd();
                    }

                    @Override
                    public void fail(int i, String s) {
                        Log.i("广告TAG", "初始化失败");
                        // If the SDK fails to start, ads are marked off so later screens reading
                        // AppConfig.adDisabled skip ads too.
                        AppConfig.adDisabled = true;
                        goToMain();
                    }
                });
            }
        }
    }

    private void loadSplashAd() {

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        // The image size is given in pixels and the express view size in dp, both covering the
        // full screen.
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        float expressViewWidth = ScreenUtils.getScreenWidthDp(this);
        float expressViewHeight = ScreenUtils.pxToDp(this, height);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(width, height)
                .build();

        //开屏广告，超过3500毫秒未加载完成则按失败处理
        AdManager.get().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashLoadSuccess() {
                //开屏广告加载完成的时候回调
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                //开屏广告加载失败的回调
                goToMain();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                //开屏广告展示成功时回调
                if (csjSplashAd == null) {
                    // A null ad is ignored: nothing is shown and no navigation happens from this
                    // callback.
                    return;
                }
                mSplashContainer.setVisibility(View.VISIBLE);
                //展示开屏广告view
                csjSplashAd.showSplashView(mSplashContainer);

                // The close callback is the only path from a shown ad to MainActivity.
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {

                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        //开屏广告曝光回调
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        //开屏广告点击回调
                        Log.d("广告TAG", "onAdClicked");

                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        //开屏广告关闭回调
                        goToMain();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjAd, CSJAdError csjAdError) {
                //开屏广告渲染失败回调
                goToMain();
            }
        }, 3500);
    }

    /**
     * All exit paths end here. The container is cleared before finish so the ad view is released
     * with the screen.
     */
    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));

        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }

        this.finish();
    }


    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the transition animation for every finish of this screen,
        // including the early finish in initData.
        overridePendingTransition(0, 0);
    }
}
