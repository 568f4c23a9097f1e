/*
 * Ties three views of GuideActivity3's layout to the activity's single onClick(View), which gets
 * the tapped view and so can tell the three apart by its id.
 */
package com.weldelia.daka.smoking.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldelia.daka.smoking.R;

public final class GuideActivity3_ViewBinding implements Unbinder {
    /**
     * The @OnClick bindings of GuideActivity3: qib_syb, tv_syb and btn_next all go to onClick.
     */
    public GuideActivity3_ViewBinding(final GuideActivity3 target, View source) {
        // One debouncing listener instance serves all three views.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        // Each lookup throws if its id is missing from the layout, so all three views must exist.
        Utils.findRequiredView(source, R.id.qib_syb, "method 'onClick'").setOnClickListener(listener);
        Utils.findRequiredView(source, R.id.tv_syb, "method 'onClick'").setOnClickListener(listener);
        Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'").setOnClickListener(listener);
    }

    /**
     * No view fields are kept, so there is nothing to clear, and the listeners stay on the views.
     */
    @Override
    public void unbind() {
    }
}
