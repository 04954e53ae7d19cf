/*
 * Home response whose data wraps a TtHomeInfo of banners and notices.
 */
package com.nortenex.niubi.entity;

public class TtHomeEntity extends BaseEntity {
    public TtHomeInfo data;
}
