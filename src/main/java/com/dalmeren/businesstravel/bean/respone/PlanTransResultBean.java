/*
 * Holds a list of TransferPlansBean entries, each made of six strings arranged as three code and
 * name pairs. Both classes implement Serializable and hold only strings and a list, so an instance
 * can go through Java serialization as long as the list it holds is serializable too.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.io.Serializable;
import java.util.List;

public class PlanTransResultBean implements Serializable {

    /**
     * Null until set. The stored list is the caller's own, not a copy, so later changes to it show
     * through getTransfer_plans.
     */
    private List<TransferPlansBean> transfer_plans;

    public List<TransferPlansBean> getTransfer_plans() {
        return transfer_plans;
    }

    public void setTransfer_plans(List<TransferPlansBean> transfer_plans) {
        this.transfer_plans = transfer_plans;
    }

    /**
     * Nothing links a code to its name, so the two halves of a pair can disagree. Each of the six
     * strings stays null until its setter runs.
     */
    public static class TransferPlansBean implements Serializable{

        private String first_segment_city_code;
        private String first_segment_city_name;
        private String second_segment_city_code;
        private String second_segment_city_name;
        /**
         * Stored independently of the two segment pairs. Nothing checks that it differs from
         * either of them.
         */
        private String transfer_city_code;
        private String transfer_city_name;

        public String getFirst_segment_city_code() {
            return first_segment_city_code;
        }

        public void setFirst_segment_city_code(String first_segment_city_code) {
            this.first_segment_city_code = first_segment_city_code;
        }

        public String getFirst_segment_city_name() {
            return first_segment_city_name;
        }

        public void setFirst_segment_city_name(String first_segment_city_name) {
            this.first_segment_city_name = first_segment_city_name;
        }

        public String getSecond_segment_city_code() {
            return second_segment_city_code;
        }

        public void setSecond_segment_city_code(String second_segment_city_code) {
            this.second_segment_city_code = second_segment_city_code;
        }

        public String getSecond_segment_city_name() {
            return second_segment_city_name;
        }

        public void setSecond_segment_city_name(String second_segment_city_name) {
            this.second_segment_city_name = second_segment_city_name;
        }

        public String getTransfer_city_code() {
            return transfer_city_code;
        }

        public void setTransfer_city_code(String transfer_city_code) {
            this.transfer_city_code = transfer_city_code;
        }

        public String getTransfer_city_name() {
            return transfer_city_name;
        }

        public void setTransfer_city_name(String transfer_city_name) {
            this.transfer_city_name = transfer_city_name;
        }
    }
}
