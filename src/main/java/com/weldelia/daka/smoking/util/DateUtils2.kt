package com.weldelia.daka.smoking.util

/**
 * The same date helpers under the names the record screens use.
 */
object DateUtils2 {
    fun currentDate(): String = DateUtils.getDateByString()

    fun getDateByString(): String = DateUtils.getDateByString()

    fun currentTime(): String = DateUtils.currentTime()

    fun getCurrentTime(): String = DateUtils.currentTime()

    fun getIntervalText(from: String?, to: String?): String = DateUtils.formatInterval(from, to)
}
