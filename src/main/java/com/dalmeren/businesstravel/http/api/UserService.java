package com.dalmeren.businesstravel.http.api;

import com.dalmeren.businesstravel.bean.respone.ResponseBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The user, booking and approval endpoints behind UserRetrofit. As in TicketService, every call is
 * a POST whose whole body is the JSON text of its request bean.
 */
public interface UserService {

    // ---- login, register, passwords, configuration ----

    // ---- main screen, messages, profile, version ----

    // ---- flights ----

    // ---- flight status ----

    // ---- hotels ----

    // ---- trains ----

    // ---- approvals, travellers, company data, pay ----

}
