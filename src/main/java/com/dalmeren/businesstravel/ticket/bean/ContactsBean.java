package com.dalmeren.businesstravel.ticket.bean;

import java.io.Serializable;

/**
 * A contact of a train order: name and phone, sent as one entry of contacts_list.
 */
public class ContactsBean implements Serializable {

    private String name;
    private String phone;

    public ContactsBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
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
}
