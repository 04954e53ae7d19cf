/*
 * Declares the hotel, car and payment endpoints as Retrofit POST calls. Each call takes its
 * request body as one already-built String and returns an RxJava Observable of the BaseResponse
 * envelope, whose type argument is the payload model. The Retrofit instance needs an RxJava 2 call
 * adapter for these return types. A call is sent only when its Observable is subscribed, and a
 * HotelBaseResponseObserver of the same payload type fits as the subscriber. Method names often
 * differ from their paths, so match a call to the server by its path.
 */
package com.dalmeren.businesstravel.hotel.http

import com.dalmeren.businesstravel.bean.MonthPayInfo
import com.dalmeren.businesstravel.hotel.bean.BaseResponse
import com.dalmeren.businesstravel.hotel.bean.BookOrderResponse
import com.dalmeren.businesstravel.hotel.bean.CarOrderDetailResponse
import com.dalmeren.businesstravel.hotel.bean.HotelCityBusinessResponse
import com.dalmeren.businesstravel.hotel.bean.HotelCityResponse
import com.dalmeren.businesstravel.hotel.bean.HotelDetailResponse
import com.dalmeren.businesstravel.hotel.bean.HotelHomeCollectAndInResponse
import com.dalmeren.businesstravel.hotel.bean.HotelListForBusinessResponse
import com.dalmeren.businesstravel.hotel.bean.HotelListResponse
import com.dalmeren.businesstravel.hotel.bean.HotelLoadPOIResponse
import com.dalmeren.businesstravel.hotel.bean.HotelNewStandardResponse
import com.dalmeren.businesstravel.hotel.bean.HotelOrderDetailResponse
import com.dalmeren.businesstravel.hotel.bean.HotelOrderHandleResponse
import com.dalmeren.businesstravel.hotel.bean.HotelOrderListResponse
import com.dalmeren.businesstravel.hotel.bean.HotelPromoteResponse
import com.dalmeren.businesstravel.hotel.bean.HotelRoomPriceResponse
import com.dalmeren.businesstravel.hotel.bean.HotelScheduledOrderResponse
import com.dalmeren.businesstravel.hotel.bean.HotelSuggestResponse
import com.dalmeren.businesstravel.hotel.bean.HotelUnsubscribeInfo
import com.dalmeren.businesstravel.hotel.bean.HotelUnsubscribeResponse
import com.dalmeren.businesstravel.hotel.bean.HotelViolationResponse
import com.dalmeren.businesstravel.hotel.bean.PaymentAuthorityResponse
import com.dalmeren.businesstravel.hotel.bean.UseCarListResponse
import com.dalmeren.businesstravel.hotel.bean.UseCarResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface HotelService{

    /**
     * Retrofit resolves a path that begins with a slash against the host of the base URL and drops
     * any path the base URL carries.
     */
    @POST("/security/v1/hotel/hotelCity")
    fun getHotelCityList(@Body request: String):Observable<BaseResponse<HotelCityResponse>>

    @POST("/security/v1/hotel/suggest")
    fun getSuggest(@Body request: String):Observable<BaseResponse<HotelSuggestResponse>>

    @POST("/security/v1/hotel/hotelList")
    fun getHotelList(@Body request: String):Observable<BaseResponse<HotelListResponse>>

    @POST("/security/v1/hotel/promoteHotel")
    fun getPromoteHotel(@Body request: String):Observable<BaseResponse<HotelPromoteResponse>>

    @POST("/security/v1/hotel/queryHotelDetail")
    fun getHotelDetail(@Body request: String):Observable<BaseResponse<HotelDetailResponse>>

    /**
     * This call sits under the common prefix rather than the hotel one, as do the month-pay and
     * payment-authority calls.
     */
    @POST("/security/v1/common/getTravelStandardsNew")
    fun getTravelStandards(@Body request: String):Observable<BaseResponse<HotelNewStandardResponse>>

    @POST("/security/v1/hotel/getRoomPrice")
    fun getRoomPrice(@Body request: String):Observable<BaseResponse<HotelRoomPriceResponse>>

    /**
     * It shares the UseCarResponse model with getPersonalCarData, so one handler can serve both,
     * though their paths differ.
     */
    @POST("/amap/car/getToken")
    fun getBusinessCarData(@Body request: String):Observable<BaseResponse<UseCarResponse>>

    /**
     * This is the only path without a leading slash, so Retrofit appends it to the base URL's own
     * path instead of the host root.
     */
    @POST("security/car/getAuthData")
    fun getPersonalCarData(@Body request: String):Observable<BaseResponse<UseCarResponse>>

    @POST("/security/v1/hotel/loadPoi")
    fun loadPoi(@Body request: String):Observable<BaseResponse<HotelLoadPOIResponse>>

    @POST("/security/v1/hotel/searchByBusiness")
    fun getHotelCityBusiness(@Body request: String):Observable<BaseResponse<HotelCityBusinessResponse>>

    /**
     * isSendMonthCode posts to searchMonthPayCode. It and the send and check calls after it decode
     * into the same MonthPayInfo model.
     */
    @POST("/security/v1/common/searchMonthPayCode")
    fun isSendMonthCode(@Body request: String):Observable<BaseResponse<MonthPayInfo>>

    @POST("/security/v1/common/sendMonthPayCode")
    fun sendMonthCode(@Body request: String):Observable<BaseResponse<MonthPayInfo>>

    @POST("/security/v1/common/checkMonthPayCode")
    fun checkMonthCode(@Body request: String):Observable<BaseResponse<MonthPayInfo>>

    /**
     * With BaseResponse<Any>, the payload is not mapped to a model and callers can use only the
     * envelope. The same holds for unOrderCheckOut, cancelOrder, deleteOrder, deleteInList,
     * addOrUpdateHotel and deleteCollectList.
     */
    @POST("/security/v1/hotel/orderCheck")
    fun orderCheck(@Body request: String):Observable<BaseResponse<Any>>

    @POST("/security/v1/hotel/orderHandle")
    fun orderHandle(@Body request: String):Observable<BaseResponse<HotelOrderHandleResponse>>

    @POST("/security/v1/hotel/bookingOrder")
    fun getBookOrder(@Body request: String):Observable<BaseResponse<BookOrderResponse>>

    @POST("/security/v1/hotel/orderCheckOut")
    fun unOrderCheckOut(@Body request: String):Observable<BaseResponse<Any>>

    /**
     * The payload is a bare ArrayList of HotelUnsubscribeInfo rather than a wrapper model, and the
     * method name does not follow its orderRefundList path.
     */
    @POST("/security/v1/hotel/orderRefundList")
    fun getUnHotelDetail(@Body request: String):Observable<BaseResponse<ArrayList<HotelUnsubscribeInfo>>>

    @POST("/security/v1/hotel/orderList")
    fun getHotelOrderList(@Body request: String):Observable<BaseResponse<HotelOrderListResponse>>

    /**
     * The two car order calls live under /security/car, outside the /security/v1 tree that most
     * hotel calls use.
     */
    @POST("/security/car/queryOrderList")
    fun getUseCarList(@Body request: String):Observable<BaseResponse<UseCarListResponse>>

    @POST("/security/car/queryOrderDetail")
    fun getCarOrderDetail(@Body request: String):Observable<BaseResponse<CarOrderDetailResponse>>

    @POST("/security/v1/hotel/checkViolation")
    fun checkViolation(@Body request: String):Observable<BaseResponse<HotelViolationResponse>>

    /**
     * Posts to oracleRepeatViolation and returns HotelScheduledOrderResponse, not the violation
     * model that checkViolation uses.
     */
    @POST("/security/v1/hotel/oracleRepeatViolation")
    fun orderCheckTheSame(@Body request: String):Observable<BaseResponse<HotelScheduledOrderResponse>>

    @POST("/security/v1/hotel/orderDetail")
    fun getHotelOrderDetail(@Body request: String):Observable<BaseResponse<HotelOrderDetailResponse>>

    @POST("/security/v1/hotel/orderCancel")
    fun cancelOrder(@Body request: String):Observable<BaseResponse<Any>>

    @POST("/security/v1/hotel/orderDelete")
    fun deleteOrder(@Body request: String):Observable<BaseResponse<Any>>

    @POST("/security/v1/common/getPaymentAuthorityInfo")
    fun getPaymentAuthority(@Body request: String):Observable<BaseResponse<PaymentAuthorityResponse>>

    /**
     * getUnsubscribeList maps to orderCheckOutDetail, which shares the orderCheckOut prefix with
     * the path of unOrderCheckOut.
     */
    @POST("/security/v1/hotel/orderCheckOutDetail")
    fun getUnsubscribeList(@Body request: String):Observable<BaseResponse<HotelUnsubscribeResponse>>

    /**
     * Posts to searchByBusinessById, beside the searchByBusiness path of getHotelCityBusiness, and
     * has its own response model.
     */
    @POST("/security/v1/hotel/searchByBusinessById")
    fun getHotelListForBusiness(@Body request: String):Observable<BaseResponse<HotelListForBusinessResponse>>

    /**
     * queryHotel and getCollectList decode into the same HotelListResponse as getHotelList, so
     * code written for that model can render all three.
     */
    @POST("/security/v1/hotel/queryResidenHotel")
    fun queryHotel(@Body request: String):Observable<BaseResponse<HotelListResponse>>

    /**
     * The payload is a plain List of HotelHomeCollectAndInResponse with no wrapper model.
     */
    @POST("/security/v1/hotel/queryOnceOwnedHotel")
    fun queryOnceOwnedHotel(@Body request: String):Observable<BaseResponse<List<HotelHomeCollectAndInResponse>>>

    @POST("/security/v1/hotel/deleteResidenHotel")
    fun deleteInList(@Body request: String):Observable<BaseResponse<Any>>

    @POST("/security/v1/hotel/hotelCollectionByMemberId")
    fun getCollectList(@Body request: String):Observable<BaseResponse<HotelListResponse>>

    @POST("/security/v1/hotel/addOrUpdateHotelCollection")
    fun addOrUpdateHotel(@Body request: String):Observable<BaseResponse<Any>>

    @POST("/security/v1/hotel/deleteHotelCollection")
    fun deleteCollectList(@Body request: String):Observable<BaseResponse<Any>>

}
