/*
 * Holds five strings and one boolean, each stored and returned unchanged, with unset strings
 * reading null.
 */
package com.dalmeren.businesstravel.bean.request;

public class MemberRequestBean {

    private String business_type;
    private String member_id;
    private String key_word;
    private String scope;
    private String contact_member_id;
    /**
     * is_private defaults to false; its getter is named isIs_private because the JavaBean boolean
     * prefix is added to a field name that already starts with is, so code looking up a property
     * by accessor name must use the names as written.
     */
    private boolean is_private;

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getKey_word() {
        return key_word;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getContact_member_id() {
        return contact_member_id;
    }

    public void setContact_member_id(String contact_member_id) {
        this.contact_member_id = contact_member_id;
    }

    public boolean isIs_private() {
        return is_private;
    }

    public void setIs_private(boolean is_private) {
        this.is_private = is_private;
    }
}
