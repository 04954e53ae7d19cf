/*
 * Wraps the areas list under data; both start null until assigned.
 */
package com.dalmeren.businesstravel.bean.city;

import java.util.List;

public class MyCityPickerBean {

    public DataBean data;

    public static class DataBean {

        public List<MyAreasBean> areas;

    }

}
