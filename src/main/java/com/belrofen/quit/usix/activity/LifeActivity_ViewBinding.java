/*
 * ButterKnife-style binding for LifeActivity. The constructor finds the top bar and the six figure
 * TextViews, plus the birthday line, by id and assigns them to the activity's fields; a required
 * view that is missing fails at binding time. unbind sets each of those fields back to null and
 * drops its reference to the activity. Calling unbind a second time throws IllegalStateException,
 * because the target is already null.
 */
package com.belrofen.quit.usix.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldelia.daka.smoking.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LifeActivity_ViewBinding implements Unbinder {
    private LifeActivity target;

    public LifeActivity_ViewBinding(LifeActivity lifeActivity, View view) {
        this.target = lifeActivity;
        lifeActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        lifeActivity.tv_now = Utils.findRequiredViewAsType(view, R.id.now, "field 'tv_now'", TextView.class);
        lifeActivity.tv_year = Utils.findRequiredViewAsType(view, R.id.year, "field 'tv_year'", TextView.class);
        lifeActivity.tv_month = Utils.findRequiredViewAsType(view, R.id.month, "field 'tv_month'", TextView.class);
        lifeActivity.tv_week = Utils.findRequiredViewAsType(view, R.id.week, "field 'tv_week'", TextView.class);
        lifeActivity.tv_day = Utils.findRequiredViewAsType(view, R.id.day, "field 'tv_day'", TextView.class);
        lifeActivity.tv_hour = Utils.findRequiredViewAsType(view, R.id.hour, "field 'tv_hour'", TextView.class);
        lifeActivity.tv_minute = Utils.findRequiredViewAsType(view, R.id.minute, "field 'tv_minute'", TextView.class);
    }

    @Override
    public void unbind() {
        LifeActivity lifeActivity = this.target;
        if (lifeActivity != null) {
            this.target = null;
            lifeActivity.topBar = null;
            lifeActivity.tv_now = null;
            lifeActivity.tv_year = null;
            lifeActivity.tv_month = null;
            lifeActivity.tv_week = null;
            lifeActivity.tv_day = null;
            lifeActivity.tv_hour = null;
            lifeActivity.tv_minute = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
