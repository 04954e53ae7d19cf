/*
 * Carries four text remarks about free checked baggage, free hand luggage and overweight rules, as
 * plain fields with matching getters and setters and no logic.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM derives one from the
 * class shape; adding or renaming a field changes it and stops instances serialized before the
 * change from being read.
 */
public class PlaneLuggageResultBean implements Serializable{

    private String free_content_remark;
    private String over_load_content_remark;
    private String free_shipment;
    private String free_hand_luggage;

    public String getFree_content_remark() {
        return free_content_remark;
    }

    public void setFree_content_remark(String free_content_remark) {
        this.free_content_remark = free_content_remark;
    }

    public String getOver_load_content_remark() {
        return over_load_content_remark;
    }

    public void setOver_load_content_remark(String over_load_content_remark) {
        this.over_load_content_remark = over_load_content_remark;
    }

    public String getFree_shipment() {
        return free_shipment;
    }

    public void setFree_shipment(String free_shipment) {
        this.free_shipment = free_shipment;
    }

    public String getFree_hand_luggage() {
        return free_hand_luggage;
    }

    public void setFree_hand_luggage(String free_hand_luggage) {
        this.free_hand_luggage = free_hand_luggage;
    }
}
