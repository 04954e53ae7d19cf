package com.dalmeren.businesstravel.bean;

import java.io.Serializable;

/**
 * The contacts of a booking; each contact is a name and a phone number.
 */
public class ContactListBean implements Serializable {

    public static class ContactPerson implements Serializable {
        private String name;
        private String phone;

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
}
