/*
 * Shows the live detail page for one flight chosen on a search screen, and lets the user follow
 * that flight. initView reads the flight from the Intent, binds the views and starts
 * getFlightDetail. When that succeeds, initData fills the header, status, times and tip rows and
 * then fires getFlightWeather, while isFlightFollow runs alongside it; the weather reply drives
 * initFlight, and the follow-status reply decides whether the follow card is shown. The response
 * beans are kept in fields, and the click handlers read them later, so tap targets only work once
 * the detail request has filled them.
 */
package com.dalmeren.businesstravel.activity.flight;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.CommonWebViewActivity;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.FlightDetailRequestBean;
import com.dalmeren.businesstravel.bean.request.FlightRequestBean;
import com.dalmeren.businesstravel.bean.request.FlightWeatherRequestBean;
import com.dalmeren.businesstravel.bean.respone.BasicResultBean;
import com.dalmeren.businesstravel.bean.respone.FlightDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.FlightSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.FlightTimeWeatherResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.config.UrlConfig;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.ImageUtil;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.MyUtils;
import com.dalmeren.businesstravel.utils.StringUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.FadingScrollView;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

/**
 * Inherits the progress dialog, mContext, SUCCESS_RESPONSE/TOKEN_RESPONSE, Login and error from
 * BaseActivity; as its own click listener it sends every tap through onClick's switch on the view
 * id.
 */
public class FlightDetailActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backIv;
    private TextView titleTv;
    private LinearLayout layout;
    /**
     * Owns the alpha of layout, the title bar hidden in initView, and later gets the scroll
     * listener that shows or hides the follow card.
     */
    private FadingScrollView fadingScrollView;

    /**
     * Header views filled once by initData from topInfoBean, varItemInfoBean and statusInfoBean.
     */
    private TextView flightTitleTv;
    private TextView flightSubTitleTv;
    private ImageView logoIv;
    private TextView flightNumTv;
    private TextView shareFlightTv;
    private TextView statusTv;
    private TextView statusMsgTv;
    private TextView statusTagTv;
    private TextView dAirportTv;
    private TextView aAirportTv;
    private TextView dPlanTv;
    private TextView aPlanTv;
    private TextView dTimeTv;
    private TextView aTimeTv;
    private TextView dPlanSubTv;
    private TextView aPlanSubTv;
    /**
     * Three fixed slots for the first three core tip entries; initData reads indexes 0 to 2 and
     * onClick maps each slot to the same index.
     */
    private TextView coreTv1;
    private TextView coreTv2;
    private TextView coreTv3;


    private TextView coreContentTv1;
    private TextView coreContentTv2;
    private TextView coreContentTv3;

    private TextView coreSubTv1;
    private TextView coreSubTv2;
    private TextView coreSubTv3;

    /**
     * Four fixed slots for normal tip entries; initData and onClick read indexes 0 to 3, so the
     * list must hold at least four items.
     */
    private TextView normalTv1;
    private TextView normalTv2;
    private TextView normalTv3;
    private TextView normalTv4;
    private TextView normalContentTv1;
    private TextView normalContentTv2;
    private TextView normalContentTv3;
    private TextView normalContentTv4;

    private RelativeLayout flightPlanLayout;
    /**
     * Its arrow image is swapped to red, orange or green together with the status colours in
     * initData.
     */
    private ImageView rightArrTv;

    private CardView luggageCv;
    private TextView timeTitleTv;
    /**
     * Starts hidden in the layout and is made visible by initFlight only when the punctuality
     * subtitle is non-empty.
     */
    private LinearLayout queueLayout;

    private TextView avgOntimeTv;

    private TextView avgDelayTv;
    /**
     * Queue grid cells named q<row><column>: the row is the queue entry index plus one, and
     * columns 1 to 5 take seq_no, flight_no, ac_name, flight_status and ed_time. Row 2 has no
     * column-1 view, so the second entry's seq_no is never shown.
     */
    private TextView q11;
    private TextView q12;
    private TextView q13;
    private TextView q14;
    private TextView q15;
    private TextView q22;
    private TextView q23;
    private TextView q24;
    private TextView q25;
    private TextView q31;
    private TextView q32;
    private TextView q33;
    private TextView q34;
    private TextView q35;

    /**
     * Aircraft card, hidden by initFlight when the card list of flightTimeBean has fewer than two
     * entries, and otherwise filled from its second card.
     */
    private CardView planeCv;
    private TextView  planeNameTv;
    private ImageView planeIv;
    private TextView planeSpaceTv;
    private TextView planeWidthTv;
    private TextView planeAngleTv;
    private TextView planeTitleTv1;
    private TextView planeCntTv1;
    private TextView planeTitleTv2;
    private TextView planeCntTv2;
    private TextView planeTitleTv3;
    private TextView planeCntTv3;
    private TextView planeTitleTv4;
    private TextView planeCntTv4;
    private TextView flightInfoTv;
    private TextView dCityTv;
    private TextView dTempTv;
    private TextView dWeatherTv;
    private TextView aCityTv;
    private TextView aTempTv;
    private TextView aWeatherTv;
    /**
     * Follow card; isFlightFollow shows it only for an unfollowed flight, and followFlight hides
     * it after a follow succeeds.
     */
    private CardView cv;
    private Button followBtn;
    /**
     * Flight passed in as the Intent's "data" extra; getFlightDetail uses its number, departure
     * time and airport codes as the query key.
     */
    private FlightSearchResultBean.FlightBean flightBean;
    /**
     * Set only by a successful detail response, so it stays null until then; the plan and info
     * screens, weather query and follow requests all read it.
     */
    private FlightDetailResultBean.VarItemInfoBean varItemInfoBean;
    private FlightDetailResultBean.DetailItemBean.TopInfoBean topInfoBean;
    private FlightDetailResultBean.DetailItemBean.StatusInfoBean statusInfoBean;
    private FlightDetailResultBean.DetailItemBean.BasicItemInfoBean basicItemInfoBean;
    /**
     * Core and normal tip lists from the detail response; onClick reads from them by fixed index,
     * which works because the click listeners are only attached in initData after the lists are
     * set.
     */
    private List<FlightDetailResultBean.DetailItemBean.RecommendInfoBean.CoreInfoBean> coreInfoBeans;
    private List<FlightDetailResultBean.DetailItemBean.RecommendInfoBean.NormalInfoBean> normalInfoBeans;
    /**
     * Picked out of the weather response by card id 1003 and 1004; initFlight renders nothing
     * unless both are present.
     */
    private FlightTimeWeatherResultBean.NewcardsBean flightTimeBean;
    private FlightTimeWeatherResultBean.NewcardsBean flightWeatherBean;


    /**
     * Hides the shared toolbar, since this page draws its own fading title bar, and tints the
     * status bar with alpha 0, so the colour is fully opaque.
     */
    @Override
    public void initToolBar() {
        mCommonToolbar.setVisibility(View.GONE);
        StatusBarUtil.setColor(mContext, getResources().getColor(R.color.color_208cff),0);
    }

    /**
     * Must run before anything that touches the view fields; it binds them all and ends by
     * starting the first network request.
     */
    @Override
    public void initView() {
        // The extra must be present: it is dereferenced at once for the title, so a missing extra
        // throws NullPointerException here.
        flightBean = (FlightSearchResultBean.FlightBean) getIntent().getSerializableExtra("data");
        backIv = (ImageView)findViewById(com.nortenex.niubi.R.id.back_iv);
        titleTv = (TextView)findViewById(com.nortenex.niubi.R.id.title_tv);
        titleTv.setText(flightBean.getFno());
        layout = (LinearLayout)findViewById(R.id.nac_layout);
        // The title bar starts fully transparent; FadingScrollView is given it as the fading view
        // and nac_image as the height reference for the fade.
        layout.setAlpha(0);
        fadingScrollView = (FadingScrollView) findViewById(R.id.nac_root);
        fadingScrollView.setFadingView(layout);
        fadingScrollView.setFadingHeightView(findViewById(R.id.nac_image));


        flightTitleTv = (TextView)findViewById(R.id.flight_title_tv);
        flightSubTitleTv = (TextView)findViewById(R.id.flight_sub_title_tv);
        logoIv = (ImageView)findViewById(R.id.logo_iv);
        flightNumTv = (TextView)findViewById(R.id.flight_num_tv);
        shareFlightTv = (TextView)findViewById(R.id.share_flight_tv);
        statusTv = (TextView)findViewById(R.id.status_tv);
        statusMsgTv = (TextView)findViewById(R.id.status_msg_tv);
        statusTagTv = (TextView)findViewById(R.id.status_tag_tv);
        dAirportTv = (TextView)findViewById(R.id.d_airport_tv);
        aAirportTv = (TextView)findViewById(R.id.a_airport_tv);
        dPlanTv = (TextView)findViewById(R.id.d_plan_tv);
        aPlanTv = (TextView)findViewById(R.id.a_plan_tv);
        dTimeTv = (TextView)findViewById(R.id.d_time_tv);
        aTimeTv = (TextView)findViewById(R.id.a_time_tv);
        dPlanSubTv = (TextView)findViewById(R.id.d_plan_sub_tv);
        aPlanSubTv = (TextView)findViewById(R.id.a_plan_sub_tv);
        coreTv1 = (TextView)findViewById(R.id.core_tv1);
        coreTv2 = (TextView)findViewById(R.id.core_tv2);
        coreTv3 = (TextView)findViewById(R.id.core_tv3);
        coreContentTv1 = (TextView)findViewById(R.id.core_content_tv1);
        coreContentTv2 = (TextView)findViewById(R.id.core_content_tv2);
        coreContentTv3 = (TextView)findViewById(R.id.core_content_tv3);

        coreSubTv1 = (TextView)findViewById(R.id.core_sub_tv1);
        coreSubTv2 = (TextView)findViewById(R.id.core_sub_tv2);
        coreSubTv3 = (TextView)findViewById(R.id.core_sub_tv3);

        normalTv1 = (TextView)findViewById(R.id.normal_tv1);
        normalTv2 = (TextView)findViewById(R.id.normal_tv2);
        normalTv3 = (TextView)findViewById(R.id.normal_tv3);
        normalTv4 = (TextView)findViewById(R.id.normal_tv4);
        normalContentTv1 = (TextView)findViewById(R.id.normal_content_tv1);
        normalContentTv2 = (TextView)findViewById(R.id.normal_content_tv2);
        normalContentTv3 = (TextView)findViewById(R.id.normal_content_tv3);
        normalContentTv4 = (TextView)findViewById(R.id.normal_content_tv4);

        flightPlanLayout = (RelativeLayout)findViewById(R.id.flight_plan_layout);
        flightPlanLayout.setOnClickListener(this);
        rightArrTv = (ImageView)findViewById(R.id.right_arr_iv);

        luggageCv = (CardView)findViewById(R.id.luggage_cv);

        timeTitleTv = (TextView)findViewById(R.id.time_title_tv);
        queueLayout = (LinearLayout)findViewById(R.id.queue_layout);

        avgOntimeTv = (TextView)findViewById(R.id.avg_ontime_tv);
        avgDelayTv = (TextView)findViewById(R.id.avg_delay_tv);

        q11 = (TextView)findViewById(R.id.q11);
        q12 = (TextView)findViewById(R.id.q12);
        q13 = (TextView)findViewById(R.id.q13);
        q14 = (TextView)findViewById(R.id.q14);
        q15 = (TextView)findViewById(R.id.q15);

        q22 = (TextView)findViewById(R.id.q22);
        q23 = (TextView)findViewById(R.id.q23);
        q24 = (TextView)findViewById(R.id.q24);
        q25 = (TextView)findViewById(R.id.q25);

        q31 = (TextView)findViewById(R.id.q31);
        q32 = (TextView)findViewById(R.id.q32);
        q33 = (TextView)findViewById(R.id.q33);
        q34 = (TextView)findViewById(R.id.q34);
        q35 = (TextView)findViewById(R.id.q35);

        planeCv = (CardView)findViewById(R.id.plane_cv);
        planeNameTv = (TextView) findViewById(R.id.plane_name_tv);
        planeIv = (ImageView)findViewById(R.id.plane_iv);
        planeSpaceTv = (TextView) findViewById(R.id.plane_space_tv);
        planeWidthTv = (TextView) findViewById(R.id.plane_width_tv);
        planeAngleTv = (TextView) findViewById(R.id.plane_angle_tv);
        planeTitleTv1  = (TextView) findViewById(R.id.plane_title_tv1);
        planeCntTv1  = (TextView) findViewById(R.id.plane_cnt_tv1);
        planeTitleTv2  = (TextView) findViewById(R.id.plane_title_tv2);
        planeCntTv2  = (TextView) findViewById(R.id.plane_cnt_tv2);
        planeTitleTv3  = (TextView) findViewById(R.id.plane_title_tv3);
        planeCntTv3  = (TextView) findViewById(R.id.plane_cnt_tv3);
        planeTitleTv4  = (TextView) findViewById(R.id.plane_title_tv4);
        planeCntTv4  = (TextView) findViewById(R.id.plane_cnt_tv4);

        flightInfoTv = (TextView)findViewById(R.id.flight_info_tv);
        dCityTv = (TextView)findViewById(R.id.d_city_tv);
        dTempTv = (TextView)findViewById(R.id.d_temp_tv);
        dWeatherTv = (TextView)findViewById(R.id.d_weather_tv);
        aCityTv = (TextView)findViewById(R.id.a_city_tv);
        aTempTv = (TextView)findViewById(R.id.a_temp_tv);
        aWeatherTv = (TextView)findViewById(R.id.a_weather_tv);

        cv = (CardView)findViewById(R.id.cv);
        followBtn = (Button)findViewById(R.id.follow_btn);


        // Listeners are attached before the request starts so back and the static cards work while
        // loading; the tip rows get theirs later in initData.
        initListener();
        getFlightDetail();
    }



    /**
     * Registers only the views that work without data; tip rows are wired in initData, and only
     * when their entry has extend info.
     */
    private void initListener() {
        backIv.setOnClickListener(this);
        flightPlanLayout.setOnClickListener(this);
        flightInfoTv.setOnClickListener(this);
        followBtn.setOnClickListener(this);
        luggageCv.setOnClickListener(this);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_flight_detail;
    }

    /**
     * Plan and info screens get varItemInfoBean as the "data" extra, which is null if tapped
     * before the detail request succeeds. Tip rows pass the extend info at the row's fixed index.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.nortenex.niubi.R.id.back_iv:
                finish();
                break;
            case R.id.flight_plan_layout:
                Intent intent0 = new Intent(mContext,FlightPlanActivity.class);
                intent0.putExtra("data",varItemInfoBean);
                startActivity(intent0);
                break;
            case R.id.flight_info_tv:
                Intent intent1 = new Intent(mContext,FlightInfoActivity.class);
                intent1.putExtra("data",varItemInfoBean);
                startActivity(intent1);
                break;
            case R.id.follow_btn:
                followFlight();
                break;
            // The title, sub and content views of a slot share one case, because initData attached
            // this listener to all three together.
            case R.id.core_tv1:
            case R.id.core_sub_tv1:
            case R.id.core_content_tv1:
                // from = 1 marks a core tip, so FlightTipsActivity reads "data" as the core
                // extend-info type; the normal list is passed as null.
                goTipsActivity(1,coreInfoBeans.get(0).getExtend_info(),null);
                break;
            case R.id.core_tv2:
            case R.id.core_sub_tv2:
            case R.id.core_content_tv2:
                goTipsActivity(1,coreInfoBeans.get(1).getExtend_info(),null);
                break;
            case R.id.core_tv3:
            case R.id.core_sub_tv3:
            case R.id.core_content_tv3:
                goTipsActivity(1,coreInfoBeans.get(2).getExtend_info(),null);
                break;
            case R.id.normal_tv1:
            case R.id.normal_content_tv1:
                goTipsActivity(2,null,normalInfoBeans.get(0).getExtend_info());
                break;
            case R.id.normal_tv2:
            case R.id.normal_content_tv2:
                goTipsActivity(2,null,normalInfoBeans.get(1).getExtend_info());
                break;
            case R.id.normal_tv3:
            case R.id.normal_content_tv3:
                goTipsActivity(2,null,normalInfoBeans.get(2).getExtend_info());
                break;
            case R.id.normal_tv4:
            case R.id.normal_content_tv4:
                goTipsActivity(2,null,normalInfoBeans.get(3).getExtend_info());
                break;
            // Opens the shared web view with a fixed title and a page path appended to
            // UrlConfig.BaseHostUrl.
            case R.id.luggage_cv:
                Intent intent2= new Intent(mContext, CommonWebViewActivity.class);
                intent2.putExtra("title","国内乘机行李");
                intent2.putExtra("url",UrlConfig.BaseHostUrl+"flight_dynamics/#/baggage");
                startActivity(intent2);
                break;
                default:
                    break;
        }
    }

    /**
     * Builds the detail query from flightBean, sends it as a JSON string, and on success stores
     * the response parts in fields before rendering.
     */
    private void getFlightDetail() {
        FlightDetailRequestBean bean = new FlightDetailRequestBean();
        FlightDetailRequestBean.DetailBean detailBean = new FlightDetailRequestBean.DetailBean();
        detailBean.setFltno(flightBean.getFno());
        // Keeps only the text before the first space of d_time as the query date; with no space
        // the whole string is used.
        detailBean.setQuery_date(flightBean.getD_time().split(" ")[0]);
        detailBean.setD_port(flightBean.getDcode());
        detailBean.setA_port(flightBean.getAcode());
        bean.setFlt_item(detailBean);
        String s = new Gson().toJson(bean);
        // On success the dialog shown here is not dismissed in this observer. It is left open for
        // the weather and follow-status requests started from the success branch, whose callbacks
        // call dismissProDialog.
        showProDialog();
        UserRetrofit.builder().getFlightDetail(s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<FlightDetailResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<FlightDetailResultBean> responseBean) {
                        // A null body or a non-success code closes the dialog here, because
                        // neither follow-up request will be started to close it.
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
//                        数据解析
                                varItemInfoBean =responseBean.getData().getVar_item_info();
                                topInfoBean = responseBean.getData().getDetail_item().getTop_info();
                                statusInfoBean = responseBean.getData().getDetail_item().getStatus_info();
                                basicItemInfoBean = responseBean.getData().getDetail_item().getBasic_item_info();
                                coreInfoBeans = responseBean.getData().getDetail_item().getRecommend_info().getCore_info();
                                normalInfoBeans = responseBean.getData().getDetail_item().getRecommend_info().getNormal_info();
                                // initData must run first: it sets the views and, at its end,
                                // starts the weather request, and the follow-status request then
                                // starts alongside it.
                                initData();
                                isFlightFollow();
                            }else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                dismissProDialog();
                                Login();
                            }  else {
                                dismissProDialog();
                                ToastUtil.showLong(responseBean.getRet_msg());
                            }
                        }else {
                            dismissProDialog();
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
     * Fills every detail view from the stored beans, and as its last step starts the weather
     * request. The tip lists must hold at least three core and four normal entries, or get()
     * throws IndexOutOfBoundsException.
     */
    private void initData() {
        // Title and dcname are joined with no separator.
        flightTitleTv.setText(topInfoBean.getTitle() + topInfoBean.getDcname());
        flightSubTitleTv.setText(topInfoBean.getSubtitle());
        MyUtils.showAirlineLogo(mContext,logoIv,varItemInfoBean.getAirline_code());
        flightNumTv.setText(varItemInfoBean.getAirline_name()+" "+varItemInfoBean.getFlt_no());
        // The share badge is only ever made visible here, never hidden, so its default comes from
        // the layout.
        if (!TextUtils.isEmpty(varItemInfoBean.getC_airline_name())) {
            shareFlightTv.setVisibility(View.VISIBLE);
        }
        String status = statusInfoBean.getStatus();
        statusTv.setText(status);
        // Colour scheme by status text: the cancelled status gets the red set, three listed
        // statuses get orange, and every other value, listed or not, falls to the green default. A
        // null status would throw NullPointerException in the switch.
        switch (status) {
            case "航班取消":
                statusMsgTv.setTextColor(getResources().getColor(R.color.color_fa4943));
                statusTv.setBackgroundResource(R.drawable.bg_f27574_fd4849_5_shape);
                flightPlanLayout.setBackgroundResource(R.drawable.bg_ffd2d2_5_shape);
                rightArrTv.setImageResource(R.mipmap.right_arr_red);
                break;
            case "可能起飞":
            case "航班延误":
            case "航班备降":
                statusMsgTv.setTextColor(getResources().getColor(R.color.color_ef8c3d));
                statusTv.setBackgroundResource(R.drawable.bg_f2a567_ef8a3a_5_shape);
                flightPlanLayout.setBackgroundResource(R.drawable.bg_f7bd8f_5_shape);
                rightArrTv.setImageResource(R.mipmap.right_arr_orange);
                break;
            case "航班计划":
            case "航班起飞":
            case "正在登机":
            case "登机结束":
            case "航班到达":
            default:
                statusMsgTv.setTextColor(getResources().getColor(R.color.color_1fc08f));
                statusTv.setBackgroundResource(R.drawable.bg_47dabf_13b981_5_shape);
                flightPlanLayout.setBackgroundResource(R.drawable.bg_9cf8e7_5_shape);
                rightArrTv.setImageResource(R.mipmap.right_arr_green);
                break;
        }
        // Joins every message with a trailing space, then removes each "null" substring. For
        // example, the list ["A", null] gives "A null ", which becomes "A  ". An empty list leaves
        // the layout text in place.
        if (statusInfoBean.getStatus_msg().size()!=0) {
            StringBuffer s = new StringBuffer();
            for (int i = 0; i < statusInfoBean.getStatus_msg().size(); i++) {
                s.append(statusInfoBean.getStatus_msg().get(i));
                s.append(" ");
            }
            statusMsgTv.setText(s.toString().replace("null",""));
        }
        // Each tag adds title, content and desc with no gaps, then one space; null parts are
        // stripped as text the same way as above.
        if (statusInfoBean.getStatus_tags().size()!=0) {
            StringBuffer s1 = new StringBuffer();
            for (int i = 0; i < statusInfoBean.getStatus_tags().size(); i++) {
                s1.append(statusInfoBean.getStatus_tags().get(i).getTitle());
                s1.append(statusInfoBean.getStatus_tags().get(i).getContent());
                s1.append(statusInfoBean.getStatus_tags().get(i).getDesc());
                s1.append(" ");
            }
            statusTagTv.setText(s1.toString().replace("null",""));
        }

        // A null terminal shows up as "null" after concatenation, which replace then deletes; for
        // example, name "X" plus a null terminal gives "Xnull", then "X".
        dAirportTv.setText((varItemInfoBean.getDpname()+varItemInfoBean.getD_terminal()).replace("null",""));
        aAirportTv.setText((varItemInfoBean.getApname()+varItemInfoBean.getA_terminal()).replace("null",""));
        dPlanTv.setText(basicItemInfoBean.getD_item_info().getM_status());
        aPlanTv.setText(basicItemInfoBean.getA_item_info().getM_status());
        dTimeTv.setText(basicItemInfoBean.getD_item_info().getM_time());
        aTimeTv.setText(basicItemInfoBean.getA_item_info().getM_time());
        dPlanSubTv.setText(basicItemInfoBean.getD_item_info().getSub_status()+" "+basicItemInfoBean.getD_item_info().getSub_time());
        aPlanSubTv.setText(basicItemInfoBean.getA_item_info().getSub_status()+" "+basicItemInfoBean.getA_item_info().getSub_time());

        // One shared drawable is used as the right-hand hint icon on every tip title that has
        // extend info.
        Drawable drawable = getResources().getDrawable(R.mipmap.question_img);

        coreTv1.setText(coreInfoBeans.get(0).getTitle());
        coreContentTv1.setText(coreInfoBeans.get(0).getContent());
        // The sub line stays in its layout state unless the entry has non-empty sub content.
        if (!TextUtils.isEmpty(coreInfoBeans.get(0).getSub_content())) {
            coreSubTv1.setVisibility(View.VISIBLE);
            coreSubTv1.setText(coreInfoBeans.get(0).getSub_content());
        }
        // Only entries with extend info get the icon and click listeners, so onClick can pass
        // getExtend_info() knowing it is non-null.
        if (coreInfoBeans.get(0).getExtend_info()!=null) {
            coreTv1.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            coreTv1.setOnClickListener(this);
            coreContentTv1.setOnClickListener(this);
            coreSubTv1.setOnClickListener(this);
        }

        coreTv2.setText(coreInfoBeans.get(1).getTitle());
        coreContentTv2.setText(coreInfoBeans.get(1).getContent());
        if (!TextUtils.isEmpty(coreInfoBeans.get(1).getSub_content())) {
            coreSubTv2.setVisibility(View.VISIBLE);
            coreSubTv2.setText(coreInfoBeans.get(1).getSub_content());
        }
        if (coreInfoBeans.get(1).getExtend_info()!=null) {
            coreTv2.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            coreTv2.setOnClickListener(this);
            coreContentTv2.setOnClickListener(this);
            coreSubTv2.setOnClickListener(this);
        }

        coreTv3.setText(coreInfoBeans.get(2).getTitle());
        coreContentTv3.setText(coreInfoBeans.get(2).getContent());
        if (!TextUtils.isEmpty(coreInfoBeans.get(2).getSub_content())) {
            coreSubTv3.setVisibility(View.VISIBLE);
            coreSubTv3.setText(coreInfoBeans.get(2).getSub_content());
        }
        if (coreInfoBeans.get(2).getExtend_info()!=null) {
            coreTv3.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            coreTv3.setOnClickListener(this);
            coreContentTv3.setOnClickListener(this);
            coreSubTv3.setOnClickListener(this);
        }

        normalTv1.setText(normalInfoBeans.get(0).getTitle());
        normalContentTv1.setText(normalInfoBeans.get(0).getContent());
        if (normalInfoBeans.get(0).getExtend_info()!=null) {
            normalTv1.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            normalTv1.setOnClickListener(this);
            normalContentTv1.setOnClickListener(this);
        }

        normalTv2.setText(normalInfoBeans.get(1).getTitle());
        normalContentTv2.setText(normalInfoBeans.get(1).getContent());
        if (normalInfoBeans.get(1).getExtend_info()!=null) {
            normalTv2.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            normalTv2.setOnClickListener(this);
            normalContentTv2.setOnClickListener(this);
        }

        normalTv3.setText(normalInfoBeans.get(2).getTitle());
        normalContentTv3.setText(normalInfoBeans.get(2).getContent());
        if (normalInfoBeans.get(2).getExtend_info()!=null) {
            normalTv3.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            normalTv3.setOnClickListener(this);
            normalContentTv3.setOnClickListener(this);
        }

        normalTv4.setText(normalInfoBeans.get(3).getTitle());
        normalContentTv4.setText(normalInfoBeans.get(3).getContent());
        if (normalInfoBeans.get(3).getExtend_info()!=null) {
            normalTv4.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            normalTv4.setOnClickListener(this);
            normalContentTv4.setOnClickListener(this);
        }
        getFlightWeather();

    }

    /**
     * Both extend-info types go under the same "data" key; the "from" extra (1 for core, otherwise
     * normal) tells FlightTipsActivity which type to read back.
     */
    private void goTipsActivity(int from, FlightDetailResultBean.DetailItemBean.RecommendInfoBean.CoreInfoBean.ExtendInfoBean infoBeans, FlightDetailResultBean.DetailItemBean.RecommendInfoBean.NormalInfoBean.ExtendInfoBeanX infoBean) {
        Intent intent = new Intent(mContext, FlightTipsActivity.class);
        intent.putExtra("from",from);
        if (from==1) {
            intent.putExtra("data",infoBeans);
        }else {
            intent.putExtra("data",infoBean);
        }
        startActivity(intent);

    }

    /**
     * Builds the weather/time query entirely from varItemInfoBean, so it can only run after the
     * detail response is stored.
     */
    private void getFlightWeather() {
        FlightWeatherRequestBean bean = new FlightWeatherRequestBean();
        FlightWeatherRequestBean.WeatherBean weatherBean = new FlightWeatherRequestBean.WeatherBean();
        weatherBean.setDpcode(varItemInfoBean.getDpcode());
        weatherBean.setApcode(varItemInfoBean.getApcode());
        weatherBean.setDccode(varItemInfoBean.getDcode());
        weatherBean.setAccode(varItemInfoBean.getAcode());
        weatherBean.setDcid(varItemInfoBean.getDcid());
        weatherBean.setAcid(varItemInfoBean.getAcid());
        weatherBean.setFno(varItemInfoBean.getFlt_no());
        weatherBean.setDdate(varItemInfoBean.getDp_date());
        weatherBean.setDbdname(varItemInfoBean.getD_terminal());
        weatherBean.setAbdname(varItemInfoBean.getA_terminal());
        bean.setFinfo(weatherBean);
        String s = new Gson().toJson(bean);
        UserRetrofit.builder().getFlightWeather(s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<FlightTimeWeatherResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<FlightTimeWeatherResultBean> responseBean) {
                        // Closes the dialog left open by getFlightDetail, whatever the outcome.
                        dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
//                        数据解析
                                for (FlightTimeWeatherResultBean.NewcardsBean bean:responseBean.getData().getNewcards()){
                                    if (bean.getId()==1003) {
                                        flightTimeBean = bean;
                                    }
                                    if (bean.getId()==1004) {
                                        flightWeatherBean = bean;
                                    }
                                }
                                // Called even when one or both ids were missing; initFlight then
                                // returns without changing any view.
                                initFlight();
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
     * Renders only when both selected cards exist and each has a non-empty card list; otherwise it
     * leaves every view in its layout state. Everything reads card 0 of each, except the aircraft
     * block, which needs a second card in flightTimeBean.
     */
    private void initFlight() {
        if (flightTimeBean!=null&&flightWeatherBean!=null) {
            if (flightTimeBean.getCards()!=null&&flightWeatherBean.getCards()!=null) {
                if (flightTimeBean.getCards().size()!=0&&flightWeatherBean.getCards().size()!=0) {
                    if (!TextUtils.isEmpty(flightTimeBean.getCards().get(0).getFltpunct().getTitle())) {
                        timeTitleTv.setText(flightTimeBean.getCards().get(0).getFltpunct().getTitle());
                    }
                    // A non-empty subtitle is the condition for the queue; it then expects at
                    // least three queue entries, indexes 0 to 2.
                    if (!TextUtils.isEmpty(flightTimeBean.getCards().get(0).getFltpunct().getSubtitle())){
                        queueLayout.setVisibility(View.VISIBLE);
                        List<FlightTimeWeatherResultBean.NewcardsBean.CardsBean.FltpunctBean.FltqueueBean> fltqueue = flightTimeBean.getCards().get(0).getFltpunct().getFltqueue();
                        q11.setText(fltqueue.get(0).getSeq_no());
                        q31.setText(fltqueue.get(2).getSeq_no());

                        q12.setText(fltqueue.get(0).getFlight_no());
                        q22.setText(fltqueue.get(1).getFlight_no());
                        q32.setText(fltqueue.get(2).getFlight_no());

                        q13.setText(fltqueue.get(0).getAc_name());
                        q23.setText(fltqueue.get(1).getAc_name());
                        q33.setText(fltqueue.get(2).getAc_name());

                        q14.setText(fltqueue.get(0).getFlight_status());
                        q24.setText(fltqueue.get(1).getFlight_status());
                        q34.setText(fltqueue.get(2).getFlight_status());

                        q15.setText(fltqueue.get(0).getEd_time());
                        q25.setText(fltqueue.get(1).getEd_time());
                        q35.setText(fltqueue.get(2).getEd_time());
                    }
                    avgOntimeTv.setText(flightTimeBean.getCards().get(0).getFltpunct().getAvgpunct());

                    // An empty or null average delay shows "--"; otherwise "min" is appended, so
                    // "15" becomes "15min".
                    if (TextUtils.isEmpty(flightTimeBean.getCards().get(0).getFltpunct().getAvgdelay())) {
                        avgDelayTv.setText("--");
                    }else {
                        avgDelayTv.setText(flightTimeBean.getCards().get(0).getFltpunct().getAvgdelay()+"min");
                    }

                    // City entry 0 is the departure side and entry 1 the arrival side, so that
                    // list needs at least two entries.
                    dCityTv.setText(flightWeatherBean.getCards().get(0).getWeather_and_time_info().getCity_weather_time_info().get(0).getCity_name());
                    aCityTv.setText(flightWeatherBean.getCards().get(0).getWeather_and_time_info().getCity_weather_time_info().get(1).getCity_name());
                    dTempTv.setText(flightWeatherBean.getCards().get(0).getWeather_and_time_info().getCity_weather_time_info().get(0).getTemp());
                    aTempTv.setText(flightWeatherBean.getCards().get(0).getWeather_and_time_info().getCity_weather_time_info().get(1).getTemp());
                    dWeatherTv.setText(flightWeatherBean.getCards().get(0).getWeather_and_time_info().getCity_weather_time_info().get(0).getWeather_name());
                    aWeatherTv.setText(flightWeatherBean.getCards().get(0).getWeather_and_time_info().getCity_weather_time_info().get(1).getWeather_name());

                    // With fewer than two cards the aircraft card is hidden. Otherwise it needs
                    // three newcontents entries (space, width, angle) and four fltinfos entries.
                    if (flightTimeBean.getCards().size()<2) {
                        planeCv.setVisibility(View.GONE);
                    }else {
                        planeNameTv.setText(flightTimeBean.getCards().get(1).getMyflt().getTitle());
                        ImageUtil.displayImage(planeIv,flightTimeBean.getCards().get(1).getMyflt().getTopic_info().getTopic_pic());
                        planeSpaceTv.setText(flightTimeBean.getCards().get(1).getMyflt().getFltcabininfo().getNewcontents().get(0).getCnt());
                        planeWidthTv.setText(flightTimeBean.getCards().get(1).getMyflt().getFltcabininfo().getNewcontents().get(1).getCnt());
                        planeAngleTv.setText(flightTimeBean.getCards().get(1).getMyflt().getFltcabininfo().getNewcontents().get(2).getCnt());
                        planeTitleTv1.setText(flightTimeBean.getCards().get(1).getMyflt().getFltcabininfo().getFltinfos().get(0).getTitle());
                        planeCntTv1.setText(flightTimeBean.getCards().get(1).getMyflt().getFltcabininfo().getFltinfos().get(0).getCnt());
                        planeTitleTv2.setText(flightTimeBean.getCards().get(1).getMyflt().getFltcabininfo().getFltinfos().get(1).getTitle());
                        planeCntTv2.setText(flightTimeBean.getCards().get(1).getMyflt().getFltcabininfo().getFltinfos().get(1).getCnt());
                        planeTitleTv3.setText(flightTimeBean.getCards().get(1).getMyflt().getFltcabininfo().getFltinfos().get(2).getTitle());
                        planeCntTv3.setText(flightTimeBean.getCards().get(1).getMyflt().getFltcabininfo().getFltinfos().get(2).getCnt());
                        planeTitleTv4.setText(flightTimeBean.getCards().get(1).getMyflt().getFltcabininfo().getFltinfos().get(3).getTitle());
                        planeCntTv4.setText(flightTimeBean.getCards().get(1).getMyflt().getFltcabininfo().getFltinfos().get(3).getCnt());
                    }
                }

            }

        }


    }


    /**
     * Asks whether the current user already follows this flight, keyed by airports, flight number,
     * user id and the current time in epoch milliseconds as a string.
     */
    private void isFlightFollow() {
        FlightRequestBean bean = new FlightRequestBean();
        bean.setArr_port_code(varItemInfoBean.getApcode());
        bean.setDpt_port_code(varItemInfoBean.getDpcode());
        bean.setFlt_no(varItemInfoBean.getFlt_no());
        bean.setMember_id(UserManager.getUserId());
        long time = new Date().getTime();
        bean.setQuery_date(time+"");
        LogUtil.e(time+"");
        String s = new Gson().toJson(bean);
        // Opens the dialog again while the one from getFlightDetail is still showing; the weather
        // and follow-status callbacks each close it.
        showProDialog();
        UserRetrofit.builder().isFlightFollow(s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> responseBean) {
                        dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                // 未关注时显示关注卡片，滚动到底部时隐藏
                                if (TextUtils.equals("false",new Gson().toJson(responseBean.getData()))) {
                                    cv.setVisibility(View.VISIBLE);
                                    // The listener replaces any earlier one, so repeated calls
                                    // never stack handlers; followFlight later clears it.
                                    fadingScrollView.setScanScrollChangedListener(new FadingScrollView.ISmartScrollChangedListener() {
                                        @Override
                                        public void onScrolledToBottom() {
                                            cv.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onScrolledToTop() {
                                            cv.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }else {
                                    // Any other data hides the card. Gson writes a null body as
                                    // "null", so a null body hides it too.
                                    cv.setVisibility(View.GONE);
                                }

                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                Login();
                                dismissProDialog();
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
     * Sends the full flight description to follow it for the current user; the same
     * varItemInfoBean fields as the query, plus names, terminals and both times.
     */
    private void followFlight() {
        FlightRequestBean bean = new FlightRequestBean();
        bean.setAirline_code(varItemInfoBean.getAirline_code());
        bean.setAirline_name(varItemInfoBean.getAirline_name());
        bean.setArr_port_code(varItemInfoBean.getApcode());
        bean.setArr_port_name(varItemInfoBean.getApname());
        bean.setArr_port_terminal(varItemInfoBean.getA_terminal());
        // Adds ":00" seconds to the arrival date text before StringUtils turns it into a
        // timestamp, sent as a string; an "HH:mm" ending becomes "HH:mm:00".
        bean.setArr_time(StringUtils.dateToTimeStamp(varItemInfoBean.getAp_date() +":00")+"");
        bean.setDpt_port_code(varItemInfoBean.getDpcode());
        bean.setDpt_port_name(varItemInfoBean.getDpname());
        bean.setDpt_port_terminal(varItemInfoBean.getD_terminal());
        bean.setDpt_time(StringUtils.dateToTimeStamp(varItemInfoBean.getDp_date()+":00")+"");
        bean.setFlt_no(varItemInfoBean.getFlt_no());
        bean.setMember_id(UserManager.getUserId());
        long time = new Date().getTime();
        bean.setQuery_date(time+"");
        LogUtil.e(time+"");
        String s = new Gson().toJson(bean);
        showProDialog();
        UserRetrofit.builder().followFlight(s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> responseBean) {
                        dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                ToastUtil.showLong("关注成功");
                                cv.setVisibility(View.GONE);
                                // Clearing the listener stops a later scroll to the top from
                                // showing the follow card again.
                                fadingScrollView.setScanScrollChangedListener(null);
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

}
