/*
 * Holds the reply to a member certificate update: a success flag, the id of the newly added
 * certificate, and the ids of the certificates it replaced. It is Serializable, so it can go where
 * Java serialization is needed. Its accessors only store and return fields.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.io.Serializable;
import java.util.List;

public class UpdateMemberResultBean implements Serializable{

    /**
     * status : true
     * certificate_uuid : f1f694ce-3f39-4527-bee5-52fdf5be746b
     * old_certificate_uuid : ["7342405d-fa9b-4f09-943d-e2bc98c68c1a"]
     */

    private String certificate_uuid;//新添加的证件id，用于和后台核对添加成功
    private boolean status;
    private List<String> old_certificate_uuid;//原来的证件uuid

    public String getCertificate_uuid() {
        return certificate_uuid;
    }

    public void setCertificate_uuid(String certificate_uuid) {
        this.certificate_uuid = certificate_uuid;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<String> getOld_certificate_uuid() {
        return old_certificate_uuid;
    }

    public void setOld_certificate_uuid(List<String> old_certificate_uuid) {
        this.old_certificate_uuid = old_certificate_uuid;
    }
}
