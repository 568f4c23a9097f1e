package testsupport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldelia.daka.smoking.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Test support: the server stand-in on a loopback port, waiting for work off the main thread, screens and their texts. */
public final class Env {

    private Env() {
    }

    /** Starts the server stand-in and points every request at it (stub.server). Stop it in @After. */
    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start(0, RuntimeEnvironment.getApplication().getString(R.string.CodeAppSecret));
        System.setProperty("stub.server", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Registers a user with the server stand-in (pwd: the digest the app sends); answers the HTTP status. */
    public static int register(StubServer server, String username, String nickName, String pwd) throws IOException {
        HttpURLConnection register = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/m/api/doRegister").openConnection();
        register.setDoOutput(true);
        try (OutputStream out = register.getOutputStream()) {
            out.write(("username=" + username + "&nickName=" + nickName + "&pwd=" + pwd).getBytes());
        }
        return register.getResponseCode();
    }

    /** Idles the main looper (its clock moving on) until the condition holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in time");
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The class name of the next screen the activity started. */
    public static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Every visible text under the view, joined by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The texts of the latest dialog (tips, confirmations). */
    public static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
