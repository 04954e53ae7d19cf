/*
 * Holds the result of a member search as a list of passenger records, each a flat set of fields
 * with plain getters and setters. Field names repeat the snake_case keys from the sample in the
 * nested class comment, so each accessor maps one response key to one field. No method does any
 * work beyond storing or returning a value. Nothing is checked or copied, so callers share the
 * list and the records they pass in.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.util.List;

public class SearchMemberResultBean {

    /**
     * Null until setPassenger_results is called, so callers must check for null before iterating.
     * The getter hands back this same list object, so edits made through it change this bean's
     * contents.
     */
    private List<PassengerResultsBean> passenger_results;

    public List<PassengerResultsBean> getPassenger_results() {
        return passenger_results;
    }

    public void setPassenger_results(List<PassengerResultsBean> passenger_results) {
        this.passenger_results = passenger_results;
    }

    /**
     * One passenger row. Any field never set keeps its Java default: null for the String fields, 0
     * for user_id, companynumber and trip_department_id, and false for checked, check and audit.
     */
    public static class PassengerResultsBean {

        /**
         * approval_id : 2
         * checked : false
         * member_id : 2396
         * user_id : 1
         * common_passenger_uuid :
         * member_name :
         * member_english_name :
         * member_sex : Male
         * member_phone :
         * certification_type : HM
         * certification_name :
         * certification_number :
         * member_type : 1
         */

        private String approval_id;
        /**
         * Separate from the check field below. isChecked/setChecked and isCheck/setCheck read and
         * write different booleans, so setting one leaves the other unchanged.
         */
        private boolean checked;
        /**
         * Held as a String even though the sample value 2396 is numeric. Comparing ids must
         * therefore use equals rather than ==, and any numeric use needs parsing first.
         */
        private String member_id;
        /**
         * An int, unlike member_id, so a missing value reads as 0 rather than null.
         */
        private int user_id;
        private String common_passenger_uuid;
        private String member_name;
        private String member_english_name;
        private String member_sex;
        private String member_phone;
        /**
         * Kept as a short code string (HM in the sample) next to certification_name. The two are
         * set independently, and nothing here keeps them consistent with each other.
         */
        private String certification_type;
        private String certification_name;
        private String certification_number;
        private String member_type;//用于区分员工或者是学生
        private int companynumber;
        private String nationalitycode;//国籍
        private String placeissue;//证件签发地
        private int trip_department_id;//对应出行标准信息的 trip_department_id
        private String trip_department_name;//部门名称
        private String train_verification_status;// 火车票是否需要验证身份
        private String out_reservation;
        private String cost_center_id;//成本中心id
        private String cost_name;//成本中心名称
        private boolean check;//是否被选中
        /**
         * audit and audit_description are stored separately. A false audit does not by itself
         * supply a description, which stays null unless it is set.
         */
        private boolean audit;//是否审核通过
        private String audit_description;//审核失败原因描述

        public String getApproval_id() {
            return approval_id;
        }

        public void setApproval_id(String approval_id) {
            this.approval_id = approval_id;
        }

        /**
         * Returns the checked field, not check; isCheck reads the other selection flag.
         */
        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getCommon_passenger_uuid() {
            return common_passenger_uuid;
        }

        public void setCommon_passenger_uuid(String common_passenger_uuid) {
            this.common_passenger_uuid = common_passenger_uuid;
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

        public String getMember_sex() {
            return member_sex;
        }

        public void setMember_sex(String member_sex) {
            this.member_sex = member_sex;
        }

        public String getMember_phone() {
            return member_phone;
        }

        public void setMember_phone(String member_phone) {
            this.member_phone = member_phone;
        }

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

        public String getMember_type() {
            return member_type;
        }

        public void setMember_type(String member_type) {
            this.member_type = member_type;
        }

        public int getCompanynumber() {
            return companynumber;
        }

        public void setCompanynumber(int companynumber) {
            this.companynumber = companynumber;
        }

        public String getNationalitycode() {
            return nationalitycode;
        }

        public void setNationalitycode(String nationalitycode) {
            this.nationalitycode = nationalitycode;
        }

        public String getPlaceissue() {
            return placeissue;
        }

        public void setPlaceissue(String placeissue) {
            this.placeissue = placeissue;
        }

        public int getTrip_department_id() {
            return trip_department_id;
        }

        public void setTrip_department_id(int trip_department_id) {
            this.trip_department_id = trip_department_id;
        }

        public String getTrip_department_name() {
            return trip_department_name;
        }

        public void setTrip_department_name(String trip_department_name) {
            this.trip_department_name = trip_department_name;
        }

        public String getTrain_verification_status() {
            return train_verification_status;
        }

        public void setTrain_verification_status(String train_verification_status) {
            this.train_verification_status = train_verification_status;
        }

        public String getOut_reservation() {
            return out_reservation;
        }

        public void setOut_reservation(String out_reservation) {
            this.out_reservation = out_reservation;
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

        /**
         * Reads the check field, which is distinct from the checked field returned by isChecked.
         */
        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean isAudit() {
            return audit;
        }

        public void setAudit(boolean audit) {
            this.audit = audit;
        }

        public String getAudit_description() {
            return audit_description;
        }

        public void setAudit_description(String audit_description) {
            this.audit_description = audit_description;
        }


    }
}
