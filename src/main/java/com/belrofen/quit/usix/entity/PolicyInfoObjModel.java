/*
 * Holds the payload of a policy reply: privUid, privContent, three channel fields, pageUrl,
 * createDate and an int id. Every String field starts as an empty string, so each getter on a
 * fresh object returns non-null until a setter stores null. toString prints only pageUrl, so a
 * logged PolicyInfoModel shows just that one field of its payload.
 */
package com.belrofen.quit.usix.entity;

public final class PolicyInfoObjModel {
    private String privUid = "";
    private String privContent = "";
    /**
     * channelId is a String here, while ChannelIdConfig.getValue returns an Integer, so comparing
     * the two needs a conversion.
     */
    private String channelId = "";
    private String channelName = "";
    private String channelType = "";
    private String pageUrl = "";
    /**
     * createDate is kept as raw text; nothing here parses or checks it.
     */
    private String createDate = "";
    /**
     * id defaults to 0, which cannot be told apart from a real id of 0.
     */
    private int id;

    public final String getChannelId() {
        return this.channelId;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final String getChannelType() {
        return this.channelType;
    }

    public final String getCreateDate() {
        return this.createDate;
    }

    public final int getId() {
        return this.id;
    }

    public final String getPageUrl() {
        return this.pageUrl;
    }

    public final String getPrivContent() {
        return this.privContent;
    }

    public final String getPrivUid() {
        return this.privUid;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public final void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public final void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public final void setPrivContent(String privContent) {
        this.privContent = privContent;
    }

    public final void setPrivUid(String privUid) {
        this.privUid = privUid;
    }

    @Override
    public String toString() {
        return "PolicyInfoObjModel(pageUrl='" + this.pageUrl + "')";
    }
}
