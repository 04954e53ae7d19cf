/*
 * Notification response whose data groups per-section entities for home page, order, find and
 * mine, plus an integer applyModel.
 */
package com.nortenex.niubi.entity;

public class TtNotifyMessageEntity extends BaseEntity {

    public NotifyMessageEntity data;

    public static class NotifyMessageEntity {
        public int applyModel;
        public TtHomeMessageEntity homePage;
        public TtOrderMessageEntity order;
        public TtFindMessageEntity find;
        public TtMyMessageEntity mine;
    }
}
