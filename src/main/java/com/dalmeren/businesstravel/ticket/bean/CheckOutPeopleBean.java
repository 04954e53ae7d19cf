/*
 * Describes one passenger at checkout with fourteen String fields covering identity, contact
 * details and status codes. Plain accessors set and read them with no validation or parsing. It
 * implements Serializable, and since every field is a String the whole object can go through Java
 * serialization. CheckPhoneStatusBean holds a list of these, and CheckOutPeopleSelectBean mirrors
 * the same fields plus a selection flag.
 */
package com.dalmeren.businesstravel.ticket.bean;

import java.io.Serializable;

public class CheckOutPeopleBean implements Serializable {

    private String name;
    private String id_type;
    private String id_no;
    private String passenger_type;
    private String phone;
    private String sex_code;
    private String country_code ;
    /**
     * Dates are kept as raw strings and no format is enforced here, so any parsing or comparison
     * happens in the caller.
     */
    private String birthday;
    private String id_expire_date;
    private String email;
    /**
     * status, phone_code, phone_status and mobile_code are separate strings, and nothing here
     * keeps them consistent with phone.
     */
    private String status ;
    private String phone_code ;
    private String phone_status ;
    private String mobile_code ;


    /**
     * Every field starts null, so each getter returns null until its matching setter runs.
     */
    public void setMobile_code(String mobile_code) {
        this.mobile_code = mobile_code;
    }

    public String getMobile_code() {
        return mobile_code;
    }

    public String getPhone_code() {
        return phone_code;
    }

    public String getPhone_status() {
        return phone_status;
    }

    public String getStatus() {
        return status;
    }

    public void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
    }

    public void setPhone_status(String phone_status) {
        this.phone_status = phone_status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId_type() {
        return id_type;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getPassenger_type() {
        return passenger_type;
    }

    public void setPassenger_type(String passenger_type) {
        this.passenger_type = passenger_type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex_code() {
        return sex_code;
    }

    public void setSex_code(String sex_code) {
        this.sex_code = sex_code;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getId_expire_date() {
        return id_expire_date;
    }

    public void setId_expire_date(String id_expire_date) {
        this.id_expire_date = id_expire_date;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
