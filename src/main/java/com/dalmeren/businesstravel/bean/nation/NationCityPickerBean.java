/*
 * Wraps a list of NationAreasBean under data; both are null until set.
 */
package com.dalmeren.businesstravel.bean.nation;

import java.util.List;

public class NationCityPickerBean {

    public DataBean data;

    public static class DataBean {

        public List<NationAreasBean> areas;

    }
}
