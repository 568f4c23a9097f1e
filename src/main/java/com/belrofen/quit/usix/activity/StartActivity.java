/*
 * First screen, which asks PrivacyDialog.showPrivacy whether to show the privacy dialog. Accepting
 * opens LauncherActivity and finishes this screen, and declining only finishes it. When
 * showPrivacy returns false, the launcher opens at once.
 */
package com.belrofen.quit.usix.activity;

import com.weldelia.daka.smoking.R;
import com.belrofen.quit.usix.base.BaseActivity;
import com.belrofen.quit.usix.view.PrivacyDialog;

import kotlin.Pair;
import org.jetbrains.anko.internals.AnkoInternals;

public final class StartActivity extends BaseActivity{

    @Override
    protected void initView() {
        // Both callbacks finish this activity, so it is closed whichever button is pressed.
        boolean isReady = PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener(){
            @Override
            public void onPositiveClick() {
                AnkoInternals.internalStartActivity(StartActivity.this, LauncherActivity.class, new Pair[0]);
                StartActivity.this.finish();
            }

            @Override
            public void onNegtiveClick() {
                finish();
            }
        });

        // the dialog was not needed, continue straight to the launcher
        if(!isReady){
            AnkoInternals.internalStartActivity(this, LauncherActivity.class, new Pair[0]);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }
}
