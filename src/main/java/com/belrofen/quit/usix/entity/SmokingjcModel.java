/*
 * A LitePal-stored row of five int values: daynum, hnum, jynum, money and age. Each setter stores
 * its argument unchanged, and a value that was never set reads back as 0.
 */
package com.belrofen.quit.usix.entity;

import org.litepal.crud.LitePalSupport;

public class SmokingjcModel extends LitePalSupport {

    private int daynum;
    private int hnum;
    private int jynum;
    /**
     * money is an int, so a fractional amount must be rounded before it is set.
     */
    private int money;
    private int age;

    public SmokingjcModel() {
    }

    public int getAge() {
        return age;
    }

    public int getDaynum() {
        return daynum;
    }

    public int getHnum() {
        return hnum;
    }

    public int getJynum() {
        return jynum;
    }

    public int getMoney() {
        return money;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setDaynum(int daynum) {
        this.daynum = daynum;
    }

    public void setHnum(int hnum) {
        this.hnum = hnum;
    }

    public void setJynum(int jynum) {
        this.jynum = jynum;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
