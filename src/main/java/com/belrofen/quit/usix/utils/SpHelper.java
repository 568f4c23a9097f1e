package com.belrofen.quit.usix.utils;

import android.content.Context;

/**
 * The same helper under the utils package.
 */
public class SpHelper extends com.belrofen.quit.usix.util.SpHelper {

    public SpHelper(Context context, String name) {
        super(context, name);
    }
}
