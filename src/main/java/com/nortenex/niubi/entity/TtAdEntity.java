/*
 * Response whose data holds an ad image URL and a forward URL.
 */
package com.nortenex.niubi.entity;

public class TtAdEntity extends BaseEntity {

    public AdEntity data;

    public static class AdEntity {
        public String forwardUrl;
        public String imageUrl;
    }

}
