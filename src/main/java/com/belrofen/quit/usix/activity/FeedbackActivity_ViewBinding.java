/*
 * Binds FeedbackActivity's views and click handler from an inflated view tree. The constructor
 * resolves each field by id and checks its type, then attaches a debouncing listener to the submit
 * button that calls the activity's onViewClick.
 */
package com.belrofen.quit.usix.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldelia.daka.smoking.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    // findRequiredViewAsType fails with an error that names the field if the id is missing or the
    // view has a different type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.etContent1 = Utils.findRequiredViewAsType(source, R.id.etContent1, "field 'etContent1'", EditText.class);
    target.etContent2 = Utils.findRequiredViewAsType(source, R.id.etContent2, "field 'etContent2'", EditText.class);
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not submit twice.
    Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Nothing is released here, so the target's fields and the click listener stay set after unbind.
   */
  @Override
  public void unbind() {
  }
}
