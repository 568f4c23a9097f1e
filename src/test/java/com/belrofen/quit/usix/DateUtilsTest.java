/*
 * Checks DateUtils' interval helpers: getTimeAgo gives hours and minutes as "h:mm", and
 * daysBetween gives signed whole days. Both give a zero result for text they cannot read.
 */
package com.belrofen.quit.usix;

import com.belrofen.quit.usix.util.DateUtils;

import org.junit.Test;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/** The date and interval helpers the records and the home tiles rest on. */
public class DateUtilsTest {

    @Test
    public void timeAgo_hoursAndMinutes_zeroWhenUnreadable() {
        // 10:00:00 to 12:05:59 is 2 h 5 min 59 s. The seconds are dropped, not rounded up, so the
        // result is 2:05.
        assertEquals("2:05", DateUtils.getTimeAgo("2024-03-01 10:00:00", "2024-03-01 12:05:59"));
        assertEquals("0:00", DateUtils.getTimeAgo("2024-03-01 12:05:10", "2024-03-01 12:06:09"));
        // 23:59 to 02:00 two days later is 26 h 1 min, so the hours are not wrapped at 24.
        assertEquals("26:01", DateUtils.getTimeAgo("2024-02-28 23:59:00", "2024-03-01 02:00:00"));
        assertEquals("0:00", DateUtils.getTimeAgo(null, "2024-03-01 12:00:00"));
        // A date with no time fails the date-time pattern and counts as unreadable.
        assertEquals("0:00", DateUtils.getTimeAgo("2024-03-01", "2024-03-01 12:00:00"));
    }

    @Test
    public void daysBetween_wholeDaysAcrossDaylightSaving_signed_zeroWhenUnreadable() {
        TimeZone zone = TimeZone.getDefault();
        // A zone with daylight saving makes the spans below cross a clock change. The old default
        // is put back in finally so later tests keep it.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            // This span holds a 23-hour day, only 47 hours in all. Plain milliseconds divided by a
            // day would give 1, so the expected 2 shows calendar days are counted.
            assertEquals(2, DateUtils.daysBetween("2024-03-30", "2024-04-01"));
            assertEquals(-2, DateUtils.daysBetween("2024-10-28", "2024-10-26"));
            assertEquals(366, DateUtils.daysBetween("2024-01-01", "2025-01-01"));
            assertEquals(0, DateUtils.daysBetween("someday", "2024-01-01"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
