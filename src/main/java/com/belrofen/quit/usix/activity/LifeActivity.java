/*
 * Shows a life timer: the time lived since the stored birthday, broken down into years, months,
 * weeks, days, hours and minutes. initData sets up the top bar, starts MyLifeService and, one
 * second later, posts a refresh event built from the stored model. doEventMessage receives refresh
 * events on the main thread and writes each figure into its TextView. The settings button reopens
 * SetDateActivity with flag 1.
 */
package com.belrofen.quit.usix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.weldelia.daka.smoking.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.belrofen.quit.usix.base.BaseActivity;
import com.belrofen.quit.usix.entity.MessageEvent;
import com.belrofen.quit.usix.entity.MyLifeModel;
import com.belrofen.quit.usix.service.MyLifeService;
import com.belrofen.quit.usix.util.AppDataUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LifeActivity extends BaseActivity {





    @Override
    protected int getLayoutId() {
        return R.layout.activity_life;
    }

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;


    private void onBackClick(View view){
        finish();
    }


    @BindView(R.id.now)
    TextView tv_now;
    @BindView(R.id.year)
    TextView tv_year;
    @BindView(R.id.month)
    TextView tv_month;
    @BindView(R.id.week)
    TextView tv_week;
    @BindView(R.id.day)
    TextView tv_day;
    @BindView(R.id.hour)
    TextView tv_hour;
    @BindView(R.id.minute)
    TextView tv_minute;


    @Override
    protected void initData() {

        topBar.setTitle("生命计时器");
        // The back button only finishes this screen.
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        topBar.addRightImageButton(R.mipmap.ic_set, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,SetDateActivity.class);
                // 0 设置生日跳转，1 更改生日跳转
                intent.putExtra("flag",1);
                startActivity(intent);
            }
        });

        // The service is started on every call to initData; starting a service that is already
        // running delivers a new start request to it.
        refreshTimer();

        // The delay is taken from the top bar's view queue, so it runs on the main thread about
        // 1000 ms after setup.
        topBar.postDelayed(this::postRefreshEvent, 1000);
    }

    /**
     * (Re)starts the life timer service, which then posts the figures each minute.
     */
    private void refreshTimer() {
        startService(new Intent(context, MyLifeService.class));
    }

    private void postRefreshEvent() {
        // This posts to the default bus, so every subscriber receives it, including this
        // activity's own doEventMessage.
        EventBus.getDefault().post(MessageEvent.refreshEvent(AppDataUtils.getMyLifeModel(context)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventMessage(MessageEvent event) {

        // Events that are null, that are not refresh events or that carry no model are dropped,
        // and the views keep their last values.
        if (event == null) {
            return;
        }

        if (!event.isRefresh()) {
            return;
        }

        MyLifeModel model = event.model;
        System.out.println("model=" + model);
        if (model == null) {
            return;
        }

        // The first line shows the birthday string; the rest show each life figure converted to
        // text.
        tv_now.setText(model.getBirthday());

        tv_year.setText(String.valueOf(model.getLifeYear()));
        tv_month.setText(String.valueOf(model.getLifeMonth()));
        tv_week.setText(String.valueOf(model.getLifeWeek()));
        tv_day.setText(String.valueOf(model.getLifeDay()));
        tv_hour.setText(String.valueOf(model.getLifeHour()));
        tv_minute.setText(String.valueOf(model.getLifeMinute()));
    }
}
