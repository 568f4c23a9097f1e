package com.belrofen.quit.usix.util;

import android.content.Context;
import android.text.TextUtils;

import com.belrofen.quit.usix.entity.MyLifeModel;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.LocalDate;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.Weeks;
import org.joda.time.Years;

/**
 * The life timer's figures, from the birthday and forecast age kept in the "MyLife" preferences.
 */
public class AppDataUtils {

    /**
     * Time lived from the start of the birthday to now, and time left from now to the birthday of
     * the forecast age, each as totals in years, months, weeks, days, hours and minutes (left turns
     * negative past that age). Null while no birthday is set.
     */
    public static MyLifeModel getMyLifeModel(Context context) {
        SpHelper sp = new SpHelper(context, "MyLife");
        String birthday = sp.getString("birthday", "");
        if (TextUtils.isEmpty(birthday)) {
            return null;
        }
        DateTime born = new LocalDate(sp.getValue("birthday_year", 0), sp.getValue("birthday_month", 1),
                sp.getValue("birthday_day", 1)).toDateTimeAtStartOfDay();
        DateTime now = DateTime.now();
        DateTime end = born.plusYears(sp.getValue("forecast_age", 0));

        MyLifeModel model = new MyLifeModel();
        model.setBirthday(birthday);
        model.setLifeYear(Years.yearsBetween(born, now).getYears());
        model.setLifeMonth(Months.monthsBetween(born, now).getMonths());
        model.setLifeWeek(Weeks.weeksBetween(born, now).getWeeks());
        model.setLifeDay(Days.daysBetween(born, now).getDays());
        model.setLifeHour(Hours.hoursBetween(born, now).getHours());
        model.setLifeMinute(Minutes.minutesBetween(born, now).getMinutes());
        model.setSurplusYear(Years.yearsBetween(now, end).getYears());
        model.setSurplusMonth(Months.monthsBetween(now, end).getMonths());
        model.setSurplusWeek(Weeks.weeksBetween(now, end).getWeeks());
        model.setSurplusDay(Days.daysBetween(now, end).getDays());
        model.setSurplusHour(Hours.hoursBetween(now, end).getHours());
        model.setSurplusMinute(Minutes.minutesBetween(now, end).getMinutes());
        return model;
    }
}
