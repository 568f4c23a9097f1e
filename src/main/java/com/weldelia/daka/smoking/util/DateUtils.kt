package com.weldelia.daka.smoking.util

import org.joda.time.LocalDate
import com.belrofen.quit.usix.util.DateUtils as Shared

/**
 * Date helpers of the weldelia screens, on belrofen's DateUtils: dates "yyyy-MM-dd", times
 * "yyyy-MM-dd HH:mm:ss". Only the date strip and daysSince are written here.
 */
object DateUtils {
    /** Today. */
    fun getDateByString(): String = Shared.currentDate()

    /** Now. */
    fun currentTime(): String = Shared.currentDateTime()

    /** The time from one time to another, "h:mm". */
    fun formatInterval(from: String?, to: String?): String = Shared.getTimeAgo(from, to)

    fun daysBetween(from: String?, to: String?): Long = Shared.daysBetween(from, to)

    /** Whole days from the date to today. */
    fun daysSince(date: String?): Long = daysBetween(date, getDateByString())

    /** The dates of the date strip: every day of the current month. */
    fun dateRange(): List<String> {
        val first = LocalDate.now().withDayOfMonth(1)
        return (0 until first.dayOfMonth().maximumValue).map { first.plusDays(it).toString() }
    }

    /** Today's place in dateRange(), counted from 1 (the day of the month; its index is one less). */
    fun todayPosition(): Int = LocalDate.now().dayOfMonth
}
