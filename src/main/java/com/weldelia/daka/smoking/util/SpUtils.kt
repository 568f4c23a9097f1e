/*
 * Adds putValue as a second name for SpHelper's String and long setValue; there is no int version.
 */
package com.weldelia.daka.smoking.util

import android.content.Context
import com.belrofen.quit.usix.util.SpHelper

/**
 * belrofen's SpHelper, with putValue for setValue.
 */
class SpUtils(context: Context, name: String) : SpHelper(context, name) {
    fun putValue(key: String, value: String) = setValue(key, value)

    fun putValue(key: String, value: Long) = setValue(key, value)
}
