/*
 * Robolectric tests of the main flow. MainActivity opens the guide on a first run; otherwise it
 * shows five tiles worked out from the SmokingjcModel settings and today's Smokingmodel records.
 * The three guide screens fill one SmokingjcModel row: they either chain on to the main screen, or
 * in edit mode finish with result 1001, which makes SmokeSetActivity reload. CyActivity records a
 * cigarette and posts a CyEvent, and TodaySayingActivity shows a line of day.txt. Settings and
 * records are saved straight through LitePal before a screen starts.
 */
package com.belrofen.quit.usix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.quit.usix.activity.*;
import com.belrofen.quit.usix.adapter.CountAdapter;
import com.belrofen.quit.usix.entity.*;
import com.belrofen.quit.usix.util.DateUtils;
import com.belrofen.quit.usix.util.FileUtils;
import com.weldelia.daka.smoking.R;
import com.zkk.view.rulerview.RulerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import testsupport.Env;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, the guide, the smoking settings, recording a cigarette and today's saying. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    /**
     * CyEvents received while this instance is registered with EventBus.
     */
    private final List<CyEvent> events = new ArrayList<>();

    @Subscribe
    public void onCy(CyEvent event) {
        events.add(event);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Saves one settings row and sets "firstinto" to false, so MainActivity goes straight to its
     * tiles instead of the guide.
     */
    private static void saveSettings(int age, int daynum, int money, int hnum, int jynum) {
        SmokingjcModel model = new SmokingjcModel();
        model.setAge(age);
        model.setDaynum(daynum);
        model.setMoney(money);
        model.setHnum(hnum);
        model.setJynum(jynum);
        model.save();
        RuntimeEnvironment.getApplication().getSharedPreferences("firstinto", Context.MODE_PRIVATE)
                .edit().putBoolean("firstinto", false).commit();
    }

    /**
     * Saves one cigarette under the given day text, with its Xxdate set millisAgo before now and
     * formatted as date and time.
     */
    private static void record(String date, long millisAgo) {
        Smokingmodel model = new Smokingmodel();
        model.setDate(date);
        model.setXxdate(DateUtils.formatDateTime(new Date(System.currentTimeMillis() - millisAgo)));
        model.save();
    }

    /**
     * The value texts of the home tiles, in adapter order.
     */
    private static List<String> tiles(MainActivity main) {
        List<String> values = new ArrayList<>();
        RecyclerView list = main.findViewById(R.id.list1);
        for (CountModel tile : ((CountAdapter) list.getAdapter()).getData()) {
            values.add(tile.value);
        }
        return values;
    }

    /**
     * Sets a ruler to a value in a 0 to 200 range with step 1.
     */
    private static void ruler(Activity activity, int id, int value) {
        ((RulerView) activity.findViewById(id)).setValue(value, 0, 200, 1);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void main_firstRunOpensGuide_withZeroTiles() {
        MainActivity main = Env.start(MainActivity.class);
        Quit.next(main, GuideActivity1.class);
        // With no settings and no records every tile is zero, and the last-cigarette tile reads
        // 0:00.
        assertEquals(List.of("0支", "0支", "0:00前", "0元", "0mg"), tiles(main));
    }

    @Test
    public void main_tilesShowTodaysFigures() {
        saveSettings(10, 20, 20, 20, 11);
        // This record is dated yesterday but timed a minute ago. The 2:05 below shows that the
        // last-cigarette tile counts only records dated today.
        record(DateUtils.formatDate(new Date(System.currentTimeMillis() - 86400_000L)), 60_000L); // not today's
        record(DateUtils.getToday(), 5 * 3600_000L);
        record(DateUtils.getToday(), (2 * 60 + 5) * 60_000L + 30_000L);
        MainActivity main = Env.start(MainActivity.class);
        assertNull(shadowOf(main).getNextStartedActivity());
        // Worked from the settings: today's count is 2. The total is 10 years × 365 × 20 a day =
        // 73000, plus today's 2. The last record is 2 h 5 min 30 s back, shown as 2:05. The cost
        // is 2 × (20 per pack / 20 per pack) = 2.0. Tar is 2 × 11 mg = 22 mg.
        assertEquals(List.of("2支", "73002支", "2:05前", "2.0元", "22mg"), tiles(main));
    }

    @Test
    public void main_tilesAndTopBarOpenTheirScreens() {
        saveSettings(10, 20, 20, 20, 11);
        MainActivity main = Env.start(MainActivity.class);
        // Each tile and top bar image opens its own screen.
        Quit.click(main.findViewById(R.id.smoking));
        Quit.next(main, CyActivity.class);
        Quit.click(main.findViewById(R.id.today));
        Quit.next(main, TodaySayingActivity.class);
        Quit.click(main.findViewById(R.id.life));
        // With no birthday kept, the life tile opens SetDateActivity as a first setting.
        assertEquals(0, Quit.next(main, SetDateActivity.class).getIntExtra("flag", -1));
        Quit.click(main.findViewById(R.id.top_bar_left_image));
        Quit.next(main, SettingActivity.class);
        Quit.click(main.findViewById(R.id.top_bar_right_image));
        Quit.next(main, SmokeSetActivity.class);
        // Once a birthday text is kept, the same tile opens LifeActivity instead.
        main.getSharedPreferences("MyLife", Context.MODE_PRIVATE).edit().putString("birthday", "1990-5-3").commit();
        Quit.click(main.findViewById(R.id.life));
        Quit.next(main, LifeActivity.class);
    }

    @Test
    public void guide_valuesSavedAndCarriedForward_thenMain() {
        GuideActivity1 guide1 = Env.start(GuideActivity1.class);
        ruler(guide1, R.id.ruler_xyjg, 10);
        ruler(guide1, R.id.ruler_cysl, 20);
        // Step one saves its two rulers into the settings row as soon as next is pressed, before
        // the next screen runs.
        Quit.click(guide1.findViewById(R.id.qit_next));
        Quit.next(guide1, GuideActivity2.class);
        SmokingjcModel model = LitePal.findFirst(SmokingjcModel.class);
        assertEquals(10, model.getAge());
        assertEquals(20, model.getDaynum());

        // Started on its own rather than from the recorded intent. It updates the same row and
        // leaves the age from step one as it was.
        GuideActivity2 guide2 = Env.start(GuideActivity2.class);
        // The same ruler ids stand for other fields here: ruler_xyjg is money, ruler_cysl is jynum
        // and ruler_xynum is hnum.
        ruler(guide2, R.id.ruler_xyjg, 20);
        ruler(guide2, R.id.ruler_cysl, 11);
        ruler(guide2, R.id.ruler_xynum, 20);
        Quit.click(guide2.findViewById(R.id.qit_next));
        Quit.next(guide2, GuideActivity3.class);
        model = LitePal.findFirst(SmokingjcModel.class);
        assertEquals(10, model.getAge());
        assertEquals(20, model.getMoney());
        assertEquals(11, model.getJynum());
        assertEquals(20, model.getHnum());
        // Step two is where the first run is marked done.
        assertFalse(guide2.getSharedPreferences("firstinto", Context.MODE_PRIVATE).getBoolean("firstinto", true));

        GuideActivity3 guide3 = Env.start(GuideActivity3.class);
        // 73000 = 10 × 365 × 20 cigarettes, costing 73000 × 20 / 20 = 73000.00. At 11 mg each,
        // 73000 × 11 = 803000.
        assertEquals("73000", text(guide3, R.id.tv_cynum));
        assertEquals("73000.00", text(guide3, R.id.tv_cymoney));
        assertEquals("803000", text(guide3, R.id.tv_srjy));
        Quit.click(guide3.findViewById(R.id.qit_next));
        Intent main = Quit.next(guide3, MainActivity.class);
        // The main screen is opened with CLEAR_TOP, and all three guide screens finish.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(guide1.isFinishing() && guide2.isFinishing() && guide3.isFinishing());
    }

    @Test
    public void guide_editModeShowsSavedValuesAndAnswers1001() {
        saveSettings(10, 20, 20, 20, 11);
        Context app = RuntimeEnvironment.getApplication();
        // isseting puts a guide screen in edit mode. It shows the saved values and, on next, saves
        // and finishes with result 1001 instead of moving on.
        GuideActivity1 guide1 = Env.start(GuideActivity1.class, new Intent(app, GuideActivity1.class).putExtra("isseting", true));
        assertEquals("10", text(guide1, R.id.tv_xyjg));
        assertEquals("20", text(guide1, R.id.tv_cysl));
        ruler(guide1, R.id.ruler_xyjg, 12);
        Quit.click(guide1.findViewById(R.id.qit_next));
        assertEquals(1001, shadowOf(guide1).getResultCode());
        assertTrue(guide1.isFinishing());
        assertEquals(12, LitePal.findFirst(SmokingjcModel.class).getAge());

        GuideActivity2 guide2 = Env.start(GuideActivity2.class, new Intent(app, GuideActivity2.class).putExtra("isseting", true));
        assertEquals("20", text(guide2, R.id.tv_xynum));
        // In edit mode step two hides its tv_syb view.
        assertEquals(View.GONE, guide2.findViewById(R.id.tv_syb).getVisibility());
        ruler(guide2, R.id.ruler_xyjg, 25);
        Quit.click(guide2.findViewById(R.id.qit_next));
        assertEquals(1001, shadowOf(guide2).getResultCode());
        assertTrue(guide2.isFinishing());
        assertEquals(25, LitePal.findFirst(SmokingjcModel.class).getMoney());
    }

    @Test
    public void smokeSet_showsSavedValues_refreshesOn1001() {
        saveSettings(10, 20, 15, 20, 11);
        SmokeSetActivity set = Env.start(SmokeSetActivity.class);
        // The pipes only join the five texts into one string; each text carries its own unit.
        assertEquals("10年|20支|15元|20支|11mg|", text(set, R.id.tv_yn) + "|" + text(set, R.id.tv_mrcyl) + "|"
                + text(set, R.id.tv_xyjg) + "|" + text(set, R.id.tv_mhzs) + "|" + text(set, R.id.tv_jy) + "|");
        Quit.click(set.findViewById(R.id.rl_guide1_first));
        Intent guide = Quit.next(set, GuideActivity1.class);
        assertTrue(guide.getBooleanExtra("isseting", false));
        SmokingjcModel model = LitePal.findFirst(SmokingjcModel.class);
        model.setAge(12);
        model.save();
        // Any result other than 1001 leaves the old figures on screen even though the row has
        // changed. Only 1001 reloads them.
        shadowOf(set).receiveResult(guide, 0, new Intent());
        assertEquals("10年", text(set, R.id.tv_yn));
        shadowOf(set).receiveResult(guide, 1001, new Intent());
        assertEquals("12年", text(set, R.id.tv_yn));
    }

    @Test
    public void cy_tapSavesTodaysRecordInTheDayRow_andPostsCyEvent() {
        EventBus.getDefault().register(this);
        // Two runs on the same day must share one day row.
        for (int tap = 1; tap <= 2; tap++) {
            CyActivity cy = Env.start(CyActivity.class);
            Quit.click(cy.findViewById(R.id.smokeImage));
            // The event is posted between one and two seconds after the tap, and the screen
            // finishes.
            Quit.idle(1000);
            assertEquals(tap - 1, events.size());
            Quit.idle(1000);
            assertEquals(tap, events.size());
            assertTrue(cy.isFinishing());
        }
        // Passing true to find loads each day row eagerly, with its list of records.
        List<SmokingdateModel> days = LitePal.where("date = ?", DateUtils.currentDate()).find(SmokingdateModel.class, true);
        assertEquals(1, days.size());
        assertEquals(2, days.get(0).getSmokingmodels().size());
        // The record's date equals currentDate, and 626 finds both records by getToday, so the two
        // helpers give the same text.
        assertEquals(DateUtils.currentDate(), days.get(0).getSmokingmodels().get(1).getDate());
        assertEquals(2, LitePal.where("date = ?", DateUtils.getToday()).find(Smokingmodel.class).size());
    }

    @Test
    public void cy_tipsLayerHidesOnlyAfterThreeTipsClosed() {
        // The tips layer clfc stays up, with a toast, until del1, del2 and del3 have all been
        // closed. Each one goes after 200 ms of looper time.
        CyActivity cy = Env.start(CyActivity.class);
        View layer = cy.findViewById(R.id.clfc);
        int[] dels = {R.id.del1, R.id.del2, R.id.del3};
        for (int del : dels) {
            Quit.click(cy.findViewById(R.id.doneButton));
            assertEquals(View.VISIBLE, layer.getVisibility());
            assertEquals("请先关闭上面提示", ShadowToast.getTextOfLatestToast());
            Quit.click(cy.findViewById(del));
            Quit.idle(200);
            assertEquals(View.GONE, cy.findViewById(del).getVisibility());
        }
        Quit.click(cy.findViewById(R.id.doneButton));
        assertEquals(View.GONE, layer.getVisibility());
    }

    @Test
    public void todaySaying_showsOneOfTheSayings() {
        TodaySayingActivity saying = Env.start(TodaySayingActivity.class);
        String shown = text(saying, R.id.title);
        // day.txt, as FileUtils.readLines reads it, has 49 lines. The shown title must be one of
        // them and not empty.
        List<String> sayings = FileUtils.readLines(saying, "day.txt");
        assertEquals(49, sayings.size());
        assertTrue(sayings.contains(shown));
        assertFalse(shown.isEmpty());
    }
}
