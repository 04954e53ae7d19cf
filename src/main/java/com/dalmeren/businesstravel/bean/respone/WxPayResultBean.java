/*
 * Carries the prepared payment order's identifiers, nonce, timestamp and signature from the server
 * response to the payment call, without computing or checking any of them.
 */
package com.dalmeren.businesstravel.bean.respone;

/**
 * The signed WeChat pay order the server prepares; its fields go into the SDK's PayReq.
 */
public class WxPayResultBean {

    private String appid;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    /**
     * The timestamp is the only numeric field; convert it, for example with String.valueOf,
     * wherever text is expected.
     */
    private long timestamp;
    /**
     * Pass the signature on unchanged together with the other fields; nothing here recomputes it.
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
