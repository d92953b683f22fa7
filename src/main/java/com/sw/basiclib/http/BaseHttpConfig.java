/*
 * Holds the static base addresses for backend requests, including emergent hosts and a flag for
 * them.
 */
package com.sw.basiclib.http;

/**
 * MINI_APP_URL is concatenated once when the class initializes, so reassigning BASE_URL afterwards
 * does not change it.
 */
public class BaseHttpConfig {

    /**
     * 域名环境
     */
    public static String BASE_URL = "https://www.app-backend.example/";


    /**
     * 高可用域名
     */
    public static final String BASE_EMERGENT_URL = "http://miniapp.app-backend.example/";
    /**
     * 是否开启高可用域名  true-是
     */
    public static boolean IS_EMERGENT = false;

    /**
     * 标准公共部分
     */
    public static String MINI_APP_URL = BASE_URL + "miniapp/";
    /**
     * 投放公共部分
     */
    public static String HOST_PROMISUS = "http://www.app-backend.example/promisus/";

    /**
     * 高可用-投放公共部分
     */
    public static String HOST_EMERGENT_PROMISUS = "http://miniapp.app-backend.example/promisus/";

}
