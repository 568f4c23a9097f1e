/*
 * Binds the two back views of GuideActivity2 to its onClick method. Each view gets its own
 * debouncing listener that forwards the clicked view.
 */
package com.belrofen.quit.usix.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldelia.daka.smoking.R;

public final class GuideActivity2_ViewBinding implements Unbinder {
    public GuideActivity2_ViewBinding(final GuideActivity2 target, View source) {

        // findRequiredView fails with an error that names the method if the id is missing from the
        // layout.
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
    }

    @Override
    public void unbind() {
    }
}
