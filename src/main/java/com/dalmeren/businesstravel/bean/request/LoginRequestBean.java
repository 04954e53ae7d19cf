/*
 * Carries login input as a flat set of fields plus one nested DeviceInfo under business_token; the
 * caller builds a DeviceInfo, fills it, and passes it to setBusiness_token, and getBusiness_token
 * returns that same object. Every setter stores its argument unchanged, so the bean holds
 * user_name and password exactly as passed in.
 */
package com.dalmeren.businesstravel.bean.request;

public class LoginRequestBean {

    private String company_number;
    private String user_name;
    private String password;
    /**
     * check_type is an int and reads 0 when unset; check_code and request_type are strings with no
     * link to it enforced here.
     */
    private int check_type;
    private String request_type;
    private String check_code;
    /**
     * business_token is typed DeviceInfo and is null until setBusiness_token is called.
     */
    private DeviceInfo business_token;

    public String getCompany_number() {
        return company_number;
    }

    public void setCompany_number(String company_number) {
        this.company_number = company_number;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getCheck_type() {
        return check_type;
    }

    public void setCheck_type(int check_type) {
        this.check_type = check_type;
    }

    public String getRequest_type() {
        return request_type;
    }

    public void setRequest_type(String request_type) {
        this.request_type = request_type;
    }

    public String getCheck_code() {
        return check_code;
    }

    public void setCheck_code(String check_code) {
        this.check_code = check_code;
    }

    public DeviceInfo getBusiness_token() {
        return business_token;
    }

    public void setBusiness_token(DeviceInfo business_token) {
        this.business_token = business_token;
    }

    /**
     * Static nested; its five fields match the ip, phone_version, phone_system_edition,
     * app_edition and shop_download_source fields of BasicRequestBean, so the same device values
     * are copied field by field if both beans are filled.
     */
    public static class DeviceInfo {

        private String phone_system_edition;
        private String phone_version;
        private String shop_download_source;
        private String app_edition;
        private String ip;

        public String getPhone_version() {
            return phone_version;
        }

        public void setPhone_version(String phone_version) {
            this.phone_version = phone_version;
        }
        public String getPhone_system_edition() {
            return phone_system_edition;
        }

        public void setPhone_system_edition(String phone_system_edition) {
            this.phone_system_edition = phone_system_edition;
        }

        public String getApp_edition() {
            return app_edition;
        }

        public void setApp_edition(String app_edition) {
            this.app_edition = app_edition;
        }

        public String getShop_download_source() {
            return shop_download_source;
        }

        public void setShop_download_source(String shop_download_source) {
            this.shop_download_source = shop_download_source;
        }


        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }


    }
}
