/*
 * Mirrors the city area entry, but child ids are ints and children carry fullSpell rather than
 * cityId and cityName.
 */
package com.dalmeren.businesstravel.bean.nation;

import java.util.List;

public class NationAreasBean {

    public String id;
    public String name;
    public int is_hot;
    public int parent_id;
    public String cityCode;
    public List<ChildrenBeanX> children;

    public static class ChildrenBeanX {

        public int id;
        public String cityCnname;
        public String cityCode;
        public String fullSpell;
    }
}
