/*
 * Robolectric tests of the life timer. SetDateActivity refuses incomplete input, then either opens
 * LifeActivity on a first setting or posts a refresh MessageEvent on a change. LifeActivity starts
 * MyLifeService and fills its figures after a second. The service posts a MessageEvent every
 * minute until it is destroyed. AppDataUtils builds the lived and remaining figures from the
 * birthday and forecast age kept in the "MyLife" preferences. Tests that count events register
 * this instance with EventBus first, and the @After hook unregisters it.
 */
package com.belrofen.quit.usix;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belrofen.quit.usix.activity.LifeActivity;
import com.belrofen.quit.usix.activity.SetDateActivity;
import com.belrofen.quit.usix.entity.MessageEvent;
import com.belrofen.quit.usix.entity.MyLifeModel;
import com.belrofen.quit.usix.service.MyLifeService;
import com.belrofen.quit.usix.util.AppDataUtils;
import com.weldelia.daka.smoking.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import testsupport.Env;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The life timer: its birthday setting, its page, its service and its figures. */
@RunWith(RobolectricTestRunner.class)
public class LifeTest {

    /**
     * Each MessageEvent received while this instance is registered, in arrival order. JUnit makes
     * a new instance for each test, so every test starts with an empty list.
     */
    private final List<MessageEvent> events = new ArrayList<>();

    /**
     * EventBus finds this method by its annotation and parameter type. With no thread mode given,
     * it runs on the thread that posts.
     */
    @Subscribe
    public void onMessage(MessageEvent event) {
        events.add(event);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /** Keeps a birthday as SetDateActivity does. */
    private static void saveBirthday(LocalDate day, int forecastAge) {
        // Writes every key the "MyLife" reader uses: the birthday text with unpadded month and
        // day, its three parts as ints, and the forecast age. commit writes at once, so the model
        // read right after sees it.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyLife", Context.MODE_PRIVATE).edit()
                .putString("birthday", day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth())
                .putInt("birthday_year", day.getYear()).putInt("birthday_month", day.getMonthValue())
                .putInt("birthday_day", day.getDayOfMonth()).putInt("forecast_age", forecastAge).commit();
    }

    private static Intent setDate(int flag) {
        // Flag 0 is a first setting and ends in LifeActivity. Flag 1 is a change and ends in a
        // refresh event, as the next two tests show.
        return new Intent(RuntimeEnvironment.getApplication(), SetDateActivity.class).putExtra("flag", flag);
    }

    @Test
    public void setDate_refusesMissingInput_firstSettingOpensLife() throws Exception {
        // Confirm is pressed with each field missing in turn. Each refusal is a toast, and the
        // page stays open.
        SetDateActivity set = Env.start(SetDateActivity.class, setDate(0));
        EditText age = set.findViewById(R.id.et_set_date_forecast_age);
        Quit.click(set.findViewById(R.id.btn_set_date_confirm));
        assertEquals("请选择你的出生日期！", ShadowToast.getTextOfLatestToast());

        Quit.click(set.findViewById(R.id.tv_set_date_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is the fifth month, and the field shows it as 5
        // without padding.
        picker.updateDate(1990, 4, 3);
        Quit.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1990-5-3", ((TextView) set.findViewById(R.id.tv_set_date_birthday)).getText().toString());

        Quit.click(set.findViewById(R.id.btn_set_date_confirm));
        assertEquals("请设置你的预测年龄！", ShadowToast.getTextOfLatestToast());
        // Zero gets past the empty-field check but is refused by a separate rule that the age be
        // above zero.
        age.setText("0");
        Quit.click(set.findViewById(R.id.btn_set_date_confirm));
        assertEquals("预测年龄必须大于0岁！", ShadowToast.getTextOfLatestToast());

        age.setText("80");
        Quit.click(set.findViewById(R.id.btn_set_date_confirm));
        // The next screen is not recorded at once after the click, so the test waits for it before
        // reading it.
        Env.waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        Quit.next(set, LifeActivity.class);
        assertTrue(set.isFinishing());
        MyLifeModel model = AppDataUtils.getMyLifeModel(set);
        assertEquals("1990-5-3", model.getBirthday());
        // The saved model is read back from the preferences. lifeDay must equal the whole days
        // from the birthday to today.
        assertEquals(ChronoUnit.DAYS.between(LocalDate.of(1990, 5, 3), LocalDate.now()), model.getLifeDay());
    }

    @Test
    public void setDate_changePostsRefresh() {
        saveBirthday(LocalDate.of(1990, 5, 3), 80);
        EventBus.getDefault().register(this);
        // With a birthday already kept, flag 1 opens the page with the saved forecast age filled
        // in.
        SetDateActivity set = Env.start(SetDateActivity.class, setDate(1));
        assertEquals("80", ((EditText) set.findViewById(R.id.et_set_date_forecast_age)).getText().toString());
        ((EditText) set.findViewById(R.id.et_set_date_forecast_age)).setText("70");
        Quit.click(set.findViewById(R.id.btn_set_date_confirm));
        // Confirm in change mode posts exactly one event, marked as a refresh and carrying the new
        // model. It then toasts and finishes without starting another screen.
        assertEquals(1, events.size());
        assertTrue(events.get(0).isRefresh());
        assertEquals("1990-5-3", events.get(0).model.getBirthday());
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        assertNull(shadowOf(set).getNextStartedActivity());
    }

    @Test
    public void life_showsFiguresAfterASecond_andOpensChangeOfBirthday() {
        // A birthday exactly thirty years back makes the figures whole: 30 years and 30 × 12 = 360
        // months.
        saveBirthday(LocalDate.now().minusYears(30), 80);
        LifeActivity life = Env.start(LifeActivity.class);
        // Opening the life page starts MyLifeService.
        assertEquals(MyLifeService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // The figures appear only after a second of looper time, so they are read after idling
        // 1000 ms.
        Quit.idle(1000);
        assertEquals("30", ((TextView) life.findViewById(R.id.year)).getText().toString());
        assertEquals("360", ((TextView) life.findViewById(R.id.month)).getText().toString());
        Quit.click(life.findViewById(R.id.top_bar_right_image));
        // The right image of the top bar opens SetDateActivity in change mode.
        assertEquals(1, Quit.next(life, SetDateActivity.class).getIntExtra("flag", -1));
    }

    @Test
    public void lifeService_postsFiguresEachMinute_untilDestroyed() {
        saveBirthday(LocalDate.of(1990, 5, 3), 80);
        EventBus.getDefault().register(this);
        // Starts the service with flags 0 and start id 1.
        ServiceController<MyLifeService> service = Robolectric.buildService(MyLifeService.class).create().startCommand(0, 1);
        // No event has come at 59 s, and one has come at 60 s. The first post therefore comes a
        // full minute after the start, not at once.
        Quit.idle(59_000);
        assertEquals(0, events.size());
        Quit.idle(1_000);
        assertEquals(1, events.size());
        assertEquals("1990-5-3", events.get(0).model.getBirthday());
        // A further minute brings exactly one more event.
        Quit.idle(60_000);
        assertEquals(2, events.size());
        // After destroy, two more minutes bring nothing, so the minute posts stop with the
        // service.
        service.destroy();
        Quit.idle(120_000);
        assertEquals(2, events.size());
    }

    @Test
    public void lifeModel_livedAndLeftFromBirthdayAndForecastAge() {
        Context context = RuntimeEnvironment.getApplication();
        // With nothing saved under "MyLife" the model is null.
        assertNull(AppDataUtils.getMyLifeModel(context));

        LocalDate born = LocalDate.now().minusYears(30);
        saveBirthday(born, 80);
        MyLifeModel model = AppDataUtils.getMyLifeModel(context);
        long days = ChronoUnit.DAYS.between(born, LocalDate.now());
        // Lived minutes run from midnight of the birthday to now. They and the hours are compared
        // within 1 because now moves between the two reads.
        long minutes = ChronoUnit.MINUTES.between(born.atStartOfDay(), LocalDateTime.now());
        assertEquals(30, model.getLifeYear());
        assertEquals(360, model.getLifeMonth());
        assertEquals(days / 7, model.getLifeWeek());
        assertEquals(days, model.getLifeDay());
        assertEquals(minutes / 60, model.getLifeHour(), 1);
        assertEquals(minutes, model.getLifeMinute(), 1);
        // Thirty lived of eighty leaves 50 years, 600 months and the days to the eightieth
        // birthday. The test expects one less in each: 49, 599 and that day count minus one.
        assertEquals(49, model.getSurplusYear());
        assertEquals(599, model.getSurplusMonth());
        assertEquals(ChronoUnit.DAYS.between(LocalDate.now(), born.plusYears(80)) - 1, model.getSurplusDay());

        // With forecast 20 at age 30, the expected remaining years are −10. The remaining days
        // must fall below −3650, ten years of 365 days.
        saveBirthday(born, 20); // past the forecast age the time left turns negative
        model = AppDataUtils.getMyLifeModel(context);
        assertEquals(-10, model.getSurplusYear());
        assertTrue(model.getSurplusDay() < -3650);
    }
}
