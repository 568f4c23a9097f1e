// Stand-in for the month calendar view (com.necer.calendar.Miui10Calendar); all its behaviour is BaseCalendar's.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

public class Miui10Calendar extends BaseCalendar {

    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
