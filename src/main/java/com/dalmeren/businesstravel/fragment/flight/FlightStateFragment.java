/*
 * Shows a flight's state screen from the FlightSecondDetailResultBean in the "data" argument.
 * Entry 0 of rtd_info supplies a status title, which is shown and coloured by its text, and a
 * notice. Entry 1 supplies hd_infos, which are listed through FlightStateListAdapter. The update
 * stamp is the device clock when initView runs, not a time from the response.
 */
package com.dalmeren.businesstravel.fragment.flight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.FlightStateListAdapter;
import com.dalmeren.businesstravel.base.BaseFragment;
import com.dalmeren.businesstravel.bean.respone.FlightSecondDetailResultBean;
import com.dalmeren.businesstravel.widget.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 航班状态Fragment
 */

public class FlightStateFragment extends BaseFragment {
    private TextView statusTv;
    private TextView noticeTv;
    private TextView timeTv;
    private MyListView listView;
    private FlightStateListAdapter adapter;

    /**
     * initView reads rtd_info at fixed indices 0 and 1, so that list needs at least two entries or
     * get(1) throws.
     */
    private FlightSecondDetailResultBean resultBean;
    private FlightSecondDetailResultBean.DadInfoBean.RtdInfoBean.DnInfoBean titleBean;
    private List<FlightSecondDetailResultBean.DadInfoBean.RtdInfoBean.HdInfosBean> hdInfosBeans;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_state, null);
        statusTv = (TextView) view.findViewById(R.id.status_tv);
        noticeTv = (TextView) view.findViewById(R.id.notice_tv);
        timeTv = (TextView) view.findViewById(R.id.time_tv);
        listView = (MyListView) view.findViewById(R.id.lv);
        return view;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        resultBean = (FlightSecondDetailResultBean) bundle.getSerializable("data");

        titleBean = resultBean.getDad_info().getRtd_info().get(0).getDn_info();
        statusTv.setText(titleBean.getTitle());
        // The five normal labels get color_13b981 and the cancel label gets color_fa4943. The
        // delay-type labels and any unlisted label both get color_e9880c, unlike
        // FlightFactorFragment, where the default uses the normal colour. A null title throws in
        // the String switch.
        switch (titleBean.getTitle()) {
            case "航班计划":
            case "航班起飞":
            case "正在登机":
            case "登机结束":
            case "航班到达":
                statusTv.setTextColor(mContext.getResources().getColor(R.color.color_13b981));
                break;
            case "航班取消":
                statusTv.setTextColor(mContext.getResources().getColor(R.color.color_fa4943));
                break;
            case "可能起飞":
            case "航班延误":
            case "航班备降":
                statusTv.setTextColor(mContext.getResources().getColor(R.color.color_e9880c));
                break;
            default:
                statusTv.setTextColor(mContext.getResources().getColor(R.color.color_e9880c));
                break;
        }
        noticeTv.setText(titleBean.getNotice());
        Date date = new Date();
        // HH:mm is the 24-hour clock in the default time zone. For example, a quarter past two in
        // the afternoon shows as "14:15" after the fixed prefix.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String time = format.format(date);
        timeTv.setText("最新更新时间：" + time);

        hdInfosBeans = new ArrayList<>(resultBean.getDad_info().getRtd_info().get(1).getHd_infos());
        // Drops the first hd_infos entry before display. remove(0) works on a copy, so the list
        // held inside resultBean stays whole when this runs again on the same bean. The size
        // check keeps an empty list from throwing.
        if (hdInfosBeans.size() > 0){
            hdInfosBeans.remove(0);
        }
        // A new adapter is made and attached on every initView call, so the list shows only the
        // latest copied data.
        adapter = new FlightStateListAdapter(mContext);
        listView.setAdapter(adapter);
        adapter.setData(hdInfosBeans);
    }
}
