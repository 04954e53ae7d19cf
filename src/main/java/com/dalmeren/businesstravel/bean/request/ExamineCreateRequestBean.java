/*
 * Builds a nested request: the top level holds single values for an apply, a project and a
 * violation, plus two lists, one of PersonInfoBean entries and one of TripInfoBean entries. Each
 * TripInfoBean in turn holds its own lists of GradeInfoBean and RouteInfoBean entries, so a full
 * request is filled bottom-up by building the inner objects, putting them in lists and passing
 * those lists to the setters. All list setters keep the caller's list object, so adding to that
 * list afterwards changes what this bean returns. No setter checks or transforms its argument.
 */
package com.dalmeren.businesstravel.bean.request;

import java.util.List;

public class ExamineCreateRequestBean {


    private String apply_id;
    private String approval_number;
    private String project_id;
    private String project_name;
    /**
     * is_violation is a String, not a boolean, so a yes or no value must be supplied as text; it
     * is not derived from violation_reasons or from the trips' trip_violation_num.
     */
    private String is_violation;
    private String violation_reasons;
    private String pre_member_id;
    /**
     * person_infos and trip_infos start null; a request built without calling their setters
     * carries null lists, not empty ones.
     */
    private List<PersonInfoBean> person_infos;
    private List<TripInfoBean> trip_infos;
    /**
     * trip_item is one string kept apart from trip_infos; filling the list does not set it.
     */
    private String trip_item;

    public String getIs_violation() {
        return is_violation;
    }

    public void setIs_violation(String is_violation) {
        this.is_violation = is_violation;
    }

    public String getPre_member_id() {
        return pre_member_id;
    }

    public void setPre_member_id(String pre_member_id) {
        this.pre_member_id = pre_member_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getTrip_item() {
        return trip_item;
    }

    public void setTrip_item(String trip_item) {
        this.trip_item = trip_item;
    }


    public String getViolation_reasons() {
        return violation_reasons;
    }

    public void setViolation_reasons(String violation_reasons) {
        this.violation_reasons = violation_reasons;
    }

    public String getApproval_number() {
        return approval_number;
    }

    public void setApproval_number(String approval_number) {
        this.approval_number = approval_number;
    }

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public List<PersonInfoBean> getPerson_infos() {
        return person_infos;
    }

    public void setPerson_infos(List<PersonInfoBean> person_infos) {
        this.person_infos = person_infos;
    }

    public List<TripInfoBean> getTrip_infos() {
        return trip_infos;
    }

    public void setTrip_infos(List<TripInfoBean> trip_infos) {
        this.trip_infos = trip_infos;
    }

    /**
     * Static nested, so it can be built on its own with new
     * ExamineCreateRequestBean.PersonInfoBean(); its member_id is independent of pre_member_id on
     * the outer request.
     */
    public static class PersonInfoBean {
        private String cost_center_id;
        private String cost_center_name;
        private String member_id;
        private String person_name;
        /**
         * uuid is just a stored string; this class never generates one, so the caller must supply
         * it.
         */
        private String uuid;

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

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getPerson_name() {
            return person_name;
        }

        public void setPerson_name(String person_name) {
            this.person_name = person_name;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }

    /**
     * Static nested like PersonInfoBean; each instance carries its own grade_infos and route_infos
     * lists, so two trips share them only if the caller passes the same list to both.
     */
    public static class TripInfoBean {
        /**
         * single_amount is the only double in the request and reads 0.0 when unset, so an unset
         * amount cannot be told apart from a zero one.
         */
        private double single_amount;
        /**
         * discount is held as a String, so any number must be formatted by the caller before
         * setting.
         */
        private String discount;
        private String voyage_type;
        /**
         * trip_type and trip_violation_num are ints that read 0 when never set.
         */
        private int trip_type;
        /**
         * trip_violation_num is not computed from trip_violation or from anything else; the caller
         * keeps the count and the text in step.
         */
        private int trip_violation_num;
        private String trip_violation;
        private List<GradeInfoBean> grade_infos;
        private List<RouteInfoBean> route_infos;

        public int getTrip_type() {
            return trip_type;
        }

        public void setTrip_type(int trip_type) {
            this.trip_type = trip_type;
        }

        public String getTrip_violation() {
            return trip_violation;
        }

        public void setTrip_violation(String trip_violation) {
            this.trip_violation = trip_violation;
        }

        public int getTrip_violation_num() {
            return trip_violation_num;
        }

        public void setTrip_violation_num(int trip_violation_num) {
            this.trip_violation_num = trip_violation_num;
        }

        public String getVoyage_type() {
            return voyage_type;
        }

        public void setVoyage_type(String voyage_type) {
            this.voyage_type = voyage_type;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public double getSingle_amount() {
            return single_amount;
        }

        public void setSingle_amount(double single_amount) {
            this.single_amount = single_amount;
        }

        public List<GradeInfoBean> getGrade_infos() {
            return grade_infos;
        }

        public void setGrade_infos(List<GradeInfoBean> grade_infos) {
            this.grade_infos = grade_infos;
        }

        public List<RouteInfoBean> getRoute_infos() {
            return route_infos;
        }

        public void setRoute_infos(List<RouteInfoBean> route_infos) {
            this.route_infos = route_infos;
        }

        /**
         * Static nested inside TripInfoBean, so from outside it is named
         * ExamineCreateRequestBean.TripInfoBean.GradeInfoBean; grade_types is a list of strings
         * kept by reference and null until set.
         */
        public static class GradeInfoBean {
            /**
             * car_type : 乘坐车辆的类型
             */

            private String car_type;
            private List<String> grade_types;

            public String getCar_type() {
                return car_type;
            }

            public void setCar_type(String car_type) {
                this.car_type = car_type;
            }

            public List<String> getGrade_types() {
                return grade_types;
            }

            public void setGrade_types(List<String> grade_types) {
                this.grade_types = grade_types;
            }
        }

        /**
         * Also static nested in TripInfoBean; every field is a String, so codes and times are
         * passed as text in whatever format the caller produces, with no parsing or checking here.
         */
        public static class RouteInfoBean {
            /**
             * departure_code : 出发城市三字码
             * arrival_code : 到达城市三字码
             * end_time : 到达时间
             * departure_city_name : 出发城市中文名
             * arrival_city_name : 到达城市中文名
             * start_time : 出发时间
             * route_flag : 航程标志位
             */

            private String departure_code;
            private String arrival_code;
            private String end_time;
            private String departure_city_name;
            private String arrival_city_name;
            /**
             * start_time and end_time are independent strings; nothing checks that one comes
             * before the other.
             */
            private String start_time;
            private String route_flag;

            public String getArrival_city_name() {
                return arrival_city_name;
            }

            public void setArrival_city_name(String arrival_city_name) {
                this.arrival_city_name = arrival_city_name;
            }

            public String getArrival_code() {
                return arrival_code;
            }

            public void setArrival_code(String arrival_code) {
                this.arrival_code = arrival_code;
            }

            public String getDeparture_city_name() {
                return departure_city_name;
            }

            public void setDeparture_city_name(String departure_city_name) {
                this.departure_city_name = departure_city_name;
            }

            public String getDeparture_code() {
                return departure_code;
            }

            public void setDeparture_code(String departure_code) {
                this.departure_code = departure_code;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getRoute_flag() {
                return route_flag;
            }

            public void setRoute_flag(String route_flag) {
                this.route_flag = route_flag;
            }
        }
    }
}
