/*
 * A tagged message that holds a flag string and, for refresh events, a MyLifeModel. The private
 * constructors force callers through the three factory methods, so a newly built event's flag is
 * always one of the three constants and exactly one is* check returns true.
 */
package com.belrofen.quit.usix.entity;

public class MessageEvent {

    private static final String flagRefresh = "refresh";
    private static final String flagRefreshUser = "refreshUser";
    private static final String flagUpdateStyle = "updateStyle";
    public MyLifeModel model;
    public String flag;

    private MessageEvent(MyLifeModel model, String flag) {
        this.model = model;
        this.flag = flag;
    }

    /**
     * The model stays null for events built here, which is the case for refreshUserEvent and
     * updateStyleEvent.
     */
    private MessageEvent(String flag) {
        this.flag = flag;
    }

    public static MessageEvent refreshEvent(MyLifeModel model) {
        return new MessageEvent(model, flagRefresh);
    }

    public static MessageEvent refreshUserEvent() {
        return new MessageEvent(flagRefreshUser);
    }

    public static MessageEvent updateStyleEvent() {
        return new MessageEvent(flagUpdateStyle);
    }

    /**
     * flag is a public field, so if it is set to null afterwards, equals is called on null and
     * throws.
     */
    public boolean isRefresh() {
        return flag.equals(flagRefresh);
    }

    public boolean isRefreshUser() {
        return flag.equals(flagRefreshUser);
    }

    public boolean isUpdateStyle() {
        return flag.equals(flagUpdateStyle);
    }
}
