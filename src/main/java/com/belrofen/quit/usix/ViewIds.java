/*
 * Gives the screens one place to take view ids from: each constant copies the R.id value of the
 * same name from the com.weldelia.daka.smoking resources, so a screen in this package reads ids
 * through ViewIds instead of that R class. Each field reads R.id directly, so removing or renaming
 * a view in a layout breaks the build here rather than at run time. The class holds no state and
 * cannot be created.
 */
package com.belrofen.quit.usix;

import com.weldelia.daka.smoking.R;

/**
 * The view ids the screens look up by findViewById: each is the R.id of the same name.
 */
public final class ViewIds {
    /**
     * The fields are sorted by name in plain character order, upper case before lower case, so
     * topBar comes before topbar_set_date; keep that order when adding an id.
     */
    public static final int animImage1 = R.id.animImage1;
    public static final int animImage2 = R.id.animImage2;
    public static final int btn_set_date_confirm = R.id.btn_set_date_confirm;
    public static final int clfc = R.id.clfc;
    public static final int closeButton = R.id.closeButton;
    public static final int container1 = R.id.container1;
    public static final int container2 = R.id.container2;
    public static final int del1 = R.id.del1;
    public static final int del2 = R.id.del2;
    public static final int del3 = R.id.del3;
    public static final int doneButton = R.id.doneButton;
    public static final int emptyView = R.id.emptyView;
    public static final int et_set_date_forecast_age = R.id.et_set_date_forecast_age;
    public static final int qib_syb = R.id.qib_syb;
    public static final int qit_next = R.id.qit_next;
    public static final int recycler_picker_media = R.id.recycler_picker_media;
    public static final int rl_guide1_first = R.id.rl_guide1_first;
    public static final int rl_guide1_second = R.id.rl_guide1_second;
    public static final int rl_guide2_first = R.id.rl_guide2_first;
    public static final int rl_guide2_second = R.id.rl_guide2_second;
    public static final int rl_guide2_third = R.id.rl_guide2_third;
    public static final int ruler_cysl = R.id.ruler_cysl;
    public static final int ruler_xyjg = R.id.ruler_xyjg;
    public static final int ruler_xynum = R.id.ruler_xynum;
    public static final int smokeImage = R.id.smokeImage;
    public static final int tip1 = R.id.tip1;
    public static final int tip2 = R.id.tip2;
    public static final int tip3 = R.id.tip3;
    public static final int topBar = R.id.topBar;
    public static final int topbar_set_date = R.id.topbar_set_date;
    public static final int topbar_smoke_set = R.id.topbar_smoke_set;
    public static final int tv_cymoney = R.id.tv_cymoney;
    public static final int tv_cynum = R.id.tv_cynum;
    public static final int tv_cysl = R.id.tv_cysl;
    public static final int tv_jy = R.id.tv_jy;
    public static final int tv_mhzs = R.id.tv_mhzs;
    public static final int tv_mrcyl = R.id.tv_mrcyl;
    public static final int tv_set_date_birthday = R.id.tv_set_date_birthday;
    public static final int tv_smoke_set_home = R.id.tv_smoke_set_home;
    public static final int tv_srjy = R.id.tv_srjy;
    public static final int tv_syb = R.id.tv_syb;
    public static final int tv_xyjg = R.id.tv_xyjg;
    public static final int tv_xynum = R.id.tv_xynum;
    public static final int tv_yn = R.id.tv_yn;
    /**
     * tvtip1 to tvtip3 sort after tv_yn because the underscore comes before 't' in character
     * order; they are separate ids from tip1 to tip3.
     */
    public static final int tvtip1 = R.id.tvtip1;
    public static final int tvtip2 = R.id.tvtip2;
    public static final int tvtip3 = R.id.tvtip3;

    /**
     * Private because ViewIds holds only constants and is never instantiated.
     */
    private ViewIds() {
    }
}
