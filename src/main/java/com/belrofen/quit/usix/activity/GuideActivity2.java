/*
 * Second onboarding step, where three rulers set the money, jynum and hnum values of the stored
 * SmokingjcModel. Each ruler mirrors its truncated value into a text view, and the next button
 * parses the texts into the model row and saves it. It also clears the "firstinto" preference,
 * then returns result 1001 in settings mode or starts GuideActivity3 otherwise. The back views
 * finish the screen through the ButterKnife binder, and a FinishEvent closes it from outside.
 */
package com.belrofen.quit.usix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.weldelia.daka.smoking.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.belrofen.quit.usix.ViewIds;
import com.belrofen.quit.usix.common.CommonActivity;
import com.belrofen.quit.usix.entity.FinishEvent;
import com.belrofen.quit.usix.entity.SmokingjcModel;
import com.zkk.view.rulerview.RulerView;

import kotlin.Pair;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.internals.AnkoInternals;
import org.litepal.LitePal;

public final class GuideActivity2 extends CommonActivity {
    /**
     * Maps a view id to its looked-up view. findCachedView creates the map on first use.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * Starting ruler positions for the three values. In settings mode they are replaced by the
     * stored values.
     */
    private float defaultMoney = 15.0F;
    private float defaultJynum = 11.0F;
    private float defaultHnum = 20.0F;

    @Override
    protected int getLayoutId() {
        return R.layout.quit_activity_guide2;
    }

    @Override
    protected void initData() {
        this.prepareView();
        ((RulerView)this.findCachedView(ViewIds.ruler_xyjg)).setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public final void onValueChange(float it) {
                TextView tvXyjg = (TextView)GuideActivity2.this.findCachedView(ViewIds.tv_xyjg);
                tvXyjg.setText(String.valueOf((int)it));
            }
        });
        boolean isseting = this.getIntent().getBooleanExtra("isseting", false);
        // Read only for settings mode, which expects a saved row because the branch below calls
        // its getters.
        SmokingjcModel model = LitePal.findFirst(SmokingjcModel.class);
        if (isseting) {
            ((QMUIAlphaTextView)this.findCachedView(ViewIds.qit_next)).setText("完成");
            // Each stored value sets both a ruler's start and its text view, so saving without
            // changes keeps the same numbers.
            this.defaultMoney = model.getMoney();
            TextView textView = (TextView)this.findCachedView(ViewIds.tv_xyjg);
            textView.setText(String.valueOf(model.getMoney()));
            this.defaultJynum = model.getJynum();
            textView = (TextView)this.findCachedView(ViewIds.tv_cysl);
            textView.setText(String.valueOf(model.getJynum()));
            this.defaultHnum = model.getHnum();
            textView = (TextView)this.findCachedView(ViewIds.tv_xynum);
            textView.setText(String.valueOf(model.getHnum()));
            TextView tvSyb = (TextView)this.findCachedView(ViewIds.tv_syb);
            // In settings mode the back icon and text are hidden, so only the finish button leaves
            // by the layout.
            tvSyb.setVisibility(View.GONE);
            QMUIAlphaImageButton qibSyb = (QMUIAlphaImageButton)this.findCachedView(ViewIds.qib_syb);
            qibSyb.setVisibility(View.GONE);
        }

        ((RulerView)this.findCachedView(ViewIds.ruler_xyjg)).setValue(this.defaultMoney, 0.0F, 200.0F, 1.0F);
        ((RulerView)this.findCachedView(ViewIds.ruler_cysl)).setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public final void onValueChange(float it) {
                TextView tvCysl = (TextView)GuideActivity2.this.findCachedView(ViewIds.tv_cysl);
                tvCysl.setText(String.valueOf((int)it));
            }
        });
        ((RulerView)this.findCachedView(ViewIds.ruler_cysl)).setValue(this.defaultJynum, 0.0F, 100.0F, 1.0F);
        ((RulerView)this.findCachedView(ViewIds.ruler_xynum)).setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public final void onValueChange(float it) {
                TextView tvXynum = (TextView)GuideActivity2.this.findCachedView(ViewIds.tv_xynum);
                tvXynum.setText(String.valueOf((int)it));
            }
        });
        ((RulerView)this.findCachedView(ViewIds.ruler_xynum)).setValue(this.defaultHnum, 1.0F, 200.0F, 1.0F);
        ((QMUIAlphaTextView)this.findCachedView(ViewIds.qit_next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The row is read again at click time instead of reusing the one from setup. On
                // the first run, GuideActivity1 has saved a row before starting this screen, so it
                // exists.
                SmokingjcModel model =
                        LitePal.findFirst(SmokingjcModel.class);
                TextView textView = (TextView)GuideActivity2.this.findCachedView(ViewIds.tv_xyjg);
                // Each text came from an int, so parseInt gets digits. For example, a ruler at
                // 15.0 shows "15" and saves 15.
                model.setMoney(Integer.parseInt(textView.getText().toString()));
                textView = (TextView)GuideActivity2.this.findCachedView(ViewIds.tv_cysl);
                model.setJynum(Integer.parseInt(textView.getText().toString()));
                textView = (TextView)GuideActivity2.this.findCachedView(ViewIds.tv_xynum);
                model.setHnum(Integer.parseInt(textView.getText().toString()));
                model.saveOrUpdate();
                // "firstinto" is set to false after the values are saved, in both modes. apply()
                // writes asynchronously.
                SharedPreferences sharedPreferences = GuideActivity2.this.getSharedPreferences("firstinto", Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("firstinto", false).apply();
                if (isseting) {
                    Intent intent = new Intent();
                    // Result code 1001 tells the caller that the settings were saved.
                    GuideActivity2.this.setResult(1001, intent);
                    GuideActivity2.this.finish();
                } else {
                    // GuideActivity1 and this screen stay on the stack under GuideActivity3 until
                    // the FinishEvent closes them.
                    AnkoInternals.internalStartActivity(GuideActivity2.this, GuideActivity3.class, new Pair[0]);
                }

            }
        });
    }

    /**
     * Both back views finish this screen and return to GuideActivity1, which is still below it.
     * The binder forwards only these two ids here.
     */
    @OnClick({R.id.qib_syb, R.id.tv_syb})
    public final void onClick(View view) {
        switch(view.getId()) {
            case R.id.qib_syb:
            case R.id.tv_syb:
                this.finish();
                return;
            default:
        }
    }

    /**
     * Runs on the main thread when GuideActivity3 posts a FinishEvent, so this step closes along
     * with the rest of the guide.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void finiheven(FinishEvent event) {
        this.finish();
    }

    /**
     * The first request for an id calls findViewById and stores the result, and later requests
     * return the stored view. A stored null reads back as null, so the lookup is retried.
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
}
