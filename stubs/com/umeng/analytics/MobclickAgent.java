/*
 * Stand-in for the Umeng analytics SDK (com.umeng…), which the registry does not serve: a no-op.
 */
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {AUTO, MANUAL}

    public static void setPageCollectionMode(PageMode mode) {
    }
}
