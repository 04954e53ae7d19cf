/*
 * Home-page section of TtNotifyMessageEntity: a show flag plus two integer counts.
 */
package com.nortenex.niubi.entity;

public class TtHomeMessageEntity {
    public boolean show;
    public int forMyApproval;
    public int myApproval;
}
