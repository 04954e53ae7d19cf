package com.dalmeren.businesstravel.activity.plane;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.BindEventBus;
import com.dalmeren.businesstravel.adapter.PlaneDoubleAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.request.PlaneRuleRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneSearchRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneTicketRequestBean;
import com.dalmeren.businesstravel.bean.respone.PlaneRuleResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneStopResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.config.AppConfig;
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
 * Two-leg flight list screen: lv1 and adapter1 hold the first leg, lv2 and adapter2 the second.
 * Every request posts a Gson JSON body, runs on the io scheduler and handles results on the main
 * thread.
 */
@BindEventBus
public class PlaneDoubleListActivity extends BaseActivity implements View.OnClickListener{

    /**
     * 第二段航班舱位类型
     */
    private String mFlightCabin2 = "";


    /**
     * beans1 starts empty. beans2 stays null until the first non-empty second-leg search, and that
     * null is what the search checks.
     */
    private List<PlaneSearchResultBean.FlightInfosBean> beans1 = new ArrayList<>(); // 第一段航班信息
    private List<PlaneSearchResultBean.FlightInfosBean> beans2; // 第二段航班信息

    /**
     * Screened lists. When one is non-empty, cabin prices are written into it instead of into
     * beans1 or beans2.
     */
    private List<PlaneSearchResultBean.FlightInfosBean> finalList1;
    private List<PlaneSearchResultBean.FlightInfosBean> finalList2;


    private PlaneDoubleAdapter adapter1;
    private PlaneDoubleAdapter adapter2;

    private ImageView calendarIv1;
    private RelativeLayout calendarLayout2;
    private ListView lv1;
    private ListView lv2;
    private TextView nullTv2;
    private TextView priceCostTv2;

    private int eid;
    private boolean isPersonal;
    private String mCabin1;
    private String mCabin2;
    private String mReturnDateStr;
    private MemberListBean memberListBean;
    private String returnCity;
    private String returnCity1;
    private int set;
    private String startCity;
    private String startCity1;
    private int type;
    /**
     * Label for the second list's sort, reset to the default on every second-leg search.
     */
    private String sort2 = "更多排序";

    private void searchSecondPlane() {
        // Clear the expanded row and sort label first, so a position from the previous result
        // never points into the new list.
        showPosition = -1;
        sort2 = "更多排序";
        priceCostTv2.setText("更多排序");
        PlaneSearchRequestBean requestBean = new PlaneSearchRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setFlight_type("01");
        if (type == 1) {
            // Type 1 searches the return direction (returnCity to startCity), type 2 uses
            // startCity1 to returnCity1, and any other type sends no cities. The code is the last
            // three characters, e.g. "ABCDEF" gives "DEF". A string shorter than three throws
            // StringIndexOutOfBoundsException.
            requestBean.setDpt_city(returnCity.substring(returnCity.length() - 3));
            requestBean.setArr_city(startCity.substring(startCity.length() - 3));
        } else if (type == 2) {
            requestBean.setDpt_city(startCity1.substring(startCity1.length() - 3));
            requestBean.setArr_city(returnCity1.substring(returnCity1.length() - 3));
        }
        requestBean.setDpt_date(mReturnDateStr);
        // An empty cabin filter is left out of the request rather than sent as blank.
        if (!TextUtils.isEmpty(mFlightCabin2)) requestBean.setBase_cabin_type(mFlightCabin2);
        String json = new Gson().toJson(requestBean);
        mContext.showProDialog();
        UserRetrofit.builder().planeSearch(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneSearchResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneSearchResultBean> data) {
                        mContext.dismissProDialog();
                        if (data != null) {
                            if (SUCCESS_RESPONSE.equals(data.getRet_code())) {
                                if (data.getData().getFlight_infos() != null && data.getData().getFlight_infos().size() != 0) {
                                    // beans2 is still null only before the first non-empty
                                    // second-leg result, so show type 2 is set once. The
                                    // visibility calls below run every time and replace the ones
                                    // in this block.
                                    if (beans2 == null) {
                                        adapter2.setShowType(2);
                                        nullTv2.setVisibility(View.VISIBLE);
                                        lv2.setVisibility(View.GONE);
                                        calendarLayout2.setVisibility(View.VISIBLE);
                                    }
                                    nullTv2.setVisibility(View.GONE);
                                    lv2.setVisibility(View.VISIBLE);
                                    calendarLayout2.setVisibility(View.GONE);
                                    // Replace beans2 before initScreen2 and doScreen so screening
                                    // works on the new flights.
                                    beans2 = data.getData().getFlight_infos();
                                    adapter2.setData(beans2);
                                    lv2.setSelection(0);
                                    adapter2.setOnItemClickListener(onItemClickListener2);
                                    initScreen2();
                                    doScreen();
                                } else {
                                    ToastUtil.showLong("无查询结果");
                                    lv2.setOnItemClickListener(null);
                                    nullTv2.setVisibility(View.VISIBLE);
                                    lv2.setVisibility(View.GONE);
                                    calendarLayout2.setVisibility(View.VISIBLE);
                                }
                            } else if ("200014".equals(data.getRet_code())) {
                                PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", data.getRet_msg() + "：" + AppConfig.SERVICE_TEL_PHONE, "确定", new PopupWindowUtils.OnBtnClickListener() {
                                    @Override
                                    public void onBtnClick() {
                                    }
                                }, "");
                            } else if (TOKEN_RESPONSE.equals(data.getRet_code())) {
                                Login();
                            }
                        } else ToastUtil.showShort("服务端异常，请稍后再试");
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Only socket and interrupted-IO failures dismiss the dialog and toast
                        // here; every other error goes to error(e).
                        if (e instanceof InterruptedIOException || e instanceof SocketException) {
                            dismissProDialog();
                            ToastUtil.showShort("当前网络环境差，请检查网络连接状况");
                        } else error(e);
                    }
                });
    }

    /**
     * -1 means no row has its cabins expanded. Both legs' cabin lookups write this one field, so
     * it holds the last row expanded on either list.
     */
    private int showPosition = -1;
    private boolean isShow = false;

    /**
     * 获取航班舱位信息
     *
     * @param flightsBean 航班信息
     */
    private void getTicketData1(final PlaneSearchResultBean.FlightInfosBean flightsBean, final int position) {
        PlaneTicketRequestBean requestBean = new PlaneTicketRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setFlight_info_uuid(flightsBean.getFlight_info_uuid());
        if (!TextUtils.isEmpty(mCabin1)) requestBean.setBase_cabin_type(mCabin1);
        // set 1 sends the approval detail id, set 2 sends every selected passenger's member id,
        // and other values send neither. memberListBean must be non-null when set is 2.
        if (set == 1) {
            requestBean.setApproval_detail_id(eid + "");
        } else if (set == 2) {
            List<String> member_ids = new ArrayList<>();
            for (MemberListBean.MemberBean bean : memberListBean.getMemberBeans()) {
                member_ids.add(bean.getMemberId());
            }
            requestBean.setPassenger_member_ids(member_ids);
        }
        requestBean.setIs_private(isPersonal);
        String json = new Gson().toJson(requestBean);
        mContext.showProDialog();
        UserRetrofit.builder().planeSearchTicket(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneTicketResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneTicketResultBean> data) {
                        mContext.dismissProDialog();
                        if (data != null) {
                            if (SUCCESS_RESPONSE.equals(data.getRet_code())) {
                                // data.getData() and its cabin list are read without null checks.
                                // An empty list only shows a toast, leaving showPosition and the
                                // row unchanged.
                                if (data.getData().getCabin_infos().size() == 0) {
                                    ToastUtil.showLong("此航班无可售舱位");
                                } else {
                                    isShow = true;
                                    showPosition = position;
                                    // Position indexes finalList1 when it is non-empty, otherwise
                                    // beans1, so it must come from whichever list the adapter is
                                    // showing. Only the first cabin entry of that row gets the
                                    // price and discount of the first returned cabin. A null or
                                    // non-numeric discount string makes Double.parseDouble throw
                                    // here.
                                    if (finalList1 != null && finalList1.size() > 0) {
                                        finalList1.get(position).getCabin_infos().get(0).setPrice(data.getData().getCabin_infos().get(0).getPrice());
                                        finalList1.get(position).getCabin_infos().get(0).setDiscount(Double.parseDouble(data.getData().getCabin_infos().get(0).getDiscount()));
                                    } else {
                                        beans1.get(position).getCabin_infos().get(0).setPrice(data.getData().getCabin_infos().get(0).getPrice());
                                        beans1.get(position).getCabin_infos().get(0).setDiscount(Double.parseDouble(data.getData().getCabin_infos().get(0).getDiscount()));
                                    }
                                    adapter1.setSubDate(data.getData().getCabin_infos(), position);
                                    // Scroll to the item after the tapped row once its cabins are
                                    // attached.
                                    lv1.setSelection(position + 1);
                                }
                            } else if (TOKEN_RESPONSE.equals(data.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(data.getRet_msg());
                            }
                        } else ToastUtil.showShort("服务端异常，请稍后再试");
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Unlike searchSecondPlane, every failure, network ones included, is
                        // passed to error(e).
                        error(e);
                    }
                });
    }

    /**
     * 获取航班舱位信息
     *
     * @param flightsBean 航班信息
     */
    private void getTicketData2(final PlaneSearchResultBean.FlightInfosBean flightsBean, final int position) {
        PlaneTicketRequestBean requestBean = new PlaneTicketRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setFlight_info_uuid(flightsBean.getFlight_info_uuid());
        if (!TextUtils.isEmpty(mCabin2)) requestBean.setBase_cabin_type(mCabin2);
        if (set == 1) {
            requestBean.setApproval_detail_id(eid + "");
        } else if (set == 2) {
            List<String> member_ids = new ArrayList<>();
            for (MemberListBean.MemberBean bean : memberListBean.getMemberBeans()) {
                member_ids.add(bean.getMemberId());
            }
            requestBean.setPassenger_member_ids(member_ids);
        }
        requestBean.setIs_private(isPersonal);
        String json = new Gson().toJson(requestBean);
        mContext.showProDialog();
        UserRetrofit.builder().planeSearchTicket(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneTicketResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneTicketResultBean> data) {
                        mContext.dismissProDialog();
                        if (data != null) {
                            if (SUCCESS_RESPONSE.equals(data.getRet_code())) {
                                if (data.getData().getCabin_infos().size() == 0) {
                                    ToastUtil.showLong("此航班无可售舱位");
                                } else {
                                    isShow = true;
                                    showPosition = position;
                                    // Same rule as the first leg: position indexes finalList2 when
                                    // it is non-empty, otherwise beans2.
                                    if (finalList2 != null && finalList2.size() > 0) {
                                        finalList2.get(position).getCabin_infos().get(0).setPrice(data.getData().getCabin_infos().get(0).getPrice());
                                        finalList2.get(position).getCabin_infos().get(0).setDiscount(Double.parseDouble(data.getData().getCabin_infos().get(0).getDiscount()));
                                    } else {
                                        beans2.get(position).getCabin_infos().get(0).setPrice(data.getData().getCabin_infos().get(0).getPrice());
                                        beans2.get(position).getCabin_infos().get(0).setDiscount(Double.parseDouble(data.getData().getCabin_infos().get(0).getDiscount()));
                                    }
                                    adapter2.setSubDate(data.getData().getCabin_infos(), position);
                                    lv2.setSelection(position + 1);
                                }
                            } else if (TOKEN_RESPONSE.equals(data.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(data.getRet_msg());
                            }
                        } else ToastUtil.showShort("服务端异常，请稍后再试");
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    // 经停信息
    private void getPlaneStop(String flt_no, String dpt_date) {
        PlaneTicketRequestBean requestBean = new PlaneTicketRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setDpt_date(dpt_date);
        requestBean.setFlight_no(flt_no);
        String json = new Gson().toJson(requestBean);
        mContext.showProDialog();
        UserRetrofit.builder().planeStop(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneStopResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneStopResultBean> data) {
                        mContext.dismissProDialog();
                        if (data != null) {
                            if (SUCCESS_RESPONSE.equals(data.getRet_code())) {
                                // The stop-over popup is anchored on calendarIv1, as the notice
                                // dialog in the second-leg search is.
                                PopupWindowUtils.showPlaneStop(mContext, calendarIv1, data.getData());
                            } else if (TOKEN_RESPONSE.equals(data.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(data.getRet_msg());
                            }
                        } else ToastUtil.showShort("服务端异常，请稍后再试");
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    // 退改签规则
    private void getPlaneRule(final PlaneSearchResultBean.FlightInfosBean infosBean, final PlaneTicketResultBean.CabinInfosBean cabinBean) {
        PlaneRuleRequestBean requestBean = new PlaneRuleRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setAirline(infosBean.getAirline());
        requestBean.setCabin(cabinBean.getCabin());
        requestBean.setLanguage_type("CHS");
        requestBean.setDpt_time(infosBean.getDpt_time());
        requestBean.setFlight_no(infosBean.getFlight_no());
        requestBean.setDpt_airport(infosBean.getDpt_airport());
        requestBean.setArr_airport(infosBean.getArr_airport());
        requestBean.setSource(cabinBean.getSource());
        // Price and discount arrive as strings. A null or non-numeric value throws
        // NumberFormatException before any request is made.
        requestBean.setPrice(Double.parseDouble(cabinBean.getPrice()));
        requestBean.setDiscount(Double.parseDouble(cabinBean.getDiscount()));
        requestBean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());
        String json = new Gson().toJson(requestBean);
        mContext.showProDialog();
        UserRetrofit.builder().planeRule(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneRuleResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneRuleResultBean> data) {
                        // The progress dialog shown above is not dismissed on this path. A
                        // successful rule response is passed on to getLuggage with the same flight
                        // and cabin.
                        if (data != null) {
                            if (SUCCESS_RESPONSE.equals(data.getRet_code())) {
                                getLuggage(data.getData(),infosBean, cabinBean);
                            } else if (TOKEN_RESPONSE.equals(data.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(data.getRet_msg());
                            }
                        } else ToastUtil.showShort("服务端异常，请稍后再试");
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }
}
