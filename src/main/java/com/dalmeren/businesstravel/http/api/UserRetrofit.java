/*
 * Gives the screens one shared client for the user, booking and approval calls. builder() creates
 * it on first use. Each wrapper passes its JSON string unchanged to the UserService method of the
 * same name and returns that Observable. Nothing is sent until a subscriber arrives; the request
 * then goes through the client that BaseNetWorkerRetrofit built, which adds the stored access
 * token when the call carries none. Four wrappers (checkPwd, getEleVoucher, planeCheckIn and
 * isFlightFollow) relabel a differently typed answer with a raw cast; the rest keep the service's
 * type as it is.
 */
package com.dalmeren.businesstravel.http.api;

import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.config.UrlConfig;

import io.reactivex.Observable;

/**
 * Singleton wrapper that exposes the UserService endpoints through one Retrofit client bound to
 * UrlConfig.BaseHostUrl, in the form the screens call them.
 */
public final class UserRetrofit extends BaseNetWorkerRetrofit<UserService> {
    /**
     * volatile makes a fully constructed instance visible to other threads once it is assigned,
     * and the unlocked first check in builder() depends on that. The field is public, so code
     * elsewhere could set it to null, and the next builder() call would then build a fresh client.
     */
    public static volatile UserRetrofit retrofit = null;

    public static UserRetrofit builder() {
        // The unlocked check lets every call after the first return without taking the class lock.
        if (null == retrofit) {
            synchronized (UserRetrofit.class) {
                // Rechecked under the lock, so that two threads which both saw null build only one
                // instance.
                if (null == retrofit) {
                    // UrlConfig.BaseHostUrl is read only here, so a later change to it does not
                    // reach a client that is already built.
                    retrofit = new UserRetrofit(UrlConfig.BaseHostUrl);
                }
            }
        }
        return retrofit;
    }

    /**
     * Private, so instances come only from builder(). RxJava2CallAdapterFactory.create() runs each
     * call synchronously on the subscribing thread. A subscriber on the main thread therefore
     * needs subscribeOn with a background scheduler, or Android raises
     * NetworkOnMainThreadException.
     */
    private UserRetrofit(String baseUrl) {
        super(baseUrl, UserService.class);
    }

    // ---- login, register, passwords, configuration ----

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.LoginResultBean>> Login(String json) {
        // When UserManager has no token, this request leaves without an access_token header. If a
        // token is stored, the interceptor attaches it here too, as it does for every call that
        // lacks the header.
        return service.Login(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.UserConfigResultBean>> userConfigure(String json) {
        // The scalars converter sends the string as a text/plain body exactly as given. Nothing on
        // this path checks that it is valid JSON.
        return service.userConfigure(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> sendLoginVerifyCode(String json) {
        // Each subscription makes a new HTTP call, so a retry operator or a second subscribe sends
        // a second code request.
        return service.sendLoginVerifyCode(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> sendPwdVerifyCode(String json) {
        // This and sendRegisterVerifyCode have the same shape as the login variant. Only the
        // endpoint differs, and all three answer with BasicResultBean.
        return service.sendPwdVerifyCode(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> sendRegisterVerifyCode(String json) {
        return service.sendRegisterVerifyCode(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> Register(String json) {
        // A non-2xx status arrives in onError as an HttpException. A body that Gson cannot map to
        // the bean also ends in onError, so onNext only ever sees parsed answers.
        return service.Register(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> resetPwd(String json) {
        return service.resetPwd(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> updatePwd(String json) {
        return service.updatePwd(json);
    }

    /**
     * Its data is a bare boolean, which the caller reads back from the whole answer as JSON; the
     * answer is handed on under the type the caller observes.
     */
    @SuppressWarnings("unchecked")
    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> checkPwd(String json) {
        // The raw cast only relabels the generic type. At runtime the data is still the Boolean
        // that Gson built, so it cannot be read through BasicResultBean getters.
        return (Observable) service.checkPwd(json);
    }

    // ---- main screen, messages, profile, version ----

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.VersionResultBean>> appVersion(String json) {
        // Emits one ResponseBean and then completes, so there is no ongoing stream of updates to
        // listen to.
        return service.appVersion(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.MessageNewResultBean>> getMessageNew(String json) {
        // The client has no HTTP cache configured, so every call reaches the server rather than an
        // earlier stored answer.
        return service.getMessageNew(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.MessageListResultBean>> getMessageList(String json) {
        return service.getMessageList(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> readAMessage(String json) {
        // Shares the BasicResultBean answer type with messageDelete and the other write calls, so
        // a change to that bean affects all of them.
        return service.readAMessage(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> messageDelete(String json) {
        return service.messageDelete(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.UserInfoBean>> getUserInfo(String json) {
        // The profile read answers with UserInfoBean, while updateUserInfo takes the edited
        // profile as JSON and answers only with BasicResultBean.
        return service.getUserInfo(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> updateUserInfo(String json) {
        return service.updateUserInfo(json);
    }

    // ---- flights ----

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean>> planeSearch(String json) {
        // Both the connect and read timeouts come from BaseNetWorkerService.CACHE_STALE_LONG, in
        // seconds. A search slower than that limit ends in onError with a timeout.
        return service.planeSearch(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean>> planeSearchTicket(String json) {
        return service.planeSearchTicket(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneRuleResultBean>> planeRule(String json) {
        return service.planeRule(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneLuggageResultBean>> planeLuggage(String json) {
        return service.planeLuggage(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneStopResultBean>> planeStop(String json) {
        return service.planeStop(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneVerifyPriceBean>> planeVerifyPrice(String json) {
        return service.planeVerifyPrice(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean>> planeLowPrice(String json) {
        // Answers with the same PlaneSearchResultBean as planeSearch, so a field added to that
        // bean shows up in both results.
        return service.planeLowPrice(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> planeLowPriceReason(String json) {
        return service.planeLowPriceReason(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlanTransResultBean>> planeTransPlan(String json) {
        return service.planeTransPlan(json);
    }

    public Observable<ResponseBean<java.util.List<com.dalmeren.businesstravel.bean.respone.FlightNoticeResultBean>>> getFlightNotice(String json) {
        // Gson fills the data array into a List of beans. An empty array gives an empty list, and
        // a JSON null gives null.
        return service.getFlightNotice(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.TravelStandardResultBean>> showStandard(String json) {
        // This and getAllStandard hit different endpoints but share TravelStandardResultBean.
        return service.showStandard(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.MemberListResultBean>> reserveGetMemberNew(String json) {
        // Returns the same MemberListResultBean as getMemberListNew.
        return service.reserveGetMemberNew(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneInsuranceResultBean>> getPlaneInsurance(String json) {
        return service.getPlaneInsurance(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneSimilarResultBean>> planeSimilarTravel(String json) {
        return service.planeSimilarTravel(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneStandardCheckResultBean>> planeStandardCheck(String json) {
        return service.planeStandardCheck(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneCreateOrderResultBean>> planeCreateOrder(String json) {
        // Each subscription posts a new create request, so resubscribing or a retry operator sends
        // the order again.
        return service.planeCreateOrder(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneOrderListResultBean>> planeOrderList(String json) {
        return service.planeOrderList(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean>> planeOrderDetail(String json) {
        return service.planeOrderDetail(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> planeOrderCancel(String json) {
        return service.planeOrderCancel(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.hotel.bean.VerifyChangingFee>> verifyChangingFee(String json) {
        // Its answer bean sits in the hotel bean package although the call is under the plane
        // path. Moving that class changes both this signature and the one in UserService.
        return service.verifyChangingFee(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> confirmChanging0(String json) {
        return service.confirmChanging0(json);
    }

    /**
     * Its data is the e-voucher PDF URL, a bare string, which the caller reads back from the whole answer as
     * JSON; the answer is handed on under the type the caller observes.
     */
    @SuppressWarnings("unchecked")
    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> getEleVoucher(String json) {
        // When the data is a JSON string, Gson's Object mapping yields a java.lang.String, so the
        // URL is already a String inside the relabelled wrapper.
        return (Observable) service.getEleVoucher(json);
    }

    /**
     * Its data is the check-in page URL, a bare string, which the caller reads back from the whole answer as
     * JSON; the answer is handed on under the type the caller observes.
     */
    @SuppressWarnings("unchecked")
    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> planeCheckIn(String json) {
        // Same relabelling as getEleVoucher. A JSON object as data would come back as a map rather
        // than a String.
        return (Observable) service.planeCheckIn(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.hotel.bean.ChangeRefundReason>> planeChangingReason(String json) {
        return service.planeChangingReason(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.hotel.bean.DeductAmountResponse>> getDeductAmount(String json) {
        return service.getDeductAmount(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> planeChangingApply(String json) {
        return service.planeChangingApply(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.AirportCitiesBean>> getAirportCities(String json) {
        return service.getAirportCities(json);
    }

    public Observable<ResponseBean<java.util.List<com.dalmeren.businesstravel.bean.respone.SearchAirportCitiesBean>>> airportCitiesSearch(String json) {
        // Unlike getAirportCities, the data here is a JSON array read into a List, so an empty
        // array gives an empty list.
        return service.airportCitiesSearch(json);
    }

    // ---- flight status ----

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.FlightSearchResultBean>> doFlightSearch(String json) {
        return service.doFlightSearch(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.FlightFollowListResultBean>> flightFollowList(String json) {
        return service.flightFollowList(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.FlightDetailResultBean>> getFlightDetail(String json) {
        return service.getFlightDetail(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.FlightTimeWeatherResultBean>> getFlightWeather(String json) {
        return service.getFlightWeather(json);
    }

    /**
     * Its data is a bare boolean, which the caller reads back as JSON ("false": not followed); the
     * answer is handed on under the type the caller observes.
     */
    @SuppressWarnings("unchecked")
    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> isFlightFollow(String json) {
        // A JSON null as data would leave a null Boolean behind the cast, so the follow state is
        // known only when the value is true or false.
        return (Observable) service.isFlightFollow(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> followFlight(String json) {
        return service.followFlight(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> noFollowFlight(String json) {
        return service.noFollowFlight(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.FlightRouteMapResultBean>> getFlightRouteMap(String json) {
        return service.getFlightRouteMap(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.FlightSecondDetailResultBean>> getFlightSecondDetail(String json) {
        return service.getFlightSecondDetail(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.FlightPlaneInfoResultBean>> getFlightPlaneInfo(String json) {
        return service.getFlightPlaneInfo(json);
    }

    // ---- hotels ----

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.ReserveMemberResultBean>> reserveGetMember(String json) {
        // This hotel traveller list uses ReserveMemberResultBean, whereas the flight call
        // reserveGetMemberNew uses MemberListResultBean.
        return service.reserveGetMember(json);
    }

    // ---- trains ----

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.TrainCitiesBean>> getTrainCities(String json) {
        return service.getTrainCities(json);
    }

    public Observable<ResponseBean<java.util.List<com.dalmeren.businesstravel.bean.respone.SearchTrainCitiesBean>>> trainCitiesSearch(String json) {
        // Reads a list the same way as airportCitiesSearch, with SearchTrainCitiesBean elements.
        return service.trainCitiesSearch(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.ticket.bean.QueryStopStationBean>> querStopStationBean(String json) {
        return service.querStopStationBean(json);
    }

    // ---- approvals, travellers, company data, pay ----

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.ExamineResultBean>> getExamineList(String json) {
        return service.getExamineList(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.ExamineStandardResultBean>> examineCheckStandard(String json) {
        return service.examineCheckStandard(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.CreateExamineResultBean>> examineCreateUpdate(String json) {
        return service.examineCreateUpdate(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.ExamineDealListResultBean>> getExamineDealList(String json) {
        return service.getExamineDealList(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> unreadExamineNum(String json) {
        return service.unreadExamineNum(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.ExamineDetailResultBean>> getExamineDetail(String json) {
        return service.getExamineDetail(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> examineMyDeal(String json) {
        return service.examineMyDeal(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> examineWaitDeal(String json) {
        return service.examineWaitDeal(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> createExamineOrder(String json) {
        // Each subscription posts this order again, so a retry sends a second create request.
        return service.createExamineOrder(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.MemberListResultBean>> getMemberListNew(String json) {
        return service.getMemberListNew(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean>> chooseMemberConfirm(String json) {
        return service.chooseMemberConfirm(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> removeMember(String json) {
        return service.removeMember(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.SearchMemberResultBean>> searchMemberList(String json) {
        return service.searchMemberList(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> addMember(String json) {
        return service.addMember(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.AddMemberSearchResultBean>> addMemberSearch(String json) {
        return service.addMemberSearch(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.UpdateMemberResultBean>> updateMember(String json) {
        return service.updateMember(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.TravelStandardResultBean>> getAllStandard(String json) {
        return service.getAllStandard(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.CostCenterResultBean>> getCostCenterList(String json) {
        return service.getCostCenterList(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.DepartmentListResultBean>> getDepartmentList(String json) {
        return service.getDepartmentList(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.ProjectResultBean>> getProjectList(String json) {
        return service.getProjectList(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PayChannelResultBean>> getPayChannel(String json) {
        return service.getPayChannel(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.PlanePayVerifyResultBean>> planePayVerify(String json) {
        return service.planePayVerify(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> payMonth(String json) {
        // The four pay calls carry the same interceptor token and differ only in endpoint and
        // answer type. Only payWx has its own answer bean.
        return service.payMonth(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> payYeePay(String json) {
        return service.payYeePay(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.BasicResultBean>> payAli(String json) {
        return service.payAli(json);
    }

    public Observable<ResponseBean<com.dalmeren.businesstravel.bean.respone.WxPayResultBean>> payWx(String json) {
        // Like every wrapper here, this returns a cold Observable, so nothing is posted until
        // subscribe. Disposing after the request has gone out cancels the HTTP call but does not
        // undo what the server already received.
        return service.payWx(json);
    }

}
