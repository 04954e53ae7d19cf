/*
 * Holds one entry of the city picker's areas list together with its nested child entries; fields
 * are public, so callers read and write them directly.
 */
package com.dalmeren.businesstravel.bean.city;

import java.util.List;

/**
 * 获取可选的所有城市选择列表
 */

public class MyAreasBean {

    public String id;
    public String name;
    public String cityId;
    public String cityName;
    /**
     * is_hot and parent_id are ints and read 0 when never set.
     */
    public int is_hot;
    public int parent_id;
    public String cityCode;
    public List<ChildrenBeanX> children;

    public static class ChildrenBeanX {

        public String id;
        public String cityCnname;
        public String cityId;
        public String cityName;
        public String cityCode;
        public int is_hot;
    }
}
