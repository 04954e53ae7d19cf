/*
 * Fills an airport detail screen for either the departure or the arrival airport of a flight,
 * using a serialized result bean passed in the fragment arguments. initView reads "type" and
 * "data", takes the departure (dp) and arrival (ap) info lists from the bean, and initData fills
 * the status, emergency, weather, flow and crowd sections from one of them. Entries are read by
 * fixed position: 0 is the airport status and emergency, 1 weather, 2 traffic flow, 3 crowd. Two
 * tabs, outTv and inTv, switch six title/value rows between outbound and inbound flow details
 * through initOut and initIn, which also restyle the selected tab.
 */
package com.dalmeren.businesstravel.fragment.flight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.base.BaseFragment;
import com.dalmeren.businesstravel.bean.respone.FlightSecondDetailResultBean;
import com.dalmeren.businesstravel.utils.ImageUtil;

import java.util.List;

public class FlightAirportFragment extends BaseFragment implements View.OnClickListener {

    /**
     * fTitleTv1–6 and fContentTv1–6 are the six title/value rows that initOut and initIn overwrite
     * on every tab switch.
     */
    private TextView airportTV,airportStatusTv,emeTitleTv,emeContentTv,weatherTv,weatherNameTv,tempTv,windTv,visTv,flowTv,fTitleTv1,fContentTv1,
            fTitleTv2,fContentTv2,fTitleTv3,fContentTv3,fTitleTv4,fContentTv4,fTitleTv5,fContentTv5,fTitleTv6,fContentTv6,peopleTv,peopleStatusTv,
            peopleNumTv,outTv,inTv;
    private ImageView weatherIv;
    private List<FlightSecondDetailResultBean.DadInfoBean.DpInfoBean> dpInfoBeans;
    private List<FlightSecondDetailResultBean.DadInfoBean.ApInfoBean> apInfoBeans;
    /**
     * Holds the whole argument bean; after initView has pulled the two lists out of it, nothing
     * else reads it.
     */
    private FlightSecondDetailResultBean resultBean;
    //1start2end
    private int mType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Looks up every view once, so the fields are usable from initView onward.
        View inflate = inflater.inflate(R.layout.fragment_flight_airport, null);
        airportTV = (TextView) inflate.findViewById(R.id.airport_tv);
        airportStatusTv = (TextView) inflate.findViewById(R.id.airport_status_tv);
        emeTitleTv = (TextView) inflate.findViewById(R.id.eme_title_tv);
        emeContentTv = (TextView) inflate.findViewById(R.id.eme_content_tv);
        weatherTv = (TextView) inflate.findViewById(R.id.weather_tv);
        weatherNameTv = (TextView) inflate.findViewById(R.id.weather_name_tv);
        tempTv = (TextView) inflate.findViewById(R.id.temp_tv);
        windTv = (TextView) inflate.findViewById(R.id.wind_tv);
        visTv = (TextView) inflate.findViewById(R.id.vis_tv);
        weatherIv = (ImageView) inflate.findViewById(R.id.weather_iv);
        flowTv = (TextView) inflate.findViewById(R.id.flow_tv);
        outTv = (TextView) inflate.findViewById(R.id.out_tv);
        inTv = (TextView) inflate.findViewById(R.id.in_tv);
        fTitleTv1 = (TextView) inflate.findViewById(R.id.f_title_tv1);
        fContentTv1 = (TextView) inflate.findViewById(R.id.f_content_tv1);
        fTitleTv2 = (TextView) inflate.findViewById(R.id.f_title_tv2);
        fContentTv2 = (TextView) inflate.findViewById(R.id.f_content_tv2);
        fTitleTv3 = (TextView) inflate.findViewById(R.id.f_title_tv3);
        fContentTv3 = (TextView) inflate.findViewById(R.id.f_content_tv3);
        fTitleTv4 = (TextView) inflate.findViewById(R.id.f_title_tv4);
        fContentTv4 = (TextView) inflate.findViewById(R.id.f_content_tv4);
        fTitleTv5 = (TextView) inflate.findViewById(R.id.f_title_tv5);
        fContentTv5 = (TextView) inflate.findViewById(R.id.f_content_tv5);
        fTitleTv6 = (TextView) inflate.findViewById(R.id.f_title_tv6);
        fContentTv6 = (TextView) inflate.findViewById(R.id.f_content_tv6);
        peopleTv = (TextView) inflate.findViewById(R.id.people_tv);
        peopleStatusTv = (TextView) inflate.findViewById(R.id.people_status_tv);
        peopleNumTv = (TextView) inflate.findViewById(R.id.people_num_tv);
        return inflate;
    }

    @Override
    protected void initView() {
        // The arguments must hold "type" and a "data" bean, since both are read without checks.
        // Bundle.getInt returns 0 when "type" is absent, which falls into the arrival branch
        // because only 1 selects departure.
        Bundle arguments = getArguments();
        mType = arguments.getInt("type");
        resultBean = (FlightSecondDetailResultBean) arguments.getSerializable("data");
        dpInfoBeans = resultBean.getDad_info().getDp_info();
        apInfoBeans = resultBean.getDad_info().getAp_info();
        initData();
    }

    /**
     * Both branches fill the same views and differ only in the list they read. That list must have
     * at least four entries, or get(3) throws IndexOutOfBoundsException.
     */
    private void initData() {
        //执机实际是1  驶入是2
        if (mType == 1) {
            airportTV.setText(dpInfoBeans.get(0).getT_info().getTitle());
            airportStatusTv.setText(dpInfoBeans.get(0).getT_info().getLink_text());
            emeTitleTv.setText(dpInfoBeans.get(0).getEmergency().getTitle());
            emeContentTv.setText(dpInfoBeans.get(0).getEmergency().getContent());
            weatherTv.setText(dpInfoBeans.get(1).getT_info().getTitle());
            ImageUtil.displayImage(weatherIv, dpInfoBeans.get(1).getWeather().getWeather_icon());
            weatherNameTv.setText(dpInfoBeans.get(1).getWeather().getWeather());
            tempTv.setText(dpInfoBeans.get(1).getWeather().getTemperature());
            windTv.setText(dpInfoBeans.get(1).getWeather().getWind_speed());
            visTv.setText(dpInfoBeans.get(1).getWeather().getVisib());
            flowTv.setText(dpInfoBeans.get(2).getT_info().getTitle());
            // Called midway so the outbound tab is the one selected when departure data first
            // appears.
            initOut();
            peopleTv.setText(dpInfoBeans.get(3).getT_info().getTitle());
            peopleStatusTv.setText(dpInfoBeans.get(3).getHuman_flow().getStatus());
            // Appends the unit 人 (people) to the count, e.g. 1200 shows as "1200人".
            peopleNumTv.setText(dpInfoBeans.get(3).getHuman_flow().getH_count()+"人");
        } else {
            airportTV.setText(apInfoBeans.get(0).getT_info().getTitle());
            airportStatusTv.setText(apInfoBeans.get(0).getT_info().getLink_text());
            emeTitleTv.setText(apInfoBeans.get(0).getEmergency().getTitle());
            emeContentTv.setText(apInfoBeans.get(0).getEmergency().getContent());
            weatherTv.setText(apInfoBeans.get(1).getT_info().getTitle());
            ImageUtil.displayImage(weatherIv, apInfoBeans.get(1).getWeather().getWeather_icon());
            weatherNameTv.setText(apInfoBeans.get(1).getWeather().getWeather());
            tempTv.setText(apInfoBeans.get(1).getWeather().getTemperature());
            windTv.setText(apInfoBeans.get(1).getWeather().getWind_speed());
            visTv.setText(apInfoBeans.get(1).getWeather().getVisib());
            flowTv.setText(apInfoBeans.get(2).getT_info().getTitle());
            // For the arrival airport the inbound tab is selected first instead.
            initIn();
            peopleTv.setText(apInfoBeans.get(3).getT_info().getTitle());
            peopleStatusTv.setText(apInfoBeans.get(3).getHuman_flow().getStatus());
            peopleNumTv.setText(apInfoBeans.get(3).getHuman_flow().getH_count()+"人");
        }
        // The tab listeners are attached only after the first fill. Each later click rebuilds the
        // rows from the list chosen by mType.
        outTv.setOnClickListener(this);
        inTv.setOnClickListener(this);
    }

    /**
     * Highlights outTv with the blue rounded background and white text and resets inTv to
     * transparent with dark text, then fills the rows from the outbound details of the flow entry
     * at index 2.
     */
    private void initOut() {
        outTv.setBackgroundResource(R.drawable.bg_208cff_15_shape);
        outTv.setTextColor(mContext.getResources().getColor(R.color.white));
        inTv.setBackgroundResource(R.color.transparent);
        inTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        if (mType == 1) {
            List<FlightSecondDetailResultBean.DadInfoBean.DpInfoBean.FlowBean.OutFlowDetailBean> strings = dpInfoBeans.get(2).getFlow().getOut_flow_detail();
            // Rows 1–3 are filled unconditionally, so the detail list needs at least three
            // entries.
            fTitleTv1.setText(strings.get(0).getTitle());
            fContentTv1.setText(strings.get(0).getValue());
            fTitleTv2.setText(strings.get(1).getTitle());
            fContentTv2.setText(strings.get(1).getValue());
            fTitleTv3.setText(strings.get(2).getTitle());
            fContentTv3.setText(strings.get(2).getValue());
            // The rows must be cleared because these TextViews are reused across tab switches.
            // Going from six outbound entries to four inbound ones would otherwise leave rows 5–6
            // showing outbound values.
            if (strings.size()>3){
                fTitleTv4.setText(strings.get(3).getTitle());
                fContentTv4.setText(strings.get(3).getValue());
            }else{
                fTitleTv4.setText("");
                fContentTv4.setText("");
                fTitleTv5.setText("");
                fContentTv5.setText("");
                fTitleTv6.setText("");
                fContentTv6.setText("");
            }
            // With four entries, row 4 is filled above and this else clears rows 5 and 6. With
            // three entries, the first else already cleared rows 4–6 and the later branches clear
            // them again. Either way, row n shows entry n−1 only if the list has at least n
            // entries.
            if (strings.size()>4){
                fTitleTv5.setText(strings.get(4).getTitle());
                fContentTv5.setText(strings.get(4).getValue());
            }else{
                fTitleTv5.setText("");
                fContentTv5.setText("");
                fTitleTv6.setText("");
                fContentTv6.setText("");
            }
            if (strings.size()>5){
                fTitleTv6.setText(strings.get(5).getTitle());
                fContentTv6.setText(strings.get(5).getValue());
            }else {
                fTitleTv6.setText("");
                fContentTv6.setText("");
            }
        } else {
            // Arrival data comes through the separate ApInfoBean/FlowBeanX types, which have the
            // same getTitle/getValue shape. That is why the same row logic appears again here.
            List<FlightSecondDetailResultBean.DadInfoBean.ApInfoBean.FlowBeanX.OutFlowDetailBeanX> strings = apInfoBeans.get(2).getFlow().getOut_flow_detail();
            fTitleTv1.setText(strings.get(0).getTitle());
            fContentTv1.setText(strings.get(0).getValue());
            fTitleTv2.setText(strings.get(1).getTitle());
            fContentTv2.setText(strings.get(1).getValue());
            fTitleTv3.setText(strings.get(2).getTitle());
            fContentTv3.setText(strings.get(2).getValue());
            if (strings.size()>3){
                fTitleTv4.setText(strings.get(3).getTitle());
                fContentTv4.setText(strings.get(3).getValue());
            }else {
                fTitleTv4.setText("");
                fContentTv4.setText("");
                fTitleTv5.setText("");
                fContentTv5.setText("");
                fTitleTv6.setText("");
                fContentTv6.setText("");
            }
            if (strings.size()>4){
                fTitleTv5.setText(strings.get(4).getTitle());
                fContentTv5.setText(strings.get(4).getValue());
            }else {
                fTitleTv5.setText("");
                fContentTv5.setText("");
                fTitleTv6.setText("");
                fContentTv6.setText("");
            }
            if (strings.size()>5){
                fTitleTv6.setText(strings.get(5).getTitle());
                fContentTv6.setText(strings.get(5).getValue());
            }else {
                fTitleTv6.setText("");
                fContentTv6.setText("");
            }
        }
    }

    /**
     * Mirror of initOut: inTv gets the highlight and outTv is reset, and the rows come from the
     * inbound details of the flow entry at index 2, with the same three-entry minimum and clearing
     * of rows 4–6.
     */
    private void initIn() {
        inTv.setBackgroundResource(R.drawable.bg_208cff_15_shape);
        inTv.setTextColor(mContext.getResources().getColor(R.color.white));
        outTv.setBackgroundResource(R.color.transparent);
        outTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        if (mType == 1) {
            List<FlightSecondDetailResultBean.DadInfoBean.DpInfoBean.FlowBean.InFlowDetailBean> strings = dpInfoBeans.get(2).getFlow().getIn_flow_detail();
            fTitleTv1.setText(strings.get(0).getTitle());
            fContentTv1.setText(strings.get(0).getValue());
            fTitleTv2.setText(strings.get(1).getTitle());
            fContentTv2.setText(strings.get(1).getValue());
            fTitleTv3.setText(strings.get(2).getTitle());
            fContentTv3.setText(strings.get(2).getValue());
            if (strings.size()>3){
                fTitleTv4.setText(strings.get(3).getTitle());
                fContentTv4.setText(strings.get(3).getValue());
            }else{
                fTitleTv4.setText("");
                fContentTv4.setText("");
                fTitleTv5.setText("");
                fContentTv5.setText("");
                fTitleTv6.setText("");
                fContentTv6.setText("");
            }
            if (strings.size()>4){
                fTitleTv5.setText(strings.get(4).getTitle());
                fContentTv5.setText(strings.get(4).getValue());
            }else{
                fTitleTv5.setText("");
                fContentTv5.setText("");
                fTitleTv6.setText("");
                fContentTv6.setText("");
            }
            if (strings.size()>5){
                fTitleTv6.setText(strings.get(5).getTitle());
                fContentTv6.setText(strings.get(5).getValue());
            }else {
                fTitleTv6.setText("");
                fContentTv6.setText("");
            }
        } else {
            // Arrival inbound details, read through the InFlowDetailBeanX type.
            List<FlightSecondDetailResultBean.DadInfoBean.ApInfoBean.FlowBeanX.InFlowDetailBeanX> strings = apInfoBeans.get(2).getFlow().getIn_flow_detail();
            fTitleTv1.setText(strings.get(0).getTitle());
            fContentTv1.setText(strings.get(0).getValue());
            fTitleTv2.setText(strings.get(1).getTitle());
            fContentTv2.setText(strings.get(1).getValue());
            fTitleTv3.setText(strings.get(2).getTitle());
            fContentTv3.setText(strings.get(2).getValue());
            if (strings.size()>3){
                fTitleTv4.setText(strings.get(3).getTitle());
                fContentTv4.setText(strings.get(3).getValue());
            }else {
                fTitleTv4.setText("");
                fContentTv4.setText("");
                fTitleTv5.setText("");
                fContentTv5.setText("");
                fTitleTv6.setText("");
                fContentTv6.setText("");
            }
            if (strings.size()>4){
                fTitleTv5.setText(strings.get(4).getTitle());
                fContentTv5.setText(strings.get(4).getValue());
            }else {
                fTitleTv5.setText("");
                fContentTv5.setText("");
                fTitleTv6.setText("");
                fContentTv6.setText("");
            }
            if (strings.size()>5){
                fTitleTv6.setText(strings.get(5).getTitle());
                fContentTv6.setText(strings.get(5).getValue());
            }else {
                fTitleTv6.setText("");
                fContentTv6.setText("");
            }
        }
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Only outTv and inTv register this listener. Each click re-runs the matching fill, so tapping
     * the already selected tab just redraws the same rows.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.out_tv:
                initOut();
                break;
            case R.id.in_tv:
                initIn();
                break;
        }
    }
}
