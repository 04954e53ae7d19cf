/*
 * Holds a single url string and does not extend BaseEntity.
 */
package com.nortenex.niubi.entity;

public class TtHomeAdEntity {
    public String url;
}
