/*
 * Holds a login answer with no logic: every field is stored and returned as given, so which fields
 * are filled depends on the cases the class comment lists. A reader has to test result_code and
 * token before trusting the other fields, since an unset field is simply null.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.util.List;

/**
 * Answer to a login. result_code "-1" asks for a company number; an SMS login of a phone that several
 * companies hold comes back without token and with the companies to choose from. company_type "1"
 * is an account of this app.
 */
public class LoginResultBean {

    /**
     * result_code is a String, so checks like the "-1" case are string equality; an absent code is
     * null, not 0.
     */
    private String result_code;
    private String company_type;
    /**
     * Null in the several-companies case, when companys carries the choices instead; test it
     * before using it.
     */
    private String token;
    private String member_id;
    private String member_name;
    private String member_phone;
    private String company_name;
    /**
     * Held and returned by reference; when a response has no companies it may be null, so check
     * for null as well as for emptiness.
     */
    private List<CompanysBean> companys;

    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public String getCompany_type() {
        return company_type;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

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

    public String getMember_phone() {
        return member_phone;
    }

    public void setMember_phone(String member_phone) {
        this.member_phone = member_phone;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public List<CompanysBean> getCompanys() {
        return companys;
    }

    public void setCompanys(List<CompanysBean> companys) {
        this.companys = companys;
    }

    public static class CompanysBean {

        /**
         * id is a String and company_name a separate display field; picking a company by id needs
         * only string equality.
         */
        private String id;
        private String company_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }
    }
}
