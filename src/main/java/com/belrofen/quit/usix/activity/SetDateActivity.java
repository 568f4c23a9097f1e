/*
 * Lets the user pick a birthday and enter a forecast age, stores both in the "MyLife" preferences
 * through SpHelper, and then either initializes app data and opens LifeActivity or posts a refresh
 * event and closes. initView calls loadSavedData first, which creates spUtils and the DatePicker,
 * so it must run before any click handler uses them. The confirm button runs validateInput, which
 * also parses forecastAge, before saveData writes every field. The "flag" extra chooses the
 * first-time path (0) or the edit path.
 */
package com.belrofen.quit.usix.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.daka.smoking.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.belrofen.quit.usix.ViewIds;
import com.belrofen.quit.usix.base.BaseActivity;
import com.belrofen.quit.usix.entity.MessageEvent;
import com.belrofen.quit.usix.utils.AppDataUtils;
import com.belrofen.quit.usix.utils.SpHelper;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import kotlin.Pair;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public final class SetDateActivity extends BaseActivity {
    /**
     * Empty until a date is picked or a saved value is loaded; validateInput treats empty as no
     * birthday chosen.
     */
    private String birthdayText = "";
    private int birthdayYear;
    private int birthdayMonth;
    private int birthdayDay;
    /**
     * Stays 0 until it is set from preferences or parsed from input; only values above 0 pass
     * validation and are filled into the input field.
     */
    private int forecastAge;
    private SpHelper spUtils;

    private DatePicker datePicker;
    /**
     * Map from view id to view, created lazily and filled by findViewCached.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * The checks run in order: birthday first, then a non-empty age, then a positive age, and the
     * first failure picks the toast text. A parsed age is stored in forecastAge even when it is
     * rejected; for example "0" sets forecastAge to 0 and shows the greater-than-0 message.
     */
    private final boolean validateInput() {
        String text;
        if (TextUtils.isEmpty(birthdayText) ) {
            text = "请选择你的出生日期！";
        } else {
            EditText ageInput = (EditText) findViewCached(ViewIds.et_set_date_forecast_age);
            String value = ageInput.getText().toString();
            if (!TextUtils.isEmpty(value)) {
                this.forecastAge =Integer.parseInt(value);
                if (this.forecastAge <= 0) {
                    text = "预测年龄必须大于0岁！";
                } else {
                    return true;
                }
            } else {
                text = "请设置你的预测年龄！";
            }
        }
        Toast.makeText(this, text,Toast.LENGTH_LONG).show();
        return false;
    }

    private void loadSavedData(){
        Calendar calendar = Calendar.getInstance();
        int defaultYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1, so the default matches the 1-based month
        // that the picker reports.
        int defaultMonth = calendar.get(Calendar.MONTH)+1;
        int defaultDay = calendar.get(Calendar.DATE);

        // saveData relies on spUtils being created here, so saveData cannot run before initView.
        this.spUtils = new SpHelper(this, "MyLife");

        // The current field values ("" and 0) act as defaults, so the first run shows an empty
        // birthday and no age.
        String birthday = this.spUtils.getValue("birthday",birthdayText);
        this.birthdayText = birthday;

        this.birthdayYear = this.spUtils.getValue("birthday_year", defaultYear);
        this.birthdayMonth = this.spUtils.getValue("birthday_month", defaultMonth);
        this.birthdayDay = this.spUtils.getValue("birthday_day", defaultDay);
        this.forecastAge = this.spUtils.getValue("forecast_age", forecastAge);

        ((TextView) findViewCached(ViewIds.tv_set_date_birthday)).setText(this.birthdayText);
        if(this.forecastAge > 0){
            ((EditText) findViewCached(ViewIds.et_set_date_forecast_age)).setText(String.valueOf(this.forecastAge));
        }

        datePicker = new DatePicker(this);

        DateEntity startTime = DateEntity.today();

        // allow birthdays up to 120 years back
        startTime.setYear(startTime.getYear()-120);
        // The range runs from 120 years before today to today, with today preselected, so a future
        // birthday cannot be picked.
        DateEntity endTime = DateEntity.today();

        datePicker.getWheelLayout().setRange(startTime,endTime,endTime);

        datePicker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public final void onDatePicked(int year, int month, int day) {
                // The text has no zero padding; for example 1990, 3, 7 gives "1990-3-7". The year,
                // month and day are also kept separately for saving.
                birthdayText = year+ "-" + month+ "-" + day;
                birthdayYear = year;
                birthdayMonth = month;
                birthdayDay = day;
                ((TextView) findViewCached(ViewIds.tv_set_date_birthday)).setText(birthdayText);
            }
        });
    }

    /**
     * All five values are written before the branch, so both paths see the new settings.
     */
    private final void saveData(int flag) {
        this.spUtils.setValue("birthday", this.birthdayText);
        this.spUtils.setValue("birthday_year", this.birthdayYear);
        this.spUtils.setValue("birthday_month", this.birthdayMonth);
        this.spUtils.setValue("birthday_day", this.birthdayDay);
        this.spUtils.setValue("forecast_age", this.forecastAge);

        // With flag 0, AppDataUtils.initData runs on a background thread. The code then returns to
        // the UI thread, because hiding the loader, showing the toast, starting LifeActivity and
        // finishing must happen there.
        if(flag == 0) {
            this.showLoading("初始化中...");
            (new Thread(new Runnable() {
                @Override
                public final void run() {
                    AppDataUtils.initData();
                    SetDateActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            SetDateActivity.this.hideLoading();
                            Toast.makeText(SetDateActivity.this, "设置成功！", Toast.LENGTH_LONG).show();
                            AnkoInternals.internalStartActivity(SetDateActivity.this, LifeActivity.class, new Pair[0]);
                            SetDateActivity.this.finish();
                        }
                    });
                }
            })).start();
        }else{
            // Any other flag skips initialization and posts a refresh event carrying
            // AppDataUtils.getData, so listeners get the new data before this screen closes.
            EventBus.getDefault().post(MessageEvent.refreshEvent(AppDataUtils.getData(this)));
            Toast.makeText(this, "修改成功！", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void initView() {
        loadSavedData();
        ((QMUITopBarLayout)findViewCached(ViewIds.topbar_set_date)).setTitle("年龄设置");
        ((QMUITopBarLayout)findViewCached(ViewIds.topbar_set_date)).addLeftBackImageButton().setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SetDateActivity.this.finish();
            }
        }));

        ((TextView)findViewCached(ViewIds.tv_set_date_birthday)).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                datePicker.show();
            }
        }));

        // Read once here and captured by the confirm listener; a missing extra means 0, the
        // first-time path.
        final int flag= getIntent().getIntExtra("flag",0);

        ((Button)findViewCached(ViewIds.btn_set_date_confirm)).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (SetDateActivity.this.validateInput()) {
                    SetDateActivity.this.saveData(flag);
                }

            }
        }));
    }

    /**
     * A view found by findViewById is cached and returned on later calls. A null result is also
     * stored, but get then returns null, so that id is searched again next time.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_date;
    }

}
