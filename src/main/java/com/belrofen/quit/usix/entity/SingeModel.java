/*
 * A LitePal-stored row that pairs a date string with an int singenum and has no logic of its own.
 */
package com.belrofen.quit.usix.entity;

import org.litepal.crud.LitePalSupport;

public class SingeModel extends LitePalSupport {
    private int singenum;
    private String date;

    public SingeModel() {
    }

    public String getDate() {
        return date;
    }

    public int getSingenum() {
        return singenum;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSingenum(int singenum) {
        this.singenum = singenum;
    }
}
