/*
 * ButterKnife-style binding for MainActivity. The constructor assigns the top bar, the list and
 * the banner container, and routes taps on the smoking, today and life views to
 * MainActivity.onClick. It keeps those three views so that unbind can detach their listeners along
 * with clearing the fields.
 */
package com.belrofen.quit.usix.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldelia.daka.smoking.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    /**
     * These views are held only so unbind can remove their click listeners.
     */
    private View smokingView;
    private View todayView;
    private View lifeView;

    public MainActivity_ViewBinding(final MainActivity target, View view) {
        this.target = target;
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.list1 = Utils.findRequiredViewAsType(view, R.id.list1, "field 'list1'", RecyclerView.class);
        target.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        View smoking = Utils.findRequiredView(view, R.id.smoking, "method 'onClick'");
        this.smokingView = smoking;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls onClick once.
        smoking.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View today = Utils.findRequiredView(view, R.id.today, "method 'onClick'");
        this.todayView = today;
        today.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View life = Utils.findRequiredView(view, R.id.life, "method 'onClick'");
        this.lifeView = life;
        life.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.topBar = null;
            target.list1 = null;
            target.bannerView = null;
            // The listeners are removed before the references are dropped, so the views no longer
            // call into the cleared activity.
            this.smokingView.setOnClickListener(null);
            this.smokingView = null;
            this.todayView.setOnClickListener(null);
            this.todayView = null;
            this.lifeView.setOnClickListener(null);
            this.lifeView = null;
            return;
        }
        // Reached only on a second unbind, once the target has already been cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
