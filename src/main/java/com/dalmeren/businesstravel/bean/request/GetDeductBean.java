/*
 * One fee quote covers every segment id in the list at once; apply_type is a string code, not a
 * number.
 */
package com.dalmeren.businesstravel.bean.request;

import java.util.List;

/**
 * Asks the fee for refunding (apply_type 2) or changing the given segments.
 */
public class GetDeductBean {
    private String apply_type;
    /**
     * A null or empty list names no segment to price.
     */
    private List<String> segment_id_list;

    public String getApply_type() {
        return apply_type;
    }

    public void setApply_type(String apply_type) {
        this.apply_type = apply_type;
    }

    public List<String> getSegment_id_list() {
        return segment_id_list;
    }

    public void setSegment_id_list(List<String> segment_id_list) {
        this.segment_id_list = segment_id_list;
    }
}
