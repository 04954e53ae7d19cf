/*
 * Declares the POST endpoints for login, messages, profile, flights, flight status, one hotel
 * list, trains, approvals, travellers, company data and payment. Each returns an RxJava 2
 * Observable of the ResponseBean wrapper with its own data type. BaseNetWorkerRetrofit turns the
 * interface into an implementation, with the scalars converter writing the String body and Gson
 * reading the answer, and UserRetrofit's wrappers call these methods. Every path starts with a
 * slash, so Retrofit resolves it against the host of the base URL and drops any path the base URL
 * has. For example, with a base URL ending in /api/, the login path lands at the host root, not
 * under /api/.
 */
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

    @POST("/security/v1/login/login")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.LoginResultBean>> Login(@Body String json);

    /**
     * Unlike most answers here, its bean lives in the bean package rather than bean.respone.
     */
    @POST("/security/v1/login/userConfigure")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.UserConfigResultBean>> userConfigure(@Body String json);

    /**
     * The three verify-code calls share the /login/ prefix and the BasicResultBean answer; only
     * the last path segment differs between them.
     */
    @POST("/security/v1/login/sendLoginVerifyCode")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> sendLoginVerifyCode(@Body String json);

    @POST("/security/v1/login/sendPwdVerifyCode")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> sendPwdVerifyCode(@Body String json);

    @POST("/security/v1/login/sendRegisterVerifyCode")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> sendRegisterVerifyCode(@Body String json);

    @POST("/security/v1/login/register")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> Register(@Body String json);

    @POST("/security/v1/login/resetPwd")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> resetPwd(@Body String json);

    @POST("/security/v1/login/updatePwd")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> updatePwd(@Body String json);

    /** Its data is a bare boolean: true while the user still has the default password. */
    @POST("/security/v1/login/checkPwd")
    Observable<ResponseBean<Boolean>> checkPwd(@Body String json);

    // ---- main screen, messages, profile, version ----

    @POST("/security/v1/common/appVersion")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.VersionResultBean>> appVersion(@Body String json);

    @POST("/security/v1/message/getMessageNew")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.MessageNewResultBean>> getMessageNew(@Body String json);

    @POST("/security/v1/message/getMessageList")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.MessageListResultBean>> getMessageList(@Body String json);

    /**
     * The Java names readAMessage and messageDelete differ from their path segments readMessage
     * and deleteMessage, so match server logs by path rather than by method name.
     */
    @POST("/security/v1/message/readMessage")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> readAMessage(@Body String json);

    @POST("/security/v1/message/deleteMessage")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> messageDelete(@Body String json);

    /**
     * Profile calls sit under /member/, the same prefix that the traveller calls in the approvals
     * section use.
     */
    @POST("/security/v1/member/getUserInfo")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.UserInfoBean>> getUserInfo(@Body String json);

    @POST("/security/v1/member/updateUserInfo")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> updateUserInfo(@Body String json);

    // ---- flights ----

    @POST("/security/v1/plane/planeSearch")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean>> planeSearch(@Body String json);

    @POST("/security/v1/plane/planeSearchTicket")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean>> planeSearchTicket(@Body String json);

    @POST("/security/v1/plane/planeRule")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneRuleResultBean>> planeRule(@Body String json);

    @POST("/security/v1/plane/planeLuggage")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneLuggageResultBean>> planeLuggage(@Body String json);

    @POST("/security/v1/plane/planeStop")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneStopResultBean>> planeStop(@Body String json);

    @POST("/security/v1/plane/planeVerifyPrice")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneVerifyPriceBean>> planeVerifyPrice(@Body String json);

    /**
     * Its answer type is the search bean of planeSearch, so Gson reads both bodies with one
     * mapping.
     */
    @POST("/security/v1/plane/planeLowPrice")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean>> planeLowPrice(@Body String json);

    /**
     * The BasicResultBean wrapper is the only outcome this reports; an HTTP error status arrives
     * as onError instead.
     */
    @POST("/security/v1/plane/planeLowPriceReason")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> planeLowPriceReason(@Body String json);

    @POST("/security/v1/plane/planeTransPlan")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlanTransResultBean>> planeTransPlan(@Body String json);

    /**
     * Declaring the data as a List of beans hands Gson the element type through the reflected
     * generic return type, so elements arrive as FlightNoticeResultBean rather than as maps.
     */
    @POST("/security/v1/plane/getFlightNotice")
    Observable<ResponseBean<java.util.List<com.dalmeren.businesstravel.bean.respone.FlightNoticeResultBean>>> getFlightNotice(@Body String json);

    /**
     * This call leaves the /plane/ prefix for /company/, the same prefix that getAllStandard uses.
     */
    @POST("/security/v1/company/showStandard")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.TravelStandardResultBean>> showStandard(@Body String json);

    /**
     * Posts under /plane/ like the other flight calls, whereas the hotel counterpart
     * reserveGetMember posts under /hotel/.
     */
    @POST("/security/v1/plane/reserveGetMemberNew")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.MemberListResultBean>> reserveGetMemberNew(@Body String json);

    @POST("/security/v1/plane/getPlaneInsurance")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneInsuranceResultBean>> getPlaneInsurance(@Body String json);

    @POST("/security/v1/plane/planeSimilarTravel")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneSimilarResultBean>> planeSimilarTravel(@Body String json);

    @POST("/security/v1/plane/planeStandardCheck")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneStandardCheckResultBean>> planeStandardCheck(@Body String json);

    /**
     * Each subscription to the returned Observable posts the order again.
     */
    @POST("/security/v1/plane/planeCreateOrder")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneCreateOrderResultBean>> planeCreateOrder(@Body String json);

    @POST("/security/v1/plane/planeOrderList")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneOrderListResultBean>> planeOrderList(@Body String json);

    /**
     * Order list and order detail use separate beans, so a field shown in both has to be mapped in
     * each.
     */
    @POST("/security/v1/plane/planeOrderDetail")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean>> planeOrderDetail(@Body String json);

    @POST("/security/v1/plane/planeOrderCancel")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> planeOrderCancel(@Body String json);

    @POST("/security/v1/plane/verifyChangingFee")
    Observable<ResponseBean<com.dalmeren.businesstravel.hotel.bean.VerifyChangingFee>> verifyChangingFee(@Body String json);

    @POST("/security/v1/plane/confirmChanging0")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> confirmChanging0(@Body String json);

    /**
     * With Object as the data type, Gson picks the Java type from the JSON itself: a string
     * becomes a String, a number a Double, an object a map and an array a list.
     */
    @POST("/security/v1/plane/getEleVoucher")
    Observable<ResponseBean<Object>> getEleVoucher(@Body String json);

    /**
     * Shares getEleVoucher's untyped data, so the caller gets whatever Java type Gson chose for
     * the JSON value.
     */
    @POST("/security/v1/plane/planeCheckIn")
    Observable<ResponseBean<Object>> planeCheckIn(@Body String json);

    @POST("/security/v1/plane/planeChangingReason")
    Observable<ResponseBean<com.dalmeren.businesstravel.hotel.bean.ChangeRefundReason>> planeChangingReason(@Body String json);

    /**
     * The change and refund answer beans here come from hotel.bean, unlike the plane search and
     * order beans.
     */
    @POST("/security/v1/plane/getDeductAmount")
    Observable<ResponseBean<com.dalmeren.businesstravel.hotel.bean.DeductAmountResponse>> getDeductAmount(@Body String json);

    @POST("/security/v1/plane/planeChangingApply")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> planeChangingApply(@Body String json);

    @POST("/security/v1/plane/getAirportCities")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.AirportCitiesBean>> getAirportCities(@Body String json);

    /**
     * Airport search returns a JSON array as data, whereas getAirportCities returns one bean.
     */
    @POST("/security/v1/plane/airportCitiesSearch")
    Observable<ResponseBean<java.util.List<com.dalmeren.businesstravel.bean.respone.SearchAirportCitiesBean>>> airportCitiesSearch(@Body String json);

    // ---- flight status ----

    @POST("/security/v1/flight_dynamics/doFlightSearch")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.FlightSearchResultBean>> doFlightSearch(@Body String json);

    /**
     * Every flight status call in this section shares the /flight_dynamics/ prefix.
     */
    @POST("/security/v1/flight_dynamics/flightFollowList")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.FlightFollowListResultBean>> flightFollowList(@Body String json);

    @POST("/security/v1/flight_dynamics/getFlightDetail")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.FlightDetailResultBean>> getFlightDetail(@Body String json);

    @POST("/security/v1/flight_dynamics/getFlightWeather")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.FlightTimeWeatherResultBean>> getFlightWeather(@Body String json);

    /** Its data is a bare boolean: true while the member follows the flight. */
    @POST("/security/v1/flight_dynamics/isFlightFollow")
    Observable<ResponseBean<Boolean>> isFlightFollow(@Body String json);

    /**
     * followFlight and noFollowFlight are separate posts, each answering with BasicResultBean. The
     * follow state itself is what isFlightFollow reports.
     */
    @POST("/security/v1/flight_dynamics/followFlight")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> followFlight(@Body String json);

    @POST("/security/v1/flight_dynamics/noFollowFlight")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> noFollowFlight(@Body String json);

    @POST("/security/v1/flight_dynamics/getFlightRouteMap")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.FlightRouteMapResultBean>> getFlightRouteMap(@Body String json);

    @POST("/security/v1/flight_dynamics/getFlightSecondDetail")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.FlightSecondDetailResultBean>> getFlightSecondDetail(@Body String json);

    @POST("/security/v1/flight_dynamics/getFlightPlaneInfo")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.FlightPlaneInfoResultBean>> getFlightPlaneInfo(@Body String json);

    // ---- hotels ----

    @POST("/security/v1/hotel/reserveGetMember")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.ReserveMemberResultBean>> reserveGetMember(@Body String json);

    // ---- trains ----

    @POST("/security/v1/train/getTrainCities")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.TrainCitiesBean>> getTrainCities(@Body String json);

    /**
     * Declared with a List data type like airportCitiesSearch, so the train search reads a JSON
     * array too.
     */
    @POST("/security/v1/train/trainCitiesSearch")
    Observable<ResponseBean<java.util.List<com.dalmeren.businesstravel.bean.respone.SearchTrainCitiesBean>>> trainCitiesSearch(@Body String json);

    /**
     * Its answer bean is the only one here from ticket.bean, and the path's last segment differs
     * from the Java method name.
     */
    @POST("/security/v1/train/queryStopStation")
    Observable<ResponseBean<com.dalmeren.businesstravel.ticket.bean.QueryStopStationBean>> querStopStationBean(@Body String json);

    // ---- approvals, travellers, company data, pay ----

    @POST("/security/v1/examine/getExamineList")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.ExamineResultBean>> getExamineList(@Body String json);

    /**
     * Approval calls live under /examine/, while the traveller calls later in this section use
     * /member/ and the company data calls use /company/.
     */
    @POST("/security/v1/examine/examineCheckStandard")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.ExamineStandardResultBean>> examineCheckStandard(@Body String json);

    /**
     * Returns its own CreateExamineResultBean, whereas createExamineOrder answers only with
     * BasicResultBean.
     */
    @POST("/security/v1/examine/examineCreateUpdate")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.CreateExamineResultBean>> examineCreateUpdate(@Body String json);

    @POST("/security/v1/examine/getExamineDealList")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.ExamineDealListResultBean>> getExamineDealList(@Body String json);

    @POST("/security/v1/examine/unreadExamineNum")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> unreadExamineNum(@Body String json);

    @POST("/security/v1/examine/getExamineDetail")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.ExamineDetailResultBean>> getExamineDetail(@Body String json);

    @POST("/security/v1/examine/examineMyDeal")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> examineMyDeal(@Body String json);

    @POST("/security/v1/examine/examineWaitDeal")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> examineWaitDeal(@Body String json);

    @POST("/security/v1/examine/createExamineOrder")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> createExamineOrder(@Body String json);

    /**
     * Traveller management under /member/ shares its prefix with getUserInfo and updateUserInfo.
     */
    @POST("/security/v1/member/getMemberListNew")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.MemberListResultBean>> getMemberListNew(@Body String json);

    @POST("/security/v1/member/chooseMemberConfirm")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean>> chooseMemberConfirm(@Body String json);

    @POST("/security/v1/member/removeMember")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> removeMember(@Body String json);

    @POST("/security/v1/member/searchMemberList")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.SearchMemberResultBean>> searchMemberList(@Body String json);

    @POST("/security/v1/member/addMember")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> addMember(@Body String json);

    /**
     * addMemberSearch and addMember are separate posts with different answer types, and this
     * search bean is distinct from the one searchMemberList returns.
     */
    @POST("/security/v1/member/addMemberSearch")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.AddMemberSearchResultBean>> addMemberSearch(@Body String json);

    @POST("/security/v1/member/updateMember")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.UpdateMemberResultBean>> updateMember(@Body String json);

    /**
     * Uses the same TravelStandardResultBean as showStandard, from a sibling /company/ path.
     */
    @POST("/security/v1/company/getAllStandard")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.TravelStandardResultBean>> getAllStandard(@Body String json);

    @POST("/security/v1/company/getCostCenterList")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.CostCenterResultBean>> getCostCenterList(@Body String json);

    @POST("/security/v1/company/getDepartmentList")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.DepartmentListResultBean>> getDepartmentList(@Body String json);

    @POST("/security/v1/company/getProjectList")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.ProjectResultBean>> getProjectList(@Body String json);

    /**
     * Payment calls use /pay/. getPayChannel and planePayVerify have their own beans, and of the
     * four pay endpoints only payWx has a dedicated answer type.
     */
    @POST("/security/v1/pay/getPayChannel")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PayChannelResultBean>> getPayChannel(@Body String json);

    @POST("/security/v1/pay/planePayVerify")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlanePayVerifyResultBean>> planePayVerify(@Body String json);

    @POST("/security/v1/pay/payMonth")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> payMonth(@Body String json);

    @POST("/security/v1/pay/payYeePay")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> payYeePay(@Body String json);

    @POST("/security/v1/pay/payAli")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> payAli(@Body String json);

    /**
     * Gson builds WxPayResultBean from the data JSON, and it leaves unset any field that the
     * answer does not contain.
     */
    @POST("/security/v1/pay/payWx")
    Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.WxPayResultBean>> payWx(@Body String json);

}
