/*
 * Single show flag, used as the mine section of TtNotifyMessageEntity.
 */
package com.nortenex.niubi.entity;

public class TtMyMessageEntity {
    public boolean show;
}
