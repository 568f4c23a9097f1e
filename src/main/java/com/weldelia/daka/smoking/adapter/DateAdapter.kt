/*
 * Draws one cell per date string of the caller's list. setDateRange and setSelectedPosition each
 * store their input and redraw every cell. On binding, a cell parses its date with Joda LocalDate,
 * shows the weekday as a Chinese numeral with the day of the month, and colours the selected cell
 * white on blue.
 */
package com.weldelia.daka.smoking.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds
import org.joda.time.LocalDate

/**
 * The date strip of the check-in tab: a cell per "yyyy-MM-dd" date with its weekday and day of
 * month; the selected cell is marked.
 */
class DateAdapter : RecyclerView.Adapter<DateAdapter.Holder>() {
    private var dates: List<String> = ArrayList()
    /**
     * -1 matches no position, so no cell is marked until setSelectedPosition is called.
     */
    private var selectedPosition = -1

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setDateRange(list: List<String>) {
        dates = list
        notifyDataSetChanged()
    }

    /**
     * The position is not checked, so a value outside the list marks no cell.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_date, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // LocalDate parses the ISO text and throws IllegalArgumentException for a string that is
        // not a date.
        val date = LocalDate(dates[position])
        val selected = position == selectedPosition
        // Joda numbers the days of the week from 1 (Monday) to 7 (Sunday), so one less is the
        // index: a Sunday gives 7, index 6, "日".
        holder.itemView.findViewById<TextView>(ViewIds.tvWeek).text = WEEKDAYS[date.dayOfWeek - 1]
        val day = holder.itemView.findViewById<TextView>(ViewIds.tvDay)
        day.text = date.dayOfMonth.toString()
        day.setTextColor(if (selected) Color.WHITE else Color.parseColor("#333333"))
        day.setBackgroundColor(if (selected) Color.parseColor("#78BBE7") else Color.TRANSPARENT)
    }

    companion object {
        private val WEEKDAYS = arrayOf("一", "二", "三", "四", "五", "六", "日")
    }
}
