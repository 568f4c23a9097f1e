/*
 * Wraps a policy reply: an int code, a msg and a PolicyInfoObjModel payload. The fields start as
 * 0, an empty string and a fresh payload, so a reply that omits msg or obj still yields non-null
 * values unless a setter is given null. toString embeds obj through obj's own toString.
 */
package com.belrofen.quit.usix.entity;

public final class PolicyInfoModel {
    private int code;
    private String msg = "";
    private PolicyInfoObjModel obj = new PolicyInfoObjModel();

    public final int getCode() {
        return this.code;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final PolicyInfoObjModel getObj() {
        return this.obj;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setObj(PolicyInfoObjModel obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "PolicyInfoModel(code=" + this.code +
                ", msg='" + this.msg + "', obj=" + this.obj + ")";
    }
}
