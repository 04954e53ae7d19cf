/*
 * Login response built on the library's BaseEntity rather than this package's; data holds
 * TtLoginInfo.
 */
package com.nortenex.niubi.entity;

public class TtLoginEntity extends com.nortenex.library.entity.BaseEntity {

    public TtLoginInfo data;
}
