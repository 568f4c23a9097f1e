package com.belrofen.quit.usix.utils;

import android.content.Context;

import com.belrofen.quit.usix.App;
import com.belrofen.quit.usix.entity.MyLifeModel;

/**
 * The life-timer figures under the utils package names.
 */
public class AppDataUtils extends com.belrofen.quit.usix.util.AppDataUtils {

    public static MyLifeModel getData(Context context) {
        return getMyLifeModel(context);
    }

    /**
     * Works the figures out once from the settings just saved (run off the main thread, so the
     * preferences are loaded before the life page opens).
     */
    public static void initData() {
        getData(App.getContext());
    }
}
