/*
 * Gathers many optional string parameters in one object, each stored and returned unchanged by its
 * getter and setter pair, so a caller fills only the fields a given call needs and leaves the rest
 * null. No field is derived from another and nothing is checked, so any consistency between
 * related values, such as the two member ids or order_no and order_id, rests with the caller.
 * Every field is a String, including ids and codes, so numeric values must be turned into text
 * before setting.
 */
package com.dalmeren.businesstravel.bean.request;

/**
 * 用于统统一封装入参的类
 */

public class BasicRequestBean {

    private String use_type;
    /**
     * ip through shop_download_source repeat the five fields of LoginRequestBean.DeviceInfo, but
     * here they sit flat on the request rather than nested, so copying between the two must be
     * done field by field.
     */
    private String ip;
    private String phone_version;
    private String phone_system_edition;
    private String app_edition;
    private String shop_download_source;
    private String bus_type;
    private String ticket_id;
    /**
     * token is returned exactly as set; this class never clears or changes it, so an old value
     * stays until setToken is called again.
     */
    private String token;
    private String type;
    /**
     * dep_code and arr_code are independent; nothing checks that both are set or that they differ.
     */
    private String dep_code;
    private String arr_code;
    /**
     * member_id also appears in MemberRequestBean, ChooseMemberRequestBean and other beans in this
     * package; each bean keeps its own copy, so a value set here is not seen by them.
     */
    private String member_id;
    private String contact_member_id;
    private String common_passenger_id;
    /**
     * order_no and order_id are two separate strings; setting one does not fill the other.
     */
    private String order_no;
    private String order_id;
    private String device;
    private String version;
    /**
     * message_type, business_type and message_id are stored separately, and business_type here
     * shares only its name with the field in MemberRequestBean.
     */
    private String message_type;
    private String business_type;
    private String message_id;
    private String approval_id;

    public String getUse_type() {
        return use_type;
    }

    public void setUse_type(String use_type) {
        this.use_type = use_type;
    }

    public String getBus_type() {
        return bus_type;
    }

    public void setBus_type(String bus_type) {
        this.bus_type = bus_type;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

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

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDep_code() {
        return dep_code;
    }

    public void setDep_code(String dep_code) {
        this.dep_code = dep_code;
    }

    public String getArr_code() {
        return arr_code;
    }

    public void setArr_code(String arr_code) {
        this.arr_code = arr_code;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getContact_member_id() {
        return contact_member_id;
    }

    public void setContact_member_id(String contact_member_id) {
        this.contact_member_id = contact_member_id;
    }

    public String getCommon_passenger_id() {
        return common_passenger_id;
    }

    public void setCommon_passenger_id(String common_passenger_id) {
        this.common_passenger_id = common_passenger_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getApproval_id() {
        return approval_id;
    }

    public void setApproval_id(String approval_id) {
        this.approval_id = approval_id;
    }
}
