/*
 * Response whose data carries an icon URL, a dot color string and an update flag.
 */
package com.nortenex.niubi.entity;

public class TtIconEntity extends BaseEntity {

    public IconEntity data;

    public static class IconEntity {
        public String iconUrl;
        public String dotColor;
        public boolean isUpdate;
    }
}
