package com.fentaza.dm.common;

import com.fentaza.dm.http.bean.PopRecord;

import java.util.LinkedList;

/**
 * Global SDK settings. MyApplication and DMStartActivity fill most of them at start.
 */
public class DMConfig {
    public static String HTTP_APPKEY = "";
    public static String UTM_SOURCE = "";
    public static String APP_NO = "dzg8";
    public static String COMPANY_ID = "";
    public static String APPLICATION_ID = "";
    public static String APP_NAME = "";
    public static int VERSION_CODE = 100;

    public static String HTTP_URL = "";
    public static String WS_URL = "";
    public static String WEB_URL = "";
    public static String WEB_URL2 = "";
    public static String WEB_URL3 = "";
    // Web URLs in the order the config file gave them; the first is used.
    public static LinkedList<String> WEB_ARR = new LinkedList<>();
    public static String DOMAIN_LIST = "";
    public static String REPLACE_LIST = "";
    public static String BEST_DOMAIN = "";

    public static String CHECK_CONFIG_URL = "https://appsetting.portal-one.example/api/app/checkConfig";
    public static String CHECK_UPDATE_URL = "https://appsetting.portal-one.example/api/app/checkVersion";
    public static String CMS_URL = "https://m.portal-one.example/platform/appconfig/conf.json";
    public static String SWITCHER_URL = "https://m.portal-one.example/platform/switcher/dzg1.json";
    public static int FONT_PAGE_VERSION = 100;

    // 2 = red rise / green fall; any other value = green rise / red fall
    public static int COLOR_STATUS = 1;
    // A pending price within this many pips of the market price is highlighted
    public static int MAX_NOTICE_PIP = 10;
    // Trade popup record; null until DMHttpService.getUserActivity() runs
    public static PopRecord sPopRecord;
}
