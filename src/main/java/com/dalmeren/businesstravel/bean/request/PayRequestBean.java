package com.dalmeren.businesstravel.bean.request;

/**
 * Request to pay an order. WeChat pay sends the order as business_id, the other channels as
 * order_id; pay_sign carries the bank-card consent ("", "1" agree, "0" decline).
 */
public class PayRequestBean {

    private String member_id;
    private String order_id;
    private String business_id;
    private String pay_channel;
    private String pay_sign;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getPay_channel() {
        return pay_channel;
    }

    public void setPay_channel(String pay_channel) {
        this.pay_channel = pay_channel;
    }

    public String getPay_sign() {
        return pay_sign;
    }

    public void setPay_sign(String pay_sign) {
        this.pay_sign = pay_sign;
    }
}
