/*
 * Robolectric tests for recording cigarettes. CyActivity keeps the qibjxc view disabled right
 * after create and enables it once three seconds of main-looper time have run; a click then opens
 * CyjlActivity and finishes CyActivity. Each CyjlActivity setup adds one record under a single
 * SmokingdateModel row for today. BkActivity refuses a day that already has a SingeModel row and
 * turns a typed count for another day into that many records. State is seeded through entity
 * save() calls and read back with LitePal queries, with the main looper idled so that posted work
 * runs before each assertion.
 */
package com.weldelia.daka.smoking;

import android.os.Looper;
import android.widget.TextView;

import com.belrofen.quit.usix.entity.SingeModel;
import com.belrofen.quit.usix.entity.SmokingdateModel;
import com.belrofen.quit.usix.entity.Smokingmodel;
import com.necer.calendar.Miui10Calendar;
import com.weldelia.daka.smoking.activity.BkActivity;
import com.weldelia.daka.smoking.activity.CyActivity;
import com.weldelia.daka.smoking.activity.CyjlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import testsupport.Env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recording a cigarette (CyActivity, CyjlActivity) and back-filling a day (BkActivity). */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    @Test
    public void cyLetsContinueAfterItsImagesAndOpensCyjl() {
        // Only create() runs at first, so the disabled state can be checked before start, resume
        // and the looper time that enables the view.
        ActivityController<CyActivity> controller = Robolectric.buildActivity(CyActivity.class).create();
        CyActivity cy = controller.get();
        assertFalse(cy.findViewById(R.id.qibjxc).isEnabled());
        controller.start().resume().visible();
        // idleFor moves the paused main looper's clock ahead three seconds and runs everything
        // posted for that span; plain idle() would run only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(cy.findViewById(R.id.qibjxc).isEnabled());
        cy.findViewById(R.id.qibjxc).performClick();
        // nextStarted reads the intent that Robolectric recorded; no second activity is actually
        // launched.
        assertEquals(CyjlActivity.class.getName(), Env.nextStarted(cy));
        assertTrue(cy.isFinishing());
    }

    @Test
    public void cyjlRecordsEachOpeningInTodaysDay() {
        // Two separate setups give two records but only one day row, so the second opening has to
        // reuse today's SmokingdateModel rather than create another.
        Robolectric.buildActivity(CyjlActivity.class).setup();
        Robolectric.buildActivity(CyjlActivity.class).setup();
        List<SmokingdateModel> days = LitePal.findAll(SmokingdateModel.class);
        assertEquals(1, days.size());
        assertEquals(Seed.day(0), days.get(0).getDate());
        List<Smokingmodel> records = LitePal.findAll(Smokingmodel.class);
        assertEquals(2, records.size());
        for (Smokingmodel record : records) {
            assertEquals(Seed.day(0), record.getDate());
            // Xxdate holds the date, a space and then the time, the same shape Seed.record builds.
            assertTrue(record.getXxdate().startsWith(Seed.day(0) + " "));
            assertEquals(days.get(0).getId(), record.getSmokingdateModel_id());
        }
    }

    @Test
    public void bkRefusesASignedDayAndTakesACountForAnother() {
        // A SingeModel row for today marks today as already signed before the screen opens.
        SingeModel signed = new SingeModel();
        signed.setDate(Seed.day(0));
        signed.save();
        BkActivity bk = Robolectric.buildActivity(BkActivity.class).setup().get();
        // Idling runs the calendar's posted INITIALIZE selection, which reaches the listener that
        // sets tvtime to today.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Seed.day(0), ((TextView) bk.findViewById(R.id.tvtime)).getText().toString());
        bk.findViewById(R.id.tv_punch).performClick();
        assertEquals("已打卡，请勿重复打卡", ShadowToast.getTextOfLatestToast());
        // Only the toast appears for a signed day; no count dialog may open.
        assertNull(ShadowDialog.getLatestDialog());

        ((Miui10Calendar) bk.findViewById(R.id.miui10Calendar)).toLastPager();
        // toLastPager in the calendar stub selects the first day of the previous month, since
        // today lies in another month, so tvtime ends in -01 and names a day with no SingeModel
        // row.
        String day = ((TextView) bk.findViewById(R.id.tvtime)).getText().toString();
        assertTrue(day.endsWith("-01"));
        bk.findViewById(R.id.tv_punch).performClick();
        // The latest dialog is now the count dialog that this click opened.
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.etInput)).setText("3");
        input.findViewById(R.id.btnOk).performClick();
        // A count of 3 yields three Smokingmodel rows for that date and one SingeModel row marking
        // it signed.
        assertEquals(3, LitePal.where("date = ?", day).find(Smokingmodel.class).size());
        assertEquals(1, LitePal.where("date = ?", day).find(SingeModel.class).size());

        // The day is signed now, so a second click shows the refusal toast again, which makes two
        // toasts in total, and adds no records.
        bk.findViewById(R.id.tv_punch).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(3, LitePal.where("date = ?", day).find(Smokingmodel.class).size());
    }
}
