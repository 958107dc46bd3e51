/*
 * Read-only bean that Gson fills with a country_code and a country_name, both as strings.
 */
package com.fentaza.dm.http.bean;

/**
 * A selectable phone country.
 */
public class CountryInfo {
    private String country_code;
    private String country_name;

    public String getCountry_code() {
        return country_code;
    }

    public String getCountry_name() {
        return country_name;
    }
}
