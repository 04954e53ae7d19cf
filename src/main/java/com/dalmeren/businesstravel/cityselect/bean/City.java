package com.dalmeren.businesstravel.cityselect.bean;

import android.text.TextUtils;

/**
 * A city of the domestic city list: id, name, pinyin for sorting and whether it is a hot city.
 * Cities with the same name are equal, so a set keeps one of them.
 */
public class City {

    private String id;
    private String name;
    private String pinyin;
    private boolean hot;

    public City(String id, String name, String pinyin, boolean hot) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
        this.hot = hot;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public boolean isHot() {
        return hot;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof City && TextUtils.equals(name, ((City) o).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
