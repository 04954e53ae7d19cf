package com.dalmeren.businesstravel.cityselect.bean;

import java.util.List;

/**
 * A province or municipality of assets/city.json with its cities; is_hot 1 marks a hot city.
 */
public class AreasBean {

    public String id;
    public String name;
    public int is_hot;
    public List<ChildrenBeanX> children;

    public static class ChildrenBeanX {

        public String id;
        public String name;
        public int is_hot;
    }
}
