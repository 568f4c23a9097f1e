// Stand-in for Umeng's analytics (com.umeng.analytics.MobclickAgent): accepts the calls and does nothing.
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
