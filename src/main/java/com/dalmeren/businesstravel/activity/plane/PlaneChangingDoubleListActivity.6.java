package com.dalmeren.businesstravel.activity.plane;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.PlaneLuggageRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneVerifyPriceRequestBean;
import com.dalmeren.businesstravel.bean.respone.PlaneLuggageResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean;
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

/**
 * Screen for picking two flights and cabins when changing a two-leg plane order. Each leg has its
 * own flight, cabin, agreement flag, change cabin, change price and price, and the two prices are
 * summed for the total and the price check.
 */
public class PlaneChangingDoubleListActivity extends BaseActivity implements View.OnClickListener {

    private PlaneSearchResultBean.FlightInfosBean firstFlightBean, secondFlightBean;
    private PlaneTicketResultBean.CabinInfosBean firstCabinBean, secondCabinBean;

    private boolean firstAgreement;
    private String changeCabin1, changeCabin2, changePrice1, changePrice2;

    private ImageView calendarIv1;
    private TextView totalPriceTv, detailTv;

    /**
     * Per-leg prices start at 0, so the total shows only the leg chosen so far until the other is
     * set. Example: after leg 1 at 500 it reads 500, and after leg 2 at 300 it reads 800.
     */
    private int firstPrice = 0;
    private int secondPrice = 0;

    private String startCity, returnCity, startCity1, returnCity1;

    private int type;

    private PlaneOrderDetailResultBean mOrderBean;

    private boolean secondAgreement;

    private int changeType;
    private String changeReason = "";


    /**
     * While both flags are false, calcPrice shows the given price alone and stores nothing in
     * firstPrice or secondPrice.
     */
    private boolean isFirst = false;
    private boolean isSecond = false;

    /**
     * Loads luggage data for one cabin, then opens the rule-and-luggage screen with the given rule
     * and the fetched data. Nothing opens unless the server answers with the success code.
     */
    private void getLuggage(PlaneRuleResultBean ruleBean, PlaneSearchResultBean.FlightInfosBean flightInfosBean, PlaneTicketResultBean.CabinInfosBean cabinInfosBean) {
        PlaneLuggageRequestBean planeLuggageRequestBean = new PlaneLuggageRequestBean();
        planeLuggageRequestBean.setMember_id(UserManager.getUserId());
        planeLuggageRequestBean.setAirline(flightInfosBean.getAirline());
        planeLuggageRequestBean.setCabin(cabinInfosBean.getCabin());
        planeLuggageRequestBean.setCabin_type(cabinInfosBean.getBase_cabin());
        planeLuggageRequestBean.setCabin_info_uuid(cabinInfosBean.getCabin_info_uuid());

        String json = new Gson().toJson(planeLuggageRequestBean);
        mContext.showProDialog();
        UserRetrofit.builder().planeLuggage(json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<PlaneLuggageResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<PlaneLuggageResultBean> responseBean) {
                mContext.dismissProDialog();
                if (responseBean != null) {
                    if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                        Intent intent = new Intent(mContext, PlaneRuleLuggageActivity.class);
                        intent.putExtra("rule", ruleBean);
                        intent.putExtra("luggage", responseBean.getData());
                        startActivity(intent);
                    } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                        Login();
                    } else {
                        ToastUtil.showLong(responseBean.getRet_msg());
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
     * type 1 sets leg 1 and type 2 sets leg 2. Any other type leaves the total unchanged but still
     * shows the detail view.
     */
    private void calcPrice(int price, int type) {
        if(!isFirst&&!isSecond){
            totalPriceTv.setText(price + "");
        }else{
            if (type == 1) {
                firstPrice = price;
                int sum = firstPrice + secondPrice;
                totalPriceTv.setText(sum + "");
            } else if (type == 2) {
                secondPrice = price;
                int sum = firstPrice + secondPrice;
                totalPriceTv.setText(sum + "");
            }
        }
        detailTv.setVisibility(View.VISIBLE);
    }

    /**
     * Sends both chosen cabins for a price check before reserving. It needs both cabins, the order
     * and at least one entry in passenger_list2, because only the first passenger's tickets supply
     * base cabin and change fee.
     */
    private void planeVerifyPrice(){
        List<PlaneVerifyPriceRequestBean.CabinPriceBean> cabinPriceBeans = new ArrayList<>();
        PlaneVerifyPriceRequestBean.CabinPriceBean cabinPriceBean1 = new PlaneVerifyPriceRequestBean.CabinPriceBean();
        cabinPriceBean1.setCabin_info_uuid(firstCabinBean.getCabin_info_uuid());
        cabinPriceBean1.setIs_agreement(firstAgreement);
        cabinPriceBean1.setPrice(firstCabinBean.getPrice());
        cabinPriceBean1.setChange_cabin(changeCabin1);
        cabinPriceBean1.setChange_price(changePrice1);

        PlaneVerifyPriceRequestBean.CabinPriceBean cabinPriceBean2 = new PlaneVerifyPriceRequestBean.CabinPriceBean();
        cabinPriceBean2.setCabin_info_uuid(secondCabinBean.getCabin_info_uuid());
        cabinPriceBean2.setIs_agreement(secondAgreement);
        cabinPriceBean2.setPrice(secondCabinBean.getPrice());
        cabinPriceBean2.setChange_cabin(changeCabin2);
        cabinPriceBean2.setChange_price(changePrice2);
        // With two tickets, each leg is the first segment of its own ticket. Otherwise both legs
        // come from segments 0 and 1 of the first ticket, which must then hold at least two
        // segments.
        if(mOrderBean.getPassenger_list2().get(0).getTicket_list().size()==2){
            cabinPriceBean1.setBase_cabin_type(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(0).getFlight_passenger_segment_info_list().get(0).getBase_cabin());
            cabinPriceBean1.setCurrent_change_fee(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(0).getFlight_passenger_segment_info_list().get(0).getCurrent_change_fee());

            cabinPriceBean2.setBase_cabin_type(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(1).getFlight_passenger_segment_info_list().get(0).getBase_cabin());
            cabinPriceBean2.setCurrent_change_fee(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(1).getFlight_passenger_segment_info_list().get(0).getCurrent_change_fee());
        }else{
            cabinPriceBean1.setBase_cabin_type(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(0).getFlight_passenger_segment_info_list().get(0).getBase_cabin());
            cabinPriceBean1.setCurrent_change_fee(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(0).getFlight_passenger_segment_info_list().get(0).getCurrent_change_fee());

            cabinPriceBean2.setBase_cabin_type(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(0).getFlight_passenger_segment_info_list().get(1).getBase_cabin());
            cabinPriceBean2.setCurrent_change_fee(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(0).getFlight_passenger_segment_info_list().get(1).getCurrent_change_fee());
        }

        cabinPriceBeans.add(cabinPriceBean1);
        cabinPriceBeans.add(cabinPriceBean2);

        PlaneVerifyPriceRequestBean planeVerifyPriceRequestBean = new PlaneVerifyPriceRequestBean();
        planeVerifyPriceRequestBean.setMember_id(UserManager.getUserId());
        planeVerifyPriceRequestBean.setType("ADT");

        planeVerifyPriceRequestBean.setCabin_price_infos(cabinPriceBeans);

        // Counts only the checked passengers. If none is checked, "0" is sent.
        int num=0;
        for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
            if(mOrderBean.getPassenger_list2().get(i).isChecked()){
                num++;
            }
        }
        planeVerifyPriceRequestBean.setPassenger_num(""+num);


        String json = new Gson().toJson(planeVerifyPriceRequestBean);
        mContext.showProDialog();
        UserRetrofit.builder().planeVerifyPrice(json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<PlaneVerifyPriceBean>() {
            @Override
            protected void onSuccess(ResponseBean<PlaneVerifyPriceBean> responseBean) {
                mContext.dismissProDialog();
                if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                    // The int sum is compared for exact equality with the parsed server price.
                    // Example: 500 + 300 matches "800" or "800.0" but not "800.5", which opens the
                    // price difference popup instead. A price that does not parse as a number
                    // throws here.
                    if (firstPrice + secondPrice == Double.parseDouble(responseBean.getData().getPrice())) {
                        Intent intent = new Intent(mContext, PlaneChangingReserveActivity.class);
                        intent.putExtra("order",mOrderBean);
                        intent.putExtra("f1",firstFlightBean);
                        intent.putExtra("c1",firstCabinBean);
                        intent.putExtra("a1",firstAgreement);
                        // Each city name loses its last three characters before the pair is joined
                        // with "-", so every city string must be at least three characters long.
                        // Example: "ABCXYZ" becomes "ABC".
                        intent.putExtra("s1",startCity.substring(0,startCity.length()-3)+"-"+returnCity.substring(0,returnCity.length()-3));

                        intent.putExtra("f2",secondFlightBean);
                        intent.putExtra("c2",secondCabinBean);
                        intent.putExtra("a2",secondAgreement);
                        // type 1 sends leg 2 as the reverse of leg 1, and type 2 uses the second
                        // city pair. Any other type puts no "s2" extra.
                        if(type==1){
                            intent.putExtra("s2",returnCity.substring(0,returnCity.length()-3)+"-"+startCity.substring(0,startCity.length()-3));
                        }else if(type==2){
                            intent.putExtra("s2",startCity1.substring(0,startCity1.length()-3)+"-"+returnCity1.substring(0,returnCity1.length()-3));
                        }
                        intent.putExtra("price", responseBean.getData());
                        intent.putExtra("changeType", changeType);
                        intent.putExtra("changeReason", changeReason);
                        intent.putExtra("price",responseBean.getData());

                        startActivity(intent);
                    } else {
                        // The popup shows the server price against both cabins. Choice 1 reserves
                        // at that price, and any other choice drops both selections and starts
                        // over from the first leg search.
                        PopupWindowUtils.showPlaneVerifyPriceDiff(mContext, calendarIv1, type,firstCabinBean, secondCabinBean, responseBean.getData(), choice -> {
                            if (choice == 1) {
                                Intent intent = new Intent(mContext, PlaneChangingReserveActivity.class);
                                intent.putExtra("order",mOrderBean);
                                intent.putExtra("f1",firstFlightBean);
                                intent.putExtra("c1",firstCabinBean);
                                intent.putExtra("a1",firstAgreement);
                                intent.putExtra("s1",startCity.substring(0,startCity.length()-3)+"-"+returnCity.substring(0,returnCity.length()-3));

                                intent.putExtra("f2",secondFlightBean);
                                intent.putExtra("c2",secondCabinBean);
                                intent.putExtra("a2",secondAgreement);
                                if(type==1){
                                    intent.putExtra("s2",returnCity.substring(0,returnCity.length()-3)+"-"+startCity.substring(0,startCity.length()-3));
                                }else if(type==2){
                                    intent.putExtra("s2",startCity1.substring(0,startCity1.length()-3)+"-"+returnCity1.substring(0,returnCity1.length()-3));
                                }
                                intent.putExtra("price", responseBean.getData());
                                intent.putExtra("changeType", changeType);
                                intent.putExtra("changeReason", changeReason);
                                intent.putExtra("price", responseBean.getData());


                                startActivity(intent);
                            } else {
                                clearChooseFlight();
                                searchFirstPlane();
                            }
                        });
                    }
                } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                    Login();
                } else {
                    ToastUtil.showLong(responseBean.getRet_msg());
                    clearChooseFlight();
                    searchFirstPlane();
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                error(e);
            }
        });
    }
}
