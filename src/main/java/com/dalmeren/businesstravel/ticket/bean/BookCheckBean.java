/*
 * Carries the result of a booking check: whether booking is allowed, whether a violation was
 * found, a reminder text and a list of reasons. It has no logic, and every field goes through
 * plain accessors. Nothing ties allow_booking to violation, so callers have to read both.
 */
package com.dalmeren.businesstravel.ticket.bean;

import java.util.List;

public class BookCheckBean {

    /**
     * Typed as Object, so callers must check the runtime type before casting. All four Object
     * fields stay null until set.
     */
    private Object violation_type;
    private Object violation_control_type;
    /**
     * Both booleans default to false, so an unset instance reads as not allowed and not in
     * violation.
     */
    private boolean allow_booking;
    private String violation_reminder;
    private Object exceed_detail;
    private boolean violation;
    private Object violation_reason;
    /**
     * Stays null until set, so a null check is needed before iterating. An empty list and null are
     * different states.
     */
    private List<violationBean> violation_reasons;

    public Object getViolation_type() {
        return violation_type;
    }

    public void setViolation_type(Object violation_type) {
        this.violation_type = violation_type;
    }

    public Object getViolation_control_type() {
        return violation_control_type;
    }

    public void setViolation_control_type(Object violation_control_type) {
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

    public List<violationBean> getViolation_reasons() {
        return violation_reasons;
    }

    public void setViolation_reasons(List<violationBean> violation_reasons) {
        this.violation_reasons = violation_reasons;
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

    public Object getViolation_reason() {
        return violation_reason;
    }

    public void setViolation_reason(Object violation_reason) {
        this.violation_reason = violation_reason;
    }

    /**
     * One reason entry, where id defaults to 0 and reason to null. The fields are package-private,
     * so code in this package can also reach them directly.
     */
    public static class violationBean{
        int id;
        String reason;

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
