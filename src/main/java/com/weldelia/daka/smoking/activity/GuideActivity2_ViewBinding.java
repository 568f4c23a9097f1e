/*
 * Ties the view qib_syb in GuideActivity2's layout to the activity's onClick(View), through a
 * listener that drops quick repeat taps.
 */
package com.weldelia.daka.smoking.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldelia.daka.smoking.R;

public final class GuideActivity2_ViewBinding implements Unbinder {
    /**
     * The @OnClick binding of GuideActivity2: qib_syb goes to onClick.
     */
    public GuideActivity2_ViewBinding(final GuideActivity2 target, View source) {
        // findRequiredView throws, with "method 'onClick'" in its message, when the layout has no
        // qib_syb.
        Utils.findRequiredView(source, R.id.qib_syb, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * No view fields are kept, so there is nothing to clear, and the listener stays on the view.
     */
    @Override
    public void unbind() {
    }
}
