/*
 * Serializable home payload holding the banner list and the notice message list.
 */
package com.nortenex.niubi.entity;

import java.io.Serializable;
import java.util.List;

public class TtHomeInfo implements Serializable {
    public List<TtHomeBannerEntity> activityImageResults;
    public List<TtHomeNoticeEntity> noticeMessages;
}
