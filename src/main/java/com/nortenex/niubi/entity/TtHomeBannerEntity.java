/*
 * Serializable banner item: image URL, forward URL, phone number and an integer clickType.
 */
package com.nortenex.niubi.entity;

import java.io.Serializable;

public class TtHomeBannerEntity implements Serializable {
    public String forwardUrl;
    public String imageUrl;
    public String callPhone;
    public int clickType;
}
