/*
 * Keeps the chosen members for flight and train bookings in static fields shared by the whole
 * process. Each stays null until assigned and keeps its value until overwritten.
 */
package com.dalmeren.businesstravel.ticket.bean;

import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean;

public class Configer {

    /**
     * 机票 所选用户
     */
    public static MemberListBean flightMemberListBean;

    public static ChooseMemberResultBean flightMemberBean;

    /**
     * 火车票 所选用户
     */
    public static MemberListBean trainMemberListBean;
    public static ChooseMemberResultBean trainMemberResultBean;
}
