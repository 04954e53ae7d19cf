package com.dalmeren.businesstravel.bean.respone;

import java.io.Serializable;

/**
 * A station or city found by the train city search: its name and three-letter code.
 */
public class SearchTrainCitiesBean implements Serializable {

    private String cityName;
    private String cityCode;

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
