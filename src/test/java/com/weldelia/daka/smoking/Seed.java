package com.weldelia.daka.smoking;


import com.belrofen.quit.usix.entity.SmokingjcModel;
import com.belrofen.quit.usix.entity.Smokingmodel;
import com.weldelia.daka.smoking.entity.SMokingmbModel;

import org.joda.time.LocalDate;


/** Test data for the weldelia screens. */
public final class Seed {

    private Seed() {
    }

    public static String day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    /** The guide's two models: habits (age, daynum, money, hnum, jynum) and target (jyday, xynum, mbxynum) set daysAgo. */
    public static void models(int age, int daynum, int money, int hnum, int jynum, int jyday, int xynum, int mbxynum, int daysAgo) {
        SmokingjcModel jc = new SmokingjcModel();
        jc.setAge(age);
        jc.setDaynum(daynum);
        jc.setMoney(money);
        jc.setHnum(hnum);
        jc.setJynum(jynum);
        jc.save();
        SMokingmbModel mb = new SMokingmbModel();
        mb.setJyday(jyday);
        mb.setXynum(xynum);
        mb.setMbxynum(mbxynum);
        mb.setDaytiem(day(daysAgo));
        mb.save();
    }

    /** A cigarette on the date at the time "HH:mm:ss" (time null: back-filled, no time). */
    public static void record(String date, String time) {
        Smokingmodel record = new Smokingmodel();
        record.setDate(date);
        record.setXxdate(time == null ? "" : date + " " + time);
        record.save();
    }
}
