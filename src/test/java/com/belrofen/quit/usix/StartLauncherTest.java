package com.belrofen.quit.usix;

import android.app.Dialog;

import com.belrofen.quit.usix.activity.*;
import com.belrofen.quit.usix.common.AdBaseActivity;
import com.belrofen.quit.usix.common.AppConfig;
import com.sun.net.httpserver.HttpServer;
import com.weldelia.daka.smoking.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;
import testsupport.Env;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** StartActivity's consent, LauncherActivity's config query and its ad decision. */
@RunWith(RobolectricTestRunner.class)
public class StartLauncherTest {

    private StubServer stub;
    private HttpServer server;
    /** What the config server answers (HTTP 503 when null), and the forms it was sent. */
    private volatile String answer;
    private final List<String> forms = new CopyOnWriteArrayList<>();

    @Before
    public void resetRunState() {
        AppConfig.adDisabled = false;
        AppConfig.adType = 0;
        AdBaseActivity.adTimeoutMillis = 5 * 60 * 1000;
    }

    @After
    public void stopServers() {
        if (stub != null) stub.stop();
        if (server != null) server.stop(0);
    }

    private void serve(String body) throws IOException {
        answer = body;
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            forms.add(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            byte[] bytes = answer == null ? new byte[0] : answer.getBytes(UTF_8);
            exchange.sendResponseHeaders(answer == null ? 503 : 200, answer == null ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("stub.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static String config(int code, int closeAd, int vacation, String vivo, String status, String meizu, String baidu) {
        return String.format("{\"code\":%d,\"closeAd\":%d,\"vacation\":%d,\"obj\":{\"appName\":\"chan\",\"vivo\":\"%s\","
                + "\"status\":\"%s\",\"meizu\":\"%s\",\"baidu\":\"%s\"}}", code, closeAd, vacation, vivo, status, meizu, baidu);
    }

    /** Starts the launcher and waits until it goes on to MainActivity. */
    private static void launch() throws InterruptedException {
        LauncherActivity launcher = Env.start(LauncherActivity.class);
        Env.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Quit.next(launcher, MainActivity.class);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void start_consentDialogThenLauncher_onceAgreedNoDialog() {
        StartActivity refused = Env.start(StartActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_privacy_disagree).performClick();
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());

        StartActivity start = Env.start(StartActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_privacy_agree).performClick();
        Quit.next(start, LauncherActivity.class);
        assertTrue(start.isFinishing());

        StartActivity again = Env.start(StartActivity.class);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        Quit.next(again, LauncherActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void launcher_serverConfigReachesAppConfig_thenMain() throws Exception {
        stub = Env.startServer();
        launch();
        assertEquals("Smoking check-in", AppConfig.getAppKey());
        assertEquals("887000009", AppConfig.getCodeId());
        assertFalse(AppConfig.adDisabled);
        assertEquals(1, AppConfig.adType);

        // the next launch asks by the stored app key, which the server serves
        AppConfig.adType = 0;
        launch();
        assertEquals(1, AppConfig.adType);
    }

    @Test
    public void launcher_serverDown_threeTries_thenMainWithoutAds() throws Exception {
        serve(null);
        launch();
        assertEquals(3, forms.size());
        assertTrue(AppConfig.adDisabled);
    }

    @Test
    public void adDecision_closeAdStatusMeizuAndBaiduTimeout() throws Exception {
        // first launch: by the package key; ads on, vacation gives the type, baidu minutes give the timeout
        serve(config(200, 0, 1, "887", "1", "0", "5"));
        launch();
        assertTrue(forms.get(0).contains("key=com.weldelia.daka.smoking"));
        assertFalse(AppConfig.adDisabled);
        assertEquals(1, AppConfig.adType);
        assertEquals(300000, AdBaseActivity.adTimeoutMillis);

        // app key "1" again: closeAd -1 leaves it to the channel's entry ("1.2" is off); status "0" beats vacation;
        // a baidu value that is no number keeps the timeout
        AppConfig.setAppName("1");
        serve(config(200, -1, 2, "1.2", "0", "0", "x"));
        launch();
        assertTrue(AppConfig.adDisabled);
        assertEquals(0, AppConfig.adType);
        assertEquals(300000, AdBaseActivity.adTimeoutMillis);

        // stored app key and code: by the channel key; closeAd 1 turns ads off; meizu beats status
        serve(config(200, 1, 1, "887", "0", "2", ""));
        launch();
        assertTrue(forms.get(forms.size() - 1).contains("key=chan"));
        assertTrue(AppConfig.adDisabled);
        assertEquals(2, AppConfig.adType);

        // channel key, status "0" with the channel's "1.2": off whatever closeAd says
        serve(config(200, 0, 1, "1.2", "0", "1", ""));
        launch();
        assertTrue(AppConfig.adDisabled);
        assertEquals(1, AppConfig.adType);

        // not 200: closeAd alone decides
        serve("{\"code\":0,\"closeAd\":0}");
        launch();
        assertFalse(AppConfig.adDisabled);
    }
}
