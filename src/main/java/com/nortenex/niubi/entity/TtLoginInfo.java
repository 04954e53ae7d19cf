/*
 * Serializable logged-in member record: id, name, phone, token, an integer applyModel and company
 * name.
 */
package com.nortenex.niubi.entity;

import java.io.Serializable;

public class TtLoginInfo implements Serializable {
    public String memberId;
    public String memberName;
    public String phone;
    public String token;
    public int applyModel;
    public String companyName;
}
