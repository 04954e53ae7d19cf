/*
 * Holds the approval detail of one travel application as a tree of plain data holders with no
 * behaviour of their own. The top-level bean carries the summary fields. It links to three
 * branches: the handling history (TripHandleInfoBean → HandleInfosBean → ApprovalFlowInfosBean),
 * the trips (TripInfosBean with its RouteInfosBean and GradeInfosBean lists) and the travellers
 * (PersonInfosBean). Every type implements Serializable, so the whole tree can be serialized if
 * the List instances placed in it are serializable too. Nothing validates, converts or
 * cross-checks values, so whatever a setter receives is what the getters later return.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.io.Serializable;
import java.util.List;

public class ExamineDetailResultBean implements Serializable {

    /**
     * Primitive fields such as this one default to 0 when never set, so an absent value cannot be
     * told apart from a real 0.
     */
    private int approval_type;
    private int apply_id;
    private String approval_number;
    private String approval_apply_status;
    private String approval_handle_status;
    /**
     * The amount is a binary double, so sums of fractional amounts can pick up rounding error (0.1
     * + 0.2 is not exactly 0.3). It reads 0.0 when unset.
     */
    private double total_amount;
    /**
     * The boolean violation and the int is_violation are stored side by side and no method keeps
     * them in step. For example, is_violation 1 with violation false is a state this bean accepts.
     */
    private boolean violation;
    private int is_violation;
    private String violation_reasons;
    private int project_id;
    private String project_name;
    private String trip_item;
    /**
     * This stays null until setTrip_handle_info is called, so callers must null-check it before
     * walking into the handling history.
     */
    private TripHandleInfoBean trip_handle_info;
    private String handle_remark;
    private String create_time;
    /**
     * Both lists are null until set. Their getters hand back the stored reference itself, so a
     * caller that adds or removes entries changes this bean's contents.
     */
    private List<TripInfosBean> trip_infos;
    private List<PersonInfosBean> person_infos;

    public int getApproval_type() {
        return approval_type;
    }

    public void setApproval_type(int approval_type) {
        this.approval_type = approval_type;
    }

    public int getApply_id() {
        return apply_id;
    }

    public void setApply_id(int apply_id) {
        this.apply_id = apply_id;
    }

    public String getApproval_number() {
        return approval_number;
    }

    public void setApproval_number(String approval_number) {
        this.approval_number = approval_number;
    }

    public String getApproval_apply_status() {
        return approval_apply_status;
    }

    public void setApproval_apply_status(String approval_apply_status) {
        this.approval_apply_status = approval_apply_status;
    }

    public String getApproval_handle_status() {
        return approval_handle_status;
    }

    public void setApproval_handle_status(String approval_handle_status) {
        this.approval_handle_status = approval_handle_status;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    /**
     * The boolean uses the isX getter form, giving the property name "violation", while the int
     * flag below is exposed through getIs_violation as the property "is_violation".
     */
    public boolean isViolation() {
        return violation;
    }

    public void setViolation(boolean violation) {
        this.violation = violation;
    }

    public int getIs_violation() {
        return is_violation;
    }

    public void setIs_violation(int is_violation) {
        this.is_violation = is_violation;
    }

    public String getViolation_reasons() {
        return violation_reasons;
    }

    public void setViolation_reasons(String violation_reasons) {
        this.violation_reasons = violation_reasons;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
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

    public TripHandleInfoBean getTrip_handle_info() {
        return trip_handle_info;
    }

    public void setTrip_handle_info(TripHandleInfoBean trip_handle_info) {
        this.trip_handle_info = trip_handle_info;
    }

    public String getHandle_remark() {
        return handle_remark;
    }

    public void setHandle_remark(String handle_remark) {
        this.handle_remark = handle_remark;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<TripInfosBean> getTrip_infos() {
        return trip_infos;
    }

    public void setTrip_infos(List<TripInfosBean> trip_infos) {
        this.trip_infos = trip_infos;
    }

    public List<PersonInfosBean> getPerson_infos() {
        return person_infos;
    }

    public void setPerson_infos(List<PersonInfosBean> person_infos) {
        this.person_infos = person_infos;
    }

    /**
     * Static nested type, so it can be created without an outer ExamineDetailResultBean instance.
     * It pairs the previous handler's id and name with an ordered list of handling steps.
     */
    public static class TripHandleInfoBean implements Serializable {

        /**
         * The member id is kept as a String here, while ApprovalFlowInfosBean carries an int
         * handle_user_id beside its own String member id.
         */
        private String pre_member_id;
        private String pre_member_name;
        /**
         * This create_time is separate from the outer bean's create_time of the same name. Neither
         * is copied into the other.
         */
        private String create_time;
        private List<HandleInfosBean> handle_infos;

        public String getPre_member_id() {
            return pre_member_id;
        }

        public void setPre_member_id(String pre_member_id) {
            this.pre_member_id = pre_member_id;
        }

        public String getPre_member_name() {
            return pre_member_name;
        }

        public void setPre_member_name(String pre_member_name) {
            this.pre_member_name = pre_member_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public List<HandleInfosBean> getHandle_infos() {
            return handle_infos;
        }

        public void setHandle_infos(List<HandleInfosBean> handle_infos) {
            this.handle_infos = handle_infos;
        }

        /**
         * Each handling step groups its approval_flow_infos entries under one type and one
         * handle_time. No code here enumerates or checks the allowed type values.
         */
        public static class HandleInfosBean implements Serializable {

            private int type;
            private String handle_time;
            private List<ApprovalFlowInfosBean> approval_flow_infos;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getHandle_time() {
                return handle_time;
            }

            public void setHandle_time(String handle_time) {
                this.handle_time = handle_time;
            }

            public List<ApprovalFlowInfosBean> getApproval_flow_infos() {
                return approval_flow_infos;
            }

            public void setApproval_flow_infos(List<ApprovalFlowInfosBean> approval_flow_infos) {
                this.approval_flow_infos = approval_flow_infos;
            }

            /**
             * Describes one approval action. Its handle_time and handle_remark are independent of
             * the like-named fields on the enclosing step and on the outer bean.
             */
            public static class ApprovalFlowInfosBean implements Serializable {

                private String apply_num;
                private String handle_member_id;
                private String handle_member_name;
                /**
                 * An int status that defaults to 0 if the data never sets it. Callers reading 0
                 * cannot distinguish "unset" from a real status 0.
                 */
                private int handle_status;
                private String handle_time;
                private String handle_remark;
                /**
                 * Declared after the other fields but exposed first by the accessors. Java field
                 * order has no effect on behaviour.
                 */
                private int handle_user_id;

                public int getHandle_user_id() {
                    return handle_user_id;
                }

                public void setHandle_user_id(int handle_user_id) {
                    this.handle_user_id = handle_user_id;
                }

                public String getHandle_member_id() {
                    return handle_member_id;
                }

                public void setHandle_member_id(String handle_member_id) {
                    this.handle_member_id = handle_member_id;
                }

                public String getHandle_member_name() {
                    return handle_member_name;
                }

                public void setHandle_member_name(String handle_member_name) {
                    this.handle_member_name = handle_member_name;
                }

                public int getHandle_status() {
                    return handle_status;
                }

                public void setHandle_status(int handle_status) {
                    this.handle_status = handle_status;
                }

                public String getHandle_time() {
                    return handle_time;
                }

                public void setHandle_time(String handle_time) {
                    this.handle_time = handle_time;
                }

                public String getHandle_remark() {
                    return handle_remark;
                }

                public void setHandle_remark(String handle_remark) {
                    this.handle_remark = handle_remark;
                }

                public String getApply_num() {
                    return apply_num;
                }

                public void setApply_num(String apply_num) {
                    this.apply_num = apply_num;
                }
            }
        }
    }

    /**
     * One trip segment of the application. It carries per-trip violation data, a price and the
     * route and grade lists beneath it.
     */
    public static class TripInfosBean implements Serializable {

        /**
         * trip_violation and trip_violation_num are independent ints. A count above 0 with
         * trip_violation 0 is accepted without complaint.
         */
        private int trip_violation;
        private int trip_violation_num;
        private int trip_type;
        private int voyage_type;
        /**
         * Here single_amount is a double, while RouteInfosBean keeps its per-route amount as a
         * String. Callers combining the two must parse the String side.
         */
        private double single_amount;
        private String discount;
        /**
         * The grades String and the grade_infos list are set separately, and nothing derives one
         * from the other.
         */
        private String grades;
        private List<RouteInfosBean> route_infos;
        private List<GradeInfosBean> grade_infos;

        public int getTrip_violation() {
            return trip_violation;
        }

        public void setTrip_violation(int trip_violation) {
            this.trip_violation = trip_violation;
        }

        public int getTrip_violation_num() {
            return trip_violation_num;
        }

        public void setTrip_violation_num(int trip_violation_num) {
            this.trip_violation_num = trip_violation_num;
        }

        public int getTrip_type() {
            return trip_type;
        }

        public void setTrip_type(int trip_type) {
            this.trip_type = trip_type;
        }

        public int getVoyage_type() {
            return voyage_type;
        }

        public void setVoyage_type(int voyage_type) {
            this.voyage_type = voyage_type;
        }

        public double getSingle_amount() {
            return single_amount;
        }

        public void setSingle_amount(double single_amount) {
            this.single_amount = single_amount;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getGrades() {
            return grades;
        }

        public void setGrades(String grades) {
            this.grades = grades;
        }

        public List<RouteInfosBean> getRoute_infos() {
            return route_infos;
        }

        public void setRoute_infos(List<RouteInfosBean> route_infos) {
            this.route_infos = route_infos;
        }

        public List<GradeInfosBean> getGrade_infos() {
            return grade_infos;
        }

        public void setGrade_infos(List<GradeInfosBean> grade_infos) {
            this.grade_infos = grade_infos;
        }

        /**
         * One bean type serves both transport legs (carrier, car_no, grade, departure and arrival
         * codes) and hotel stays (hotel_name, room_num, night_num, night prices). The fields that
         * do not apply to a given route simply stay null.
         */
        public static class RouteInfosBean implements Serializable {

            private int route_flag;
            private String start_time;
            private String end_time;
            private String departure_city_name;
            private String departure_code;
            private String arrival_city_name;
            private String arrival_code;
            private String carrier_name;
            private String car_no;
            private String grade;
            private String dis_count;
            // Field name matches the server's JSON key spelling
            private String sigle_amount;
            private String hotel_name;
            private String room_num;
            /**
             * night_num is a String and is not tied to night_price_list.size(). For example, "3"
             * with a two-element price list is storable.
             */
            private String night_num;
            /**
             * Prices arrive as Strings and are never parsed here. The getter returns the live list
             * reference.
             */
            private List<String> night_price_list;

            public List<String> getNight_price_list() {
                return night_price_list;
            }

            public void setNight_price_list(List<String> night_price_list) {
                this.night_price_list = night_price_list;
            }

            public int getRoute_flag() {
                return route_flag;
            }

            public void setRoute_flag(int route_flag) {
                this.route_flag = route_flag;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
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

            public String getCarrier_name() {
                return carrier_name;
            }

            public void setCarrier_name(String carrier_name) {
                this.carrier_name = carrier_name;
            }

            public String getCar_no() {
                return car_no;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getDis_count() {
                return dis_count;
            }

            public void setDis_count(String dis_count) {
                this.dis_count = dis_count;
            }

            /**
             * The accessor pair is named single_amount but reads and writes the field
             * sigle_amount. Tools that work through getters and setters see the property
             * "single_amount", while tools that read fields see "sigle_amount". Renaming either
             * side changes what one of those paths maps.
             */
            public String getSingle_amount() {
                return sigle_amount;
            }

            public void setSingle_amount(String single_amount) {
                this.sigle_amount = single_amount;
            }

            public String getHotel_name() {
                return hotel_name;
            }

            public void setHotel_name(String hotel_name) {
                this.hotel_name = hotel_name;
            }

            public String getRoom_num() {
                return room_num;
            }

            public void setRoom_num(String room_num) {
                this.room_num = room_num;
            }

            public String getNight_num() {
                return night_num;
            }

            public void setNight_num(String night_num) {
                this.night_num = night_num;
            }
        }

        /**
         * Pairs one car_type string with the list of grade type strings offered for it.
         */
        public static class GradeInfosBean implements Serializable {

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
    }

    /**
     * One traveller on the application. Ids that are ints default to 0 when absent, and uuid is an
     * unvalidated String.
     */
    public static class PersonInfosBean implements Serializable {

        private String person_name;
        private String member_id;
        private int cost_center_id;
        private String cost_center_name;
        private int trip_department_id;
        private String trip_department_name;
        private String uuid;

        public String getPerson_name() {
            return person_name;
        }

        public void setPerson_name(String person_name) {
            this.person_name = person_name;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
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

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
