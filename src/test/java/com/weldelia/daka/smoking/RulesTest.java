/*
 * Plain JUnit checks, run without Robolectric, of the date helpers and SignUtils. They cover the
 * month strip from DateUtils, day counts from DateUtils and TimeUtils, interval text from
 * DateUtils2, and the SHA-1 and MD5 hex digests, checked against well-known test vectors.
 */
package com.weldelia.daka.smoking;

import com.weldelia.daka.smoking.common.SignUtils;
import com.weldelia.daka.smoking.util.DateUtils;
import com.weldelia.daka.smoking.util.DateUtils2;
import com.weldelia.daka.smoking.util.TimeUtils;

import org.joda.time.LocalDate;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules the weldelia jobs rest on: the date strip, the day counts, the SMS CheckSum and the password digest. */
public class RulesTest {

    @Test
    public void dateStripHoldsTheMonthWithTodayAtItsPosition() {
        List<String> strip = DateUtils.INSTANCE.dateRange();
        LocalDate today = LocalDate.now();
        // The strip has one ISO date per day of the current month, for example 30 entries in
        // April, running from the 1st to the last day.
        assertEquals(today.dayOfMonth().getMaximumValue(), strip.size());
        assertEquals(today.withDayOfMonth(1).toString(), strip.get(0));
        assertEquals(today.dayOfMonth().withMaximumValue().toString(), strip.get(strip.size() - 1));
        // todayPosition is 1-based, hence the -1 when indexing the strip.
        assertEquals(DateUtils.INSTANCE.getDateByString(), strip.get(DateUtils.INSTANCE.todayPosition() - 1));
        assertEquals(DateUtils2.INSTANCE.currentDate(), com.weldelia.daka.smoking.utils.DateUtils.INSTANCE.getCurrentTime("yyyy-MM-dd"));
    }

    @Test
    public void daysSinceCountsForwardAndAnUnreadDayIsNone() {
        assertEquals(5, DateUtils.INSTANCE.daysSince(LocalDate.now().minusDays(5).toString()));
        assertEquals(40, TimeUtils.INSTANCE.daysSince(LocalDate.now().minusDays(40).toString()));
        // An empty date counts as 0 days instead of throwing, and TimeUtils.parseTime gives null
        // for it.
        assertEquals(0, DateUtils.INSTANCE.daysSince(""));
        assertNull(TimeUtils.INSTANCE.parseTime(""));
        // From 08:00 to 10:05 is 125 minutes, shown as hours:minutes with the minutes padded to
        // two digits.
        assertEquals("2:05", DateUtils2.INSTANCE.getIntervalText("2024-03-01 08:00:00", "2024-03-01 10:05:00"));
    }

    @Test
    public void checkSumIsSha1OfSecretNonceAndTimeAndThePasswordItsMd5() {
        // The result equals SHA-1 of "abc", so getCheckSum hashes its three arguments joined in
        // order.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", SignUtils.getCheckSum("a", "b", "c"));
        // encrypt gives lower-case hex MD5; these are the standard digests of "abc" and "a".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SignUtils.encrypt("abc"));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", SignUtils.encrypt("a"));
    }
}
