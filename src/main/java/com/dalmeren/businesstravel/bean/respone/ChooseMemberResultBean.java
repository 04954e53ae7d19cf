/*
 * Wraps a list of confirmed certificate ids, and implements Serializable so it can be passed as a
 * Java serialized object.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.io.Serializable;
import java.util.List;

public class ChooseMemberResultBean  implements Serializable {


    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private List<String> confirm_certificate_ids;

    public List<String> getConfirm_certificate_ids() {
        return confirm_certificate_ids;
    }

    public void setConfirm_certificate_ids(List<String> confirm_certificate_ids) {
        this.confirm_certificate_ids = confirm_certificate_ids;
    }
}
