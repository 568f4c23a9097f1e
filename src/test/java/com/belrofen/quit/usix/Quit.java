package com.belrofen.quit.usix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test support for the belrofen screens. */
final class Quit {

    private Quit() {
    }

    /** Runs the main looper for the given time (its clock moving on). */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks, then lets the main looper run what the click posted (ButterKnife re-arms its clicks there too). */
    static void click(View view) {
        view.performClick();
        idle(0);
    }

    /** The next screen the activity started, which must be of the given type. */
    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }
}
