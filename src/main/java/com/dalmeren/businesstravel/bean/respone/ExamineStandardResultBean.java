/*
 * Holds the outcome of a standards check on a trip. It has four boolean flags, an overall
 * have_violation flag, a list of selectable violation reasons (id and text) and a list of
 * per-check results. Every value is stored exactly as set, and none is computed from the others.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.util.List;

/**
 * Unlike the other result beans, this class and its nested types do not implement Serializable.
 * They cannot be placed anywhere that requires a Serializable value.
 */
public class ExamineStandardResultBean {

    private boolean violation_reason;
    private boolean violation_project;
    private boolean violation_trip_item;
    private boolean violation_cost_center;

    public boolean isViolation_reason() {
        return violation_reason;
    }

    public void setViolation_reason(boolean violation_reason) {
        this.violation_reason = violation_reason;
    }

    public boolean isViolation_project() {
        return violation_project;
    }

    public void setViolation_project(boolean violation_project) {
        this.violation_project = violation_project;
    }

    public boolean isViolation_trip_item() {
        return violation_trip_item;
    }

    public void setViolation_trip_item(boolean violation_trip_item) {
        this.violation_trip_item = violation_trip_item;
    }

    public boolean isViolation_cost_center() {
        return violation_cost_center;
    }

    public void setViolation_cost_center(boolean violation_cost_center) {
        this.violation_cost_center = violation_cost_center;
    }

    /**
     * have_violation is not derived from the four flags above or from prior_check_responses. It
     * can be true while all of those are false, or the reverse.
     */
    private boolean have_violation;

    public boolean isHave_violation() {
        return have_violation;
    }

    public void setHave_violation(boolean have_violation) {
        this.have_violation = have_violation;
    }

    /**
     * Both lists are null until set, and their getters return the stored references without
     * copying.
     */
    private List<ViolationReasonsBean> violation_reasons;
    private List<PriorCheckResponsesBean> prior_check_responses;

    public List<ViolationReasonsBean> getViolation_reasons() {
        return violation_reasons;
    }

    public void setViolation_reasons(List<ViolationReasonsBean> violation_reasons) {
        this.violation_reasons = violation_reasons;
    }

    public List<PriorCheckResponsesBean> getPrior_check_responses() {
        return prior_check_responses;
    }

    public void setPrior_check_responses(List<PriorCheckResponsesBean> prior_check_responses) {
        this.prior_check_responses = prior_check_responses;
    }

    /**
     * One check result. Its violation flag and trip_violation_num are stored independently, so a
     * count with the flag false is accepted.
     */
    public static class PriorCheckResponsesBean {

        private int trip_violation_num;
        private String violation_type;
        private boolean violation;

        public int getTrip_violation_num() {
            return trip_violation_num;
        }

        public void setTrip_violation_num(int trip_violation_num) {
            this.trip_violation_num = trip_violation_num;
        }

        public String getViolation_type() {
            return violation_type;
        }

        public void setViolation_type(String violation_type) {
            this.violation_type = violation_type;
        }

        public boolean isViolation() {
            return violation;
        }

        public void setViolation(boolean violation) {
            this.violation = violation;
        }
    }

    /**
     * An id paired with its reason text. Ids are not checked for uniqueness within the list.
     */
    public static class ViolationReasonsBean {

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
