package com.belrofen.quit.usix.common;

import com.belrofen.quit.usix.base.BaseActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * Base of the later guide steps.
 */
public abstract class CommonActivity extends BaseActivity {

    /** Lays the page under a see-through status bar with dark icons. */
    protected void prepareView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }
}
