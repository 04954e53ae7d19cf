/*
 * Password-login response whose Serializable data holds the member id and a success message.
 */
package com.nortenex.niubi.entity;

import java.io.Serializable;

public class TtLoginPwdEntity extends BaseEntity {

    public LoginPwdEntity data;

    public static class LoginPwdEntity implements Serializable {
        public String memberId;
        public String succMsg;
    }
}
