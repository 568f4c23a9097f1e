// Stand-in for the calendar view base (com.necer.calendar.BaseCalendar): a month page of day cells drawn by the set painter, single selection.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarMultipleChangedListener;
import com.necer.painter.CalendarPainter;

import org.joda.time.LocalDate;

public abstract class BaseCalendar extends View {

    /** Six weeks, Sunday first. */
    private static final int ROWS = 6;

    private CalendarPainter painter;
    private OnCalendarChangedListener changedListener;
    private LocalDate selected = LocalDate.now();

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCalendarPainter(CalendarPainter painter) {
        this.painter = painter;
        invalidate();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        changedListener = listener;
    }

    /** Never called: this calendar selects single days only. */
    public void setOnCalendarMultipleChangedListener(OnCalendarMultipleChangedListener listener) {
    }

    /** Previous month: selects today there, else its first day. */
    public void toLastPager() {
        toMonth(selected.withDayOfMonth(1).minusMonths(1));
    }

    /** Next month: selects today there, else its first day. */
    public void toNextPager() {
        toMonth(selected.withDayOfMonth(1).plusMonths(1));
    }

    private void toMonth(LocalDate firstDay) {
        LocalDate today = LocalDate.now();
        select(today.withDayOfMonth(1).equals(firstDay) ? today : firstDay, DateChangeBehavior.PAGE);
    }

    private void select(LocalDate date, DateChangeBehavior behavior) {
        selected = date;
        invalidate();
        if (changedListener != null) {
            changedListener.onCalendarChange(this, date.getYear(), date.getMonthOfYear(), date, behavior);
        }
    }

    /** The first cell of the page: the Sunday on or before the month's first day. */
    private LocalDate firstCell() {
        LocalDate firstDay = selected.withDayOfMonth(1);
        return firstDay.minusDays(firstDay.getDayOfWeek() % 7);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted, so that a listener set right after inflation hears about the initial selection.
        post(() -> select(selected, DateChangeBehavior.INITIALIZE));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (ROWS * 50 * getResources().getDisplayMetrics().density),
                heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (painter == null) {
            return;
        }
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) ROWS;
        LocalDate first = firstCell();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 7 * ROWS; i++) {
            LocalDate date = first.plusDays(i);
            RectF rect = new RectF(i % 7 * cellWidth, i / 7 * cellHeight, (i % 7 + 1) * cellWidth, (i / 7 + 1) * cellHeight);
            painter.onDrawDay(canvas, rect, date, date.getMonthOfYear() == selected.getMonthOfYear(),
                    date.equals(today), date.equals(selected));
        }
    }

    /** A tap selects the day under it (a day of a neighbouring month turns the page). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int column = Math.max(0, Math.min(6, (int) (event.getX() * 7 / getWidth())));
            int row = Math.max(0, Math.min(ROWS - 1, (int) (event.getY() * ROWS / getHeight())));
            select(firstCell().plusDays(row * 7 + column), DateChangeBehavior.CLICK);
        }
        return true;
    }
}
