/*
 * Keeps one boolean, whether personalised recommendations are on, in the "AdManager" preferences
 * file through the App context; a missing key reads as true.
 */
package com.belrofen.quit.usix.ad;

import android.content.Context;

import com.belrofen.quit.usix.App;

/**
 * The personalised-ads switch of the settings page, kept across launches. On until turned off.
 */
public final class AdManager {

    private static final String SP_NAME = "AdManager";
    private static final String KEY_PERSONAL = "personal_recommend";

    private AdManager() {
    }

    public static boolean isPersonalRecommendEnabled() {
        return App.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_PERSONAL, true);
    }

    public static void setPersonalRecommendEnabled(boolean enabled) {
        // apply() updates the in-memory value at once and writes to disk in the background, so the
        // next read already sees it.
        App.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_PERSONAL, enabled).apply();
    }
}
