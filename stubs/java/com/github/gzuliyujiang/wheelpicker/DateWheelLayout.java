// Stand-in for the date picker's wheel layout (DateWheelLayout, a plain holder here): keeps the range and default the dialog shows.
package com.github.gzuliyujiang.wheelpicker;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

public class DateWheelLayout {

    DateEntity start;
    DateEntity end;
    DateEntity defaultValue;

    public void setRange(DateEntity start, DateEntity end, DateEntity defaultValue) {
        this.start = start;
        this.end = end;
        this.defaultValue = defaultValue;
    }
}
