/*
 * Declares the train-ticket HTTP API as a Retrofit interface. Every method is a POST whose body is
 * one prebuilt string, and each reply is parsed into a ResponseBean wrapping the typed result and
 * delivered as an RxJava Observable. Only the two list queries also take a header map, whose
 * entries are added as request headers.
 */
package com.dalmeren.businesstravel.ticket.utils.http;

import com.dalmeren.businesstravel.bean.respone.MemberListResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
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
import com.dalmeren.businesstravel.ticket.bean.monPayPlaceOrdeBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface TicketService {

    @POST("/security/v2/train/queryTrainList")
    Observable<ResponseBean<TicketListBean>> getTicketList(@HeaderMap Map<String, String> map, @Body String sign);

    @POST("/security/v2/train/queryOrderList")
    Observable<ResponseBean<OrderListBean>> getOrderList(@HeaderMap Map<String, String> map, @Body String sign);

    @POST("/security/v2/train/bookConfirmPage")
    Observable<ResponseBean<TicketReserveBean>> getreserveinfo(@Body String sign);

    /**
     * The v1 paths sit under commonPassenger, common and pay; the train calls all use v2.
     */
    @POST("/security/v1/commonPassenger/getConfirmPassengersNew")
    Observable<ResponseBean<MemberListResultBean>> getConfirmPassengers(@Body String sign);

    @POST("/security/v2/train/verifyPassenger")
    Observable<ResponseBean<CheckPhoneStatusBean>> checkoutpeople(@Body String sign);

    @POST("/security/v2/train/bookCheck")
    Observable<ResponseBean<BookCheckBean>> bookCheck(@Body String sign);

    @POST("/security/v2/train/bookOrder")
    Observable<ResponseBean<BookOrderBean>> bookOrder(@Body String sign);

    @POST("/security/v2/train/changeOrder")
    Observable<ResponseBean<BookOrderBean>> changeOrder(@Body String sign);

    @POST("/security/v2/train/queryOrderStatus")
    Observable<ResponseBean<QueryOrderStatusBean>> queryOrderStatus(@Body String sign);

    @POST("/security/v2/train/queryOrderDetail")
    Observable<ResponseBean<OrderDeatailBean>> queryOrderDetail(@Body String sign);

    @POST("/security/v1/common/generateApprovalOrder")
    Observable<ResponseBean<SongShenResultBean>> generateApprovalOrder(@Body String sign);

    /**
     * From here on paths lack a leading slash, so Retrofit appends them to the base URL's path,
     * whereas the slashed paths above replace that path from the host root; both resolve the same
     * when the base URL has no path.
     */
    @POST("security/v2/train/bookCancelOrder")
    Observable<ResponseBean<String>> bookCancelOrder(@Body String sign);

    @POST("security/v2/train/calRefundLoss")
    Observable<ResponseBean< TicketBackPriceBean>> calRefundLoss(@Body String sign);

    @POST("security/v2/train/refundTicket")
    Observable<ResponseBean<Object>> refundTicket(@Body String sign);

    @POST("security/v2/train/changeConfirmOrder")
    Observable<ResponseBean<String>> changeConfirmOrder(@Body String sign);

    @POST("security/v1/common/getTravelStandards")
    Observable<ResponseBean<TravelStandardBean>> getTravelStandards(@Body String sign);

    /**
     * Returns monPayPlaceOrdeBean inside the same ResponseBean wrapper; as with the other calls,
     * the body is the opaque sign string.
     */
    @POST("security/v1/pay/monPayPlaceOrde")
    Observable<ResponseBean<monPayPlaceOrdeBean>> monPayPlaceOrde(@Body String sign);


}
