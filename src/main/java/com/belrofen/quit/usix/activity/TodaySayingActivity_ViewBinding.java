/*
 * Finds the two views that TodaySayingActivity marks with @BindView inside the given root view and
 * assigns them to its fields; unbind does nothing, so the fields keep their views.
 */
package com.belrofen.quit.usix.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldelia.daka.smoking.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class TodaySayingActivity_ViewBinding implements Unbinder {

  public TodaySayingActivity_ViewBinding(TodaySayingActivity target, View source) {
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.title = Utils.findRequiredViewAsType(source , R.id.title , "field 'title'" , TextView.class);
  }

  @Override
  public void unbind() {
  }
}
