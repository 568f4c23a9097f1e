/*
 * First onboarding step, where two rulers set the age and daynum values of the single stored
 * SmokingjcModel. Each ruler writes its truncated value into a text view, and the next button
 * parses those texts back into the model and saves it. When the intent carries "isseting", the
 * screen opens on the stored values and returns result 1001. Otherwise it starts GuideActivity2.
 * Views are looked up through findCachedView, and a FinishEvent closes the step.
 */
package com.belrofen.quit.usix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weldelia.daka.smoking.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.belrofen.quit.usix.ViewIds;
import com.belrofen.quit.usix.base.BaseActivity;
import com.belrofen.quit.usix.entity.FinishEvent;
import com.belrofen.quit.usix.entity.SmokingjcModel;
import com.zkk.view.rulerview.RulerView;

import kotlin.Pair;
import kotlin.jvm.internal.Ref;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.internals.AnkoInternals;
import org.litepal.LitePal;

public final class GuideActivity1 extends BaseActivity {

   /**
    * Maps a view id to its looked-up view. findCachedView creates the map on first use.
    */
   private HashMap<Integer, View> viewCache;

	 /**
	  * Starting ruler position for age. In settings mode it is replaced by the stored value before
	  * the ruler is set.
	  */
	 private float defaultAge = 5f;
	 private float defaultDaynum = 5f;

   @Override
   protected void initData() {
     ((RulerView)findCachedView(ViewIds.ruler_xyjg)).setOnValueChangeListener(new RulerView.OnValueChangeListener() {
       @Override
       public final void onValueChange(float it) {
         // The ruler reports a float, and the int cast truncates it, so 12.7 shows as "12". That
         // text is what the next button later saves.
         TextView tvXyjg = (TextView)GuideActivity1.this.findCachedView(ViewIds.tv_xyjg);
         tvXyjg.setText(String.valueOf((int)it));
       }
     });
     // The Ref wrapper lets the click listener below replace the model.
     boolean isseting = this.getIntent().getBooleanExtra("isseting", false);
     Ref.ObjectRef<SmokingjcModel> model = new Ref.ObjectRef<>();
     // findFirst returns the first stored row, or null when there is none. Settings mode expects a
     // row to exist, because the branch below reads from it.
     model.element = LitePal.findFirst(SmokingjcModel.class);
     if (isseting) {
       ((QMUIAlphaTextView)this.findCachedView(ViewIds.qit_next)).setText("完成");
       // The stored value sets both the ruler's start and the text, so pressing the button without
       // changes saves the same numbers.
       this.defaultAge = model.element.getAge();
       TextView tvXyjg = (TextView)this.findCachedView(ViewIds.tv_xyjg);
       tvXyjg.setText(String.valueOf(model.element.getAge()));
       this.defaultDaynum = model.element.getDaynum();
       TextView tvCysl = (TextView)this.findCachedView(ViewIds.tv_cysl);
       tvCysl.setText(String.valueOf(model.element.getDaynum()));
     }

     ((RulerView)this.findCachedView(ViewIds.ruler_xyjg)).setValue(this.defaultAge, 0.0F, 200.0F, 1.0F);
     ((RulerView)this.findCachedView(ViewIds.ruler_cysl)).setOnValueChangeListener(new RulerView.OnValueChangeListener() {
       @Override
       public final void onValueChange(float it) {
         TextView tvCysl = (TextView)GuideActivity1.this.findCachedView(ViewIds.tv_cysl);
         tvCysl.setText(String.valueOf((int)it));
       }
     });
     ((RulerView)this.findCachedView(ViewIds.ruler_cysl)).setValue(this.defaultDaynum, 0.0F, 200.0F, 1.0F);
     ((QMUIAlphaTextView)this.findCachedView(ViewIds.qit_next)).setOnClickListener(new View.OnClickListener() {
       @Override
       public final void onClick(View it) {
         // On the first run no row exists yet, so a new model is created and saveOrUpdate inserts
         // it.
         if (model.element == null) {
           model.element = new SmokingjcModel();
         }

         SmokingjcModel current = model.element;
         TextView tvXyjg = (TextView)GuideActivity1.this.findCachedView(ViewIds.tv_xyjg);
         // The text always comes from an int, either the truncated ruler value or the stored int,
         // so parseInt gets digits.
         current.setAge(Integer.parseInt(tvXyjg.getText().toString()));
         current = model.element;
         TextView tvCysl = (TextView)GuideActivity1.this.findCachedView(ViewIds.tv_cysl);
         current.setDaynum(Integer.parseInt(tvCysl.getText().toString()));
         model.element.saveOrUpdate();
         if (isseting) {
           Intent intent = new Intent();
           // Result code 1001 tells the caller that the settings were changed and saved.
           GuideActivity1.this.setResult(1001, intent);
           GuideActivity1.this.finish();
         } else {
           // The intent carries no extras, so GuideActivity2 starts in first-run mode. This screen
           // stays on the back stack under it.
           AnkoInternals.internalStartActivity(GuideActivity1.this, GuideActivity2.class, new Pair[0]);
         }
       }
     });
   }

  /**
   * The first request for an id calls findViewById and stores the result, and later requests
   * return the stored view. A null result is stored too, but reading it back gives null, so the
   * lookup is retried.
   */
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap<>();
    }

    View view = this.viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  /**
   * Runs on the main thread when a FinishEvent is posted, as GuideActivity3 does, so this step
   * closes together with the rest of the guide.
   */
  @Subscribe(
    threadMode = ThreadMode.MAIN
)
   public final void finiheven(FinishEvent event) {
    this.finish();
   }

  @Override
  protected int getLayoutId() {
    return R.layout.quit_activity_guide1;
  }
}
