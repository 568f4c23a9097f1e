/*
 * Final onboarding step, which computes totals from the saved SmokingjcModel and shows them. The
 * count is age × 365 × daynum. The money figure scales that count by money per hnum, and the last
 * figure multiplies the count by jynum. Clicking any button other than the back views posts a
 * FinishEvent to close the earlier steps and opens MainActivity.
 */
package com.belrofen.quit.usix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.weldelia.daka.smoking.R;
import com.belrofen.quit.usix.ViewIds;
import com.belrofen.quit.usix.common.CommonActivity;
import com.belrofen.quit.usix.entity.FinishEvent;
import com.belrofen.quit.usix.entity.SmokingjcModel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public final class GuideActivity3 extends CommonActivity {

    private HashMap<Integer, View> viewCache;

    @Override
    protected void initData() {
        SmokingjcModel model = LitePal.findFirst(SmokingjcModel.class);
        // With the defaults of age 5 and daynum 5, this is 5 × 365 × 5 = 9125. At the ruler
        // maxima, even the later multiplication by jynum stays below the int limit (200 × 365 ×
        // 200 × 100 = 1,460,000,000).
        int scnum = model.getAge() * 365 * model.getDaynum();
        TextView tvCynum = (TextView)this.findCachedView(ViewIds.tv_cynum);
        tvCynum.setText(String.valueOf(scnum));
        // The cast to double avoids integer division. Money 15 with hnum 20 gives 15 / 20 × 9125 =
        // 6843.75.
        double scmoney = (double)model.getMoney() / model.getHnum() * scnum;
        TextView tvCymoney = (TextView)this.findCachedView(ViewIds.tv_cymoney);
        // The format uses the default locale, so the decimal separator can be a comma.
        String formatted = String.format("%.2f", scmoney);
        tvCymoney.setText(formatted);
        // With jynum 11, this gives 9125 × 11 = 100375.
        scnum *= model.getJynum();
        TextView tvSrjy = (TextView)this.findCachedView(ViewIds.tv_srjy);
        tvSrjy.setText(String.valueOf(scnum));
    }

    /**
     * The first request for an id calls findViewById and stores the result, and later requests
     * return the stored view.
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

    @Override
    protected int getLayoutId() {
        return R.layout.quit_activity_guide3;
    }

    @OnClick({R.id.qibwyjy, R.id.qibwyky, R.id.qibwyjy2, R.id.qibwyky2, R.id.qib_syb, R.id.tv_syb, R.id.qit_next})
    public final void onClick(View view) {
        int id = view.getId();
        // The two back views only finish this screen, returning to GuideActivity2. The other five
        // ids close the whole guide and open MainActivity.
        if (id != R.id.qib_syb && id != R.id.tv_syb) {
            EventBus.getDefault().post(new FinishEvent());
            Intent intent = new Intent(context, MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity in the
            // task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
        }
        finish();
    }
}
