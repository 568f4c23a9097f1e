package com.weldelia.daka.smoking.util

import java.util.Date
import com.belrofen.quit.usix.util.DateUtils as Shared

/**
 * The date helpers under the names the home tab uses.
 */
object TimeUtils {
    /** The time "yyyy-MM-dd HH:mm:ss" read, or null when the text holds none (as ""). */
    fun parseTime(text: String?): Date? = Shared.parseDateTime(text)

    fun daysSince(date: String?): Long = DateUtils.daysSince(date)

    /** Now, "yyyy-MM-dd HH:mm:ss". */
    fun nowText(): String = DateUtils.currentTime()
}
