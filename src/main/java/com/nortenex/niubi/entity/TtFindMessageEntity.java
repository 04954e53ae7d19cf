/*
 * Single show flag, used as the find section of TtNotifyMessageEntity.
 */
package com.nortenex.niubi.entity;

public class TtFindMessageEntity {
    public boolean show;
}
