/*
 * Collects the values for a member update request as a flat set of String fields plus a list of
 * nested MemberPaper entries, each with a getter and setter. Nothing is validated or derived:
 * values are stored and returned exactly as given. Unlike MemberListBean, neither this class nor
 * MemberPaper implements Serializable.
 */
package com.dalmeren.businesstravel.bean;

import java.util.List;

public class UpdateMemberRequestBean {

    /**
     * apply_id, uuid, contact_member_id and member_id are separate identifiers; setting one does
     * not fill in any other.
     */
    private String apply_id;

    private String uuid;
    private String contact_member_id;
    private String member_id;
    private String cn_name;
    private String en_name;
    private String telephone;
    private String sex;
    /**
     * Birthday is a plain String, so no date format is enforced, and callers must supply whatever
     * format the receiver expects.
     */
    private String birthday;
    private String department_id;
    private String department_name;
    /**
     * The department and the cost center each keep an id and a name in separate fields, so keeping
     * each pair in agreement is up to the caller.
     */
    private String cost_center_id;
    private String cost_center_name;
    private String out_reservation;
    private String train_verification_status;
    /**
     * The three country fields are independent Strings; none is looked up from another.
     */
    private String country_code;
    private String country_cnname;
    private String country_enname;
    /**
     * Stays null until setCommon_passenger_certificates is called. The getter returns the stored
     * list itself, so additions made through it change this request.
     */
    private List<MemberPaper>common_passenger_certificates;

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getContact_member_id() {
        return contact_member_id;
    }

    public void setContact_member_id(String contact_member_id) {
        this.contact_member_id = contact_member_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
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

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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



    public String getOut_reservation() {
        return out_reservation;
    }

    public void setOut_reservation(String out_reservation) {
        this.out_reservation = out_reservation;
    }

    public String getTrain_verification_status() {
        return train_verification_status;
    }

    public void setTrain_verification_status(String train_verification_status) {
        this.train_verification_status = train_verification_status;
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

    public String getCountry_enname() {
        return country_enname;
    }

    public void setCountry_enname(String country_enname) {
        this.country_enname = country_enname;
    }

    public List<MemberPaper> getCommon_passenger_certificates() {
        return common_passenger_certificates;
    }

    public void setCommon_passenger_certificates(List<MemberPaper> common_passenger_certificates) {
        this.common_passenger_certificates = common_passenger_certificates;
    }

    /**
     * Static nested, so entries can be created without an enclosing UpdateMemberRequestBean
     * instance.
     */
    public static class MemberPaper {
        private String certification_type;
        private String certification_number;
        /**
         * The deadline is a String with no date parsing, so invalid or differently formatted dates
         * pass through unchanged.
         */
        private String certification_deadline;
        private String place_issue;
        /**
         * common_passenger_id and uuid are kept per entry as separate Strings; neither is derived
         * from the outer bean's identifiers.
         */
        private String common_passenger_id;

        private String uuid;

        public String getCommon_passenger_id() {
            return common_passenger_id;
        }

        public void setCommon_passenger_id(String common_passenger_id) {
            this.common_passenger_id = common_passenger_id;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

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
