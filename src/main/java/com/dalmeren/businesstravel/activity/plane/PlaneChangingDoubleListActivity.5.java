package com.dalmeren.businesstravel.activity.plane;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.adapter.PlaneDoubleAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.PlaneRuleRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneSearchRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneTicketRequestBean;
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneRuleResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneStopResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InterruptedIOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for picking flights for two legs. lv1, adapter1 and the fields ending in 1 serve the
 * first leg; lv2, adapter2 and the fields ending in 2 serve the second.
 */
public class PlaneChangingDoubleListActivity extends BaseActivity implements View.OnClickListener {

    private PlaneDoubleAdapter adapter1;
    private PlaneDoubleAdapter adapter2;
    private TextView priceCostTv2;
    private ListView lv1;
    private ListView lv2;
    private PlaneOrderDetailResultBean mOrderBean;
    /**
     * Set when a filtered or sorted view of beans1 is in use. Code that indexes rows by position
     * prefers this list whenever it is non-empty, and falls back to beans1 otherwise.
     */
    private List<PlaneSearchResultBean.FlightInfosBean> finalList1;
    private int type;
    private ImageView calendarIv1;
    private RelativeLayout calendarLayout2;
    private TextView nullTv2;
    private String mCabin2;
    private String mCabin1;
    private boolean changAgreement2;
    private String changePrice2;
    private String changeCabin2;
    private List<PlaneSearchResultBean.FlightInfosBean> beans2;
    private boolean changAgreement1;
    private String changePrice1;
    private String changeCabin1;
    private String mReturnDateStr;
    private String mAirline2;
    private String supId1;
    private String supId2;
    private String startCity1;
    private String returnCity1;
    private String startCity;
    private String returnCity;
    private List<PlaneSearchResultBean.FlightInfosBean> finalList2;
    private String mFlightCabin2 = "";
    private List<PlaneSearchResultBean.FlightInfosBean> beans1 = new ArrayList<>();
    /**
     * Row whose cabin details were last loaded; -1 when no row has any.
     */
    private int showPosition = -1;
    private boolean isShow = false;
    private String sort2 = "更多排序";

    /**
     * Runs a new search for the second leg. It resets the expanded row and the sort label first,
     * so state from the previous result list is not carried over to the new one.
     */
    private void searchSecondPlane() {
        showPosition = -1;
        sort2 = "更多排序";
        priceCostTv2.setText(sort2);
        PlaneSearchRequestBean beanSearch = new PlaneSearchRequestBean();
        beanSearch.setMember_id(UserManager.getUserId());
        beanSearch.setFlight_type("01");
        // city strings end with a three-letter airport/city code
        if (type == 1) {
            beanSearch.setDpt_city(returnCity.substring(returnCity.length() - 3));
            beanSearch.setArr_city(startCity.substring(startCity.length() - 3));
        } else if (type == 2) {
            beanSearch.setDpt_city(startCity1.substring(startCity1.length() - 3));
            beanSearch.setArr_city(returnCity1.substring(returnCity1.length() - 3));
        }
        beanSearch.setDpt_date(mReturnDateStr);
        // An empty cabin type is left out of the request rather than sent as "".
        if (!TextUtils.isEmpty(mFlightCabin2)) {
            beanSearch.setBase_cabin_type(mFlightCabin2);
        }
        beanSearch.setAirline(mAirline2);
        // supId2 must be non-null here, because equals is called on it.
        if (supId2.equals("51")) {
            beanSearch.setChannel("ibePlus");
        }
        beanSearch.setChange_cabin(changeCabin2);
        beanSearch.setChange_price(changePrice2);
        beanSearch.setChange_is_agreement(changAgreement2);
        Gson gson = new Gson();
        String params = gson.toJson(beanSearch);
        mContext.showProDialog();
        UserRetrofit.builder().planeSearch(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneSearchResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneSearchResultBean> resp) {
                        mContext.dismissProDialog();
                        if (resp != null) {
                            if (SUCCESS_RESPONSE.equals(resp.getRet_code())) {
                                // A success code is taken to mean getData() is non-null. Only a
                                // non-empty flight list replaces beans2.
                                if (resp.getData().getFlight_infos() != null && resp.getData().getFlight_infos().size() != 0) {
                                    // The show type is set only for the first result list, while
                                    // beans2 is still null. The visibility changes in this block
                                    // are overwritten by the three lines after it.
                                    if (beans2 == null) {
                                        adapter2.setShowType(2);
                                        nullTv2.setVisibility(View.VISIBLE);
                                        lv2.setVisibility(View.GONE);
                                        calendarLayout2.setVisibility(View.VISIBLE);
                                    }
                                    nullTv2.setVisibility(View.GONE);
                                    lv2.setVisibility(View.VISIBLE);
                                    calendarLayout2.setVisibility(View.GONE);
                                    beans2 = resp.getData().getFlight_infos();
                                    adapter2.setData(beans2);
                                    // Scrolls back to the top so the new list is not shown at the
                                    // previous scroll offset.
                                    lv2.setSelection(0);
                                    adapter2.setOnItemClickListener(onItemClickListener2);
                                    // Runs after beans2 and the adapter data are replaced, so the
                                    // screen setup and doScreen() both work on the new results.
                                    initScreen2();
                                    doScreen();
                                } else {
                                    ToastUtil.showLong("无查询结果");
                                    // On an empty result the old beans2 is kept, and only the
                                    // list's own click listener is cleared.
                                    lv2.setOnItemClickListener(null);
                                    nullTv2.setVisibility(View.VISIBLE);
                                    lv2.setVisibility(View.GONE);
                                    calendarLayout2.setVisibility(View.VISIBLE);
                                }

                            } else if (TOKEN_RESPONSE.equals(resp.getRet_code())) {
                                Login();
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Only timeouts and socket errors dismiss the dialog and show the network
                        // message here. Every other failure goes to error(e).
                        if (e instanceof InterruptedIOException || e instanceof SocketException) {
                            dismissProDialog();
                            ToastUtil.showShort("当前网络环境差，请检查网络连接状况");
                        } else {
                            error(e);
                        }
                    }
                });
    }


    /**
     * Loads the cabins of one first-leg flight and expands them under row position. position must
     * index the list that finalList1/beans1 resolve to below.
     */
    private void getTicketData1(final PlaneSearchResultBean.FlightInfosBean flightBean, final int position) {
        PlaneTicketRequestBean ticket = new PlaneTicketRequestBean();
        ticket.setMember_id(UserManager.getUserId());
        ticket.setFlight_info_uuid(flightBean.getFlight_info_uuid());
        if (!TextUtils.isEmpty(mCabin1)) {
            ticket.setBase_cabin_type(mCabin1);
        }
        ticket.setChange_cabin(changeCabin1);
        ticket.setChange_price(changePrice1);
        ticket.setChange_is_agreement(changAgreement1);
        ticket.setIs_private(mOrderBean.getAir_ticket_order_info().isIs_private());
        if (supId1.equals("51")) {
            ticket.setChannel("ibePlus");
        }
        // Without an approval detail id, or when the apply type is not "1", the request names the
        // checked passengers. Otherwise it sends the approval detail id instead. When the id is
        // non-empty, getApply_type() must be non-null. If no passenger is checked, an empty id
        // list is sent.
        if (TextUtils.isEmpty(mOrderBean.getAir_ticket_order_info().getApply_detail_id()) || !mOrderBean.getAir_ticket_order_info().getApply_type().equals("1")) {
            List<String> passengerIds = new ArrayList<>();
            for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
                if (mOrderBean.getPassenger_list2().get(i).isChecked()) {
                    passengerIds.add(mOrderBean.getPassenger_list2().get(i).getMember_id());
                }
            }
            ticket.setPassenger_member_ids(passengerIds);
        } else {
            ticket.setApproval_detail_id(mOrderBean.getAir_ticket_order_info().getApply_detail_id());
        }
        Gson gson = new Gson();
        String params = gson.toJson(ticket);
        mContext.showProDialog();
        UserRetrofit.builder().planeSearchTicket(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneTicketResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneTicketResultBean> resp) {
                        mContext.dismissProDialog();
                        if (resp != null) {
                            if (SUCCESS_RESPONSE.equals(resp.getRet_code())) {
                                // When the list is empty, showPosition and isShow keep their
                                // earlier values.
                                if (resp.getData().getCabin_infos().size() == 0) {
                                    ToastUtil.showLong("此航班无可售舱位");
                                } else {
                                    isShow = true;
                                    showPosition = position;
                                    // Writes the first returned cabin's price and discount into
                                    // that row, so the row shows the price of the first returned
                                    // cabin. The discount arrives as a string; a non-numeric value
                                    // throws NumberFormatException.
                                    if (finalList1 != null && finalList1.size() > 0) {
                                        finalList1.get(position).getCabin_infos().get(0).setPrice(resp.getData().getCabin_infos().get(0).getPrice());
                                        finalList1.get(position).getCabin_infos().get(0).setDiscount(Double.parseDouble(resp.getData().getCabin_infos().get(0).getDiscount()));
                                    } else {
                                        beans1.get(position).getCabin_infos().get(0).setPrice(resp.getData().getCabin_infos().get(0).getPrice());
                                        beans1.get(position).getCabin_infos().get(0).setDiscount(Double.parseDouble(resp.getData().getCabin_infos().get(0).getDiscount()));
                                    }
                                    adapter1.setSubDate(resp.getData().getCabin_infos(), position);
                                    // Selects the row after the tapped one. For example, tapping
                                    // row 3 selects row 4.
                                    lv1.setSelection(position + 1);
                                }
                            } else if (TOKEN_RESPONSE.equals(resp.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(resp.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    /**
     * Second-leg counterpart of getTicketData1. It uses mCabin2, the change fields ending in 2,
     * supId2, finalList2/beans2 and adapter2/lv2, with the same passenger and position rules.
     */
    private void getTicketData2(final PlaneSearchResultBean.FlightInfosBean flightBean, final int position) {
        PlaneTicketRequestBean ticket = new PlaneTicketRequestBean();
        ticket.setMember_id(UserManager.getUserId());
        ticket.setFlight_info_uuid(flightBean.getFlight_info_uuid());
        if (!TextUtils.isEmpty(mCabin2)) {
            ticket.setBase_cabin_type(mCabin2);
        }
        ticket.setChange_cabin(changeCabin2);
        ticket.setChange_price(changePrice2);
        ticket.setChange_is_agreement(changAgreement2);
        ticket.setIs_private(mOrderBean.getAir_ticket_order_info().isIs_private());
        if (supId2.equals("51")) {
            ticket.setChannel("ibePlus");
        }
        if (TextUtils.isEmpty(mOrderBean.getAir_ticket_order_info().getApply_detail_id()) || !mOrderBean.getAir_ticket_order_info().getApply_type().equals("1")) {
            List<String> passengerIds = new ArrayList<>();
            for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
                if (mOrderBean.getPassenger_list2().get(i).isChecked()) {
                    passengerIds.add(mOrderBean.getPassenger_list2().get(i).getMember_id());
                }
            }
            ticket.setPassenger_member_ids(passengerIds);
        } else {
            ticket.setApproval_detail_id(mOrderBean.getAir_ticket_order_info().getApply_detail_id());
        }
        Gson gson = new Gson();
        String params = gson.toJson(ticket);
        mContext.showProDialog();
        UserRetrofit.builder().planeSearchTicket(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneTicketResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneTicketResultBean> resp) {
                        mContext.dismissProDialog();
                        if (resp != null) {
                            if (SUCCESS_RESPONSE.equals(resp.getRet_code())) {
                                if (resp.getData().getCabin_infos().size() == 0) {
                                    ToastUtil.showLong("此航班无可售舱位");
                                } else {
                                    isShow = true;
                                    showPosition = position;
                                    // Same write-back as the first leg. finalList2 wins when it is
                                    // non-empty; otherwise beans2 is used.
                                    if (finalList2 != null && finalList2.size() > 0) {
                                        finalList2.get(position).getCabin_infos().get(0).setPrice(resp.getData().getCabin_infos().get(0).getPrice());
                                        finalList2.get(position).getCabin_infos().get(0).setDiscount(Double.parseDouble(resp.getData().getCabin_infos().get(0).getDiscount()));
                                    } else {
                                        beans2.get(position).getCabin_infos().get(0).setPrice(resp.getData().getCabin_infos().get(0).getPrice());
                                        beans2.get(position).getCabin_infos().get(0).setDiscount(Double.parseDouble(resp.getData().getCabin_infos().get(0).getDiscount()));
                                    }
                                    adapter2.setSubDate(resp.getData().getCabin_infos(), position);
                                    lv2.setSelection(position + 1);
                                }
                            } else if (TOKEN_RESPONSE.equals(resp.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(resp.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    //经停
    private void getPlaneStop(String id, String mDate) {
        PlaneTicketRequestBean bean = new PlaneTicketRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setDpt_date(mDate);
        bean.setFlight_no(id);
        Gson gson = new Gson();
        String requestData = gson.toJson(bean);
        mContext.showProDialog();
        UserRetrofit.builder().planeStop(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneStopResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneStopResultBean> resp) {
                        mContext.dismissProDialog();
                        if (resp != null) {
                            if (SUCCESS_RESPONSE.equals(resp.getRet_code())) {
                                PopupWindowUtils.showPlaneStop(mContext, calendarIv1, resp.getData());
                            } else if (TOKEN_RESPONSE.equals(resp.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(resp.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    //退改签规则
    private void getPlaneRule(final PlaneSearchResultBean.FlightInfosBean flightBean, final PlaneTicketResultBean.CabinInfosBean cabinBean) {
        PlaneRuleRequestBean bean = new PlaneRuleRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setAirline(flightBean.getAirline());
        bean.setCabin(cabinBean.getCabin());
        bean.setLanguage_type("CHS");
        bean.setDpt_time(flightBean.getDpt_time());
        bean.setFlight_no(flightBean.getFlight_no());
        bean.setDpt_airport(flightBean.getDpt_airport());
        bean.setArr_airport(flightBean.getArr_airport());
        bean.setSource(cabinBean.getSource());
        // Price and discount come as strings, and both must parse as doubles or this throws before
        // any request is made.
        bean.setPrice(Double.parseDouble(cabinBean.getPrice()));
        bean.setDiscount(Double.parseDouble(cabinBean.getDiscount()));
        bean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());
        Gson gson = new Gson();
        String requestData = gson.toJson(bean);
        mContext.showProDialog();
        UserRetrofit.builder().planeRule(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneRuleResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneRuleResultBean> resp) {
                        // The progress dialog is not dismissed on any branch of this callback.
                        // getLuggage runs while it is still shown.
                        if (resp != null) {
                            if (SUCCESS_RESPONSE.equals(resp.getRet_code())) {
                                getLuggage(resp.getData(), flightBean, cabinBean);
                            } else if (TOKEN_RESPONSE.equals(resp.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(resp.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }


}
