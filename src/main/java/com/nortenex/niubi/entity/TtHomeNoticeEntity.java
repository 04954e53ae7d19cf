/*
 * Serializable notice item with a title and content, listed in TtHomeInfo.
 */
package com.nortenex.niubi.entity;

import java.io.Serializable;

public class TtHomeNoticeEntity implements Serializable {
    public String title;
    public String content;
}
