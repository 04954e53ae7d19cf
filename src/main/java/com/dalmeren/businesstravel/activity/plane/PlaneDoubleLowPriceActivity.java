/*
 * Shows one chosen flight and cabin next to cheaper flights that the server recommends for the
 * same trip, then returns a flight and cabin to the calling screen through setResult. initView
 * reads the chosen flight, cabin and trip extras, initChooseFlight draws the chosen flight, and
 * goLowPrice asks the server for alternatives, which initData filters and binds to the list.
 * searchResultBean is the shared state: while it is null the confirm button returns the original
 * choice at once, otherwise the user must first pick a reason that lowPriceReason posts. Rule taps
 * chain getPlaneRule into getLuggage and open PlaneRuleLuggageActivity with both results, while
 * one loading overlay covers each chain.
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
import com.dalmeren.businesstravel.bean.request.PlaneLowPriceReasonRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneLuggageRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneRuleRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneSearchRequestBean;
import com.dalmeren.businesstravel.bean.respone.BasicResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneLuggageResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneRuleResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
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

public class PlaneDoubleLowPriceActivity extends BaseTransparentActivity implements View.OnClickListener {

    /**
     * Full-screen loading overlay shared by every request; showLoadAnim and showLoadSearch fill it
     * in two styles and hideLoad hides it.
     */
    private RelativeLayout loadLayout;
    private ImageView loadIv;
    private ImageView loadIv1;
    private LinearLayout loadTv;
    private LinearLayout animLayout;
    /**
     * Holds the recommended flights; its adapter is created only once a search result survives
     * initData's checks.
     */
    private MyListView lv;

    private PlaneLowPriceAdapter adapter;

    private ImageView closeIv;
    private ImageView logoIv;
    private TextView infoTv;
    private TextView cabinTv;
    private TextView discountTv,agreementPriceTv;

    private ImageView directIv;
    private ImageView fastIv;
    private ImageView greenIv;

    private TextView dTimeTv;
    private TextView aTimeTv;
    private TextView dPortTv;
    private TextView aPortTv;
    private TextView durationTv,agreementTv;
    private TextView alreadyTv;
    private TextView ruleTv;

    private TextView priceTv;

    private TextView btn, lowestTv;

    private TextView timeTv;
    private LinearLayout recommendLayout;

    /**
     * Originally chosen flight from the "flight" extra; the header, the low-price request and the
     * reason request all read it, so it must not be null.
     */
    private PlaneSearchResultBean.FlightInfosBean flightBean;
    /**
     * Originally chosen cabin from the "cabin" extra; its price and discount strings are parsed as
     * numbers.
     */
    private PlaneTicketResultBean.CabinInfosBean cabinBean;
    /**
     * type picks the flight type code in goLowPrice (1 or 2; any other value sets neither type nor
     * cities); arrTime is a time of day as an HHmm integer, 0 meaning no filter.
     */
    private int type, arrTime;
    /**
     * City strings whose last three characters are sent as city codes.
     */
    private String startCity, returnCity;
    /**
     * Second pair of cities, read only when type is 2 and requestCode is not 1.
     */
    private String startCity1, returnCity1,mCabin,mAirline;
    private String mStartDateStr;
    /**
     * Read from the "code" extra; 1 searches startCity to returnCity, any other value picks the
     * other leg in goLowPrice.
     */
    private int requestCode;

    /**
     * Whether the original cabin is an agreement fare; shows the saving labels and is returned
     * unchanged when the original choice is kept.
     */
    private boolean agreement;

    /**
     * Alternatives from the server; null means none to offer, and onClick uses that to skip the
     * reason popup.
     */
    private PlaneSearchResultBean searchResultBean;

    /**
     * Layout inflated for this screen, resolved from the com.dalmeren.businesstravel R class.
     */
    @Override
    protected int getContentResId() {
        return com.dalmeren.businesstravel.R.layout.activity_plane_low_price;
    }

    /**
     * Reads all extras before binding views because initChooseFlight and goLowPrice, called at the
     * end, depend on flightBean, cabinBean and the trip fields.
     */
    @Override
    public void initView() {
        // A missing "flight" or "cabin" extra leaves these null and the later header drawing then
        // throws.
        flightBean = (PlaneSearchResultBean.FlightInfosBean) getIntent().getSerializableExtra("flight");
        cabinBean = (PlaneTicketResultBean.CabinInfosBean) getIntent().getSerializableExtra("cabin");
        agreement = getIntent().getBooleanExtra("agreement",false);
        type = getIntent().getIntExtra("type",0);
        requestCode = getIntent().getIntExtra("code",0);
        mStartDateStr = getIntent().getStringExtra("date");
        startCity = getIntent().getStringExtra("start");
        returnCity = getIntent().getStringExtra("return");
        startCity1 = getIntent().getStringExtra("start1");
        returnCity1 = getIntent().getStringExtra("return1");
        mCabin = getIntent().getStringExtra("mCabin");
        mAirline = getIntent().getStringExtra("mAirline");
        arrTime = getIntent().getIntExtra("arr_time",0);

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

        // Order matters: listeners first, then the static header from the extras, then the
        // asynchronous search whose callback fills the list.
        initListener();

        initChooseFlight();

        goLowPrice();

    }

    /**
     * The three clickable views all route to onClick, which tells them apart by view id.
     */
    private void initListener() {
        closeIv.setOnClickListener(this);
        ruleTv.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    /**
     * Builds the low-price search request from the trip extras and the chosen cabin's price, shows
     * the search overlay and hands the response to initData on the main thread.
     */
    private void goLowPrice() {
        PlaneSearchRequestBean bean = new PlaneSearchRequestBean();
        bean.setMember_id(UserManager.getUserId());
        // type 1 sends code "02" and type 2 sends "03"; for any other type only member, date,
        // cabin and price are set.
        if (type == 1) {
            bean.setFlight_type("02");
            if (requestCode == 1){
                // Takes the last three characters as the city code, so a value ending in "SHA"
                // sends "SHA"; a string shorter than three characters throws
                // StringIndexOutOfBoundsException.
                bean.setDpt_city(startCity.substring(startCity.length() - 3));
                bean.setArr_city(returnCity.substring(returnCity.length() - 3));
            } else {
                bean.setDpt_city(returnCity.substring(returnCity.length() - 3));
                bean.setArr_city(startCity.substring(startCity.length() - 3));
            }

        } else if (type == 2) {
            bean.setFlight_type("03");
            if (requestCode == 1){
                bean.setDpt_city(startCity.substring(startCity.length() - 3));
                bean.setArr_city(returnCity.substring(returnCity.length() - 3));
            } else {
                // For type 2 with another requestCode, the second city pair startCity1/returnCity1
                // is used in the same order.
                bean.setDpt_city(startCity1.substring(startCity1.length() - 3));
                bean.setArr_city(returnCity1.substring(returnCity1.length() - 3));
            }
        }
        bean.setDpt_date(mStartDateStr);
        // The base cabin type is only sent when the "mCabin" extra is non-empty.
        if (!TextUtils.isEmpty(mCabin)) {
            bean.setBase_cabin_type(mCabin);
        }
        bean.setCurrent_price(cabinBean.getPrice());
        // This second setDpt_date call sets the value that is serialized, so the request carries
        // the chosen flight's departure time rather than the "date" extra.
        bean.setDpt_date(flightBean.getDpt_time());


        // The request goes out as a Gson JSON string; the search overlay is shown before
        // subscribing so it covers the wait.
        String s = new Gson().toJson(bean);
        showLoadSearch();
        UserRetrofit.builder()
                .planeLowPrice(s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneSearchResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneSearchResultBean> responseBean) {
                        hideLoad();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                // A null flight list leaves searchResultBean as it was, null on
                                // first load, so initData then shows the empty state.
                                if (responseBean.getData().getFlight_infos() != null){
                                    searchResultBean = responseBean.getData();
                                }

                                // initData runs even when the list was null so the screen always
                                // leaves the loading state for either the list or the empty view.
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
                        // SocketTimeoutException is an InterruptedIOException, so timeouts and
                        // socket errors get the poor-network toast; other errors go to the
                        // inherited error handler.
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
     * Fills the header card from flightBean and cabinBean; any missing field read with split or
     * substring below throws, so both beans must be complete.
     */
    private void initChooseFlight() {
        MyUtils.showAirlineLogo(mContext, logoIv, flightBean.getAirline());

        String isOil;
        if (flightBean.isIs_food()) {
            isOil = "有餐食";
        } else {
            isOil = "无餐食";
        }
        // Null getters turn into the text "null" during concatenation, which the next line strips
        // from the whole string.
        String fInfo = flightBean.getAirline_name() + " " + flightBean.getFlight_no() + "｜" + flightBean.getPlane_type() + flightBean.getPlane_size() + "｜" + isOil + " " + cabinBean.getCabin_name();

        infoTv.setText(fInfo.replace("null",""));

        cabinTv.setText(cabinBean.getCabin());
        // The discount string must parse as a number, otherwise NumberFormatException is thrown.
        double discountInt = Double.parseDouble(cabinBean.getDiscount());
        // Exactly 10 shows the full-price label; a value below 10 such as "8.5" shows "8.5折" in
        // the highlight colour.
        if (discountInt == 10) {
            discountTv.setText("全价");
            discountTv.setTextColor(mContext.getResources().getColor(com.dalmeren.businesstravel.R.color.color_666666));
        } else if (discountInt < 10) {
            discountTv.setText(cabinBean.getDiscount() + "折");
            discountTv.setTextColor(mContext.getResources().getColor(com.dalmeren.businesstravel.R.color.color_fe8f00));
        } else {
            // The cast applies after the multiplication. For example, a discount of 12.5 shows as
            // "125%".
            discountTv.setText((int) (discountInt * 10) + "%");
            discountTv.setTextColor(mContext.getResources().getColor(com.dalmeren.businesstravel.R.color.color_666666));
        }

        // Badges are only ever turned on here: source "0" or "2" shows fastIv, "1" or "3" shows
        // directIv.
        String s = cabinBean.getSource();
        if (TextUtils.equals(s,"0") || TextUtils.equals(s,"2")) {
            fastIv.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals(s,"1") || TextUtils.equals(s,"3")) {
            directIv.setVisibility(View.VISIBLE);
        }

        // Source "1" on airline "9c" shows greenIv in addition to directIv, since both checks run
        // independently.
        if (TextUtils.equals(s,"1") && TextUtils.equals(flightBean.getAirline(),"9c")){
            greenIv.setVisibility(View.VISIBLE);
        }

        // Times are expected as date and time separated by a space; the part after the first space
        // is shown, and a value without a space throws ArrayIndexOutOfBoundsException.
        dTimeTv.setText(flightBean.getDpt_time().split(" ")[1]);
        aTimeTv.setText(flightBean.getArr_time().split(" ")[1]);
        // The first two characters of the airport name are joined with the terminal; a name
        // shorter than two characters throws.
        dPortTv.setText(flightBean.getDpt_airport_name().substring(0,2) + flightBean.getDpt_terminal());
        aPortTv.setText(flightBean.getArr_airport_name().substring(0,2) + flightBean.getArr_terminal());
        durationTv.setText(DateUtils.getDatePoor(flightBean.getDpt_time(),flightBean.getArr_time()));

        // ".00" must be removed before ".0": "680.00" becomes "680", while replacing ".0" first
        // would leave "6800".
        priceTv.setText(cabinBean.getPrice().replace(".00","").replace(".0",""));

        // Agreement labels start hidden here and are only made visible, with the saving from the
        // cabin, when the "agreement" extra is true.
        if (agreement){
            agreementTv.setVisibility(View.VISIBLE);
            agreementPriceTv.setVisibility(View.VISIBLE);
            agreementPriceTv.setText("节省"+cabinBean.getSave_price()+"元");
        }

        // The window is the departure time shifted back and forward by the same
        // AppConfig.LOW_PRICE_TIME offset, formatted by DateUtils.
        String s1 = DateUtils.getLowPriceTime(flightBean.getDpt_time(), -AppConfig.LOW_PRICE_TIME)
                + "——" + DateUtils.getLowPriceTime(flightBean.getDpt_time(), AppConfig.LOW_PRICE_TIME);
        timeTv.setText("根据贵公司规定及您所选的出发时间，在" + s1 + "之间，已为您推荐以下符合您差标的低价航班。");
    }

    /**
     * Binds searchResultBean to the list, or shows the empty state when there is nothing to
     * recommend; it creates a new adapter each time it gets past the checks.
     */
    private void initData() {
        // Empty state: the lowest-price notice and the already-lowest text are shown and the
        // recommendation block is hidden.
        if (searchResultBean == null) {
            lowestTv.setVisibility(View.VISIBLE);
            recommendLayout.setVisibility(View.GONE);
            alreadyTv.setVisibility(View.VISIBLE);

            return;
        }

        if (arrTime != 0) {
            // keep only flights departing after the given arrival time
            List<PlaneSearchResultBean.FlightInfosBean> list1 = searchResultBean.getFlight_infos();
            List<PlaneSearchResultBean.FlightInfosBean> list2 = new ArrayList<>();
            for (int i = 0; i < list1.size(); i++) {
                // Departure time "08:30" becomes "0830", which parses to 830 and is compared with
                // arrTime in the same HHmm form.
                String arr_time = list1.get(i).getDpt_time().split(" ")[1].replace(":", "");
                int item = Integer.parseInt(arr_time);
                // The comparison is strict: with arrTime 900 a 09:00 flight (900) is dropped and a
                // 09:01 flight (901) is kept.
                if (arrTime < item) {
                    list2.add(list1.get(i));
                }
            }
            // If the filter removes everything, the empty state is shown. searchResultBean is
            // cleared, so the confirm button returns the original choice.
            if (list2.size() <= 0) {
                searchResultBean = null;
                lowestTv.setVisibility(View.VISIBLE);
                recommendLayout.setVisibility(View.GONE);
                alreadyTv.setVisibility(View.VISIBLE);
                return;
            }
            // The filtered list replaces the one inside searchResultBean, so later reads see only
            // the kept flights.
            searchResultBean.setFlight_infos(list2);
        }

        adapter = new PlaneLowPriceAdapter(mContext);
        lv.setAdapter(adapter);

        adapter.setData(searchResultBean.getFlight_infos());

        // Rule taps on a row use the single-argument getPlaneRule, which reads that row's first
        // cabin.
        adapter.setOnRuleClickListener(new PlaneLowPriceAdapter.OnRuleClickListener() {
            @Override
            public void onRuleClick(PlaneSearchResultBean.FlightInfosBean flightBean) {
                getPlaneRule(flightBean);
            }
        });

        adapter.setOnOrderClickListener(new PlaneLowPriceAdapter.OnOrderClickListener() {
            // Always uses the first cabin of the tapped flight, so cabin_infos must be non-empty;
            // the fields are copied into a new CabinInfosBean so it can be returned like the
            // original cabin.
            @Override
            public void onOrderClick(PlaneSearchResultBean.FlightInfosBean mFlightBean) {
                PlaneTicketResultBean.CabinInfosBean mCabinBean = new PlaneTicketResultBean.CabinInfosBean();
                mCabinBean.setSource(mFlightBean.getCabin_infos().get(0).getSource());
                mCabinBean.setPrice(mFlightBean.getCabin_infos().get(0).getPrice());
                mCabinBean.setNum(mFlightBean.getCabin_infos().get(0).getNum());
                mCabinBean.setIs_exceed(mFlightBean.getCabin_infos().get(0).isIs_exceed());
                // Appending "" turns the first cabin's discount into the String form that
                // cabinBean holds.
                mCabinBean.setDiscount(mFlightBean.getCabin_infos().get(0).getDiscount()+"");
                mCabinBean.setCabin_name(mFlightBean.getCabin_infos().get(0).getCabin_name());
                mCabinBean.setCabin(mFlightBean.getCabin_infos().get(0).getCabin());
                mCabinBean.setBase_cabin(mFlightBean.getCabin_infos().get(0).getBase_cabin());
                mCabinBean.setCabin_info_uuid(mFlightBean.getCabin_infos().get(0).getCabin_info_uuid());
                // "0" returns the flight at once; any other value must first collect a reason, and
                // a null value throws here.
                if (mFlightBean.getLow_price_recommend().equals("0")) {
                    Intent intent = new Intent();
                    intent.putExtra("flight", mFlightBean);
                    intent.putExtra("cabin",mCabinBean);
                    intent.putExtra("agreement",mFlightBean.getCabin_infos().get(0).isIs_agreement());
                    // -1 is Activity.RESULT_OK; the caller receives the new flight, its cabin and
                    // that cabin's agreement flag under the same keys as the input extras.
                    setResult(-1, intent);
                    finish();
                } else {
                    // The popup is anchored on logoIv; the chosen position indexes
                    // AppConfig.LOW_PRICE_REASONS, and only the reason request's success returns
                    // the result.
                    PopupWindowUtils.chooseLowPriceReason(mContext, logoIv, new PopupWindowUtils.ChooseReasonListener() {
                        @Override
                        public void onChoose(int position) {

                            lowPriceReason(AppConfig.LOW_PRICE_REASONS.get(position),mFlightBean,mCabinBean);
                        }
                    });
                }
            }
        });

    }

    /**
     * Fetches fare rules for the original flight and cabin, then on success calls getLuggage,
     * which ends the overlay shown here; price and discount are parsed from strings, so
     * non-numeric values throw.
     */
    private void getPlaneRule(PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean) {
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
        bean.setPrice(Double.parseDouble(cabinBean.getPrice()));
        bean.setDiscount(Double.parseDouble(cabinBean.getDiscount()));
        bean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());

        String s = new Gson().toJson(bean);
        showLoadAnim();
        UserRetrofit.builder()
                .planeRule(s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneRuleResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneRuleResultBean> responseBean) {
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                // The overlay stays visible on success because getLuggage hides it
                                // when its own request completes.
                                getLuggage(responseBean.getData(), flightBean, cabinBean);
                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                // On the token code the overlay is hidden as well as the progress
                                // dialog after starting Login.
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
                        // Failures hide the overlay here since the chain stops and getLuggage will
                        // not run.
                        error(e);
                        hideLoad();
                    }
                });
    }

    /**
     * Second half of the rule chain for the original cabin; cabin_type comes from the cabin's base
     * cabin, and on success both results open PlaneRuleLuggageActivity.
     */
    private void getLuggage(PlaneRuleResultBean ruleBean, PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean) {

        PlaneLuggageRequestBean bean = new PlaneLuggageRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setAirline(flightBean.getAirline());
        bean.setCabin(cabinBean.getCabin());
        bean.setCabin_type(cabinBean.getBase_cabin());
        bean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());

        String s = new Gson().toJson(bean);

        UserRetrofit.builder()
                .planeLuggage(s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneLuggageResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneLuggageResultBean> responseBean) {
                        // Ends the overlay started in getPlaneRule before any branch runs.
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

    /**
     * Row version of getPlaneRule: reads the first cabin of the tapped flight, passes its discount
     * directly without parsing, and chains into the two-argument getLuggage.
     */
    private void getPlaneRule(PlaneSearchResultBean.FlightInfosBean mFlightBean) {
        PlaneRuleRequestBean bean = new PlaneRuleRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setAirline(mFlightBean.getAirline());
        bean.setCabin(mFlightBean.getCabin_infos().get(0).getCabin());
        bean.setLanguage_type("CHS");
        bean.setDpt_time(mFlightBean.getDpt_time());
        bean.setFlight_no(mFlightBean.getFlight_no());
        bean.setDpt_airport(mFlightBean.getDpt_airport());
        bean.setArr_airport(mFlightBean.getArr_airport());
        bean.setSource(mFlightBean.getCabin_infos().get(0).getSource());
        bean.setPrice(Double.parseDouble(mFlightBean.getCabin_infos().get(0).getPrice()));
        bean.setDiscount(mFlightBean.getCabin_infos().get(0).getDiscount());
        bean.setCabin_info_uuid(mFlightBean.getCabin_infos().get(0).getCabin_info_uuid());

        String s = new Gson().toJson(bean);
        showLoadAnim();
        UserRetrofit.builder()
                .planeRule(s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneRuleResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneRuleResultBean> responseBean) {
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                // The tapped flight is passed on so getLuggage can read its first
                                // cabin too.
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

    /**
     * Row version of getLuggage; unlike the three-argument form it has no base cabin to read, so
     * it derives cabin_type from the first cabin's name.
     */
    private void getLuggage(PlaneRuleResultBean ruleBean, PlaneSearchResultBean.FlightInfosBean mFlightBean) {
        PlaneLuggageRequestBean bean = new PlaneLuggageRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setAirline(mFlightBean.getAirline());
        bean.setCabin(mFlightBean.getCabin_infos().get(0).getCabin());
        // derive the cabin class from the cabin name
        String cabinType;
        // The first matching check wins: a name containing "头等" gives "F" even if it also contains
        // "务"; a name matching neither gives "Y".
        if (mFlightBean.getCabin_infos().get(0).getCabin_name().contains("头等")) {
            cabinType = "F";
        } else if (mFlightBean.getCabin_infos().get(0).getCabin_name().contains("务")) {
            cabinType = "C";
        } else {
            cabinType = "Y";
        }
        bean.setCabin_type(cabinType);
        bean.setCabin_info_uuid(mFlightBean.getCabin_infos().get(0).getCabin_info_uuid());
        String s = new Gson().toJson(bean);

        UserRetrofit.builder()
                .planeLuggage(s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneLuggageResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneLuggageResultBean> responseBean) {
                        // Hides the overlay from the row getPlaneRule call before handling the
                        // response.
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
                                hideLoad();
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

    /**
     * Posts the chosen reason with the original flight's airports and date, and on success returns
     * the original flight, cabin and agreement flag to the caller.
     */
    private void lowPriceReason(String msg) {
        PlaneLowPriceReasonRequestBean bean = new PlaneLowPriceReasonRequestBean();
        bean.setMember_id(UserManager.getUserId());
        // Airport codes from the flight are sent in the city fields of this request.
        bean.setDpt_city(flightBean.getDpt_airport());
        bean.setArr_city(flightBean.getArr_airport());
        // The part before the first space of the departure time is sent as the date.
        bean.setDpt_date(flightBean.getDpt_time().split(" ")[0]);
        bean.setLow_price_msg(msg);
        String s = new Gson().toJson(bean);
        showLoadAnim();
        UserRetrofit.builder()
                .planeLowPriceReason(s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> responseBean) {
                        // Overlay from showLoadAnim is hidden before the result is checked; the
                        // screen only closes on the success code.
                        hideLoad();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                Intent intent = new Intent();
                                intent.putExtra("flight", flightBean);
                                intent.putExtra("cabin",cabinBean);
                                intent.putExtra("agreement",agreement);
                                setResult(-1, intent);
                                finish();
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

    /**
     * Same reason request as the one-argument form but for a recommended flight; on success it
     * returns that flight and the cabin built in initData.
     */
    private void lowPriceReason(String msg,PlaneSearchResultBean.FlightInfosBean mFlightBean,PlaneTicketResultBean.CabinInfosBean mCabinBean) {
        PlaneLowPriceReasonRequestBean bean = new PlaneLowPriceReasonRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setDpt_city(mFlightBean.getDpt_airport());
        bean.setArr_city(mFlightBean.getArr_airport());
        bean.setDpt_date(mFlightBean.getDpt_time().split(" ")[0]);
        bean.setLow_price_msg(msg);
        String s = new Gson().toJson(bean);
        showLoadAnim();
        UserRetrofit.builder()
                .planeLowPriceReason(s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> responseBean) {
                        hideLoad();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                Intent intent = new Intent();
                                intent.putExtra("flight", mFlightBean);
                                intent.putExtra("cabin",mCabinBean);
                                // The agreement flag comes from the recommended flight's first
                                // cabin, not from the "agreement" extra.
                                intent.putExtra("agreement",mFlightBean.getCabin_infos().get(0).isIs_agreement());
                                setResult(-1, intent);
                                finish();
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
        int id = v.getId();
        if (id == R.id.close_iv) {
            finish();
        } else if (id == com.dalmeren.businesstravel.R.id.rule_tv) {
            // The header's rule link always uses the original flight and cabin, through the
            // two-argument chain.
            getPlaneRule(flightBean,cabinBean);
        } else if (id == R.id.btn) {
            // Null covers no recommendations, an empty filter result and a search still running,
            // so in all three the original choice is returned without asking for a reason.
            if (searchResultBean == null) {
                Intent intent = new Intent();
                intent.putExtra("flight", flightBean);
                intent.putExtra("cabin",cabinBean);
                intent.putExtra("agreement",agreement);
                setResult(-1, intent);
                finish();
            } else {
                // With recommendations present, keeping the original flight requires a reason,
                // which lowPriceReason posts before finishing.
                PopupWindowUtils.chooseLowPriceReason(mContext, logoIv, new PopupWindowUtils.ChooseReasonListener() {
                    @Override
                    public void onChoose(int position) {
                        lowPriceReason(AppConfig.LOW_PRICE_REASONS.get(position));
                    }
                });
            }
        }
    }

    /**
     * Overlay for rule and reason requests: half-transparent background with animLayout and
     * loadIv; loadIv's drawable must be an AnimationDrawable or the cast throws.
     */
    private void showLoadAnim() {
        loadLayout.setBackgroundColor(getResources().getColor(com.dalmeren.businesstravel.R.color.transparent_50));
        loadLayout.setVisibility(View.VISIBLE);

        animLayout.setVisibility(View.VISIBLE);
        loadTv.setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadIv.getDrawable();
        animationDrawable.start();
    }

    /**
     * Overlay for the low-price search: fully transparent background with loadTv and loadIv1 in
     * place of animLayout.
     */
    private void showLoadSearch() {
        loadLayout.setBackgroundColor(getResources().getColor(com.dalmeren.businesstravel.R.color.transparent));
        loadLayout.setVisibility(View.VISIBLE);

        animLayout.setVisibility(View.GONE);
        loadTv.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadIv1.getDrawable();
        animationDrawable.start();
    }

    /**
     * Only hides the overlay; the frame animations started above are not stopped here.
     */
    private void hideLoad() {
        loadLayout.setVisibility(View.GONE);
    }

}
