/*
 * Response carrying a token and its type in the message field.
 */
package com.nortenex.niubi.entity;

public class PmToKenEntity extends BaseEntity {

    public MessageBean message;

    public static class MessageBean {
        public String token;
        public String type;
    }
}
