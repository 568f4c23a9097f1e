/*
 * Shows either the privacy policy or the user agreement in a WebView, picked by the integer "type"
 * extra that start() puts on the intent. initView sets up the WebView and a client whose
 * onPageFinished calls JavaScript functions in the page to fill in the company name and app name.
 * It then either loads the bundled user agreement or calls loadPrivacyPolicy. That method posts a
 * form request and, on the main thread, loads a server page when the response code is 200, or the
 * bundled privacy page on any other code or on error.
 */
package com.belrofen.quit.usix.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.weldelia.daka.smoking.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.belrofen.quit.usix.base.BaseActivity;
import com.belrofen.quit.usix.entity.ChannelIdConfig;
import com.belrofen.quit.usix.entity.PolicyInfoModel;

import io.reactivex.rxjava3.observers.DefaultObserver;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    /**
     * The loading indicator shown here is hidden only in onComplete or onError. RxLife.toMain
     * delivers the callbacks on the main thread, where the WebView calls below must run.
     */
    private void loadPrivacyPolicy(){
        showLoading("加载中...");
        RxHttpFormParam request = RxHttp.postForm("api/getPolicyInfo");
        request.add("umengid", "com.weldelia.daka.smoking");
        request.add("channelId", ChannelIdConfig.getValue());
        request.asClass(PolicyInfoModel.class).to(RxLife.toMain(this)).subscribe(new DefaultObserver<PolicyInfoModel>() {

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                hideLoading();
            }

            @Override
            public void onNext(PolicyInfoModel policyInfo) {
                System.out.println("onNext: " + policyInfo);
                // Only code 200 uses the server-supplied page path appended to the fixed base URL;
                // any other code shows the bundled privacy_policy.html instead.
                if (policyInfo.getCode() == 200) {
                    webView.loadUrl("http://203.0.113.10/m/"+policyInfo.getObj().getPageUrl());
                }else{
                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                }
            }

            @Override
            public void onError(Throwable e) {
                System.out.println("onError: " + e.getMessage());
                // A failed request must hide the loading indicator and load the bundled copy
                // itself, because onComplete is not called after onError.
                hideLoading();
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Callers pass 0 for the privacy policy and any other value for the user agreement, matching
     * the branch in initView.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // When the extra is missing it defaults to 0, so the privacy policy is shown.
        int type = getIntent().getIntExtra("type", 0);
        // JavaScript must be enabled, or the evaluateJavascript calls in onPageFinished cannot run
        // the page's setCompany, textModify and setNotice functions.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(final WebView view, String url) {
                // These scripts run after every page load, with the string resources inserted
                // between single quotes; the empty callbacks ignore the returned values.
                super.onPageFinished(view, url);

                //设置公司名字
                view.evaluateJavascript("setCompany('" + getString(R.string.companyname) +"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });

                //修改文字
                view.evaluateJavascript("textModify('" + getString(R.string.app_name) +"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });

                // Only when the channel string resource equals this one value is the extra notice
                // paragraph pushed into the page through setNotice.
                if("vivo".equals(getString(R.string.channel))) {
                    String notice = "为向您提供更便携、更准确的信息展示、搜索及推送服务，我们会根据您的设备信息和您的浏览使用信息，提取您的偏好特征，并基于特征标签产出间接人群画像，用于展示、推送信息和可能的商业广告。穿山甲有可能会启用定向推送向用户推送广告，用户可以在我的-个性化推荐-关闭个性化推荐。";
                    //替换内容部分文本
                    view.evaluateJavascript("setNotice('" + notice +"')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
            }
        });

        //0：隐私协议，1：用户协议
        if(type==0){
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        }else{
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }

        // The back button only finishes the activity.
        topBar.addLeftBackImageButton().setOnClickListener((view)-> onBackClick(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }
}
