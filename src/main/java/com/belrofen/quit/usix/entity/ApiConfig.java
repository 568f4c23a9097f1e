/*
 * Server base URL and two endpoint paths; the paths have no leading slash because baseUrl already
 * ends with one.
 */
package com.belrofen.quit.usix.entity;

public class ApiConfig {

    public static final String baseUrl = "http://203.0.113.10/m/";

    public static final String queryConfigByKey = "api/queryConfigByKey";

    public static final String getPolicyInfo = "api/getPolicyInfo";
}
