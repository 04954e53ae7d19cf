/*
 * Holds the fields of a plane standard-check result as plain values with getters and setters: two
 * int codes, flags for booking permission and violation, a reminder text, an untyped exceed
 * detail, and a list of id/reason pairs held in the nested class. No method computes anything;
 * each accessor reads or writes one field, so every value stays at its Java default of 0, false or
 * null until its setter is called.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.util.List;

public class PlaneStandardCheckResultBean {

    /**
     * violation_type : 0
     * violation_control_type : 0
     * allow_booking : true
     * violation_reminder :
     * exceed_detail : null
     * violation : false
     * violation_reason : false
     * violation_reasons : [{"id":0,"reason":""}]
     */

    private int violation_type;
    /**
     * Both int codes read 0 when never set, the same value the sample shows, so an unset code
     * cannot be told apart from a received 0.
     */
    private int violation_control_type;
    private boolean allow_booking;
    private String violation_reminder;
    /**
     * Typed Object with a null sample, so its runtime type is not fixed here; callers must check
     * for null and use instanceof before casting.
     */
    private Object exceed_detail;
    private boolean violation;
    /**
     * This boolean and the violation_reasons list below are separate fields, and neither setter
     * updates the other.
     */
    private boolean violation_reason;
    /**
     * Null until set, so callers must check for null before iterating.
     */
    private List<ViolationReasonsBean> violation_reasons;

    public int getViolation_type() {
        return violation_type;
    }

    public void setViolation_type(int violation_type) {
        this.violation_type = violation_type;
    }

    public int getViolation_control_type() {
        return violation_control_type;
    }

    public void setViolation_control_type(int violation_control_type) {
        this.violation_control_type = violation_control_type;
    }

    public boolean isAllow_booking() {
        return allow_booking;
    }

    public void setAllow_booking(boolean allow_booking) {
        this.allow_booking = allow_booking;
    }

    public String getViolation_reminder() {
        return violation_reminder;
    }

    public void setViolation_reminder(String violation_reminder) {
        this.violation_reminder = violation_reminder;
    }

    public Object getExceed_detail() {
        return exceed_detail;
    }

    public void setExceed_detail(Object exceed_detail) {
        this.exceed_detail = exceed_detail;
    }

    public boolean isViolation() {
        return violation;
    }

    public void setViolation(boolean violation) {
        this.violation = violation;
    }

    public boolean isViolation_reason() {
        return violation_reason;
    }

    public void setViolation_reason(boolean violation_reason) {
        this.violation_reason = violation_reason;
    }

    public List<ViolationReasonsBean> getViolation_reasons() {
        return violation_reasons;
    }

    public void setViolation_reasons(List<ViolationReasonsBean> violation_reasons) {
        this.violation_reasons = violation_reasons;
    }

    /**
     * One entry of violation_reasons, an int id with its text; an empty reason string, as in the
     * sample, is a distinct value from null.
     */
    public static class ViolationReasonsBean {
        /**
         * id : 0
         * reason :
         */

        private int id;
        private String reason;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
