/*
 * Holds the single apply_id returned when an approval request is created.
 */
package com.dalmeren.businesstravel.bean.respone;

public class CreateExamineResultBean {

    /**
     * apply_id : string
     */

    private String apply_id;

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }
}
