// Stand-in for the date picker's date value (com.github.gzuliyujiang.wheelpicker.entity.DateEntity).
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.Calendar;

/**
 * Only the year has a setter here, while the library's DateEntity also lets month and day be set.
 */
public class DateEntity {

    private int year;
    private int month;
    private int day;

    public static DateEntity today() {
        Calendar calendar = Calendar.getInstance();
        DateEntity entity = new DateEntity();
        entity.year = calendar.get(Calendar.YEAR);
        entity.month = calendar.get(Calendar.MONTH) + 1;
        entity.day = calendar.get(Calendar.DAY_OF_MONTH);
        return entity;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /** 1-12. */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
