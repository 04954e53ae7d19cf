/*
 * Response whose data holds URL and version strings for the vue home and hotel pages.
 */
package com.nortenex.niubi.entity;

public class TtVueEntity extends BaseEntity {

    public VueEntity data;

    public static class VueEntity {
        public String vueHomeUrl;
        public String vueHomeVersion;
        public String vueHotelUrl;
        public String vueHotelVersion;
    }
}
