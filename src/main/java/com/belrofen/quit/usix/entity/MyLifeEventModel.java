/*
 * A LitePal-stored record describing one item: an id, an icon name, the event text, a frequency,
 * and two further int flags. Extending LitePalSupport gives it LitePal's save and delete
 * operations. Being Serializable lets a whole record pass between screens inside an Intent or
 * Bundle. Each setter stores its argument as given, and no range is enforced on frequency,
 * frequencyFlag or flag.
 */
package com.belrofen.quit.usix.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class MyLifeEventModel extends LitePalSupport implements Serializable {

    /**
     * LitePal treats a field named id as the row's primary key and fills it when the record is
     * saved.
     */
    private long id;
    private String icon;//图标名称
    private String event;//事项
    private int frequency;//频率
    private int frequencyFlag;
    private int flag;

    public String getEvent() {
        return event;
    }

    public int getFlag() {
        return flag;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getFrequencyFlag() {
        return frequencyFlag;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setFrequencyFlag(int frequencyFlag) {
        this.frequencyFlag = frequencyFlag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }
}
