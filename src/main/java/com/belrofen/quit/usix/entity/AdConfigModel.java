/*
 * Holds one server reply about ad settings: an int code to compare against the three constants, a
 * msg, a string-to-string map obj, and two int switches, closeAd and vacation. It is a plain bean
 * whose setters store values unchanged, so field names must match the reply's keys for name-based
 * JSON mapping to fill them.
 */
package com.belrofen.quit.usix.entity;

import java.util.Map;

public class AdConfigModel {

    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;

    private int code;// 成功: 200, 失败 0
    private String msg;
    private Map<String,String> obj;

    private int closeAd;
    private int vacation;

    public int getCloseAd() {
        return closeAd;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getVacation() {
        return vacation;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }
}
