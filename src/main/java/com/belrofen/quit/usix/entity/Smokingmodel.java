/*
 * A LitePal-stored row with two date strings, date and xxdate, plus an int SmokingdateModel_id.
 * That field's name matches SmokingdateModel, whose getSmokingmodels returns a list of this type.
 */
package com.belrofen.quit.usix.entity;

import org.litepal.crud.LitePalSupport;

public class Smokingmodel extends LitePalSupport {
    private int SmokingdateModel_id;
    private String date;
    private String xxdate;

    public Smokingmodel() {
    }

    public String getDate() {
        return date;
    }

    public int getSmokingdateModel_id() {
        return SmokingdateModel_id;
    }

    public String getXxdate() {
        return xxdate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSmokingdateModel_id(int smokingdateModel_id) {
        SmokingdateModel_id = smokingdateModel_id;
    }

    public void setXxdate(String xxdate) {
        this.xxdate = xxdate;
    }
}
