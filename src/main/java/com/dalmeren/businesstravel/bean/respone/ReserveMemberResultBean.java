/*
 * Holds the passengers returned for a reservation as a list of ConfirmPassengersBean records. Each
 * record combines name, contact, certificate, nationality, department, cost-center, audit and
 * policy fields with a few fields that carry initial values: checked and isSelect start false,
 * isEnable starts true, and room_seq and status start as "0". Both classes implement Serializable,
 * so a record serializes only if its list and each Object-typed field hold serializable values at
 * run time. Each accessor reads or writes one field, and no method validates or derives anything.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the id comes from the class shape, and any field change
 * breaks reading instances serialized before it.
 */
public class ReserveMemberResultBean implements Serializable {
    /**
     * Null until set; the runtime list must itself be serializable, as ArrayList is, for the outer
     * bean to serialize.
     */
    private List<ConfirmPassengersBean> confirm_passengers;

    public List<ConfirmPassengersBean> getConfirm_passengers() {
        return confirm_passengers;
    }

    public void setConfirm_passengers(List<ConfirmPassengersBean> confirm_passengers) {
        this.confirm_passengers = confirm_passengers;
    }

    public static class ConfirmPassengersBean implements Serializable{
        private String member_id;
        /**
         * user_id, companynumber, approval_id and policy_id are typed Object, so their runtime
         * types are not fixed here; check them before casting, and any non-serializable value
         * makes serializing the record throw NotSerializableException.
         */
        private Object user_id;
        private String common_passenger_uuid;
        private String member_name;
        private String member_english_name;
        private String member_sex;
        private String member_phone;
        private String certification_name;
        private String certification_type;
        private String certification_number;
        private String member_type;
        private Object companynumber;
        private String nationalitycode;
        private String nationality_name;
        private String placeissue;
        private String placeissue_name;
        /**
         * The only int field in the record; it reads 0 if never set, while the String id fields
         * read null.
         */
        private int trip_department_id;
        private String trip_department_name;
        private String train_verification_status;
        private String out_reservation;
        private String cost_center_id;
        private String cost_name;
        /**
         * check and the checked field below are two separate booleans with their own accessors,
         * isCheck and isChecked; setting one leaves the other unchanged.
         */
        private boolean check;
        private boolean audit;
        private Object approval_id;
        private Object policy_id;
        private String audit_description;
        /**
         * birth_day and certification_deadline are plain strings with no format enforced, so
         * callers must parse them and handle null or empty values.
         */
        private String birth_day;
        private String certification_deadline;
        private String uuid;
        private String confirm_certificate_id;
        private String passenger_id;
        /**
         * This explicit false matches the Java default; like the other initial values below, it
         * applies when a record is built through its constructor.
         */
        private boolean checked = false;
        /**
         * Field isSelect is reached through isSelect() and setSelect, so JavaBeans-style property
         * lookup sees a property named select, while field-based binding uses the name isSelect;
         * isEnable splits the same way.
         */
        private boolean isSelect = false;
        /**
         * Starts as the string "0" rather than null, so a record whose setRoom_seq is never called
         * reads "0"; status behaves the same way.
         */
        private String room_seq = "0";
        /**
         * The one field that starts true, so a record whose setEnable is never called reports
         * enabled.
         */
        private boolean isEnable = true;

        private String status = "0";

        /**
         * passenger_id is separate from member_id and common_passenger_uuid, and nothing here
         * keeps those identifiers in step.
         */
        public String getPassenger_id() {
            return passenger_id;
        }

        public void setPassenger_id(String passenger_id) {
            this.passenger_id = passenger_id;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getConfirm_certificate_id() {
            return confirm_certificate_id;
        }

        public void setConfirm_certificate_id(String confirm_certificate_id) {
            this.confirm_certificate_id = confirm_certificate_id;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public Object getUser_id() {
            return user_id;
        }

        public void setUser_id(Object user_id) {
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

        public String getCertification_name() {
            return certification_name;
        }

        public void setCertification_name(String certification_name) {
            this.certification_name = certification_name;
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

        public String getMember_type() {
            return member_type;
        }

        public void setMember_type(String member_type) {
            this.member_type = member_type;
        }

        public Object getCompanynumber() {
            return companynumber;
        }

        public void setCompanynumber(Object companynumber) {
            this.companynumber = companynumber;
        }

        public String getNationalitycode() {
            return nationalitycode;
        }

        public void setNationalitycode(String nationalitycode) {
            this.nationalitycode = nationalitycode;
        }

        public String getNationality_name() {
            return nationality_name;
        }

        public void setNationality_name(String nationality_name) {
            this.nationality_name = nationality_name;
        }

        public String getPlaceissue() {
            return placeissue;
        }

        public void setPlaceissue(String placeissue) {
            this.placeissue = placeissue;
        }

        public String getPlaceissue_name() {
            return placeissue_name;
        }

        public void setPlaceissue_name(String placeissue_name) {
            this.placeissue_name = placeissue_name;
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

        public Object getApproval_id() {
            return approval_id;
        }

        public void setApproval_id(Object approval_id) {
            this.approval_id = approval_id;
        }

        public Object getPolicy_id() {
            return policy_id;
        }

        public void setPolicy_id(Object policy_id) {
            this.policy_id = policy_id;
        }

        public String getAudit_description() {
            return audit_description;
        }

        public void setAudit_description(String audit_description) {
            this.audit_description = audit_description;
        }

        public String getBirth_day() {
            return birth_day;
        }

        public void setBirth_day(String birth_day) {
            this.birth_day = birth_day;
        }

        public String getCertification_deadline() {
            return certification_deadline;
        }

        public void setCertification_deadline(String certification_deadline) {
            this.certification_deadline = certification_deadline;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * A string, so numeric ordering needs parsing: as text, "10" sorts before "9".
         */
        public String getRoom_seq() {
            return room_seq;
        }

        public void setRoom_seq(String room_seq) {
            this.room_seq = room_seq;
        }

        public boolean isEnable() {
            return isEnable;
        }

        public void setEnable(boolean enable) {
            isEnable = enable;
        }

        /**
         * Returns "0" unless set; compare it with equals rather than ==, since a string read from
         * parsed input is generally a different object from the literal.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
