/*
 * Tests single pages in isolation: each one builds its activity with Robolectric and inspects
 * dialogs, recorded Intents or a WebView's last loaded URL. When a page talks to the server, a
 * StubServer is started inside the test and stopped in finally. Several checks depend on order,
 * such as loading a policy with the server up and then without it, or opening VIP before and after
 * the account is registered. Static AppConfig flags are set before the activity is built, because
 * the page reads them when it is created.
 */
package com.weldelia.daka.smoking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrofen.quit.usix.activity.LauncherActivity;
import com.weldelia.daka.smoking.activity.AboutUsActivity;
import com.weldelia.daka.smoking.activity.PrivacyActivity;
import com.weldelia.daka.smoking.activity.StartActivity;
import com.weldelia.daka.smoking.common.SignUtils;
import com.weldelia.daka.smoking.common.UserManager;
import com.weldelia.daka.smoking.config.AppConfig;
import com.weldelia.daka.smoking.loginAndVip.model.UserModel;
import com.weldelia.daka.smoking.loginAndVip.ui.AliPayActivity;
import com.weldelia.daka.smoking.loginAndVip.ui.VipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.StubServer;
import testsupport.Env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start page, the policy pages, about us, the VIP page and the Alipay page. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void startAsksConsentOnceThenOpensTheLauncher() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Agreeing here is what lets the second start below skip the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_privacy_agree).performClick();
        assertEquals(LauncherActivity.class.getName(), Env.nextStarted(start));
        assertTrue(start.isFinishing());

        // Clearing the recorded dialogs makes the null below mean that no dialog was shown on this
        // start.
        ShadowDialog.reset();
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(), Env.nextStarted(start));
    }

    private static String policyPage(int type) throws Exception {
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class,
                new Intent().putExtra("type", type)).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // The page may load after setup returns, so the URL is polled.
        Env.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void privacyShowsThePageOfItsType() throws Exception {
        StubServer server = Env.startServer();
        try {
            // With the server up, type 0 loads the server's privacy page.
            assertTrue(policyPage(0).endsWith("/m/policy/privacy-vivo.html"));
        } finally {
            server.stop();
        }
        // Once the server stops, the same type falls back to the bundled asset; types 1 and 2 map
        // to their own assets.
        assertEquals("file:///android_asset/privacy_policy.html", policyPage(0));
        assertEquals("file:///android_asset/user_agreement.html", policyPage(1));
        assertEquals("file:///android_asset/vip.html", policyPage(2));
    }

    @Test
    public void aboutUsShowsTheVersionAndTheCustomerServiceWhenSet() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("V1.5", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
        // Checking the label against the package versionName ties the shown V1.5 to the build's
        // version.
        assertEquals("1.5", about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName);
        assertEquals(View.GONE, about.findViewById(R.id.tv_customer_service).getVisibility());
        AppConfig.showCustomerService = true;
        AppConfig.customerServiceQq = "12345";
        try {
            // The flags are read when the page is built, so a new activity is needed to see them.
            about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
            assertTrue(Env.texts(about.findViewById(R.id.tv_customer_service)).contains("12345"));
        } finally {
            // Reset in finally so later tests see the customer-service line hidden again.
            AppConfig.showCustomerService = false;
        }
    }

    @Test
    public void vipShowsTheStateOpensTheTermsAndAnOrderForAnUnpaidUser() throws Exception {
        UserModel user = new UserModel();
        user.setUsername("13800000000");
        user.setVip(1);
        UserManager.getInstance().saveUser(user);
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // A saved user with VIP 1 shows as opened, and the open button is hidden.
        assertEquals("已开通VIP会员", ((TextView) vip.findViewById(R.id.tvVipState)).getText().toString());
        assertEquals(View.GONE, vip.findViewById(R.id.btnOpenVip).getVisibility());
        vip.findViewById(R.id.tvVipTerms).performClick();
        Intent terms = shadowOf(vip).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), terms.getComponent().getClassName());
        // Type 2 is the VIP terms, which policyPage above maps to vip.html.
        assertEquals(2, terms.getIntExtra("type", -1));

        StubServer server = Env.startServer();
        try {
            user.setVip(0);
            user.setPassword(SignUtils.encrypt("secret"));
            UserManager.getInstance().saveUser(user);
            VipActivity unpaid = Robolectric.buildActivity(VipActivity.class).setup().get();
            unpaid.findViewById(R.id.btnOpenVip).performClick();
            // The account exists only locally, so the server answers with a not-found tip.
            Env.waitFor(() -> Env.dialogTexts().contains("用户不存在"));

            // Registering the same phone with the same encrypted password lets the next click
            // place an order.
            Env.register(server, "13800000000", "Tom", SignUtils.encrypt("secret"));
            unpaid.findViewById(R.id.btnOpenVip).performClick();
            Env.waitFor(() -> shadowOf(unpaid).peekNextStartedActivity() != null);
            Intent order = shadowOf(unpaid).getNextStartedActivity();
            assertEquals(AliPayActivity.class.getName(), order.getComponent().getClassName());
            assertTrue(order.getStringExtra("OrderUrl").startsWith("http://127.0.0.1:" + server.port() + "/m/order/"));
            shadowOf(unpaid).receiveResult(order, Activity.RESULT_OK, new Intent());
            // Returning RESULT_OK from the payment page makes VIP reload the user; Tom can only
            // come from the server, and the state stays unopened because the server record has no
            // VIP.
            Env.waitFor(() -> "Tom".equals(UserManager.getInstance().getUser().getNickName()));
            assertEquals("未开通VIP会员", ((TextView) unpaid.findViewById(R.id.tvVipState)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aliPayEndsWithoutAnOrderElseOpensAlipayAndConfirmsOnReturn() {
        // Without an order URL extra, the page finishes at once.
        assertTrue(Robolectric.buildActivity(AliPayActivity.class).setup().get().isFinishing());

        ActivityController<AliPayActivity> controller = Robolectric.buildActivity(AliPayActivity.class,
                AliPayActivity.IntentHelper.createIntent(RuntimeEnvironment.getApplication(), "https://pay.example/order")).setup();
        AliPayActivity pay = controller.get();
        WebView web = pay.findViewById(R.id.webView);
        assertEquals("https://pay.example/order", shadowOf(web).getLastLoadedUrl());
        // The web client is called by hand with an alipays link, as the loaded page would trigger,
        // and it must pass the link to an external app with ACTION_VIEW.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("alipays://platformapi/startApp?x=1"));
        Intent alipay = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, alipay.getAction());
        assertEquals("alipays", alipay.getData().getScheme());

        // Pausing and resuming acts as the return from the payment app, which brings up the
        // confirm dialog.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.dialogOkButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());
    }

    /**
     * Builds a main-frame GET request with a user gesture for the given URL, and null headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }
}
