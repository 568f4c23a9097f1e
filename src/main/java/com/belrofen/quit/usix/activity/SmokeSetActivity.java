/*
 * Settings hub that shows the saved smoking profile and opens the two guide screens to edit it.
 * initView wires each row to start GuideActivity1 or GuideActivity2 for a result, with request
 * code 100 and an "isseting" extra set to true, then fills the labels through loadSmokingInfo.
 * When a guide returns result code 1001 for request 100, onActivityResult reloads the labels so
 * they show the edited values. The home text returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.belrofen.quit.usix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldelia.daka.smoking.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.belrofen.quit.usix.ViewIds;
import com.belrofen.quit.usix.ad.BaseAdActivity;
import com.belrofen.quit.usix.entity.SmokingjcModel;

import kotlin.Pair;
import kotlin.TuplesKt;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

import org.litepal.LitePal;

public final class SmokeSetActivity extends BaseAdActivity {
    /**
     * Cache from view id to view, created lazily and filled by findViewCached.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Reads the first stored SmokingjcModel through LitePal and writes five of its fields into
     * labels, each with a unit suffix appended; for example a getJynum() of 5 shows as "5mg".
     */
    private final void loadSmokingInfo() {
        SmokingjcModel model = LitePal.findFirst(SmokingjcModel.class);
        TextView textView = (TextView)findViewCached(ViewIds.tv_yn);
        textView.setText(model.getAge() + "年");
        textView = (TextView)findViewCached(ViewIds.tv_mrcyl);
        textView.setText(model.getDaynum() + "支" );
        textView = (TextView)findViewCached(ViewIds.tv_xyjg);
        textView.setText(model.getMoney() + "元");
        textView = (TextView)findViewCached(ViewIds.tv_mhzs);
        textView.setText(model.getHnum() + "支");
        textView = (TextView)findViewCached(ViewIds.tv_jy);
        textView.setText(model.getJynum() + "mg");
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout)findViewCached(ViewIds.topbar_smoke_set)).setTitle("设置");
        ((TextView)findViewCached(ViewIds.tv_smoke_set_home)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(SmokeSetActivity.this.context, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MainActivity in
                // the task, this one included, instead of stacking another copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SmokeSetActivity.this.startActivity(intent);
            }
        });
        ((RelativeLayout)findViewCached(ViewIds.rl_guide2_first)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AnkoInternals.internalStartActivityForResult(SmokeSetActivity.this, GuideActivity2.class, 100
                        , new Pair[]{TuplesKt.to("isseting", true)});
            }
        });
        ((RelativeLayout)findViewCached(ViewIds.rl_guide2_second)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AnkoInternals.internalStartActivityForResult(SmokeSetActivity.this, GuideActivity2.class, 100
                        , new Pair[]{TuplesKt.to("isseting", true)});
            }
        });
        ((RelativeLayout)findViewCached(ViewIds.rl_guide2_third)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AnkoInternals.internalStartActivityForResult(SmokeSetActivity.this
                        , GuideActivity2.class, 100, new Pair[]{TuplesKt.to("isseting", true)});
            }
        });
        ((RelativeLayout)findViewCached(ViewIds.rl_guide1_first)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AnkoInternals.internalStartActivityForResult(SmokeSetActivity.this
                        , GuideActivity1.class, 100, new Pair[]{TuplesKt.to("isseting", true)});
            }
        });
        ((RelativeLayout)findViewCached(ViewIds.rl_guide1_second)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AnkoInternals.internalStartActivityForResult(SmokeSetActivity.this
                        , GuideActivity1.class, 100, new Pair[]{TuplesKt.to("isseting", true)});
            }
        });
        // The labels are filled after the listeners are set, and later only onActivityResult
        // refreshes them.
        this.loadSmokingInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.quit_activity_smoke_set;
    }

    /**
     * Each id is searched with findViewById only until a view is found; after that the cached view
     * is returned.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put( id, view);
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base class still sees the result; any other request or result
        // code leaves the labels as they are.
        super.onActivityResult(requestCode, resultCode, data);

        // a guide page reports changed settings with result code 1001
        if (requestCode == 100 && resultCode == 1001) {
            this.loadSmokingInfo();
        }
    }
}
