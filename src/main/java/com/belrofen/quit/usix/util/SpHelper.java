/*
 * Opens one SharedPreferences file by name in private mode and reads or writes String, int and
 * long values, with the overload picked by the type of the default or the value. Every write goes
 * through apply(), so it is in memory at once and reaches disk later.
 */
package com.belrofen.quit.usix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one named SharedPreferences file.
 */
public class SpHelper {

    private final SharedPreferences sp;

    public SpHelper(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return getValue(key, defValue);
    }

    public String getValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getValue(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    /**
     * A key must be read with the type it was written with: a key saved by setValue(key, 5) as an
     * int and read here throws ClassCastException.
     */
    public long getValue(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void setValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void setValue(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void setValue(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
