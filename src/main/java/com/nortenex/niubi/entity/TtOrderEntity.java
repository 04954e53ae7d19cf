/*
 * Order response carrying payment parameters as top-level string fields.
 */
package com.nortenex.niubi.entity;

public class TtOrderEntity extends BaseEntity {

    public String appid;
    public String mch_id;
    public String prepay_id;
    public String nonce_str;
    /**
     * The trailing underscore is needed because package is a reserved Java keyword.
     */
    public String package_;
    public String timestamp;
    public String sign;
    public String return_url;
}
