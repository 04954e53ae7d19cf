// Plain stand-in for the NetEase Qiyu customer-service SDK (chat service not rebuilt): the signed-in user's details.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String authToken;
    /** JSON array of {key, value} fields describing the user. */
    public String data;
}
