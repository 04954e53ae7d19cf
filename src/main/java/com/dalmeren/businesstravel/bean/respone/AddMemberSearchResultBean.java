/*
 * Models the result of a member search as a list of matches, each match a flat set of String
 * fields plus its own list of certificates. The types only store data: getters return fields as
 * held and setters replace them, so nothing is derived, copied or validated. Only the innermost
 * certificate type is Serializable; the result and its match type are not, so they cannot go
 * through Java serialization, while a single certificate can be written out on its own.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Colleagues found by name when adding a frequent traveller, each with the certificates on file.
 */
public class AddMemberSearchResultBean {

    /**
     * Declared as ArrayList rather than List, so a setter caller must pass an ArrayList or a
     * subclass of it; null is accepted, so readers must test for null as well as for an empty
     * list.
     */
    private ArrayList<SearchMemberInfosBean> search_member_infos;

    public ArrayList<SearchMemberInfosBean> getSearch_member_infos() {
        return search_member_infos;
    }

    public void setSearch_member_infos(ArrayList<SearchMemberInfosBean> search_member_infos) {
        this.search_member_infos = search_member_infos;
    }

    /**
     * One matched colleague. Every field is a String, even where it holds an id or a date, so
     * comparing with the int ids of other beans needs conversion.
     */
    public static class SearchMemberInfosBean {
        private String member_id;
        private String member_name;
        private String member_english_name;
        private String member_phone;
        private String sex;
        private String birth_day;
        /**
         * This top-level certification_number sits beside the per-certificate numbers in
         * member_certificates; the bean keeps them independently and nothing checks that they
         * agree.
         */
        private String certification_number;
        /**
         * Each id is stored next to its display name (department, cost centre, country); the name
         * is not looked up from the id, so both must be set together when building a match by
         * hand.
         */
        private String department_id;
        private String department_name;
        private String cost_center_id;
        private String cost_name;
        private String country_code;
        private String country_cnname;
        /**
         * Same ArrayList rule as the outer list: a match with no certificates may hold null or an
         * empty list, and readers must handle both.
         */
        private ArrayList<MemberCertificatesBean> member_certificates;

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getMember_english_name() {
            return member_english_name;
        }

        public void setMember_english_name(String member_english_name) {
            this.member_english_name = member_english_name;
        }

        public String getMember_phone() {
            return member_phone;
        }

        public void setMember_phone(String member_phone) {
            this.member_phone = member_phone;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirth_day() {
            return birth_day;
        }

        public void setBirth_day(String birth_day) {
            this.birth_day = birth_day;
        }

        public String getCertification_number() {
            return certification_number;
        }

        public void setCertification_number(String certification_number) {
            this.certification_number = certification_number;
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

        public String getCost_name() {
            return cost_name;
        }

        public void setCost_name(String cost_name) {
            this.cost_name = cost_name;
        }

        public String getCountry_code() {
            return country_code;
        }

        public void setCountry_code(String country_code) {
            this.country_code = country_code;
        }

        public String getCountry_cnname() {
            return country_cnname;
        }

        public void setCountry_cnname(String country_cnname) {
            this.country_cnname = country_cnname;
        }

        public ArrayList<MemberCertificatesBean> getMember_certificates() {
            return member_certificates;
        }

        public void setMember_certificates(ArrayList<MemberCertificatesBean> member_certificates) {
            this.member_certificates = member_certificates;
        }

        /**
         * Serializable with only String fields, so it can be written with Java serialization; it
         * declares no serialVersionUID, so the JVM computes one from the class's members and
         * changing them changes that id.
         */
        public static class MemberCertificatesBean implements Serializable {
            private String certification_type;
            /**
             * certification_name is kept alongside certification_type rather than derived from it,
             * just as place_issue_name is kept beside place_issue.
             */
            private String certification_name;
            private String certification_number;
            private String certification_deadline;
            private String place_issue;
            private String place_issue_name;

            public String getCertification_type() {
                return certification_type;
            }

            public void setCertification_type(String certification_type) {
                this.certification_type = certification_type;
            }

            public String getCertification_name() {
                return certification_name;
            }

            public void setCertification_name(String certification_name) {
                this.certification_name = certification_name;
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

            public String getPlace_issue_name() {
                return place_issue_name;
            }

            public void setPlace_issue_name(String place_issue_name) {
                this.place_issue_name = place_issue_name;
            }
        }
    }
}
