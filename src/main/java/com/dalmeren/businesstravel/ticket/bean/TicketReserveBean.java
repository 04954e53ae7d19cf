/*
 * Holds the booking form's starting values as strings. All eight fields have getters, while only
 * the insurance flag, the remark and the project pair have setters, so contact, fee and insurance
 * list stay as received.
 */
package com.dalmeren.businesstravel.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What the booking form starts from: the default contact, the service fee per ticket, the
 * insurance plans (force_purchase_insurance "1": one must be bought) and a remark and project
 * already fixed for the traveller.
 */
public class TicketReserveBean implements Serializable {

    private String contacts_name;
    private String contacts_phone;
    /**
     * The service fee is kept as text, so any sum over tickets has to parse it first; this class
     * does no conversion.
     */
    private String service_price;
    /**
     * A plain string compared by callers, so a null or any other value than the one named above
     * leaves insurance optional.
     */
    private String force_purchase_insurance;
    private List<InsuranceBean> insurance_list;
    private String delivery_remark;
    /**
     * Project id and name are set separately; nothing here keeps them matching.
     */
    private String project_id;
    private String project_name;

    public String getContacts_name() {
        return contacts_name;
    }

    public String getContacts_phone() {
        return contacts_phone;
    }

    public String getService_price() {
        return service_price;
    }

    public String getForce_purchase_insurance() {
        return force_purchase_insurance;
    }

    public void setForce_purchase_insurance(String force_purchase_insurance) {
        this.force_purchase_insurance = force_purchase_insurance;
    }

    public List<InsuranceBean> getInsurance_list() {
        return insurance_list;
    }

    public String getDelivery_remark() {
        return delivery_remark;
    }

    public void setDelivery_remark(String delivery_remark) {
        this.delivery_remark = delivery_remark;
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
}
