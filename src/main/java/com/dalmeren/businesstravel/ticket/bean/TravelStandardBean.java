/*
 * Models a travel-standard result with three parts. It repeats the three Object-typed result
 * fields of SongShenResultBean, adds a typed TrainStandardsBean for train standards, and holds
 * four boolean status flags plus two lists of StandardsListsBean entries. Every class here only
 * stores and returns values, with no checking or derivation. TrainStandardsBean pairs a String
 * value with an int control type for each of three train classes, and StandardsListsBean carries
 * one standard as a type, a value, a violation control type and an allow type.
 */
package com.dalmeren.businesstravel.ticket.bean;

import java.util.List;

public class TravelStandardBean {

    private Object result_code;
    private Object result_msg;
    private Object hmyd_order_id;
    /**
     * Unlike train_standards, the air standards field is typed Object, so callers must inspect its
     * runtime type before using it.
     */
    private Object air_standards;
    private TrainStandardsBean train_standards;
    /**
     * Primitive booleans default to false, so an unset flag reads the same as an explicit false.
     */
    private boolean standard_open_status;
    private boolean standard_set_status;
    private boolean passenger_permit;
    private boolean hotel_standards;
    /**
     * Both lists use StandardsListsBean as their element type and stay null until set. A null list
     * and an empty list are therefore different states for callers.
     */
    private List<StandardsListsBean> standards_lists;
    private List<StandardsListsBean> approval_form_list;

    public Object getResult_code() {
        return result_code;
    }

    public void setResult_code(Object result_code) {
        this.result_code = result_code;
    }

    public Object getResult_msg() {
        return result_msg;
    }

    public void setResult_msg(Object result_msg) {
        this.result_msg = result_msg;
    }

    public Object getHmyd_order_id() {
        return hmyd_order_id;
    }

    public void setHmyd_order_id(Object hmyd_order_id) {
        this.hmyd_order_id = hmyd_order_id;
    }

    public Object getAir_standards() {
        return air_standards;
    }

    public void setAir_standards(Object air_standards) {
        this.air_standards = air_standards;
    }

    public TrainStandardsBean getTrain_standards() {
        return train_standards;
    }

    public void setTrain_standards(TrainStandardsBean train_standards) {
        this.train_standards = train_standards;
    }

    public List<StandardsListsBean> getStandards_lists() {
        return standards_lists;
    }

    public void setStandards_lists(List<StandardsListsBean> standards_lists) {
        this.standards_lists = standards_lists;
    }

    /**
     * Only this flag has an is accessor; the other three use get. JavaBeans introspection accepts
     * either prefix for a boolean, so all four appear as properties.
     */
    public boolean isStandard_open_status() {
        return standard_open_status;
    }

    public void setStandard_open_status(boolean standard_open_status) {
        this.standard_open_status = standard_open_status;
    }

    public boolean getStandard_set_status() {
        return standard_set_status;
    }

    public void setStandard_set_status(boolean standard_set_status) {
        this.standard_set_status = standard_set_status;
    }

    public boolean getPassenger_permit() {
        return passenger_permit;
    }

    public void setPassenger_permit(boolean passenger_permit) {
        this.passenger_permit = passenger_permit;
    }

    public boolean getHotel_standards() {
        return hotel_standards;
    }

    public void setHotel_standards(boolean hotel_standards) {
        this.hotel_standards = hotel_standards;
    }

    public List<StandardsListsBean> getApproval_form_list() {
        return approval_form_list;
    }

    public void setApproval_form_list(List<StandardsListsBean> approval_form_list) {
        this.approval_form_list = approval_form_list;
    }

    /**
     * Static nested holder with one String value and one int control type for each of three train
     * classes. Each value and its control type are separate fields, and nothing checks that both
     * are set together.
     */
    public static class TrainStandardsBean {

        private String normal_train;
        private String motor_train;
        private String high_train;
        /**
         * Control types are ints that read 0 when unset, and this class attaches no meaning to any
         * value.
         */
        private int normal_control_type;
        private int motor_control_type;
        private int high_control_type;

        public String getNormal_train() {
            return normal_train;
        }

        public void setNormal_train(String normal_train) {
            this.normal_train = normal_train;
        }

        public String getMotor_train() {
            return motor_train;
        }

        public void setMotor_train(String motor_train) {
            this.motor_train = motor_train;
        }

        public String getHigh_train() {
            return high_train;
        }

        public void setHigh_train(String high_train) {
            this.high_train = high_train;
        }

        public int getNormal_control_type() {
            return normal_control_type;
        }

        public void setNormal_control_type(int normal_control_type) {
            this.normal_control_type = normal_control_type;
        }

        public int getMotor_control_type() {
            return motor_control_type;
        }

        public void setMotor_control_type(int motor_control_type) {
            this.motor_control_type = motor_control_type;
        }

        public int getHigh_control_type() {
            return high_control_type;
        }

        public void setHigh_control_type(int high_control_type) {
            this.high_control_type = high_control_type;
        }
    }

    /**
     * Holds one standard entry. standards_value is a String while the type, violation control type
     * and allow type are ints, and none of them is validated when set.
     */
    public static class StandardsListsBean {

        private int standards_type;
        private String standards_value;
        private int violation_control_type;
        private int allow_type;

        public int getStandards_type() {
            return standards_type;
        }

        public void setStandards_type(int standards_type) {
            this.standards_type = standards_type;
        }

        public String getStandards_value() {
            return standards_value;
        }

        public void setStandards_value(String standards_value) {
            this.standards_value = standards_value;
        }

        public int getViolation_control_type() {
            return violation_control_type;
        }

        public void setViolation_control_type(int violation_control_type) {
            this.violation_control_type = violation_control_type;
        }

        public int getAllow_type() {
            return allow_type;
        }

        public void setAllow_type(int allow_type) {
            this.allow_type = allow_type;
        }
    }
}
