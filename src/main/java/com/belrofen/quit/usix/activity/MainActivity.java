/*
 * Home screen of the quit-smoking app. It shows five tiles for today, taken from the LitePal
 * database, plus an optional banner ad. Button taps only record a pending page number in
 * pendingTab and call openPage. openPendingPage, which runs after onResumeRefresh, maps that
 * number to an activity and resets it to -1. cyUpdate rebuilds the tiles once at setup and again
 * on every CyEvent delivered on the main thread.
 */
package com.belrofen.quit.usix.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldelia.daka.smoking.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.belrofen.quit.usix.adapter.CountAdapter;
import com.belrofen.quit.usix.common.AdBaseActivity;
import com.belrofen.quit.usix.common.AppConfig;
import com.belrofen.quit.usix.common.BannerAdManager;
import com.belrofen.quit.usix.entity.CountModel;
import com.belrofen.quit.usix.entity.CyEvent;
import com.belrofen.quit.usix.entity.SmokingjcModel;
import com.belrofen.quit.usix.entity.Smokingmodel;
import com.belrofen.quit.usix.service.MyLifeService;
import com.belrofen.quit.usix.util.DateUtils;
import com.belrofen.quit.usix.util.SpHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class MainActivity extends AdBaseActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list1)
    RecyclerView list1;


    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private CountAdapter adapter;

    /**
     * -1 means no page is waiting. 0 opens the smoking log, 1 opens the guide or settings, 2 opens
     * today's saying and 3 opens the life timer.
     */
    private int pendingTab = -1;

    /**
     * Ids other than the three listed leave pendingTab unchanged before openPage is called.
     */
    @OnClick
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.today:
                pendingTab = 2;
                break;
            case R.id.smoking:
                pendingTab = 0;
                break;
            case R.id.life:
                pendingTab = 3;
                break;
        }

        openPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.quit_activity_main;
    }

    @Override
    protected void initData() {

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        topBar.setTitle("戒烟");

        topBar.addLeftImageButton(R.mipmap.icon_mine, R.id.top_bar_left_image).setOnClickListener((view) -> openSettingsPage(view));

        topBar.addRightImageButton(R.mipmap.ic_set, R.id.top_bar_right_image).setOnClickListener((view) -> onRightClick(view));

        // The "firstinto" flag defaults to true, so the guide opens on every launch until some
        // other screen stores false.
        if (getSharedPreferences("firstinto", Context.MODE_PRIVATE).getBoolean("firstinto", true)) {
            Intent intent = new Intent(activity, GuideActivity1.class);
            startActivity(intent);
        }

        list1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts empty; cyUpdate fills it and attaches it to the list.
        adapter = new CountAdapter(null);

        initBanner();

        startService(new Intent(context, MyLifeService.class));

        cyUpdate(null);
    }

    private void initBanner() {
        if (AppConfig.adDisabled) {
            return;
        }

        // Type 2 sets up the shared banner manager with auto refresh off. The banner is loaded for
        // any type while ads are enabled.
        if (AppConfig.adType == 2) {
            BannerAdManager bannerManager = BannerAdManager.getInstance();
            bannerManager.init(this);
            bannerManager.setRefreshEnabled(false);
        }

        loadBanner(bannerView, findViewById(R.id.bannerView2));
    }

    private void onRightClick(View view) {

        pendingTab = 1;
        openPage();
    }

    private void openSettingsPage(View view) {
        Intent intent = new Intent(context, SettingActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResumeRefresh() {
        super.onResumeRefresh();

        // Posting to the top bar defers the page start until the view queue runs, after the resume
        // work has finished.
        topBar.post(() -> openPendingPage());
    }

    private void openPendingPage() {

        if (pendingTab != -1) {
            Intent intent;
            switch (pendingTab) {
                case 0:
                    intent = new Intent(context, CyActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    // The same first-run check as initData: until setup is done, the settings
                    // button leads to the guide instead of SmokeSetActivity.
                    if (getSharedPreferences("firstinto", Context.MODE_PRIVATE).getBoolean("firstinto", true)) {
                        intent = new Intent(activity, GuideActivity1.class);
                    } else {
                        intent = new Intent(activity, SmokeSetActivity.class);
                    }
                    startActivity(intent);
                    break;
                case 2:
                    intent = new Intent(context, TodaySayingActivity.class);
                    startActivity(intent);
                    break;
                case 3:

                    // 生命计时器
                    // 我的生命
                    SpHelper myLifePrefs = new SpHelper(context, "MyLife");

                    // With no saved birthday, SetDateActivity opens with flag 0 to ask for one;
                    // otherwise the life timer opens directly.
                    String birthday = myLifePrefs.getString("birthday", "");
                    if (TextUtils.isEmpty(birthday)) {
                        Intent setDateIntent = new Intent(activity, SetDateActivity.class);
                        setDateIntent.putExtra("flag", 0);
                        startActivity(setDateIntent);
                    } else {
                        Intent lifeIntent = new Intent(activity, LifeActivity.class);
                        startActivity(lifeIntent);
                    }

                    break;
            }
            // Resetting here means each tap opens at most one page, even if the screen resumes
            // again.
            pendingTab = -1;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cyUpdate(CyEvent event) {
        String toDay = DateUtils.getToday();
        // Only rows whose date equals today's date string are counted, so each day starts again
        // from zero.
        List<Smokingmodel> todayRecords = LitePal.where("date =?", toDay).find(Smokingmodel.class);
        if (todayRecords.isEmpty()) {

            List<CountModel> counts = new ArrayList<>();

            // The zero tiles keep the same order and units as the filled ones: today, total, time
            // since last, money and tar.
            counts.add(new CountModel(R.mipmap.img01, String.valueOf(0) + "支"));
            counts.add(new CountModel(R.mipmap.img02, String.valueOf(0) + "支"));
            counts.add(new CountModel(R.mipmap.img03, "0:00" + "前"));
            counts.add(new CountModel(R.mipmap.img04, String.valueOf(0) + "元"));
            counts.add(new CountModel(R.mipmap.img05, String.valueOf(0) + "mg"));

            adapter.setData(counts);
        } else {
            /*
             * 1. 计算从开始到目前为止，一共抽了多少支烟
             * 2. 计算 上支烟到现在，的时间差
             * 3. 计算花费了多少钱
             * 4. 计算会摄入多少焦油
             * */

            SmokingjcModel model = LitePal.findFirst(SmokingjcModel.class);
            // The cigarettes of the smoking years before: age 10 and daynum 20 give 73000.
            // Today's count is added to it in the second tile.
            int smokedBefore = model.getAge() * 365 * model.getDaynum();

            // The last element of the query result is taken as the latest cigarette, and the time
            // since then is shown with a "前" suffix.
            String sinceLastCigarette = DateUtils.getTimeAgo(todayRecords.get(todayRecords.size() - 1).getXxdate(),DateUtils.getNow());
            // money / hnum * count: money 20, hnum 20 and 5 rows give 5.0. This is double
            // division, so an hnum of 0 gives Infinity or NaN.
            double moneySpent = Double.valueOf(model.getMoney()) / model.getHnum() * todayRecords.size();

            List<CountModel> counts = new ArrayList<>();

            counts.add(new CountModel(R.mipmap.img01, String.valueOf(todayRecords.size()) + "支"));
            counts.add(new CountModel(R.mipmap.img02, String.valueOf(smokedBefore + todayRecords.size()) + "支"));
            counts.add(new CountModel(R.mipmap.img03, sinceLastCigarette + "前"));
            counts.add(new CountModel(R.mipmap.img04, String.valueOf(moneySpent) + "元"));
            // Tar is today's count times the per-cigarette amount; for example, 5 rows with jynum
            // 10 show 50mg.
            counts.add(new CountModel(R.mipmap.img05, String.valueOf(todayRecords.size() * model.getJynum()) + "mg"));

            adapter.setData(counts);
        }
        // The adapter is attached again on each update, so the list is bound after the first call
        // as well.
        this.list1.setAdapter(adapter);
    }
}
