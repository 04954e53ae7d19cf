package com.dalmeren.businesstravel.activity.plane;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.BindEventBus;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.request.PlaneLuggageRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneVerifyPriceRequestBean;
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean;
import com.dalmeren.businesstravel.bean.respone.ExamineResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneLuggageResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneRuleResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneVerifyPriceBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

@BindEventBus
public class PlaneDoubleListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These flags mark which legs have been chosen, and calcPrice uses them to decide between a
     * sum and a single price.
     */
    private boolean isFirst = false;
    private boolean isSecond = false;
    /**
     * Prices are kept as whole ints; calcPrice and price verification add them directly.
     */
    private int firstPrice = 0;
    private int secondPrice = 0;

    private ImageView calendarIv1;
    private TextView totalPriceTv;
    private TextView detailTv;
    private PlaneSearchResultBean.FlightInfosBean firstFlightBean;
    private PlaneSearchResultBean.FlightInfosBean secondFlightBean;
    private PlaneTicketResultBean.CabinInfosBean firstCabinBean;
    private PlaneTicketResultBean.CabinInfosBean secondCabinBean;
    /**
     * These are sent as is_agreement for each leg during verification and forwarded to reservation
     * as "a1" and "a2".
     */
    private boolean firstAgreement;
    private boolean secondAgreement;

    private void getLuggage(PlaneRuleResultBean ruleBean, PlaneSearchResultBean.FlightInfosBean flightBean,
                            PlaneTicketResultBean.CabinInfosBean cabinBean) {

        PlaneLuggageRequestBean bean = new PlaneLuggageRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setAirline(flightBean.getAirline());
        bean.setCabin(cabinBean.getCabin());
        bean.setCabin_type(cabinBean.getBase_cabin());
        bean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());

        String json = new Gson().toJson(bean);
        // The progress dialog is dismissed in onSuccess; onFailure hands the error to error(e).
        mContext.showProDialog();
        // The request runs on the IO scheduler, and results are observed on the main thread so the
        // dialog, toasts and startActivity run on the UI thread.
        UserRetrofit.builder().planeLuggage(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneLuggageResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneLuggageResultBean> responseBean) {
                        PlaneDoubleListActivity.this.mContext.dismissProDialog();
                        // A null response shows a generic server error toast instead of opening
                        // the luggage screen.
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                Intent intent = new Intent(PlaneDoubleListActivity.this.mContext, PlaneRuleLuggageActivity.class);
                                // The luggage screen receives both the fare rule passed in and the
                                // luggage data just fetched.
                                intent.putExtra("rule", ruleBean);
                                intent.putExtra("luggage", responseBean.getData());
                                PlaneDoubleListActivity.this.startActivity(intent);
                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                PlaneDoubleListActivity.this.Login();
                            } else {
                                ToastUtil.showLong(responseBean.getRet_msg());
                            }

                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        PlaneDoubleListActivity.this.error(e);
                    }
                });
    }

    /**
     * Code 1 stores the first leg's price and code 2 the second's. The shown total is their sum,
     * with an unset leg counting as 0; for example, 800 + 650 shows "1450". When neither leg is
     * chosen, the given price is shown alone. Other codes change no total, but the detail view is
     * still made visible.
     */
    private void calcPrice(int price, int code) {
        if (isFirst || isSecond) {
            if (code == 1) {
                firstPrice = price;
                totalPriceTv.setText("" + (firstPrice + secondPrice));
            } else if (code == 2) {
                secondPrice = price;
                totalPriceTv.setText("" + (firstPrice + secondPrice));
            }
        } else {
            totalPriceTv.setText("" + price);
        }
        detailTv.setVisibility(View.VISIBLE);
    }

    private void planeVerifyPrice() {
        // Legs are added first then second, so the server's verified price covers both in that
        // order.
        List<PlaneVerifyPriceRequestBean.CabinPriceBean> list = new ArrayList<>();
        PlaneVerifyPriceRequestBean.CabinPriceBean bean = new PlaneVerifyPriceRequestBean.CabinPriceBean();
        // Both cabin beans must already be set; this method reads them without a null check.
        bean.setCabin_info_uuid(firstCabinBean.getCabin_info_uuid());
        bean.setIs_agreement(firstAgreement);
        bean.setPrice(firstCabinBean.getPrice());
        PlaneVerifyPriceRequestBean.CabinPriceBean bean1 = new PlaneVerifyPriceRequestBean.CabinPriceBean();
        bean1.setCabin_info_uuid(secondCabinBean.getCabin_info_uuid());
        bean1.setIs_agreement(secondAgreement);
        bean1.setPrice(secondCabinBean.getPrice());
        list.add(bean);
        list.add(bean1);

        PlaneVerifyPriceRequestBean bean2 = new PlaneVerifyPriceRequestBean();
        bean2.setMember_id(UserManager.getUserId());
        // A fixed passenger type is sent for every verification.
        bean2.setType("ADT");
        bean2.setCabin_price_infos(list);

        String json = new Gson().toJson(bean2);
        mContext.showProDialog();
        UserRetrofit.builder().planeVerifyPrice(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneVerifyPriceBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneVerifyPriceBean> responseBean) {
                        PlaneDoubleListActivity.this.mContext.dismissProDialog();
                        if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                            // The int sum of both leg prices is compared exactly against the
                            // double parsed from the server's price string. For example, 800 + 650
                            // matches "1450" or "1450.0", but "1450.5" falls through to the
                            // price-difference popup. A null data object or non-numeric price
                            // throws here.
                            if (firstPrice + secondPrice == Double.parseDouble(responseBean.getData().getPrice())) {
                                Intent intent = new Intent(PlaneDoubleListActivity.this.mContext, PlaneReserveActivity.class);
                                intent.putExtra("type", type);
                                intent.putExtra("start", startCity);
                                intent.putExtra("return", returnCity);
                                intent.putExtra("start1", startCity1);
                                intent.putExtra("return1", returnCity1);
                                intent.putExtra("f1", firstFlightBean);
                                intent.putExtra("f2", secondFlightBean);
                                intent.putExtra("c1", firstCabinBean);
                                intent.putExtra("c2", secondCabinBean);
                                intent.putExtra("a1", firstAgreement);
                                intent.putExtra("a2", secondAgreement);
                                // This drops the last three characters of each city string, so
                                // every city string must be at least three characters long. A
                                // shorter one throws StringIndexOutOfBoundsException before the
                                // reservation screen opens.
                                intent.putExtra("s1", startCity.substring(0, startCity.length() - 3) + "-" + returnCity.substring(0, returnCity.length() - 3));
                                if (type == 1) {
                                    // For type 1 the second leg is the first route reversed. For
                                    // type 2 it uses the second city pair. Any other type sends no
                                    // "s2" extra.
                                    intent.putExtra("s2", returnCity.substring(0, returnCity.length() - 3) + "-" + startCity.substring(0, startCity.length() - 3));
                                } else if (type == 2) {
                                    intent.putExtra("s2", startCity1.substring(0, startCity1.length() - 3) + "-" + returnCity1.substring(0, returnCity1.length() - 3));
                                }
                                intent.putExtra("price", responseBean.getData());
                                intent.putExtra("set", set);
                                // Set 1 forwards the examine id and apply details, and set 2
                                // forwards the chosen members. Any other value forwards neither.
                                if (set == 1) {
                                    intent.putExtra("eid", eid);
                                    intent.putExtra("examine", mExamineBean);
                                } else if (set == 2) {
                                    intent.putExtra("member", memberBean);
                                    intent.putExtra("member_list", memberListBean);
                                }
                                intent.putExtra("personal", isPersonal);
                                PlaneDoubleListActivity.this.startActivity(intent);
                            } else {
                                // 价格不一致 提示
                                PopupWindowUtils.showPlaneVerifyPriceDiff(PlaneDoubleListActivity.this.mContext, calendarIv1, type, firstCabinBean, secondCabinBean, responseBean.getData(),
                                        i -> {
                                            // Only a choice of 1 continues to reservation with the
                                            // server's price. Any other choice drops both chosen
                                            // legs and restarts from the first-leg search.
                                            if (i == 1) {
                                                Intent intent = new Intent(PlaneDoubleListActivity.this.mContext, PlaneReserveActivity.class);
                                                intent.putExtra("type", type);
                                                intent.putExtra("start", startCity);
                                                intent.putExtra("return", returnCity);
                                                intent.putExtra("start1", startCity1);
                                                intent.putExtra("return1", returnCity1);
                                                intent.putExtra("f1", firstFlightBean);
                                                intent.putExtra("f2", secondFlightBean);
                                                intent.putExtra("c1", firstCabinBean);
                                                intent.putExtra("c2", secondCabinBean);
                                                intent.putExtra("a1", firstAgreement);
                                                intent.putExtra("a2", secondAgreement);
                                                intent.putExtra("s1", startCity.substring(0, startCity.length() - 3) + "-" + returnCity.substring(0, returnCity.length() - 3));
                                                if (type == 1) {
                                                    intent.putExtra("s2", returnCity.substring(0, returnCity.length() - 3) + "-" + startCity.substring(0, startCity.length() - 3));
                                                } else if (type == 2) {
                                                    intent.putExtra("s2", startCity1.substring(0, startCity1.length() - 3) + "-" + returnCity1.substring(0, returnCity1.length() - 3));
                                                }
                                                intent.putExtra("price", responseBean.getData());
                                                intent.putExtra("set", set);
                                                if (set == 1) {
                                                    intent.putExtra("eid", eid);
                                                    intent.putExtra("examine", mExamineBean);
                                                } else if (set == 2) {
                                                    intent.putExtra("member", memberBean);
                                                    intent.putExtra("member_list", memberListBean);
                                                }
                                                intent.putExtra("personal", isPersonal);
                                                PlaneDoubleListActivity.this.startActivity(intent);
                                            } else {
                                                PlaneDoubleListActivity.this.clearChooseFlight();
                                                PlaneDoubleListActivity.this.searchFirstPlane();
                                            }
                                        });

                            }
                        } else {
                            // 获取价格失败
                            if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                PlaneDoubleListActivity.this.Login();
                            } else {
                                ToastUtil.showLong(responseBean.getRet_msg());
                                PlaneDoubleListActivity.this.clearChooseFlight();
                                PlaneDoubleListActivity.this.searchFirstPlane();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        PlaneDoubleListActivity.this.error(e);
                    }
                });
    }

    private String returnCity1;
    private String startCity1;
    private String returnCity;
    private String startCity;
    private boolean isPersonal;
    private int set;
    private int eid;
    private String mCabin;
    private int type;
    private ExamineResultBean.ApplyDetailsBean mExamineBean;
    private ChooseMemberResultBean memberBean;
    private MemberListBean memberListBean;
    private String mStartDateStr;
    private String mReturnDateStr;

    private void goLowPrice(PlaneSearchResultBean.FlightInfosBean flightBean,
                            PlaneTicketResultBean.CabinInfosBean cabinBean,
                            boolean agreement, int requestCode) {
        Intent intent = new Intent(mContext, PlaneDoubleLowPriceActivity.class);
        // Request code 1 selects the first leg and its start date; any other code is treated as
        // the second leg and its return date. The same code is sent as "code" and as the result
        // request code.
        if (requestCode == 1) {
            intent.putExtra("date", mStartDateStr);
        } else {
            intent.putExtra("date", mReturnDateStr);
            // The first leg's arrival is passed only when both legs share a date and the first leg
            // has been chosen, so the second-leg list can use it.
            if (TextUtils.equals(mStartDateStr, mReturnDateStr) && isFirst) {
                // arrival time of the first leg as HHmm
                int arrTime = Integer.parseInt(firstFlightBean.getArr_time().split(" ")[1].replace(":", ""));
                intent.putExtra("arr_time", arrTime);
            }
        }
        intent.putExtra("start", startCity);
        intent.putExtra("return", returnCity);
        // The second city pair is only sent for type 2, matching the "s2" rule in price
        // verification.
        if (type == 2) {
            intent.putExtra("start1", startCity1);
            intent.putExtra("return1", returnCity1);
        }
        intent.putExtra("type", type);
        intent.putExtra("code", requestCode);
        intent.putExtra("flight", flightBean);
        intent.putExtra("mCabin", mCabin);
        intent.putExtra("mAirline", flightBean.getAirline());
        intent.putExtra("cabin", cabinBean);
        intent.putExtra("agreement", agreement);
        startActivityForResult(intent, requestCode);
    }
}
