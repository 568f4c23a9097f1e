package testsupport;

import android.os.Looper;

import com.weldelia.daka.smoking.R;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Test support: the server stand-in on a loopback port, and waiting for work off the main thread. */
public final class Env {

    private Env() {
    }

    /** Starts the server stand-in and points every request at it (stub.server). Stop it in @After. */
    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start(0, RuntimeEnvironment.getApplication().getString(R.string.CodeAppSecret));
        System.setProperty("stub.server", "http://127.0.0.1:" + server.port());
        return server;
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
}
