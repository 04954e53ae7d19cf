/*
 * Gives the app one shared client for the train-ticket endpoints. builder() lazily creates a
 * single TicketRetrofit against UrlConfig.BaseHostUrl and passes TicketService.class to the base
 * class. Each method hands its arguments unchanged to the matching TicketService call. The
 * returned RxJava Observable is not subscribed here, so no request goes out until the caller
 * subscribes. Only getTicketList and getOrderList take a header map; the other calls send just a
 * string body.
 */
package com.dalmeren.businesstravel.ticket.utils.http;

import com.dalmeren.businesstravel.bean.respone.MemberListResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.config.UrlConfig;
import com.dalmeren.businesstravel.http.api.BaseNetWorkerRetrofit;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.ticket.bean.BookCheckBean;
import com.dalmeren.businesstravel.ticket.bean.BookOrderBean;
import com.dalmeren.businesstravel.ticket.bean.CheckPhoneStatusBean;
import com.dalmeren.businesstravel.ticket.bean.OrderDeatailBean;
import com.dalmeren.businesstravel.ticket.bean.OrderListBean;
import com.dalmeren.businesstravel.ticket.bean.QueryOrderStatusBean;
import com.dalmeren.businesstravel.ticket.bean.SongShenResultBean;
import com.dalmeren.businesstravel.ticket.bean.TicketBackPriceBean;
import com.dalmeren.businesstravel.ticket.bean.TicketListBean;
import com.dalmeren.businesstravel.ticket.bean.TicketReserveBean;
import com.dalmeren.businesstravel.ticket.bean.TravelStandardBean;

import io.reactivex.Observable;

import java.util.Map;

public final class TicketRetrofit extends BaseNetWorkerRetrofit<TicketService> {
    /**
     * Holds the single instance; volatile so a thread that sees it non-null also sees a fully
     * constructed object, which the double-checked builder() relies on.
     */
    public static volatile TicketRetrofit retrofit = null;

    /**
     * Creates the instance on the first call. The outer check skips locking once it exists, and
     * the inner check stops a thread that waited on the lock from building a second one.
     */
    public static TicketRetrofit builder() {
        if (null == retrofit) {
            synchronized (UserRetrofit.class) {
                if (null == retrofit) {
                    retrofit = new TicketRetrofit(UrlConfig.BaseHostUrl);
                }
            }
        }
        return retrofit;
    }

    /**
     * Private so builder() is the only way to get an instance; the base class is given the URL and
     * interface class and supplies the service used below.
     */
    private TicketRetrofit(String baseUrl) {
        super(baseUrl, TicketService.class);
    }

    /**
     * Sends the map as request headers and sign as the body. Methods read the static instance's
     * service, which is this same object because only builder() constructs one.
     */
    public Observable<ResponseBean<TicketListBean>> getTicketList(Map<String, String> map, String sign) {
        return retrofit.service.getTicketList(map, sign);
    }

    public Observable<ResponseBean<OrderListBean>> getOrderList(Map<String, String> map, String sign) {
        return retrofit.service.getOrderList(map, sign);
    }

    public Observable<ResponseBean<TicketReserveBean>> getreserveinfo(String sign) {
        return retrofit.service.getreserveinfo(sign);
    }

    public Observable<ResponseBean<MemberListResultBean>> getConfirmPassengers(String sign) {
        return retrofit.service.getConfirmPassengers(sign);
    }

    public Observable<ResponseBean<CheckPhoneStatusBean>> checkoutpeople(String sign) {
        return retrofit.service.checkoutpeople(sign);
    }

    public Observable<ResponseBean<BookCheckBean>> bookCheck(String sign) {
        return retrofit.service.bookCheck(sign);
    }

    public Observable<ResponseBean<BookOrderBean>> bookOrder(String sign) {
        return retrofit.service.bookOrder(sign);
    }

    public Observable<ResponseBean<BookOrderBean>> changeOrder(String sign) {
        return retrofit.service.changeOrder(sign);
    }

    public Observable<ResponseBean<QueryOrderStatusBean>> queryOrderStatus(String sign) {
        return retrofit.service.queryOrderStatus(sign);
    }

    public Observable<ResponseBean<OrderDeatailBean>> queryOrderDetail(String sign) {
        return retrofit.service.queryOrderDetail(sign);
    }

    public Observable<ResponseBean<SongShenResultBean>> generateApprovalOrder(String sign) {
        return retrofit.service.generateApprovalOrder(sign);
    }

    public Observable<ResponseBean<String>> bookCancelOrder(String sign) {
        return retrofit.service.bookCancelOrder(sign);
    }

    public Observable<ResponseBean<TicketBackPriceBean>> calRefundLoss(String sign) {
        return retrofit.service.calRefundLoss(sign);
    }

    public Observable<ResponseBean<Object>> refundTicket(String sign) {
        return retrofit.service.refundTicket(sign);
    }

    /**
     * Named reqParams here, but it is sent as the same raw body string the other calls take.
     */
    public Observable<ResponseBean<String>> changeConfirmOrder(String reqParams) {
        return retrofit.service.changeConfirmOrder(reqParams);
    }

    public Observable<ResponseBean<TravelStandardBean>> getTravelStandards(String reqParams) {
        return retrofit.service.getTravelStandards(reqParams);
    }



}
