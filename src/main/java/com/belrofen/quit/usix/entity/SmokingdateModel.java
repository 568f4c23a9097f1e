/*
 * A LitePal-stored row for one date that holds an id and a list of Smokingmodel entries.
 * Smokingmodel carries a SmokingdateModel_id field named after this class.
 */
package com.belrofen.quit.usix.entity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class SmokingdateModel extends LitePalSupport {

    private int id;
    private String date;
    private List<Smokingmodel> smokingmodels;

    public SmokingdateModel() {
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    /**
     * Never returns null. A null or empty list is replaced by a new ArrayList that is stored here,
     * so entries added to the returned list stay with this object. An empty list passed to
     * setSmokingmodels is dropped on the next get.
     */
    public List<Smokingmodel> getSmokingmodels() {
        if (smokingmodels==null||smokingmodels.size()==0){
            smokingmodels = new ArrayList<>();
        }
        return smokingmodels;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSmokingmodels(List<Smokingmodel> smokingmodels) {
        this.smokingmodels = smokingmodels;
    }
}
