package com.dalmeren.businesstravel.bean.respone;

/**
 * Answer to the version check: whether a newer version exists, and how to get it.
 */
public class VersionResultBean {

    /**
     * Public as well as behind isIs_...(): Kotlin callers read the fields by their own names.
     */
    public boolean is_update;
    public boolean is_compulsory_upgrad;
    private String app_version;
    private String description;
    private String download_url;

    public boolean isIs_update() {
        return is_update;
    }

    public void setIs_update(boolean is_update) {
        this.is_update = is_update;
    }

    public boolean isIs_compulsory_upgrad() {
        return is_compulsory_upgrad;
    }

    public void setIs_compulsory_upgrad(boolean is_compulsory_upgrad) {
        this.is_compulsory_upgrad = is_compulsory_upgrad;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
}
