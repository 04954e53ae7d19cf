package com.dalmeren.businesstravel.bean.city;

import android.text.TextUtils;

/**
 * A city (or station, airport city, country) of the pickers: its id, name, pinyin for sorting and
 * the code that is handed back after the name. Two cities with the same name and code are equal,
 * so a set keeps one of them.
 */
public class MyCity {

    private String id;
    private String name;
    private String pinyin;
    private String cityCode;

    public MyCity() {
    }

    public MyCity(String id, String name, String pinyin) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
    }

    public MyCity(String id, String name, String pinyin, String cityCode) {
        this(id, name, pinyin);
        this.cityCode = cityCode;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MyCity)) {
            return false;
        }
        MyCity other = (MyCity) o;
        return TextUtils.equals(name, other.name) && TextUtils.equals(cityCode, other.cityCode);
    }

    @Override
    public int hashCode() {
        return (name == null ? 0 : name.hashCode()) * 31 + (cityCode == null ? 0 : cityCode.hashCode());
    }
}
