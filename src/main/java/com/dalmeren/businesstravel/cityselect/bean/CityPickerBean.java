package com.dalmeren.businesstravel.cityselect.bean;

import java.util.List;

/**
 * assets/city.json: data.areas holds the AreasBean list.
 */
public class CityPickerBean {

    public DataBean data;

    public static class DataBean {

        public List<AreasBean> areas;
    }
}
