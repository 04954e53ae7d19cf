package com.dalmeren.businesstravel.bean.respone;

public class PlanePayVerifyResultBean {

    private boolean is_pay;

    /**
     * Named isIs_pay so the bean property stays is_pay. A missing value reads as false.
     */
    public boolean isIs_pay() {
        return is_pay;
    }

    public void setIs_pay(boolean is_pay) {
        this.is_pay = is_pay;
    }
}
