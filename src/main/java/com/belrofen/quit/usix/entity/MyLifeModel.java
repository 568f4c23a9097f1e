package com.belrofen.quit.usix.entity;

/**
 * A plain bean that holds a birthday string and two parallel sets of six long counts, life* and
 * surplus*, each set covering years, months, weeks, days, hours and minutes. Nothing here computes
 * these values or relates them to one another. Every setter stores its argument unchanged, so the
 * twelve counts agree with each other and with birthday only if the caller derives them all from
 * the same birth date and the same moment. MessageEvent.refreshEvent carries one of these objects
 * as its model.
 */
public class MyLifeModel {

    /**
     * 出生日期
     */
    private String birthday;

    /**
     * The life* fields each hold a count in their own unit, and all six default to 0 until set.
     */
    private long lifeYear;
    private long lifeMonth;
    private long lifeWeek;
    private long lifeDay;
    private long lifeHour;
    private long lifeMinute;

    /**
     * The surplus* fields mirror life* one for one in the same six units; no code here rejects
     * negative values, so a negative remainder is stored as given.
     */
    private long surplusYear;
    private long surplusMonth;
    private long surplusWeek;
    private long surplusDay;
    private long surplusHour;
    private long surplusMinute;

    public String getBirthday() {
        return birthday;
    }

    public long getLifeDay() {
        return lifeDay;
    }

    public long getLifeHour() {
        return lifeHour;
    }

    public long getLifeMinute() {
        return lifeMinute;
    }

    public long getLifeMonth() {
        return lifeMonth;
    }

    public long getLifeWeek() {
        return lifeWeek;
    }

    public long getLifeYear() {
        return lifeYear;
    }

    public long getSurplusDay() {
        return surplusDay;
    }

    public long getSurplusHour() {
        return surplusHour;
    }

    public long getSurplusMinute() {
        return surplusMinute;
    }

    public long getSurplusMonth() {
        return surplusMonth;
    }

    public long getSurplusWeek() {
        return surplusWeek;
    }

    public long getSurplusYear() {
        return surplusYear;
    }

    /**
     * The birthday is kept as raw text; this class does no parsing or format checking.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setLifeDay(long lifeDay) {
        this.lifeDay = lifeDay;
    }

    public void setLifeHour(long lifeHour) {
        this.lifeHour = lifeHour;
    }

    public void setLifeMinute(long lifeMinute) {
        this.lifeMinute = lifeMinute;
    }

    public void setLifeMonth(long lifeMonth) {
        this.lifeMonth = lifeMonth;
    }

    public void setLifeWeek(long lifeWeek) {
        this.lifeWeek = lifeWeek;
    }

    public void setLifeYear(long lifeYear) {
        this.lifeYear = lifeYear;
    }

    public void setSurplusDay(long surplusDay) {
        this.surplusDay = surplusDay;
    }

    public void setSurplusHour(long surplusHour) {
        this.surplusHour = surplusHour;
    }

    public void setSurplusMinute(long surplusMinute) {
        this.surplusMinute = surplusMinute;
    }

    public void setSurplusMonth(long surplusMonth) {
        this.surplusMonth = surplusMonth;
    }

    public void setSurplusWeek(long surplusWeek) {
        this.surplusWeek = surplusWeek;
    }

    public void setSurplusYear(long surplusYear) {
        this.surplusYear = surplusYear;
    }
}
