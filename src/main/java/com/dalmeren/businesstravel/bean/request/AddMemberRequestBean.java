/*
 * The outer class only wraps a SaveMemberBean under save_common_passenger. The traveller's
 * colleague link, department, names, sex, country, birthday, phone, cost centre and certificate
 * list all sit in that inner object, and each certificate is a MemberPaper. Every value except the
 * certificate list is a String, so dates and flags are held as text. Nothing is checked here, and
 * any field left unset stays null.
 */
package com.dalmeren.businesstravel.bean.request;

import java.util.List;

/**
 * Request to save a new frequent traveller: out_reservation "1" for a colleague (member_id and
 * department set), "0" for an outside person.
 */
public class AddMemberRequestBean {

    /**
     * Null until set, so a request built without it carries no traveller.
     */
    private SaveMemberBean save_common_passenger;

    public SaveMemberBean getSave_common_passenger() {
        return save_common_passenger;
    }

    public void setSave_common_passenger(SaveMemberBean save_common_passenger) {
        this.save_common_passenger = save_common_passenger;
    }

    public static class SaveMemberBean {
        /**
         * The bean does not enforce the pairing in the class comment: for "1" the caller must also
         * fill member_id and both department fields, and for "0" those can stay null.
         */
        private String out_reservation;
        /**
         * Set together with department_id and department_name for a colleague, and left null
         * otherwise.
         */
        private String member_id;
        private String department_id;
        private String department_name;
        private String contact_member_id;
        private String cn_name;
        private String en_name;
        private String sex;
        /**
         * Country name and code are sent as separate strings, so both must be filled from the same
         * choice.
         */
        private String country_cnname;
        private String country_code;
        /**
         * Held as plain text; no format is checked here, and whatever the caller writes is sent.
         */
        private String birthday;
        private String telephone;
        /**
         * The cost centre id and name form a pair and must refer to the same centre.
         */
        private String cost_center_id;
        private String cost_center_name;
        /**
         * May be null or empty; each entry describes one certificate.
         */
        private List<MemberPaper> common_passenger_certificates;

        public String getOut_reservation() {
            return out_reservation;
        }

        public void setOut_reservation(String out_reservation) {
            this.out_reservation = out_reservation;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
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

        public String getContact_member_id() {
            return contact_member_id;
        }

        public void setContact_member_id(String contact_member_id) {
            this.contact_member_id = contact_member_id;
        }

        public String getCn_name() {
            return cn_name;
        }

        public void setCn_name(String cn_name) {
            this.cn_name = cn_name;
        }

        public String getEn_name() {
            return en_name;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getCountry_cnname() {
            return country_cnname;
        }

        public void setCountry_cnname(String country_cnname) {
            this.country_cnname = country_cnname;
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

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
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

        public List<MemberPaper> getCommon_passenger_certificates() {
            return common_passenger_certificates;
        }

        public void setCommon_passenger_certificates(List<MemberPaper> common_passenger_certificates) {
            this.common_passenger_certificates = common_passenger_certificates;
        }

        /**
         * A certificate entry: type, number, deadline and place of issue, all as text.
         */
        public static class MemberPaper {
            private String certification_type;
            private String certification_number;
            /**
             * The deadline is a string, so it is not parsed or compared with any date here.
             */
            private String certification_deadline;
            private String place_issue;

            public String getCertification_type() {
                return certification_type;
            }

            public void setCertification_type(String certification_type) {
                this.certification_type = certification_type;
            }

            public String getCertification_number() {
                return certification_number;
            }

            public void setCertification_number(String certification_number) {
                this.certification_number = certification_number;
            }

            public String getCertification_deadline() {
                return certification_deadline;
            }

            public void setCertification_deadline(String certification_deadline) {
                this.certification_deadline = certification_deadline;
            }

            public String getPlace_issue() {
                return place_issue;
            }

            public void setPlace_issue(String place_issue) {
                this.place_issue = place_issue;
            }
        }
    }
}
