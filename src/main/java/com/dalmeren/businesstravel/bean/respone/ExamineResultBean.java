/*
 * Holds a list of travel applications awaiting examination, plus a count carried alongside the
 * list. Each ApplyDetailsBean is a flat summary of one application and nests the people it covers
 * as ApprovalPersonsBean entries. Besides the data fields, each summary has a checked flag with
 * its own getter and setter, which lets callers mark entries on the bean itself. All three types
 * implement Serializable and contain no logic beyond field access.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.io.Serializable;
import java.util.List;

public class ExamineResultBean implements Serializable {

    /**
     * count is stored independently of apply_details. It is not computed from
     * apply_details.size(), so the two may differ.
     */
    private int count;
    private List<ApplyDetailsBean> apply_details;

    public List<ApplyDetailsBean> getApply_details() {
        return apply_details;
    }

    public void setApply_details(List<ApplyDetailsBean> apply_details) {
        this.apply_details = apply_details;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Flat summary of one application, with city ids and names, times, flags and project data held
     * as separate fields.
     */
    public static class ApplyDetailsBean implements Serializable {

        private int apply_id;
        private int type;
        private String approval_number;
        /**
         * Typed as Object, so it holds whatever value object the caller or deserializer supplies.
         * Readers must check its runtime type before casting.
         */
        private Object zt_approvalno;
        private String arrival_city_id;
        private String arrival_city_name;
        private String departure_city_id;
        private String departure_city_name;
        private String discount;
        /**
         * The long start_time and the String s_time are kept separately, and nothing here converts
         * one into the other. The same holds for end_time and e_time.
         */
        private long start_time;
        private String s_time;
        private long end_time;
        private String e_time;
        private String grade;
        /**
         * isback, isdomestic and isviolation are ints rather than booleans, and each reads 0 when
         * unset.
         */
        private int isback;
        private int isdomestic;
        private int isviolation;
        private String violation_reasons;
        private int orderstatus;
        /**
         * person_num is not checked against approval_persons, so it can differ from the list's
         * size.
         */
        private int person_num;
        private String person_name;
        private int projectid;
        private String project_name;
        private String tripitem;
        private List<ApprovalPersonsBean> approval_persons;
        /**
         * Defaults to false for every new instance, so freshly built entries start unchecked. The
         * flag lives only on this bean instance, and no other field sets or reads it.
         */
        private boolean checked;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getApply_id() {
            return apply_id;
        }

        public void setApply_id(int apply_id) {
            this.apply_id = apply_id;
        }

        public int getApply_detail_id() {
            return apply_detail_id;
        }

        public void setApply_detail_id(int apply_detail_id) {
            this.apply_detail_id = apply_detail_id;
        }

        /**
         * Declared after its accessors, which Java allows. Like the other ints, it reads 0 until
         * set.
         */
        private int apply_detail_id;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getApproval_number() {
            return approval_number;
        }

        public void setApproval_number(String approval_number) {
            this.approval_number = approval_number;
        }

        public Object getZt_approvalno() {
            return zt_approvalno;
        }

        public void setZt_approvalno(Object zt_approvalno) {
            this.zt_approvalno = zt_approvalno;
        }

        public String getArrival_city_id() {
            return arrival_city_id;
        }

        public void setArrival_city_id(String arrival_city_id) {
            this.arrival_city_id = arrival_city_id;
        }

        public String getArrival_city_name() {
            return arrival_city_name;
        }

        public void setArrival_city_name(String arrival_city_name) {
            this.arrival_city_name = arrival_city_name;
        }

        public String getDeparture_city_id() {
            return departure_city_id;
        }

        public void setDeparture_city_id(String departure_city_id) {
            this.departure_city_id = departure_city_id;
        }

        public String getDeparture_city_name() {
            return departure_city_name;
        }

        public void setDeparture_city_name(String departure_city_name) {
            this.departure_city_name = departure_city_name;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public String getS_time() {
            return s_time;
        }

        public void setS_time(String s_time) {
            this.s_time = s_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public String getE_time() {
            return e_time;
        }

        public void setE_time(String e_time) {
            this.e_time = e_time;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public int getIsback() {
            return isback;
        }

        public void setIsback(int isback) {
            this.isback = isback;
        }

        public int getIsdomestic() {
            return isdomestic;
        }

        public void setIsdomestic(int isdomestic) {
            this.isdomestic = isdomestic;
        }

        public int getIsviolation() {
            return isviolation;
        }

        public void setIsviolation(int isviolation) {
            this.isviolation = isviolation;
        }

        public String getViolation_reasons() {
            return violation_reasons;
        }

        public void setViolation_reasons(String violation_reasons) {
            this.violation_reasons = violation_reasons;
        }

        public int getOrderstatus() {
            return orderstatus;
        }

        public void setOrderstatus(int orderstatus) {
            this.orderstatus = orderstatus;
        }

        public int getPerson_num() {
            return person_num;
        }

        public void setPerson_num(int person_num) {
            this.person_num = person_num;
        }

        public String getPerson_name() {
            return person_name;
        }

        public void setPerson_name(String person_name) {
            this.person_name = person_name;
        }

        public int getProjectid() {
            return projectid;
        }

        public void setProjectid(int projectid) {
            this.projectid = projectid;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getTripitem() {
            return tripitem;
        }

        public void setTripitem(String tripitem) {
            this.tripitem = tripitem;
        }

        public List<ApprovalPersonsBean> getApproval_persons() {
            return approval_persons;
        }

        public void setApproval_persons(List<ApprovalPersonsBean> approval_persons) {
            this.approval_persons = approval_persons;
        }

        /**
         * One person attached to the application. Its own apply_id is not compared with the
         * enclosing ApplyDetailsBean.apply_id.
         */
        public static class ApprovalPersonsBean implements Serializable{

            private int apply_id;
            private String member_name;
            // Field name matches the server's JSON key spelling
            private String memer_id;
            private int trip_user_id;
            private int cost_center_id;
            private String cost_center_name;
            private String uuid;

            public int getApply_id() {
                return apply_id;
            }

            public void setApply_id(int apply_id) {
                this.apply_id = apply_id;
            }

            public String getMember_name() {
                return member_name;
            }

            public void setMember_name(String member_name) {
                this.member_name = member_name;
            }

            /**
             * The accessors keep the memer_id spelling, so the bean property is named "memer_id"
             * as well.
             */
            public String getMemer_id() {
                return memer_id;
            }

            public void setMemer_id(String memer_id) {
                this.memer_id = memer_id;
            }

            public int getTrip_user_id() {
                return trip_user_id;
            }

            public void setTrip_user_id(int trip_user_id) {
                this.trip_user_id = trip_user_id;
            }

            public int getCost_center_id() {
                return cost_center_id;
            }

            public void setCost_center_id(int cost_center_id) {
                this.cost_center_id = cost_center_id;
            }

            public String getCost_center_name() {
                return cost_center_name;
            }

            public void setCost_center_name(String cost_center_name) {
                this.cost_center_name = cost_center_name;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }
        }
    }
}
