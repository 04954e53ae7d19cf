/*
 * Holds the server's list of insurance products for a trip, one TripInsuranceInfosBean per
 * product, with only plain getters and setters. The outer class and the nested class both
 * implement Serializable, which Java serialization of the whole object needs because the list's
 * elements are serialized with it.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.io.Serializable;
import java.util.List;

/**
 * The insurance products offered for a trip; count is how many the traveller buys (one per leg when the trip outlasts effective_days) and checked whether it is chosen.
 */
public class PlaneInsuranceResultBean implements Serializable {
    /**
     * The setter stores the given list itself and the getter returns it without a copy, so a
     * caller editing an item edits this result.
     */
    private List<TripInsuranceInfosBean> trip_insurance_infos;

    public List<TripInsuranceInfosBean> getTrip_insurance_infos() {
        return trip_insurance_infos;
    }

    public void setTrip_insurance_infos(List<TripInsuranceInfosBean> trip_insurance_infos) {
        this.trip_insurance_infos = trip_insurance_infos;
    }

    /**
     * Being a static nested class, it can be created and serialized on its own, without an outer
     * instance.
     */
    public static class TripInsuranceInfosBean implements Serializable {
        private String insurance_code;
        private String insurance_name;
        /**
         * Price and effective_days are text, so any sum or day comparison must parse them first.
         */
        private String price;
        private String type;
        private String desc;
        private String effective_days;
        /**
         * These are primitive fields, so when never set, count reads 0 and checked reads false:
         * nothing bought and not selected.
         */
        private int count;
        private boolean checked;

        public String getInsurance_code() {
            return insurance_code;
        }

        public void setInsurance_code(String insurance_code) {
            this.insurance_code = insurance_code;
        }

        public String getInsurance_name() {
            return insurance_name;
        }

        public void setInsurance_name(String insurance_name) {
            this.insurance_name = insurance_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getEffective_days() {
            return effective_days;
        }

        public void setEffective_days(String effective_days) {
            this.effective_days = effective_days;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
