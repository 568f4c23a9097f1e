// Stand-in for the calendar's day painter (com.necer.painter.CalendarPainter).
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.joda.time.LocalDate;

public interface CalendarPainter {

    /** Draws one day cell; currentMonth is false for the days of the months around the page. */
    void onDrawDay(Canvas canvas, RectF rect, LocalDate date, boolean currentMonth, boolean today, boolean selected);
}
