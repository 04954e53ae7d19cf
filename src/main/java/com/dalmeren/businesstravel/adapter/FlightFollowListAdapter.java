/*
 * Binds each followed-flight item to its row: airline logo and name, flight number, departure and
 * arrival date and time, and the two airports with their terminals. Data arrives through
 * BaseQuickAdapter's list, which calls convert once per visible row. The unfollow text view is
 * registered as a child click target, so the host handles unfollow through the adapter's
 * child-click callback.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.FlightFollowListResultBean;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.MyUtils;
import com.dalmeren.businesstravel.utils.StringUtils;

import java.util.List;

public class FlightFollowListAdapter extends BaseQuickAdapter<FlightFollowListResultBean.FlightFollowList, BaseViewHolder> {

    /**
     * Held separately because logo loading needs a Context.
     */
    private Context mContext;

    public FlightFollowListAdapter(Context context,int layoutResId, List<FlightFollowListResultBean.FlightFollowList> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FlightFollowListResultBean.FlightFollowList item) {
        ImageView logoIv = helper.getView(R.id.logo_iv);
        MyUtils.showAirlineLogo(mContext,logoIv,item.getAirline_code());
        helper.setText(R.id.airline_name_tv,item.getAirline_name());
        helper.setText(R.id.flight_num_tv,item.getFlt_no());
        // The formatted timestamp must contain a space, with a dash-separated date before it and a
        // time after it. Otherwise the split indexes throw. For a string shaped "yyyy-MM-dd
        // HH:mm:ss", the date becomes "MM月dd日". The time loses its last three characters, so it
        // becomes "HH:mm".
        String d_time = StringUtils.timeStampToDate(item.getDpt_time());
        LogUtil.e("mxb",d_time);
        String d_time_str = d_time.split(" ")[0];
        String d_time_str1 = d_time.split(" ")[1];

        helper.setText(R.id.d_date_tv,d_time_str.split("-")[1]+"月"+d_time_str.split("-")[2]+"日");
        helper.setText(R.id.d_time_tv,d_time_str1.substring(0,d_time_str1.length()-3));

        String a_time = StringUtils.timeStampToDate(item.getArr_time());
        LogUtil.e("mxb",a_time);
        String a_time_str = a_time.split(" ")[0];
        String a_time_str1 = a_time.split(" ")[1];

        helper.setText(R.id.a_date_tv,a_time_str.split("-")[1]+"月"+a_time_str.split("-")[2]+"日");
        helper.setText(R.id.a_time_tv,a_time_str1.substring(0,a_time_str1.length()-3));

        // The terminal is appended directly after the airport name with no separator. When it is
        // empty, only the name is shown.
        if (TextUtils.isEmpty(item.getDpt_port_terminal())){
            helper.setText(R.id.d_port_tv,item.getDpt_port_name());
        }else {
            helper.setText(R.id.d_port_tv,item.getDpt_port_name()+item.getDpt_port_terminal());
        }

        if (TextUtils.isEmpty(item.getArr_port_terminal())){
            helper.setText(R.id.a_port_tv,item.getArr_port_name());
        }else {
            helper.setText(R.id.a_port_tv,item.getArr_port_name()+item.getArr_port_terminal());
        }
        // Registers the view so a tap on it reaches the adapter's item child click listener rather
        // than the row click.
        helper.addOnClickListener(R.id.no_follow_tv);
    }


}
