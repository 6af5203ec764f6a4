package com.welnovia.video.entity;

/**
 * api配置类
 */
public class ApiConfig {
    /**
     * Ends with a slash, so the paths below are appended without one. The system property
     * api.baseUrl points a run at another server.
     */
    public static String baseUrl = System.getProperty("api.baseUrl", "http://203.0.113.10/m/");

    public static final String queryAdIdByPackage = "api/queryAdIdByPackage";              //查询广告标识
    public static final String getPolicyInfo = "api/getPolicyInfo";              //获取隐私政策

}
