/*
 * ButterKnife-style binding for LauncherActivity. The constructor looks up the splash container by
 * id and stores it in the activity field. unbind clears that field, and a second call to unbind
 * throws.
 */
package com.belrofen.quit.usix.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldelia.daka.smoking.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    private LauncherActivity target;

    public LauncherActivity_ViewBinding(LauncherActivity launcherActivity, View view) {
        this.target = launcherActivity;
        launcherActivity.mSplashContainer = Utils.findRequiredViewAsType(view, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LauncherActivity launcherActivity = this.target;
        if (launcherActivity != null) {
            this.target = null;
            launcherActivity.mSplashContainer = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
