/*
 * Collects a member's profile fields and certificate list for an update request. The class only
 * stores values: getters return each field as set and setters replace it without validation. Unset
 * fields are null, including the certificate list, and the nested MemberPaper type describes one
 * certificate as four Strings.
 */
package com.dalmeren.businesstravel.bean.request;

import java.util.List;

/**
 * Profile update; the certificates carry codes only.
 */
public class UserInfoRequestBean {

    /**
     * uuid and member_id are separate fields; nothing here derives one from the other or checks
     * that they name the same member.
     */
    private String uuid;
    private String member_id;
    private String number;
    private String member_name;
    private String member_english_name;
    private String sex;
    private String country_cnname;
    private String country_code;
    /**
     * birth_day is free text: no date format is parsed or enforced, so the caller must send
     * whatever format the receiver expects.
     */
    private String birth_day;
    private String member_phone;
    private String department_id;
    /**
     * Set to the caller's list by reference; a null list and an empty list are both stored as
     * given.
     */
    private List<MemberPaper> member_certificates;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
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

    public String getBirth_day() {
        return birth_day;
    }

    public void setBirth_day(String birth_day) {
        this.birth_day = birth_day;
    }

    public String getMember_phone() {
        return member_phone;
    }

    public void setMember_phone(String member_phone) {
        this.member_phone = member_phone;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public List<MemberPaper> getMember_certificates() {
        return member_certificates;
    }

    public void setMember_certificates(List<MemberPaper> member_certificates) {
        this.member_certificates = member_certificates;
    }

    /**
     * Unlike the certificate beans of the response classes, it has no certification_name,
     * place_issue_name or uuid and is not Serializable, so copying one of those into it keeps only
     * the four fields below.
     */
    public static class MemberPaper {

        private String certification_type;
        private String certification_number;
        /**
         * Like birth_day, the deadline is an unparsed String.
         */
        private String certification_deadline;
        /**
         * place_issue holds the code only; a response's place_issue_name has nowhere to go here.
         */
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
