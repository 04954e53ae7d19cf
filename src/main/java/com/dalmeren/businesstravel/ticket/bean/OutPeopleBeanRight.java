/*
 * A plain data holder of thirteen string fields named after the payload keys. Each field has a
 * getter and a setter except is_verify, which has only a setter. Every value is kept as a string,
 * ids and codes included, so no parsing, range check or validation happens here. Because all
 * fields are strings, the whole object can be serialized without further work.
 */
package com.dalmeren.businesstravel.ticket.bean;

import java.io.Serializable;

/**
 * One passenger of a booking or change request, as the order payload's passenger_list sends it.
 */
public class OutPeopleBeanRight implements Serializable {

    /**
     * passenger_id and member_id are stored separately, and setting one does not change the other.
     */
    private String passenger_id;
    private String member_id;
    private String name;
    private String phone;
    private String id_type;
    private String id_no;
    private String passenger_type;
    private String sex_code;
    /**
     * Department and cost center each come as an id and name pair; the pairs are set
     * independently, so nothing here keeps an id matching its name.
     */
    private String department_id;
    private String department_name;
    private String cost_center_id;
    private String cost_center_name;
    /**
     * With no getter, code using this class can set is_verify but cannot read it back through a
     * method.
     */
    private String is_verify;

    public String getPassenger_id() {
        return passenger_id;
    }

    public void setPassenger_id(String passenger_id) {
        this.passenger_id = passenger_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getSex_code() {
        return sex_code;
    }

    public void setSex_code(String sex_code) {
        this.sex_code = sex_code;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getCost_center_id() {
        return cost_center_id;
    }

    public void setCost_center_id(String cost_center_id) {
        this.cost_center_id = cost_center_id;
    }

    public String getCost_center_name() {
        return cost_center_name;
    }

    public void setCost_center_name(String cost_center_name) {
        this.cost_center_name = cost_center_name;
    }

    public void setIs_verify(String is_verify) {
        this.is_verify = is_verify;
    }
}
