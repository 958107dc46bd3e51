/*
 * Keeps the app's settings in one SharedPreferences file, opened once by a lazily created
 * singleton. Most entries are strings that go through get and put, so a missing key reads as "";
 * the boolean, int and long entries use the preferences directly, with false or 0 as default.
 * Login data is keyed per login name, and the saved login list is stored as a Gson JSON array.
 */
package com.fentaza.dm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentaza.dm.base.DMApplication;
import com.fentaza.dm.http.bean.CountryInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Stored settings (SharedPreferences). String getters return "" when nothing is stored.
 */
public class SpUtils {
    /**
     * Name of the preferences file; changing it would make every stored value read as empty or
     * default.
     */
    private static final String FILE = "dm_sp";
    private static SpUtils instance;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    private SpUtils() {
        sp = DMApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads calling first at the same time still share one instance.
     */
    public static synchronized SpUtils getInstance() {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }

    /**
     * The "" default is why string getters never return null, and why a missing key looks the same
     * as a stored empty value.
     */
    private String get(String key) {
        return sp.getString(key, "");
    }

    /**
     * apply updates the in-memory values at once and writes to disk later without reporting
     * failure, so a read right after sees the new value.
     */
    private void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getToken() {
        return get("token");
    }

    public void setToken(String token) {
        put("token", token);
    }

    public String getPrefix() {
        return get("prefix");
    }

    public void setPrefix(String prefix) {
        put("prefix", prefix);
    }

    public String getLoginName() {
        return get("login_name");
    }

    public void setLoginName(String name) {
        put("login_name", name);
    }

    /**
     * Passwords are kept per login name: name "u1" uses key "login_password_u1".
     */
    public String getLoginPassword(String name) {
        return get("login_password_" + name);
    }

    public void setLoginPassword(String name, String password) {
        put("login_password_" + name, password);
    }

    public String getLoginType(String name) {
        return get("login_type_" + name);
    }

    public void setLoginType(String name, String type) {
        put("login_type_" + name, type);
    }

    /** Saved login names, newest first; never null. */
    public ArrayList<String> getLoginList() {
        // With nothing stored the JSON text is "", which Gson parses to null; the next line turns
        // that into an empty list.
        ArrayList<String> list = gson.fromJson(get("login_list"),
                new TypeToken<ArrayList<String>>() {}.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    /** Puts name first in list, saves the list and the name's list password. */
    public void setLoginList(String name, String password, ArrayList<String> list) {
        // Mutates the caller's list: remove drops the first equal name so it is not listed twice,
        // then add puts it in front, e.g. ["u1","u2"] with "u2" becomes ["u2","u1"].
        list.remove(name);
        list.add(0, name);
        put("login_list", gson.toJson(list));
        // The password goes to the "list_password_" key, separate from the "login_password_" key
        // that setLoginPassword writes.
        setListPassword(name, password);
    }

    public void setListPassword(String name, String password) {
        put("list_password_" + name, password);
    }

    /** The country stored as JSON, or null. */
    public CountryInfo getCountryInfo() {
        // Same empty-JSON rule as getLoginList, but here the resulting null is returned to the
        // caller.
        return gson.fromJson(get("country_info"), CountryInfo.class);
    }

    public String getApprovalStatus() {
        return get("approval_status");
    }

    public void setApprovalStatus(String status) {
        put("approval_status", status);
    }

    public String getPopRecord() {
        return get("pop_record");
    }

    public void setPopRecord(String json) {
        put("pop_record", json);
    }

    public String getFirstOpen() {
        return get("first_open");
    }

    public void setFirstOpen(String value) {
        put("first_open", value);
    }

    public boolean IsReadProtocl() {
        // Reads false until setReadProtocl stores true.
        return sp.getBoolean("read_protocol", false);
    }

    public void setReadProtocl() {
        sp.edit().putBoolean("read_protocol", true).apply();
    }

    public String getUrl() {
        return get("push_url");
    }

    public void setUrl(String url) {
        put("push_url", url);
    }

    public String getTitle() {
        return get("push_title");
    }

    public void setTitle(String title) {
        put("push_title", title);
    }

    public String getAppGo() {
        return get("push_app_go");
    }

    public void setAppGo(String appGo) {
        put("push_app_go", appGo);
    }

    public String getLocation() {
        return get("location");
    }

    public void setLocation(String location) {
        put("location", location);
    }

    public String getHttpUrl() {
        return get("http_url");
    }

    public void setHttpUrl(String url) {
        put("http_url", url);
    }

    public String getWsUrl() {
        return get("ws_url");
    }

    public void setWsUrl(String url) {
        put("ws_url", url);
    }

    public String getWebUrl() {
        return get("web_url");
    }

    public void setWebUrl(String url) {
        put("web_url", url);
    }

    public void setWebUrl2(String url) {
        put("web_url2", url);
    }

    public void setWebUrl3(String url) {
        put("web_url3", url);
    }

    public String getDomainList() {
        return get("domain_list");
    }

    public void setDomainList(String list) {
        put("domain_list", list);
    }

    public String getReplaceList() {
        return get("replace_list");
    }

    public void setReplaceList(String list) {
        put("replace_list", list);
    }

    public String getCmsUrl() {
        return get("cms_url");
    }

    public void setCmsUrl(String url) {
        put("cms_url", url);
    }

    public String getSwitcherUrl() {
        return get("switcher_url");
    }

    public void setSwitcherUrl(String url) {
        put("switcher_url", url);
    }

    public String getCmsJson() {
        return get("cms_json");
    }

    public void setCmsJson(String json) {
        put("cms_json", json);
    }

    public int getFrontpageVersion() {
        return sp.getInt("frontpage_version", 0);
    }

    public void setFrontpageVersion(int version) {
        sp.edit().putInt("frontpage_version", version).apply();
    }

    public long getConfigDate() {
        // 0 when no date has been stored yet.
        return sp.getLong("config_date", 0);
    }

    public void setConfigDate(long date) {
        sp.edit().putLong("config_date", date).apply();
    }

    public void setColorType(int type) {
        sp.edit().putInt("color_type", type).apply();
    }

    public boolean getCnOpen() {
        return sp.getBoolean("cn_open", false);
    }

    public void setCnOpen(boolean open) {
        sp.edit().putBoolean("cn_open", open).apply();
    }

    /**
     * news_cache and news_cache2 are separate keys; writing one leaves the other as it was.
     */
    public void setNewsCache(String json) {
        put("news_cache", json);
    }

    public void setNewsCache2(String json) {
        put("news_cache2", json);
    }
}
