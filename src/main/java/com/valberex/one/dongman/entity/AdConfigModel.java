package com.valberex.one.dongman.entity;

import java.util.Map;

/**
 * Answer of api/queryConfigByKey: code 200 with the config map in obj, the closeAd switch (-1 to
 * ignore it) and the vacation type.
 */
public class AdConfigModel {
    private int code;
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }
}
