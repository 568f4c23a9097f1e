/*
 * Exercises SMS-code login and password login against a StubServer that is started before each
 * test and stopped after it. The click helper idles the main looper and returns the texts of the
 * dialogs on screen, which is how the tests read refusals. The code flow reads the sent code from
 * the LoginCodeW preferences. The second run of that flow relies on the first run having
 * registered the phone on the server. Password login needs an account registered beforehand with
 * the same SignUtils.encrypt form the page is expected to send.
 */
package com.weldelia.daka.smoking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.weldelia.daka.smoking.common.SignUtils;
import com.weldelia.daka.smoking.common.UserManager;
import com.weldelia.daka.smoking.loginAndVip.model.UserModel;
import com.weldelia.daka.smoking.loginAndVip.ui.LoginCodeActivity;
import com.weldelia.daka.smoking.loginAndVip.ui.LoginPasswordActivity;
import com.weldelia.daka.smoking.loginAndVip.ui.VipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.Env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS-code login (refusals, the code through the SMS stand-in, register, or login when taken) and password login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String PHONE = "13800000000";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Env.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks and answers the tip shown. */
    private static String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling lets the click's posted work, including any tip, run before the dialog texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return Env.dialogTexts();
    }

    @Test
    public void codeLoginRefusesBadInput() {
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        // The refusals come in this order: consent first, then an empty number, then a malformed
        // number, then a wrong code.
        assertTrue(click(login, R.id.loginCodeGet).contains("请阅读并同意隐私政策和用户协议"));
        // Clicking the policy row gives the consent that the first refusal asked for.
        click(login, R.id.policyLayout);
        assertTrue(click(login, R.id.loginCodeGet).contains("请输入手机号码"));
        type(login, R.id.loginMobile, "1380000");
        // A seven-digit number is refused as malformed.
        assertTrue(click(login, R.id.loginCodeGet).contains("手机号码有误"));
        type(login, R.id.loginMobile, PHONE);
        type(login, R.id.loginCode, "123456");
        // No code was ever requested, so any six digits are wrong and no user gets stored.
        assertTrue(click(login, R.id.loginButton).contains("验证码错误"));
        assertEquals(null, UserManager.getInstance().getUser());
    }

    /** Asks the stand-in for a code, types it and logs in. */
    private static LoginCodeActivity loginWithCode(Intent intent) throws Exception {
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class, intent).setup().get();
        click(login, R.id.policyLayout);
        type(login, R.id.loginMobile, PHONE);
        click(login, R.id.loginCodeGet);
        // A disabled button means the send went through and the countdown started; only then can
        // the code be read.
        Env.waitFor(() -> !login.findViewById(R.id.loginCodeGet).isEnabled());
        // The empty default makes a missing code fail the length check instead of throwing.
        String code = login.getSharedPreferences("LoginCodeW", Context.MODE_PRIVATE).getString("code", "");
        assertEquals(6, code.length());
        type(login, R.id.loginCode, code);
        click(login, R.id.loginButton);
        Env.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        return login;
    }

    @Test
    public void codeLoginRegistersThenLogsInWhenTheNameIsTaken() throws Exception {
        // With isBuy set, a fresh login goes on to the VIP page.
        LoginCodeActivity buyer = loginWithCode(new Intent().putExtra("isBuy", true));
        assertEquals(PHONE, UserManager.getInstance().getUser().getUsername());
        assertEquals(VipActivity.class.getName(), Env.nextStarted(buyer));

        // Setting VIP after registration means the second login has to read the server's record
        // rather than reuse the stored user.
        server.setVip(PHONE, 1);
        loginWithCode(new Intent());
        UserModel user = UserManager.getInstance().getUser();
        assertEquals(1, user.isVip());
        // The password of an account registered by code is expected to be the encrypted phone
        // number.
        assertEquals(SignUtils.encrypt(PHONE), user.getPassword());
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndLogsIn() throws Exception {
        // The account is registered with the encrypted form, so the page must encrypt the typed
        // password the same way for the login to match.
        assertEquals(200, Env.register(server, PHONE, "Tom", SignUtils.encrypt("secret")));

        LoginPasswordActivity login = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        assertTrue(click(login, R.id.loginButton).contains("请输入手机号码"));
        type(login, R.id.loginMobile, PHONE);
        type(login, R.id.loginPassword, "wrong");
        click(login, R.id.loginButton);
        // The wrong-password reply comes back from the server, so the test waits for it instead of
        // idling once.
        Env.waitFor(() -> Env.dialogTexts().contains("用户名或密码错误"));
        type(login, R.id.loginPassword, "secret");
        click(login, R.id.loginButton);
        Env.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The nickname Tom exists only in the server record, which proves the user was loaded from
        // the server.
        assertEquals("Tom", UserManager.getInstance().getUser().getNickName());
    }
}
