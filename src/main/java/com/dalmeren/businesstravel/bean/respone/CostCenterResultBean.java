/*
 * Holds a response's cost-centre list: each entry pairs a String id with its name, and the getter
 * hands out the held list itself, so edits through it change this bean.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.util.List;

/**
 * The cost centres of the member's company.
 */
public class CostCenterResultBean {

    private List<CostCentersBean> cost_centers;

    public List<CostCentersBean> getCost_centers() {
        return cost_centers;
    }

    public void setCost_centers(List<CostCentersBean> cost_centers) {
        this.cost_centers = cost_centers;
    }

    public static class CostCentersBean {
        /**
         * A String id; match it to cost_center_id fields with equals, not numerically.
         */
        private String id;
        private String cost_center_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCost_center_name() {
            return cost_center_name;
        }

        public void setCost_center_name(String cost_center_name) {
            this.cost_center_name = cost_center_name;
        }
    }
}
