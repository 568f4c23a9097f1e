/*
 * Drives the four guide screens through a first run, the edit mode reached with the isseting
 * extra, and the settings page, checking what each one saves to LitePal and what it shows. Tests
 * fill TextViews directly and click with the main looper idled. They then start the next screen by
 * hand from the Intent the previous one recorded, since Robolectric records started activities
 * without launching them. The first-run test must go through screens 1 to 4 in order, because
 * screen 3's figures depend on what screens 1 and 2 saved. The edit and settings tests seed both
 * models first and treat result code 1001 as the signal to reload.
 */
package com.weldelia.daka.smoking;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.quit.usix.entity.SmokingjcModel;
import com.weldelia.daka.smoking.activity.GuideActivity1;
import com.weldelia.daka.smoking.activity.GuideActivity2;
import com.weldelia.daka.smoking.activity.GuideActivity3;
import com.weldelia.daka.smoking.activity.GuideActivity4;
import com.weldelia.daka.smoking.activity.MainActivity;
import com.weldelia.daka.smoking.activity.SmokeSetActivity;
import com.weldelia.daka.smoking.entity.SMokingmbModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import testsupport.Env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide (first run, and editing from the settings) and the settings page. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /**
     * Sets the text straight on the view, so the saved value is whatever string is given here.
     */
    private static void set(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view and answers the screen it started. */
    private static Intent click(Activity activity, int id) {
        // Idling the main looper runs the work the click posted, so the started Intent is recorded
        // before it is read; getNextStartedActivity also removes it, so a second call sees the
        // following one or null.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunSavesBothModelsAndEndsOnMain() {
        // A null intent means a plain first run, without the isseting extra that switches a screen
        // to edit mode.
        GuideActivity1 guide1 = Env.start(GuideActivity1.class, null);
        set(guide1, R.id.tv_xyjg, "8");
        set(guide1, R.id.tv_cysl, "12");
        Intent next = click(guide1, R.id.tv_next);
        assertEquals(GuideActivity2.class.getName(), next.getComponent().getClassName());

        GuideActivity2 guide2 = Env.start(GuideActivity2.class, next);
        set(guide2, R.id.tv_xyjg, "20");
        set(guide2, R.id.tv_cysl, "11");
        RecyclerView sizes = guide2.findViewById(R.id.rv);
        // Position 5 has a view holder only because setup already laid the list out; the test
        // expects this row click, together with the two typed values, to produce the model checked
        // below.
        sizes.findViewHolderForAdapterPosition(5).itemView.performClick();
        next = click(guide2, R.id.btn_next);
        SmokingjcModel jc = LitePal.findFirst(SmokingjcModel.class);
        // Age 8 and day count 12 come from screen 1; the other three values come from screen 2's
        // fields and the picked row.
        assertEquals("8 12 20 20 11", jc.getAge() + " " + jc.getDaynum() + " " + jc.getMoney() + " " + jc.getHnum() + " " + jc.getJynum());

        GuideActivity3 guide3 = Env.start(GuideActivity3.class, next);
        // The three figures agree with 8 × 365 × 12 = 35040 cigarettes, 35040 / 20 × 20 = 35040.00
        // in money, and 35040 × 11 = 385440 mg of tar.
        assertEquals("已吸入35040支烟", text(guide3, R.id.tv_cynum));
        assertEquals("已消费35040.00元", text(guide3, R.id.tv_cymoney));
        assertEquals("已摄入焦油385440mg", text(guide3, R.id.tv_srjy));
        next = click(guide3, R.id.btn_next);

        GuideActivity4 guide4 = Env.start(GuideActivity4.class, next);
        set(guide4, R.id.tv_mbxynum, "3");
        next = click(guide4, R.id.btn_next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SMokingmbModel mb = LitePal.findFirst(SMokingmbModel.class);
        // Only the target of 3 is typed on these screens; 30 and 10 are not entered anywhere in
        // this test, and the date is expected to be today.
        assertEquals("30 10 3 " + Seed.day(0), mb.getJyday() + " " + mb.getXynum() + " " + mb.getMbxynum() + " " + mb.getDaytiem());
        // Exactly one row, so finishing the guide saves the target model once.
        assertEquals(1, LitePal.findAll(SMokingmbModel.class).size());
        assertTrue(guide1.isFinishing() && guide2.isFinishing() && guide4.isFinishing());
        // The lookup defaults to true, so false proves that the finished guide wrote the flag.
        assertFalse(guide4.getSharedPreferences("firstinto", Context.MODE_PRIVATE).getBoolean("firstinto", true));
    }

    @Test
    public void editModeShowsSavedValuesAndAnswers1001() {
        // The settings test below shows the first eight seeded values in the order age, day count,
        // money, per-pack count, tar, days, cigarettes and target.
        Seed.models(5, 10, 15, 20, 11, 30, 12, 6, 3);
        // Each row holds a screen, its finish button, and the value expected in its tv_xyjg field;
        // screen 3 is not part of this loop.
        Object[][] steps = {{GuideActivity1.class, R.id.tv_next, "5"}, {GuideActivity2.class, R.id.btn_next, "15"},
                {GuideActivity4.class, R.id.btn_next, "30"}};
        for (Object[] step : steps) {
            @SuppressWarnings("unchecked")
            Activity guide = Env.start((Class<? extends Activity>) step[0], new Intent().putExtra("isseting", true));
            // In edit mode the finish button reads 完成 and the field is prefilled from the seeded
            // models.
            assertEquals("完成", text(guide, (Integer) step[1]));
            assertEquals(step[2], text(guide, R.id.tv_xyjg));
            guide.findViewById((Integer) step[1]).performClick();
            // Nothing is typed, so 1001 comes back with the stored values untouched, as the two
            // checks after the loop confirm.
            assertEquals(1001, shadowOf(guide).getResultCode());
            assertTrue(guide.isFinishing());
        }
        assertEquals(6, LitePal.findFirst(SMokingmbModel.class).getMbxynum());
        assertEquals(20, LitePal.findFirst(SmokingjcModel.class).getHnum());
    }

    @Test
    public void settingsShowSavedValuesAndRefreshOn1001() {
        Seed.models(5, 10, 15, 20, 11, 30, 12, 6, 3);
        SmokeSetActivity settings = Env.start(SmokeSetActivity.class, null);
        assertEquals("5 10 15 20 11 30 12 6", String.join(" ", text(settings, R.id.ageText), text(settings, R.id.dayNumText),
                text(settings, R.id.moneyText), text(settings, R.id.hNumText), text(settings, R.id.jyNumText),
                text(settings, R.id.jyDayText), text(settings, R.id.xyNumText), text(settings, R.id.mbXyNumText)));

        Intent edit = click(settings, R.id.guide1Image);
        assertEquals(GuideActivity1.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isseting", false));
        // The model is changed straight in the database and 1001 is delivered afterwards, so the
        // new age 9 can only appear if the page reloads from LitePal on that code.
        SmokingjcModel jc = LitePal.findFirst(SmokingjcModel.class);
        jc.setAge(9);
        jc.save();
        shadowOf(settings).receiveResult(edit, 1001, new Intent());
        assertEquals("9", text(settings, R.id.ageText));
    }
}
