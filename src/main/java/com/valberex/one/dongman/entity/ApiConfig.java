/*
 * Holds the server base URL and the relative API paths as string constants. baseUrl ends in a
 * slash and no path begins with one, so joining a path to baseUrl by plain concatenation puts
 * exactly one slash between them.
 */
package com.valberex.one.dongman.entity;

public class ApiConfig {

    /**
     * host
     */
    public static final String baseUrl = "https://203.0.113.10/m/";
    public static final String register = "api/doRegister";

    public static final String login = "api/dologin";

    public static final String queryConfigByKey = "api/queryConfigByKey";

    public static final String queryVipPriceByKey = "api/queryVipPriceByKey";

    public static final String modifyVip = "api/updateVip";
    public static final String modifyPw = "api/updatePsw";

    public static final String delAccount = "api/delAccount";
}
