/*
 * Wraps a list of member records for Java serialization: the outer class and the static nested
 * MemberBean both implement Serializable, and every MemberBean field is a String, int or boolean.
 * Besides the member's own data, each MemberBean carries state that callers set and read back: a
 * selection flag, an audit flag and three list positions. No method checks or derives anything;
 * each getter returns its field as stored.
 */
package com.dalmeren.businesstravel.bean;

import java.io.Serializable;
import java.util.List;

public class MemberListBean implements Serializable {


    /**
     * Serializing the wrapper also serializes this list, which works only if the list instance is
     * itself serializable, as ArrayList is; a null list serializes as null.
     */
    private List<MemberBean> memberBeans;

    /**
     * Returns the stored list itself, so a caller that edits it changes this bean's contents.
     */
    public List<MemberBean> getMemberBeans() {
        return memberBeans;
    }

    public void setMemberBeans(List<MemberBean> memberBeans) {
        this.memberBeans = memberBeans;
    }

    /**
     * Static, so an instance holds no reference to an enclosing MemberListBean and can be
     * serialized alone. No serialVersionUID is declared, so the default one is computed from the
     * class structure; adding, removing or retyping a field changes it, and copies serialized
     * earlier will no longer read back.
     */
    public static class MemberBean implements Serializable {
        /**
         * An int, unlike memberId and uuid, which are Strings, so an absent value reads as 0
         * rather than null.
         */
        private int user_id;
        private String common_passenger_uuid;

        private String uuid;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }



        private String name;
        private String department;
        private String out_reservation;
        private String audit_description;
        /**
         * Defaults to 0, so an unset type cannot be told apart from an explicit 0.
         */
        private int type;

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        private String memberId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }



        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }



        public String getOut_reservation() {
            return out_reservation;
        }

        public void setOut_reservation(String out_reservation) {
            this.out_reservation = out_reservation;
        }

        public String getAudit_description() {
            return audit_description;
        }

        public void setAudit_description(String audit_description) {
            this.audit_description = audit_description;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getOftenPosition() {

            return oftenPosition;
        }

        public void setOftenPosition(int oftenPosition) {

            this.oftenPosition = oftenPosition;
        }

        /**
         * Like groupPosition and childPosition, this is an int that defaults to 0, which is
         * indistinguishable from a real first position.
         */
        private int oftenPosition;

        /**
         * Only stored: nothing here keeps groupPosition and childPosition consistent with each
         * other or with any list.
         */
        public int getGroupPosition() {
            return groupPosition;
        }

        public void setGroupPosition(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        public int getChildPosition() {
            return childPosition;
        }

        public void setChildPosition(int childPosition) {
            this.childPosition = childPosition;
        }

        private int groupPosition;
        private int childPosition;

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


        /**
         * Sex, type and certification values are free Strings; no set of allowed values is
         * enforced.
         */
        private String member_english_name;
        private String member_sex;
        private String member_phone;

        private String certification_type;
        private String certification_name;
        private String certification_number;
        private String member_type;
        /**
         * companynumber and trip_department_id are ints and read 0 when never set.
         */
        private int companynumber;
        private String nationalitycode;
        private String nationality_name;
        private String placeissue;
        private String placeissue_name;
        private int trip_department_id;

        private String approval_id;

        private String policy_id;
        private String train_verification_status;
        private String cost_center_id;
        private String cost_name;
        /**
         * check and audit are plain booleans that default to false, so a newly built member starts
         * unselected and not audited.
         */
        private boolean check;//是否被选中

        /**
         * The cost getters sit here and their setters near the end of the class. They are set
         * independently, so an id and a name can disagree.
         */
        public String getCost_center_id() {
            return cost_center_id;
        }


        public String getCost_name() {
            return cost_name;
        }

        private boolean audit;

        public boolean isAudit() {
            return audit;
        }

        public void setAudit(boolean audit) {
            this.audit = audit;
        }


        /**
         * Setting this mutates the shared object, so every holder of the same MemberBean sees the
         * new selection.
         */
        public boolean isCheck() {

            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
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

        public String getTrain_verification_status() {
            return train_verification_status;
        }

        public void setTrain_verification_status(String train_verification_status) {
            this.train_verification_status = train_verification_status;
        }

        public void setCost_center_id(String cost_center_id) {
            this.cost_center_id = cost_center_id;
        }

        public void setCost_name(String cost_name) {
            this.cost_name = cost_name;
        }

        /**
         * approval_id and policy_id are stored as given; nothing here validates or links them.
         */
        public String getApproval_id() {
            return approval_id;
        }

        public void setApproval_id(String approval_id) {
            this.approval_id = approval_id;
        }

        public String getPolicy_id() {
            return policy_id;
        }

        public void setPolicy_id(String policy_id) {
            this.policy_id = policy_id;
        }
    }
}
