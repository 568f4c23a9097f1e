/*
 * Binds seven clickable views of GuideActivity3 to its single onClick method. Each view gets its
 * own debouncing listener that passes the clicked view on, and onClick chooses the action from the
 * view's id. Each id is required, so a layout missing any of them fails when the binding is
 * created.
 */
package com.belrofen.quit.usix.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldelia.daka.smoking.R;

public final class GuideActivity3_ViewBinding implements Unbinder {
    public GuideActivity3_ViewBinding(final GuideActivity3 target, View source) {


        // This id and the next three lead to the same action in onClick, which closes the guide
        // and starts MainActivity.
        Utils.findRequiredView(source, R.id.qibwyjy, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        Utils.findRequiredView(source, R.id.qibwyky, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.qibwyjy2, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.qibwyky2, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view and tv_syb are the back views, and onClick only finishes the screen for them.
        Utils.findRequiredView(source, R.id.qib_syb, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.tv_syb, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The next button takes the same path as the four buttons above it.
        Utils.findRequiredView(source, R.id.qit_next, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nothing is released here, so the listeners stay attached after unbind.
     */
    @Override
    public void unbind() {
    }
}
