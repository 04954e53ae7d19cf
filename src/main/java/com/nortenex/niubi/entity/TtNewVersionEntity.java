/*
 * Version-check response whose Serializable data holds an update flag, app version, description,
 * download URL and the isCompulsoryUpgrad flag.
 */
package com.nortenex.niubi.entity;

import java.io.Serializable;

public class TtNewVersionEntity extends BaseEntity {

    public NewVersionEntity data;

    public static class NewVersionEntity implements Serializable {
        public boolean isUpdate;
        public String appVersion;
        public String description;
        public String downloadUrl;
        public boolean isCompulsoryUpgrad;
    }

}
