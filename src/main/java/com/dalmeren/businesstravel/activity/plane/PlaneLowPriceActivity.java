/*
 * Shows the flight and cabin the traveller already picked, asks the server for cheaper flights on
 * the same city pair, and sends any booking through a price check before the reservation screen
 * opens. initView reads every trip parameter from the launching Intent, fills the header card,
 * then starts the low-price search. The search result, kept in searchResultBean, decides whether
 * the bottom button verifies the original choice at once or first asks for a reason for passing up
 * cheaper options. Each network call runs on the io scheduler and returns to the main thread, and
 * all of them share one loading overlay that showLoadAnim or showLoadSearch raises and hideLoad
 * lowers. Rule and baggage lookups run one after the other so both results reach the rule screen
 * together. A matching price check, or a mismatch the user accepts, opens PlaneReserveActivity
 * with the same set-dependent extras this screen received.
 */
package com.dalmeren.businesstravel.activity.plane;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.adapter.PlaneLowPriceAdapter;
import com.dalmeren.businesstravel.base.BaseTransparentActivity;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.request.PlaneLowPriceReasonRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneLuggageRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneRuleRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneSearchRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneVerifyPriceRequestBean;
import com.dalmeren.businesstravel.bean.respone.BasicResultBean;
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean;
import com.dalmeren.businesstravel.bean.respone.ExamineResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneLuggageResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneRuleResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneVerifyPriceBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.MyUtils;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.MyListView;
import com.nortenex.niubi.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InterruptedIOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks for the close icon, the rule link and the bottom button; clicks on rows
 * of the recommended list arrive through the adapter callbacks that initData registers.
 */
public class PlaneLowPriceActivity extends BaseTransparentActivity implements View.OnClickListener {
    //顶部关闭按钮
    private ImageView closeIv;
    //加载视图
    private RelativeLayout loadLayout;
    //动画部分
    private LinearLayout animLayout;
    /**
     * showLoadAnim casts this view's drawable to AnimationDrawable and starts it, so the layout
     * must give it an animation-list drawable or the cast throws.
     */
    private ImageView loadIv;//帽子加载
    //文字部分
    private LinearLayout loadTv;
    //加载中白色
    private ImageView loadIv1;

    //底部布局
    private TextView alreadyTv;
    /**
     * Bottom action for the originally chosen flight: onClick sends it straight to price
     * verification when no cheaper flights came back, and through the reason picker first when
     * they did.
     */
    private TextView btn;
    //航班
    private ImageView logoIv;
    /**
     * Holds airline name, flight number, aircraft type and size, meal flag and cabin name on one
     * line, built in initChooseFlight.
     */
    private TextView infoTv;
    /**
     * initChooseFlight only ever makes this visible, never hides it, and does so when the chosen
     * cabin's source is "0" or "2".
     */
    private ImageView fastIv;//快
    /**
     * Made visible when the cabin source is "1" or "3"; since those values never overlap with the
     * fastIv values, at most one of the two is shown by this code.
     */
    private ImageView directIv;//直连
    /**
     * Shown only for source "1" together with airline code "9c"; TextUtils.equals compares
     * exactly, so "9C" does not match, and because source "1" also shows directIv, this icon
     * always appears beside it.
     */
    private ImageView greenIv;//绿色
    private TextView cabinTv;
    /**
     * Text and colour depend on the parsed cabin discount: exactly 10 shows the full-price label
     * in grey, below 10 shows the raw discount string with 折 in orange, above 10 shows a
     * percentage in grey.
     */
    private TextView discountTv;
    private TextView dTimeTv;
    private TextView dPortTv;
    private TextView aTimeTv;
    private TextView aPortTv;
    private TextView durationTv;
    /**
     * Clickable; onClick starts the rule-then-baggage request chain for the chosen flight and
     * cabin.
     */
    private TextView ruleTv;
    /**
     * Shows the chosen cabin's price with a trailing ".00" or ".0" removed, so "850.00" becomes
     * "850" and "850.0" also becomes "850".
     */
    private TextView priceTv;
    /**
     * This label and agreementPriceTv are only turned visible, never hidden, and only when the
     * agreement extra is true.
     */
    private TextView agreementTv;
    private TextView agreementPriceTv;
    //推荐布局
    private LinearLayout recommendLayout;
    /**
     * Shows the departure window used for the recommendation text, built from the flight's
     * departure time and AppConfig.LOW_PRICE_TIME.
     */
    private TextView timeTv;
    //结果列表
    private MyListView lv;
    /**
     * Created in initData only when the search returned a flight list, so it stays null when
     * nothing was recommended.
     */
    private PlaneLowPriceAdapter adapter;
    //选择的航班，舱位
    private PlaneSearchResultBean.FlightInfosBean flightBean;
    /**
     * Price and discount on this bean are strings: the discount is parsed to a double for the
     * header and the rule request, and the price is parsed for the rule request and for the verify
     * comparison.
     */
    private PlaneTicketResultBean.CabinInfosBean cabinBean;
    /**
     * From the "agreement" extra; shows the saving labels in the header and is forwarded as "a1"
     * when the originally chosen cabin is booked.
     */
    private boolean agreement;
    //机票查询结果
    private PlaneSearchResultBean searchResultBean;
    //出行信息传参
    private boolean isPersonal = false;
    /**
     * Selects which extras travel on to booking: 1 carries eid and examine, 2 carries member and
     * member_list, any other value carries neither; the number itself is forwarded as "set" in
     * every booking Intent.
     */
    private int set;
    private ChooseMemberResultBean memberBean;
    private MemberListBean memberListBean;
    private ExamineResultBean.ApplyDetailsBean mExamineBean;
    /**
     * Defaults to -1 when the extra is missing, and is only read or forwarded when set is 1.
     */
    private int eid;
    /**
     * Each string must end with a three-character code: the last three characters go to the search
     * as the city code and the rest forms the route label, so a value such as "上海SHA" yields code
     * "SHA" and label "上海"; shorter strings make the substring calls throw.
     */
    private String startCity, returnCity;
    //搜索日期
    private String mDateStr;
    /**
     * Made visible, together with alreadyTv, while the recommendation block is hidden, only when
     * the search produced no flight list.
     */
    private TextView lowestTv;
    /**
     * Optional base cabin filter from the "mCabin" extra; goLowPrice adds it to the search only
     * when it is non-empty.
     */
    private String mCabin;

    @Override
    protected int getContentResId() {
        return com.dalmeren.businesstravel.R.layout.activity_plane_low_price;
    }

    @Override
    public void initView() {
        // All extras are read before any view lookup because initChooseFlight and goLowPrice,
        // called at the end, need flightBean, cabinBean and the city strings already in place.
        set = getIntent().getIntExtra("set", 0);
        // Only one of the two extra groups is read; for set values other than 1 or 2 all four
        // related fields stay null or at their defaults.
        if (set == 1) {
            eid = getIntent().getIntExtra("eid", -1);
            // A missing extra leaves these fields null, and they are then forwarded as null to the
            // reservation screen.
            mExamineBean = (ExamineResultBean.ApplyDetailsBean) getIntent().getSerializableExtra("examine");
        } else if (set == 2) {
            memberBean = (ChooseMemberResultBean) getIntent().getSerializableExtra("member");
            memberListBean = (MemberListBean) getIntent().getSerializableExtra("member_list");
        }
        startCity = getIntent().getStringExtra("start");
        returnCity = getIntent().getStringExtra("return");
        isPersonal = getIntent().getBooleanExtra("personal", false);
        flightBean = (PlaneSearchResultBean.FlightInfosBean) getIntent().getSerializableExtra("flight");
        cabinBean = (PlaneTicketResultBean.CabinInfosBean) getIntent().getSerializableExtra("cabin");
        agreement = getIntent().getBooleanExtra("agreement", false);
        mDateStr = getIntent().getStringExtra("date");
        mCabin = getIntent().getStringExtra("mCabin");

        // Some ids come from the R class imported at the top and others from the businesstravel
        // package's R, and onClick compares ids the same way each view is looked up here.
        closeIv = (ImageView) findViewById(R.id.close_iv);
        loadLayout = (RelativeLayout) findViewById(com.dalmeren.businesstravel.R.id.load_layout);
        animLayout = (LinearLayout) findViewById(com.dalmeren.businesstravel.R.id.anim_layout);
        loadIv = (ImageView) findViewById(com.dalmeren.businesstravel.R.id.load_iv);
        loadTv = (LinearLayout) findViewById(com.dalmeren.businesstravel.R.id.load_tv);
        loadIv1 = (ImageView) findViewById(com.dalmeren.businesstravel.R.id.load_iv1);
        alreadyTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.already_tv);
        logoIv = (ImageView) findViewById(com.dalmeren.businesstravel.R.id.logo_iv);
        agreementTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.agreement_tv);
        agreementPriceTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.agreement_price_tv);
        directIv = (ImageView) findViewById(com.dalmeren.businesstravel.R.id.direct_iv);
        fastIv = (ImageView) findViewById(com.dalmeren.businesstravel.R.id.fast_iv);
        greenIv = (ImageView) findViewById(com.dalmeren.businesstravel.R.id.green_iv);
        infoTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.info_tv);
        cabinTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.cabin_tv);
        discountTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.discount_tv);
        dTimeTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.d_time_tv);
        aTimeTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.a_time_tv);
        dPortTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.d_airport_tv);
        aPortTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.a_airport_tv);
        durationTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.duration_tv);
        ruleTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.rule_tv);
        priceTv = (TextView) findViewById(R.id.price_tv);
        btn = (TextView) findViewById(R.id.btn);
        lowestTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.lowest_tv);
        timeTv = (TextView) findViewById(R.id.time_tv);
        recommendLayout = (LinearLayout) findViewById(com.dalmeren.businesstravel.R.id.recommend_layout);
        lv = (MyListView) findViewById(com.dalmeren.businesstravel.R.id.lv);
        // Listeners and the header card use fields read above; goLowPrice starts the only
        // automatic request, whose response later calls initData on the main thread to fill the
        // list under the header.
        initListener();
        initChooseFlight();
        goLowPrice();
    }

    //设置点击监听
    private void initListener() {
        // Only these three views are wired here; the rows of the recommended list get their
        // handlers through the adapter in initData.
        closeIv.setOnClickListener(this);
        ruleTv.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    //初始化已选择的机票
    private void initChooseFlight() {
        // Fills the header card from flightBean and cabinBean; both time strings are expected in
        // "date time" form with a space, since the split indexing below reads the second token.
        MyUtils.showAirlineLogo(mContext, logoIv, flightBean.getAirline());
        // The meal flag becomes one of two fixed labels rather than the raw boolean.
        String food = flightBean.isIs_food() ? "有餐食" : "无餐食";
        String flight = flightBean.getAirline_name() + " " + flightBean.getFlight_no() + "｜" + flightBean.getPlane_type() +
                flightBean.getPlane_size() + "｜" + food + " " + cabinBean.getCabin_name();
        // String concatenation writes any null getter value as the text "null", which replace
        // removes before display.
        infoTv.setText(flight.replace("null", ""));
        cabinTv.setText(cabinBean.getCabin());

        // Worked values: "8.5" parses below 10 and shows "8.5折" in orange; "10" shows the
        // full-price label; "12" takes the last branch, (int)(12 × 10) gives 120, shown as "120%".
        // The 折 case shows the original string, so "8.50" stays "8.50折".
        double discount = Double.parseDouble(cabinBean.getDiscount());
        if (discount == 10) {
            discountTv.setText("全价");
            discountTv.setTextColor(mContext.getResources().getColor(com.dalmeren.businesstravel.R.color.color_666666));
        } else if (discount < 10) {
            discountTv.setText(cabinBean.getDiscount() + "折");
            discountTv.setTextColor(mContext.getResources().getColor(com.dalmeren.businesstravel.R.color.color_fe8f00));
        } else {
            discountTv.setText((int) (discount * 10) + "%");
            discountTv.setTextColor(mContext.getResources().getColor(com.dalmeren.businesstravel.R.color.color_666666));
        }

        // The three checks are independent, so the source value alone can turn on one icon, or
        // directIv and greenIv together.
        String source = cabinBean.getSource();
        if (TextUtils.equals(source, "0") || TextUtils.equals(source, "2")) {
            fastIv.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals(source, "1") || TextUtils.equals(source, "3")) {
            directIv.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals(source, "1") && TextUtils.equals(flightBean.getAirline(), "9c")) {
            greenIv.setVisibility(View.VISIBLE);
        }

        // Keeps the second space-separated token of each time string, which is the clock part of a
        // "date time" value.
        dTimeTv.setText(flightBean.getDpt_time().split(" ")[1]);
        aTimeTv.setText(flightBean.getArr_time().split(" ")[1]);
        // Only the first two characters of each airport name are kept, followed directly by the
        // terminal text.
        dPortTv.setText(flightBean.getDpt_airport_name().substring(0, 2) + flightBean.getDpt_terminal());
        aPortTv.setText(flightBean.getArr_airport_name().substring(0, 2) + flightBean.getArr_terminal());
        durationTv.setText(DateUtils.getDatePoor(flightBean.getDpt_time(), flightBean.getArr_time()));
        // Both replace calls run in sequence on the same text, stripping ".00" first and then any
        // remaining ".0".
        priceTv.setText(cabinBean.getPrice().replace(".00", "").replace(".0", ""));

        // Saving text is only set in this branch; when agreement is false the labels keep their
        // layout state.
        if (agreement) {
            agreementTv.setVisibility(View.VISIBLE);
            agreementPriceTv.setVisibility(View.VISIBLE);
            agreementPriceTv.setText("节省" + cabinBean.getSave_price() + "元");
        }
        // The window runs from LOW_PRICE_TIME before the departure time to LOW_PRICE_TIME after
        // it, using the negated constant for the start and the plain constant for the end.
        timeTv.setText("根据贵公司规定及您所选的出发时间，" + "在" +
                DateUtils.getLowPriceTime(flightBean.getDpt_time(), -AppConfig.LOW_PRICE_TIME) + "——" +
                DateUtils.getLowPriceTime(flightBean.getDpt_time(), AppConfig.LOW_PRICE_TIME) +
                "之间，已为您推荐以下符合您差标的低价航班。");
    }

    //获取同条件低价机票
    private void goLowPrice() {
        // Builds the cheaper-flight search for the same city pair, with flight type "01", the
        // chosen cabin's price as current_price and the member id from UserManager.
        PlaneSearchRequestBean mRequestBean = new PlaneSearchRequestBean();
        mRequestBean.setMember_id(UserManager.getUserId());
        mRequestBean.setFlight_type("01");
        // The last three characters of each city string are the code sent to the server, matching
        // the label split used when booking.
        mRequestBean.setDpt_city(startCity.substring(startCity.length() - 3));
        mRequestBean.setArr_city(returnCity.substring(returnCity.length() - 3));
        mRequestBean.setDpt_date(mDateStr);
        // Leaving the base cabin unset when mCabin is empty keeps the field out of the request
        // instead of sending an empty filter.
        if (!TextUtils.isEmpty(mCabin)) {
            mRequestBean.setBase_cabin_type(mCabin);
        }
        // current_price tells the server which price the recommendations must be compared with.
        mRequestBean.setCurrent_price(cabinBean.getPrice());
        // This second setDpt_date replaces the mDateStr value set above, so the request carries
        // the flight's full departure time.
        mRequestBean.setDpt_date(flightBean.getDpt_time());

        String requestJson = new Gson().toJson(mRequestBean);
        // Uses the transparent, text-style overlay; every later call uses the dimmed animated
        // overlay from showLoadAnim instead.
        showLoadSearch();
        UserRetrofit.builder().planeLowPrice(requestJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneSearchResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneSearchResultBean> responseBean) {
                        // Lowering the overlay first means every branch below, including the error
                        // toasts, leaves the screen usable.
                        hideLoad();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                // searchResultBean is assigned only when a list is present, but
                                // initData runs either way, so a success without flights takes its
                                // empty branch and the bottom button later skips the reason
                                // picker.
                                if (responseBean.getData().getFlight_infos() != null) {
                                    searchResultBean = responseBean.getData();
                                }
                                initData();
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
                        hideLoad();
                        // InterruptedIOException also covers socket timeouts, so both timeouts and
                        // dropped connections get the network toast; any other throwable goes to
                        // error(e).
                        if (e instanceof InterruptedIOException || e instanceof SocketException) {
                            dismissProDialog();
                            ToastUtil.showShort("当前网络环境差，请检查网络连接状况");
                        } else {
                            error(e);
                        }
                    }
                });
    }

    //初始化低价机票数据
    private void initData() {
        // Runs only from the search callback, so it fills the list at most once per search
        // response.
        if (searchResultBean == null) {
            lowestTv.setVisibility(View.VISIBLE);
            recommendLayout.setVisibility(View.GONE);
            alreadyTv.setVisibility(View.VISIBLE);
        } else {
            // A fresh adapter is attached to lv before data is set, so the list shows the returned
            // flights in server order.
            adapter = new PlaneLowPriceAdapter(mContext);
            lv.setAdapter(adapter);
            adapter.setData(searchResultBean.getFlight_infos());
            // Rule taps on a row use the one-argument getPlaneRule, which reads the row flight's
            // first cabin.
            adapter.setOnRuleClickListener(new PlaneLowPriceAdapter.OnRuleClickListener() {
                @Override
                public void onRuleClick(PlaneSearchResultBean.FlightInfosBean flightBean) {
                    getPlaneRule(flightBean);
                }
            });
            adapter.setOnOrderClickListener(new PlaneLowPriceAdapter.OnOrderClickListener() {
                @Override
                public void onOrderClick(PlaneSearchResultBean.FlightInfosBean mFlightBean) {
                    // A recommendation flag of "0" books that flight's first cabin straight
                    // through price verification; any other value first requires a reason picked
                    // in the popup.
                    if (mFlightBean.getLow_price_recommend().equals("0")) {
                        PlaneVerifyPriceRequestBean.CabinPriceBean cabinPriceBean = new PlaneVerifyPriceRequestBean.CabinPriceBean();
                        // Only cabin_infos.get(0) is used, so each recommended flight must carry
                        // at least one cabin, and the first entry is the one priced and booked.
                        cabinPriceBean.setPrice(mFlightBean.getCabin_infos().get(0).getPrice());
                        cabinPriceBean.setCabin_info_uuid(mFlightBean.getCabin_infos().get(0).getCabin_info_uuid());
                        cabinPriceBean.setIs_agreement(mFlightBean.getCabin_infos().get(0).isIs_agreement());
                        planeVerifyPrice(cabinPriceBean, mFlightBean);
                    } else {
                        // The popup is anchored to logoIv; the chosen position indexes
                        // AppConfig.LOW_PRICE_REASONS and the reason text, not the index, is sent
                        // to the server.
                        PopupWindowUtils.chooseLowPriceReason(mContext, logoIv, new PopupWindowUtils.ChooseReasonListener() {
                            @Override
                            public void onChoose(int position) {
                                lowPriceReason(AppConfig.LOW_PRICE_REASONS.get(position), mFlightBean);
                            }
                        });
                    }
                }
            });
        }
    }

    //获取机票退改签规则
    private void getPlaneRule(PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean) {
        // Rule lookup for the chosen flight and cabin; the result is not shown here but handed to
        // getLuggage, so the overlay raised below stays up until the baggage call finishes.
        PlaneRuleRequestBean requestBean = new PlaneRuleRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setAirline(flightBean.getAirline());
        requestBean.setCabin(cabinBean.getCabin());
        // The rule text is requested in the language code "CHS".
        requestBean.setLanguage_type("CHS");
        requestBean.setDpt_time(flightBean.getDpt_time());
        requestBean.setFlight_no(flightBean.getFlight_no());
        requestBean.setDpt_airport(flightBean.getDpt_airport());
        requestBean.setArr_airport(flightBean.getArr_airport());
        requestBean.setSource(cabinBean.getSource());
        // Price and discount strings are parsed here, so a non-numeric value throws
        // NumberFormatException before any request is sent.
        requestBean.setPrice(Double.parseDouble(cabinBean.getPrice()));
        requestBean.setDiscount(Double.parseDouble(cabinBean.getDiscount()));
        requestBean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());

        String requestJson = new Gson().toJson(requestBean);
        showLoadAnim();
        UserRetrofit.builder().planeRule(requestJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneRuleResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneRuleResultBean> responseBean) {
                        // Only the non-success branches lower the overlay; the success branch
                        // leaves it up for getLuggage, whose callback hides it.
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                getLuggage(responseBean.getData(), flightBean, cabinBean);
                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                // On a token response the progress dialog and overlay are both
                                // closed so the screen is not left blocked behind the login flow.
                                Login();
                                dismissProDialog();
                                hideLoad();
                            } else {
                                ToastUtil.showLong(responseBean.getRet_msg());
                                hideLoad();
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                            hideLoad();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // error(e) handles the throwable and the overlay is lowered so the chain
                        // does not leave the screen covered.
                        error(e);
                        hideLoad();
                    }
                });
    }

    //获取机票行李额
    private void getLuggage(PlaneRuleResultBean ruleBean, PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean) {
        // Second step of the rule chain for the chosen cabin: fetches the baggage allowance using
        // the cabin's base_cabin as cabin type, then opens PlaneRuleLuggageActivity with both
        // results.
        PlaneLuggageRequestBean requestLuggageBean = new PlaneLuggageRequestBean();
        requestLuggageBean.setMember_id(UserManager.getUserId());
        requestLuggageBean.setAirline(flightBean.getAirline());
        requestLuggageBean.setCabin(cabinBean.getCabin());
        requestLuggageBean.setCabin_type(cabinBean.getBase_cabin());
        requestLuggageBean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());

        String requestLuggageJson = new Gson().toJson(requestLuggageBean);
        UserRetrofit.builder().planeLuggage(requestLuggageJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneLuggageResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneLuggageResultBean> responseBean) {
                        // Hides the overlay that getPlaneRule raised, whatever the outcome of this
                        // call.
                        hideLoad();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                // The rule result travels as "rule" and this response as
                                // "luggage"; if the baggage call fails, the rule result already
                                // fetched is dropped and no screen opens.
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
                        hideLoad();
                    }
                });
    }

    //获取机票退改签规则
    private void getPlaneRule(PlaneSearchResultBean.FlightInfosBean mFlightBean) {
        // Same rule request as the two-argument version but for a recommended flight, reading all
        // cabin fields from its first cabin_infos entry.
        PlaneRuleRequestBean requestBean = new PlaneRuleRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setAirline(mFlightBean.getAirline());
        requestBean.setCabin(mFlightBean.getCabin_infos().get(0).getCabin());
        requestBean.setLanguage_type("CHS");
        requestBean.setDpt_time(mFlightBean.getDpt_time());
        requestBean.setFlight_no(mFlightBean.getFlight_no());
        requestBean.setDpt_airport(mFlightBean.getDpt_airport());
        requestBean.setArr_airport(mFlightBean.getArr_airport());
        requestBean.setSource(mFlightBean.getCabin_infos().get(0).getSource());
        requestBean.setPrice(Double.parseDouble(mFlightBean.getCabin_infos().get(0).getPrice()));
        // Discount is passed through unparsed because on the search cabin it is already numeric,
        // whereas the chosen cabin keeps it as a string; the booking copy later turns it into a
        // string with + "".
        requestBean.setDiscount(mFlightBean.getCabin_infos().get(0).getDiscount());
        requestBean.setCabin_info_uuid(mFlightBean.getCabin_infos().get(0).getCabin_info_uuid());

        String requestJson = new Gson().toJson(requestBean);
        showLoadAnim();
        UserRetrofit.builder().planeRule(requestJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneRuleResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneRuleResultBean> responseBean) {
                        // As in the other overload, success keeps the overlay up and moves on to
                        // the baggage request, while every other branch lowers it.
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                getLuggage(responseBean.getData(), mFlightBean);
                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                Login();
                                dismissProDialog();
                                hideLoad();
                            } else {
                                ToastUtil.showLong(responseBean.getRet_msg());
                                hideLoad();
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                            hideLoad();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                        hideLoad();
                    }
                });
    }

    //获取机票行李额
    private void getLuggage(PlaneRuleResultBean ruleBean, PlaneSearchResultBean.FlightInfosBean mFlightBean) {
        // Baggage request for a recommended flight's first cabin, ending in the same
        // PlaneRuleLuggageActivity launch as the three-argument version.
        PlaneLuggageRequestBean requestLuggageBean = new PlaneLuggageRequestBean();
        requestLuggageBean.setMember_id(UserManager.getUserId());
        requestLuggageBean.setAirline(mFlightBean.getAirline());
        requestLuggageBean.setCabin(mFlightBean.getCabin_infos().get(0).getCabin());
        // The cabin type is derived from the cabin name: 头等 is checked first and maps to "F", then
        // any name containing 务 maps to "C", and everything else falls to "Y"; for example "公务舱"
        // gives "C" and "经济舱" gives "Y".
        if (mFlightBean.getCabin_infos().get(0).getCabin_name().contains("头等")) {
            requestLuggageBean.setCabin_type("F");
        } else if (mFlightBean.getCabin_infos().get(0).getCabin_name().contains("务")) {
            requestLuggageBean.setCabin_type("C");
        } else {
            requestLuggageBean.setCabin_type("Y");
        }
        requestLuggageBean.setCabin_info_uuid(mFlightBean.getCabin_infos().get(0).getCabin_info_uuid());

        String requestLuggageJson = new Gson().toJson(requestLuggageBean);
        UserRetrofit.builder().planeLuggage(requestLuggageJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneLuggageResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneLuggageResultBean> responseBean) {
                        // Ends the overlay started by the one-argument getPlaneRule.
                        hideLoad();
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
                        hideLoad();
                    }
                });
    }

    //提交未选低价航班的原因，成功后验价
    private void lowPriceReason(String msg) {
        // Path for keeping the original choice while cheaper flights exist: reports the reason
        // with the chosen flight's departure and arrival airports in the city fields, then
        // verifies the original cabin once the server accepts it.
        PlaneLowPriceReasonRequestBean requestBean = new PlaneLowPriceReasonRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setDpt_city(flightBean.getDpt_airport());
        requestBean.setArr_city(flightBean.getArr_airport());
        // Only the part before the first space of the departure time is sent, i.e. the date
        // portion of a "date time" value.
        requestBean.setDpt_date(flightBean.getDpt_time().split(" ")[0]);
        requestBean.setLow_price_msg(msg);

        String bodyJson = new Gson().toJson(requestBean);
        showLoadAnim();
        UserRetrofit.builder().planeLowPriceReason(bodyJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> responseBean) {
                        // The overlay is lowered here and raised again by planeVerifyPrice on the
                        // success path, so it blinks between the two requests.
                        hideLoad();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                PlaneVerifyPriceRequestBean.CabinPriceBean cabinPriceBean =
                                        new PlaneVerifyPriceRequestBean.CabinPriceBean();
                                // Price, uuid and agreement flag match the bottom button's direct
                                // path, so both routes end in the same four-argument verify.
                                cabinPriceBean.setPrice(cabinBean.getPrice());
                                cabinPriceBean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());
                                cabinPriceBean.setIs_agreement(cabinBean.isIs_agreement());
                                planeVerifyPrice(cabinPriceBean, flightBean, cabinBean, agreement);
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
                        hideLoad();
                    }
                });
    }

    //提交低价原因，成功后对推荐航班验价
    private void lowPriceReason(String msg, PlaneSearchResultBean.FlightInfosBean mFlightBean) {
        // Reason step for a recommended flight whose flag is not "0"; on success it verifies that
        // flight's first cabin through the two-argument verify.
        PlaneLowPriceReasonRequestBean requestBean = new PlaneLowPriceReasonRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setDpt_city(mFlightBean.getDpt_airport());
        requestBean.setArr_city(mFlightBean.getArr_airport());
        // As in the other overload, the date part before the first space is sent as the departure
        // date.
        requestBean.setDpt_date(mFlightBean.getDpt_time().split(" ")[0]);
        requestBean.setLow_price_msg(msg);

        String bodyJson = new Gson().toJson(requestBean);
        showLoadAnim();
        UserRetrofit.builder().planeLowPriceReason(bodyJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> responseBean) {
                        hideLoad();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                PlaneVerifyPriceRequestBean.CabinPriceBean cabinPriceBean =
                                        new PlaneVerifyPriceRequestBean.CabinPriceBean();
                                // The verify payload is built from the first cabin, the same entry
                                // the row's direct booking path uses.
                                cabinPriceBean.setPrice(mFlightBean.getCabin_infos().get(0).getPrice());
                                cabinPriceBean.setCabin_info_uuid(mFlightBean.getCabin_infos().get(0).getCabin_info_uuid());
                                cabinPriceBean.setIs_agreement(mFlightBean.getCabin_infos().get(0).isIs_agreement());
                                planeVerifyPrice(cabinPriceBean, mFlightBean);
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
                        hideLoad();
                    }
                });
    }

    //机票验价
    private void planeVerifyPrice(PlaneVerifyPriceRequestBean.CabinPriceBean cabinPriceBean,
                                  final PlaneSearchResultBean.FlightInfosBean flightBean,
                                  final PlaneTicketResultBean.CabinInfosBean cabinBean, final boolean agreement) {
        // Verifies one adult fare, type "ADT", for a cabin the caller already holds as a
        // ticket-result bean, and forwards that bean unchanged as "c1" on booking.
        List<PlaneVerifyPriceRequestBean.CabinPriceBean> bodyBeans = new ArrayList<>();
        bodyBeans.add(cabinPriceBean);
        PlaneVerifyPriceRequestBean requestPriceBean = new PlaneVerifyPriceRequestBean();
        requestPriceBean.setMember_id(UserManager.getUserId());
        requestPriceBean.setType("ADT");
        requestPriceBean.setCabin_price_infos(bodyBeans);

        String requestPriceJson = new Gson().toJson(requestPriceBean);
        showLoadAnim();
        UserRetrofit.builder().planeVerifyPrice(requestPriceJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneVerifyPriceBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneVerifyPriceBean> responseBean) {
                        // The overlay is lowered before the branches so the mismatch popup and
                        // toasts appear over an uncovered screen.
                        hideLoad();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                // The requested price is parsed as a double and the server price
                                // as an int that widens for the comparison; for example "850.00"
                                // against "850" gives 850.0 == 850.0 and goes straight to booking.
                                if (Double.parseDouble(cabinPriceBean.getPrice()) == Integer.parseInt(responseBean.getData().getPrice())) {
                                    Intent intent = new Intent(mContext, PlaneReserveActivity.class);
                                    // The booking Intent carries type 0, both city strings, the
                                    // flight as "f1", cabin as "c1", agreement as "a1", the route
                                    // label as "s1" and the verified price result as "price".
                                    intent.putExtra("type", 0);
                                    intent.putExtra("start", startCity);
                                    intent.putExtra("return", returnCity);
                                    intent.putExtra("f1", flightBean);
                                    intent.putExtra("c1", cabinBean);
                                    intent.putExtra("a1", agreement);
                                    // Strips the three-character code from each city string and
                                    // joins the labels, so "上海SHA" and "北京BJS" give "上海-北京".
                                    String s1 = startCity.substring(0, startCity.length() - 3) + "-" + returnCity.substring(0, returnCity.length() - 3);
                                    intent.putExtra("s1", s1);
                                    intent.putExtra("price", responseBean.getData());
                                    // Forwards the same set-dependent extras this screen received,
                                    // so the reservation screen sees the same trip context.
                                    intent.putExtra("set", set);
                                    if (set == 1) {
                                        intent.putExtra("eid", eid);
                                        intent.putExtra("examine", mExamineBean);
                                    } else if (set == 2) {
                                        intent.putExtra("member", memberBean);
                                        intent.putExtra("member_list", memberListBean);
                                    }
                                    intent.putExtra("personal", isPersonal);
                                    startActivity(intent);
                                } else {
                                    // On a mismatch the popup shows the old cabin beside the newly
                                    // verified price; choice 1 continues to booking with the new
                                    // price in "price", any other choice returns to the caller.
                                    PopupWindowUtils.showPlaneVerifyPrice(mContext, logoIv, cabinBean, responseBean.getData(), choice -> {
                                        if (choice == 1) {
                                            Intent intent = new Intent(mContext, PlaneReserveActivity.class);
                                            intent.putExtra("type", 0);
                                            intent.putExtra("start", startCity);
                                            intent.putExtra("return", returnCity);
                                            intent.putExtra("f1", flightBean);
                                            intent.putExtra("c1", cabinBean);
                                            intent.putExtra("a1", agreement);
                                            String s1 = startCity.substring(0, startCity.length() - 3) + "-" + returnCity.substring(0, returnCity.length() - 3);
                                            intent.putExtra("s1", s1);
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
                                            startActivity(intent);
                                        } else {
                                            // RESULT_OK reports back to the caller and this screen
                                            // closes instead of booking at the changed price.
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    });
                                }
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
                        hideLoad();
                    }
                });
    }

    //机票验价
    private void planeVerifyPrice(PlaneVerifyPriceRequestBean.CabinPriceBean cabinPriceBean,
                                  final PlaneSearchResultBean.FlightInfosBean mFlightBean) {
        // Verify path for a recommended flight; PlaneReserveActivity receives "c1" as a
        // ticket-result cabin, so the search cabin's fields are copied into a new bean before
        // launch.
        List<PlaneVerifyPriceRequestBean.CabinPriceBean> bodyBeans = new ArrayList<>();
        bodyBeans.add(cabinPriceBean);
        PlaneVerifyPriceRequestBean requestPriceBean = new PlaneVerifyPriceRequestBean();
        requestPriceBean.setMember_id(UserManager.getUserId());
        requestPriceBean.setType("ADT");
        requestPriceBean.setCabin_price_infos(bodyBeans);

        String requestPriceJson = new Gson().toJson(requestPriceBean);
        showLoadAnim();
        UserRetrofit.builder().planeVerifyPrice(requestPriceJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneVerifyPriceBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneVerifyPriceBean> responseBean) {
                        hideLoad();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                if (Double.parseDouble(cabinPriceBean.getPrice()) == Integer.parseInt(responseBean.getData().getPrice())) {
                                    Intent intent = new Intent(mContext, PlaneReserveActivity.class);
                                    intent.putExtra("type", 0);
                                    intent.putExtra("start", startCity);
                                    intent.putExtra("return", returnCity);
                                    intent.putExtra("f1", mFlightBean);
                                    // Copies base cabin, cabin code, uuid, name, discount, exceed
                                    // flag, seat count, price and source from the first search
                                    // cabin; fields not listed, such as the saving amount, are
                                    // left unset on the copy.
                                    PlaneTicketResultBean.CabinInfosBean cabinInfosBean = new PlaneTicketResultBean.CabinInfosBean();
                                    cabinInfosBean.setBase_cabin(mFlightBean.getCabin_infos().get(0).getBase_cabin());
                                    cabinInfosBean.setCabin(mFlightBean.getCabin_infos().get(0).getCabin());
                                    cabinInfosBean.setCabin_info_uuid(mFlightBean.getCabin_infos().get(0).getCabin_info_uuid());
                                    cabinInfosBean.setCabin_name(mFlightBean.getCabin_infos().get(0).getCabin_name());
                                    cabinInfosBean.setDiscount(mFlightBean.getCabin_infos().get(0).getDiscount() + "");
                                    cabinInfosBean.setIs_exceed(mFlightBean.getCabin_infos().get(0).isIs_exceed());
                                    cabinInfosBean.setNum(mFlightBean.getCabin_infos().get(0).getNum());
                                    cabinInfosBean.setPrice(mFlightBean.getCabin_infos().get(0).getPrice());
                                    cabinInfosBean.setSource(mFlightBean.getCabin_infos().get(0).getSource());
                                    intent.putExtra("c1", cabinInfosBean);
                                    // The agreement flag comes from the recommended cabin itself,
                                    // unlike the four-argument path which forwards the caller's
                                    // flag.
                                    intent.putExtra("a1", mFlightBean.getCabin_infos().get(0).isIs_agreement());
                                    String s1 = startCity.substring(0, startCity.length() - 3) + "-" + returnCity.substring(0, returnCity.length() - 3);
                                    intent.putExtra("s1", s1);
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
                                    startActivity(intent);
                                } else {
                                    // The popup only needs discount and price, so a minimal cabin
                                    // is built for it; the full copy is made again inside the
                                    // lambda only if the user continues.
                                    PlaneTicketResultBean.CabinInfosBean recommendCabin = new PlaneTicketResultBean.CabinInfosBean();
                                    recommendCabin.setDiscount(mFlightBean.getCabin_infos().get(0).getDiscount() + "");
                                    recommendCabin.setPrice(mFlightBean.getCabin_infos().get(0).getPrice());
                                    PopupWindowUtils.showPlaneVerifyPrice(mContext, logoIv, recommendCabin, responseBean.getData(), choice -> {
                                        if (choice == 1) {
                                            Intent intent = new Intent(mContext, PlaneReserveActivity.class);
                                            intent.putExtra("type", 0);
                                            intent.putExtra("start", startCity);
                                            intent.putExtra("return", returnCity);
                                            intent.putExtra("f1", mFlightBean);
                                            PlaneTicketResultBean.CabinInfosBean cabinInfosBean = new PlaneTicketResultBean.CabinInfosBean();
                                            cabinInfosBean.setBase_cabin(mFlightBean.getCabin_infos().get(0).getBase_cabin());
                                            cabinInfosBean.setCabin(mFlightBean.getCabin_infos().get(0).getCabin());
                                            cabinInfosBean.setCabin_info_uuid(mFlightBean.getCabin_infos().get(0).getCabin_info_uuid());
                                            cabinInfosBean.setCabin_name(mFlightBean.getCabin_infos().get(0).getCabin_name());
                                            cabinInfosBean.setDiscount(mFlightBean.getCabin_infos().get(0).getDiscount() + "");
                                            cabinInfosBean.setIs_exceed(mFlightBean.getCabin_infos().get(0).isIs_exceed());
                                            cabinInfosBean.setNum(mFlightBean.getCabin_infos().get(0).getNum());
                                            cabinInfosBean.setPrice(mFlightBean.getCabin_infos().get(0).getPrice());
                                            cabinInfosBean.setSource(mFlightBean.getCabin_infos().get(0).getSource());
                                            intent.putExtra("c1", cabinInfosBean);
                                            intent.putExtra("a1", mFlightBean.getCabin_infos().get(0).isIs_agreement());
                                            String s1 = startCity.substring(0, startCity.length() - 3) + "-" + returnCity.substring(0, returnCity.length() - 3);
                                            intent.putExtra("s1", s1);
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
                                            startActivity(intent);
                                        } else {
                                            // Any choice other than 1 returns RESULT_OK and closes
                                            // this screen, the same as the four-argument path.
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    });
                                }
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
                        hideLoad();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, comparing against the same R class each view was looked up with
        // in initView.
        int id = v.getId();
        if (id == R.id.close_iv) {
            finish();
        } else if (id == com.dalmeren.businesstravel.R.id.rule_tv) {
            // Opens the rule chain for the originally chosen flight and cabin, not for any
            // recommended row.
            getPlaneRule(flightBean, cabinBean);
        } else if (id == R.id.btn) {
            // searchResultBean is null both when the search found nothing and before its response
            // arrives, so a tap in either state books the original cabin without asking for a
            // reason.
            if (searchResultBean == null) {
                PlaneVerifyPriceRequestBean.CabinPriceBean cabinPriceBean = new PlaneVerifyPriceRequestBean.CabinPriceBean();
                cabinPriceBean.setPrice(cabinBean.getPrice());
                cabinPriceBean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());
                cabinPriceBean.setIs_agreement(cabinBean.isIs_agreement());
                planeVerifyPrice(cabinPriceBean, flightBean, cabinBean, agreement);
            } else {
                // With recommendations present, the original choice needs a reason first; the
                // picked text goes to the one-argument lowPriceReason.
                PopupWindowUtils.chooseLowPriceReason(mContext, logoIv, new PopupWindowUtils.ChooseReasonListener() {
                    @Override
                    public void onChoose(int position) {
                        lowPriceReason(AppConfig.LOW_PRICE_REASONS.get(position));
                    }
                });
            }
        }
    }

    //加载
    private void showLoadAnim() {
        // Dimmed variant used for rule, reason and verify calls: half-transparent background, the
        // animated image shown and the text block hidden.
        loadLayout.setBackgroundColor(getResources().getColor(com.dalmeren.businesstravel.R.color.transparent_50));
        loadLayout.setVisibility(View.VISIBLE);
        animLayout.setVisibility(View.VISIBLE);
        loadTv.setVisibility(View.GONE);
        // The cast requires loadIv's drawable to be an AnimationDrawable; calling start again on a
        // running animation is harmless.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadIv.getDrawable();
        animationDrawable.start();
    }

    //加载
    private void showLoadSearch() {
        // Transparent variant used only for the initial search: the text block with loadIv1
        // animating, and the image block hidden.
        loadLayout.setBackgroundColor(getResources().getColor(com.dalmeren.businesstravel.R.color.transparent));
        loadLayout.setVisibility(View.VISIBLE);
        animLayout.setVisibility(View.GONE);
        loadTv.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadIv1.getDrawable();
        animationDrawable.start();
    }

    //关闭动画
    private void hideLoad() {
        // Hides the shared container, removing whichever variant was showing; each show method
        // resets the background and child visibility, so the two variants never carry state into
        // each other.
        loadLayout.setVisibility(View.GONE);
    }
}
