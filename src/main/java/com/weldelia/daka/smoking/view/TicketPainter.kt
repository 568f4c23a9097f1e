package com.weldelia.daka.smoking.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.necer.calendar.Miui10Calendar
import com.necer.painter.CalendarPainter
import org.joda.time.LocalDate

/**
 * The painter of the check-in calendar: each day's number, with its label from setPriceMap (the
 * cigarettes of that day) below it; the selected day on a filled circle, today in the accent colour,
 * days of other months in grey.
 */
class TicketPainter(context: Context, private val calendar: Miui10Calendar) : CalendarPainter {
    private val density = context.resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private var priceMap: Map<LocalDate, String?> = HashMap()

    fun setPriceMap(map: Map<LocalDate, String?>) {
        priceMap = map
        calendar.invalidate()
    }

    override fun onDrawDay(canvas: Canvas, rect: RectF, date: LocalDate, currentMonth: Boolean, today: Boolean, selected: Boolean) {
        val cx = rect.centerX()
        val cy = rect.centerY()
        if (selected) {
            paint.color = ACCENT
            canvas.drawCircle(cx, cy, minOf(rect.width(), rect.height()) / 2.2f, paint)
        }
        paint.color = when {
            selected -> Color.WHITE
            !currentMonth -> Color.LTGRAY
            today -> ACCENT
            else -> Color.DKGRAY
        }
        paint.textSize = 15 * density
        canvas.drawText(date.dayOfMonth.toString(), cx, cy, paint)
        val label = priceMap[date] ?: return
        paint.textSize = 10 * density
        if (!selected) paint.color = ACCENT
        canvas.drawText(label, cx, cy + 13 * density, paint)
    }

    companion object {
        private val ACCENT = Color.parseColor("#78BBE7")
    }
}
