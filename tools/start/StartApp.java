/*
 * Drives the app through its first screens inside a Robolectric test, with a local server started
 * before and stopped after. start() builds the start activity, clicks agree on the newest dialog,
 * then calls follow() twice to build whichever activity each screen launched. print() writes each
 * screen's visible texts to standard output, and screenshot() renders the last screen to a PNG.
 * follow() reads intents the given activity has already started, so it runs only after that
 * activity is set up.
 */
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldelia.daka.smoking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;
import testsupport.Env;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app under Robolectric, its host here, against the server
 * stand-in on a loopback port: the privacy dialog, agreed; the splash; the main screen. It prints
 * what each screen shows and writes target/start/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Stopped in the finally block, so a failure on any screen still shuts the server down.
        StubServer server = Env.startServer();
        try {
            Activity start = Robolectric.buildActivity(com.weldelia.daka.smoking.activity.StartActivity.class).setup().get();
            // Relies on the privacy dialog being the latest dialog shown during setup; if none was
            // shown, getWindow below fails on null.
            Dialog dialog = ShadowDialog.getLatestDialog();
            print("privacy dialog", dialog.getWindow().getDecorView());
            dialog.findViewById(R.id.btn_privacy_agree).performClick();

            Activity launcher = follow(start);
            print("splash: " + launcher.getClass().getName(), launcher.getWindow().getDecorView());
            Activity main = follow(launcher);
            // Runs tasks that main's setup posted, so the texts printed next include them.
            shadowOf(Looper.getMainLooper()).idle();
            print("main screen: " + main.getClass().getName(), main.getWindow().getDecorView());
            // Peeking leaves the intent queued; it is only reported, never built.
            Intent next = shadowOf(main).peekNextStartedActivity();
            if (next != null) {
                System.out.println("main screen then opens " + next.getComponent().getClassName());
            }
            screenshot(main, new File("target/start/main.png"));
        } finally {
            server.stop();
        }
    }

    /** Waits (at most 20 s, the looper idling) until the activity starts the next one, and starts it. */
    private static Activity follow(Activity from) throws InterruptedException {
        Intent next = null;
        // 400 rounds of 50 ms looper time give the 20 s bound; the real sleep lets work on other
        // threads progress between rounds.
        for (int i = 0; i < 400 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // Taking the intent removes it from the queue, so each started screen is followed
            // once.
            next = shadowOf(from).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        if (next == null) {
            throw new AssertionError(from.getClass().getName() + " started no screen");
        }
        Class<? extends Activity> type;
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // Passing the intent lets the new activity read the extras its predecessor set.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden or gone view skips its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each text prints on one line.
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; createBitmap throws if either dimension is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
    }
}
