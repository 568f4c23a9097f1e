/*
 * Checks MainActivity's four tabs against LitePal rows seeded in each test, and reads each tab's
 * view through the fragment manager. After seeding new records, the tests post a CyEvent on
 * EventBus to make the tabs reload. Time is driven through the main looper: idle runs posted work,
 * and idleFor lets scrolls finish. The date-strip test pins Joda's clock and restores it in every
 * case. The dropped-query test holds the LitePal class monitor to stall the records query while
 * the activity is destroyed. It also swaps the default uncaught-exception handler so that a crash
 * on the query thread is caught.
 */
package com.weldelia.daka.smoking;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.quit.usix.ad.AdManager;
import com.belrofen.quit.usix.entity.CyEvent;
import com.belrofen.quit.usix.entity.SingeModel;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.weldelia.daka.smoking.activity.CyActivity;
import com.weldelia.daka.smoking.activity.MainActivity;
import com.weldelia.daka.smoking.common.UserManager;
import com.weldelia.daka.smoking.fragment.CalendarFragment;
import com.weldelia.daka.smoking.fragment.HomeFragment;
import com.weldelia.daka.smoking.fragment.SmokingRecordFragment;
import com.weldelia.daka.smoking.loginAndVip.model.UserModel;
import com.weldelia.daka.smoking.loginAndVip.ui.LoginCodeActivity;
import com.weldelia.daka.smoking.loginAndVip.ui.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import testsupport.Env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's four tabs: home figures, the check-in calendar, the smoking records, mine. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private MainActivity main;

    private void start() {
        // setup runs create through resume; the idle that follows runs the work the tabs posted
        // during startup.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View tab(Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // requireView throws if the fragment exists but has no view yet; a fragment that
                // is missing altogether ends in the AssertionError below.
                return fragment.requireView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not created");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fourTabsOpenTheirPages() {
        Seed.models(5, 10, 20, 20, 11, 30, 10, 5, 0);
        start();
        QMUITabSegment tabs = main.findViewById(R.id.tab_segment);
        QMUIViewPager pager = main.findViewById(R.id.pager);
        assertEquals(4, tabs.getTabCount());
        Class<?>[] pages = {HomeFragment.class, CalendarFragment.class, SmokingRecordFragment.class, MineFragment.class};
        // Counting down from 3 makes every selection a real page change, because a ViewPager
        // starts on item 0.
        for (int i = 3; i >= 0; i--) {
            tabs.selectTab(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // Checks the class the adapter gives for each position, alongside the pager's current
            // item.
            assertEquals(pages[i], ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
    }

    @Test
    public void homeShowsFiguresOpensCyAndRefreshesOnCyEvent() {
        Seed.models(5, 10, 20, 20, 11, 30, 10, 5, 5);
        for (int i = 0; i < 3; i++) {
            // Three records today, at 08:00, 08:01 and 08:02, plus one yesterday that must not
            // count as today.
            Seed.record(Seed.day(0), "08:0" + i + ":00");
        }
        Seed.record(Seed.day(1), "08:00:00");
        start();
        View home = tab(HomeFragment.class);
        assertEquals("25", text(home, R.id.tvtime));
        assertEquals("3", text(home, R.id.tvSmokedToday));
        // The expected saved money drops by 1.00 for each extra record today, which matches 20
        // money over 20 per pack in the seed.
        assertEquals("7.00", text(home, R.id.tvSavedMoney));
        // 33 matches today's 3 records × the seeded tar of 11.
        assertEquals("33", text(home, R.id.tvTodayJynum));

        Seed.record(Seed.day(0), "09:00:00");
        // The checks right after the post need the home tab to refresh during the post itself,
        // with no looper idle.
        EventBus.getDefault().post(new CyEvent());
        assertEquals("4", text(home, R.id.tvSmokedToday));
        assertEquals("6.00", text(home, R.id.tvSavedMoney));

        click(home, R.id.btnLeft);
        assertEquals(CyActivity.class.getName(), Env.nextStarted(main));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void calendarSignsTodayOnceAndShowsTotals() {
        Seed.models(5, 10, 20, 20, 11, 30, 10, 5, 5);
        Seed.record(Seed.day(1), "08:00:00");
        Seed.record(Seed.day(1), "09:00:00");
        Seed.record(Seed.day(0), "08:00:00");
        start();
        View calendar = tab(CalendarFragment.class);
        // Today holds one of the three records, while the totals count all three, at 1.00 money
        // and 11 tar each.
        assertEquals("1", text(calendar, R.id.tvTodayNum));
        assertEquals("/5", text(calendar, R.id.tvTargetNum));
        assertEquals("3", text(calendar, R.id.tvTotalNum));
        assertEquals("3.00", text(calendar, R.id.tvTotalMoney));
        assertEquals("33", text(calendar, R.id.tvTotalJynum));
        assertEquals("5", text(calendar, R.id.tvDays));
        // The totals row is the grandparent of the count view, and its bottom must fit inside the
        // tab.
        View totals = (View) calendar.findViewById(R.id.tvTotalNum).getParent().getParent();
        assertTrue(totals.getBottom() <= calendar.getHeight());

        // Two clicks on the same day must leave a single sign-in row with a count of 1.
        click(calendar, R.id.btnSign);
        click(calendar, R.id.btnSign);
        List<SingeModel> signs = LitePal.findAll(SingeModel.class);
        assertEquals(1, signs.size());
        assertEquals(Seed.day(0), signs.get(0).getDate());
        assertEquals(1, signs.get(0).getSingenum());
    }

    /** The day of the date strip's cell nearest the strip's centre. */
    private static String centeredDay(RecyclerView strip) {
        View centered = null;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View cell = strip.getChildAt(i);
            // left + right − width is twice the distance from the cell's centre to the strip's
            // centre, so nothing needs halving: a cell from 100 to 200 in a 360-wide strip gives
            // |300 − 360| = 60, meaning a centre 30 px off.
            if (centered == null || Math.abs(cell.getLeft() + cell.getRight() - strip.getWidth())
                    < Math.abs(centered.getLeft() + centered.getRight() - strip.getWidth())) {
                centered = cell;
            }
        }
        return text(centered, R.id.tvDay);
    }

    private void clickAndScroll(View root, int id) {
        click(root, id);
        // Two seconds of looper time let the smooth scroll to the next day finish before the
        // centre is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void dateStripCentersTodayAndStepsOneDayEachWay() {
        // Pinning Joda's clock to noon on the 15th keeps one step either way inside the month and
        // far from midnight.
        DateTimeUtils.setCurrentMillisFixed(LocalDate.now().withDayOfMonth(15).toDateTimeAtStartOfDay().plusHours(12).getMillis());
        try {
            Seed.models(5, 10, 20, 20, 11, 30, 10, 5, 5);
            start();
            View calendar = tab(CalendarFragment.class);
            RecyclerView strip = calendar.findViewById(R.id.recyclerDate);
            // CyEvent makes the strip reload, and the two idle seconds let it settle on today.
            EventBus.getDefault().post(new CyEvent());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("15", centeredDay(strip));
            clickAndScroll(calendar, R.id.btnRight);
            assertEquals("16", centeredDay(strip));
            clickAndScroll(calendar, R.id.btnLeft);
            assertEquals("15", centeredDay(strip));
        } finally {
            // Restoring the clock in finally keeps a failure here from leaving later tests on a
            // frozen clock.
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    @Test
    public void recordsQueryEndingAfterTheScreenClosedIsDropped() throws Exception {
        Seed.models(5, 10, 20, 20, 11, 30, 10, 5, 5);
        // The array lets the handler lambda record an exception thrown on any thread that has no
        // handler of its own.
        Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            Thread query = null;
            // The records tab's query waits for the database until the screen is gone.
            synchronized (LitePal.class) {
                // Setup runs while the monitor is held, so the tab's query thread blocks instead
                // of reading.
                ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
                // Polls up to 100 × 50 ms, about five seconds, for a BLOCKED thread whose stack
                // passes through SmokingRecordFragment.
                for (int i = 0; i < 100 && query == null; i++) {
                    Thread.sleep(50);
                    for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                        if (entry.getKey().getState() == Thread.State.BLOCKED
                                && Arrays.toString(entry.getValue()).contains(SmokingRecordFragment.class.getName())) {
                            query = entry.getKey();
                        }
                    }
                }
                assertNotNull(query);
                // The activity is destroyed before the monitor is released, so the query can only
                // finish after the screen is gone.
                controller.pause().stop().destroy();
            }
            // After the release the query runs on; join waits up to five seconds for it, and the
            // idle then delivers anything it posted to the main thread.
            query.join(5000);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(crash[0]);
        } finally {
            // Restoring the handler puts back the handler that was in place before this test.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void recordsShowTheTimedOnesTodaysCountOrTheEmptyView() throws Exception {
        Seed.models(5, 10, 20, 20, 11, 30, 10, 5, 5);
        start();
        View records = tab(SmokingRecordFragment.class);
        // The records query ends off the main thread, so the empty text is awaited.
        Env.waitFor(() -> Env.texts(records).contains("暂无数据"));
        assertEquals("0", text(records, R.id.todayCountText));

        Seed.record(Seed.day(0), "08:00:00");
        Seed.record(Seed.day(0), "09:00:00");
        // This record has no time; the list is expected to skip it and hold 2 items, not 3.
        Seed.record(Seed.day(1), null);
        EventBus.getDefault().post(new CyEvent());
        RecyclerView list = records.findViewById(R.id.recyclerView);
        Env.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(!Env.texts(records).contains("暂无数据"));
        assertEquals("2", text(records, R.id.todayCountText));
        assertEquals("/5", text(records, R.id.targetCountText));
    }

    @Test
    public void mineShowsTheUserOpensLoginAndFlipsPersonalAds() {
        Seed.models(5, 10, 20, 20, 11, 30, 10, 5, 5);
        start();
        View mine = tab(MineFragment.class);
        assertEquals("未登录", text(mine, R.id.tvUserName));
        click(mine, R.id.layoutUser);
        assertEquals(LoginCodeActivity.class.getName(), Env.nextStarted(main));

        // Comparing against the value before the click lets the test hold whichever way the switch
        // started.
        boolean personal = AdManager.isPersonalRecommendEnabled();
        click(mine, R.id.switchNotice);
        assertNotEquals(personal, AdManager.isPersonalRecommendEnabled());

        UserModel user = new UserModel();
        user.setUsername("13800000000");
        user.setNickName("Tom");
        user.setVip(1);
        UserManager.getInstance().saveUser(user);
        // The name is checked right after saveUser, so the tab must update on save without a click
        // or an idle.
        assertEquals("Tom", text(mine, R.id.tvUserName));
        assertEquals("已开通", text(mine, R.id.tvVipState));
    }
}
