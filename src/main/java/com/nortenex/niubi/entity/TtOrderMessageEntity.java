/*
 * Single show flag, used as the order section of TtNotifyMessageEntity.
 */
package com.nortenex.niubi.entity;

public class TtOrderMessageEntity {
    public boolean show;
}
