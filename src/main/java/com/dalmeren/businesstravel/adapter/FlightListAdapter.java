/*
 * Binds each flight search result to one list row: airline logo, airline name with flight number,
 * an optional operating-carrier line, departure and arrival clock times, airport names and a
 * status label. The status text is first mapped to a number, and that number picks one of three
 * colour schemes (green, red, orange) for the label and the two end dots. Row views are reused
 * between items, so every branch sets visibility, colour and images explicitly rather than relying
 * on what the row showed before.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.FlightSearchResultBean;
import com.dalmeren.businesstravel.utils.MyUtils;

import java.util.List;

public class FlightListAdapter extends BaseQuickAdapter<FlightSearchResultBean.FlightBean, BaseViewHolder> {
    /**
     * Used for loading the logo and resolving colours, since the base constructor called here
     * receives only the layout id and the data.
     */
    private Context mContext;

    public FlightListAdapter(Context context, int layoutResId, List data) {
        super(layoutResId, data);
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, FlightSearchResultBean.FlightBean item) {
        ImageView logoIv = helper.getView(R.id.logo_iv);
        MyUtils.showAirlineLogo(mContext, logoIv, item.getAirline_code());

        helper.setText(R.id.airline_name_tv, item.getAirline_name() + " " + item.getFno());

        // When no operating carrier is named (null or empty), both the carrier text and its label
        // are hidden. Otherwise the text gets the "实际承运" prefix and both views are made visible
        // again, which a reused row needs if it was hidden earlier.
        if(TextUtils.isEmpty(item.getCrr_aname())){
            helper.setVisible(R.id.crr_name_tv, false);
            helper.setVisible(R.id.crr_tv, false);
        }else{
            helper.setText(R.id.crr_name_tv, "实际承运 " + item.getCrr_aname());
            helper.setVisible(R.id.crr_name_tv, true);
            helper.setVisible(R.id.crr_tv, true);
        }
        // Drops the last three characters and keeps the part after the first space. For example,
        // "X 08:30:00" becomes "X 08:30" and then "08:30". A value without a space, or one shorter
        // than three characters, throws.
        helper.setText(R.id.d_time_tv, item.getD_time().substring(0 ,item.getD_time().length() -3).split(" ")[1]);
        helper.setText(R.id.a_time_tv, item.getA_time().substring(0 ,item.getA_time().length() -3).split(" ")[1]);
        // The two name fields are joined with no separator between them.
        helper.setText(R.id.d_airport_tv, item.getDp_name()+item.getDtname());
        helper.setText(R.id.a_airport_tv, item.getAp_name()+item.getAtname());
        TextView stateTv = helper.getView(R.id.state_tv);
        String srak = item.getSrak();
        stateTv.setText(srak);
        // Stays -1 for any status text not listed below, and that value falls through to the
        // orange default. A null status throws in the string switch.
        int state = -1;
        switch (srak){
            case "航班计划":
                state = 0;
                break;
            case "航班起飞":
                state = 1;
                break;
            case "正在登机":
                state = 2;
                break;
            case "登机结束":
                state = 3;
                break;
            case "航班到达":
                state = 4;
                break;
            case "航班取消":
                state = 5;
                break;
            case "可能起飞":
                state = 6;
                break;
            case "航班延误":
                state = 7;
                break;
            case "航班备降":
                state = 8;
                break;
        }

        // States 0–4 (planned, departed, boarding, boarding closed, arrived) share green. State 5
        // (cancelled) is red. States 6–8 (may depart, delayed, diverted) and unknown text are
        // orange.
        switch (state){
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                stateTv.setTextColor(mContext.getResources().getColor(R.color.color_13b981));
                stateTv.setBackgroundResource(R.drawable.bg_9cf8f7_50_shape);
                helper.setImageResource(R.id.left_iv, R.mipmap.pot_green_left);
                helper.setImageResource(R.id.right_iv, R.mipmap.pot_green_right);
                break;
            case 5:
                stateTv.setTextColor(mContext.getResources().getColor(R.color.color_fa4943));
                stateTv.setBackgroundResource(R.drawable.bg_ffd4d2_50_shape);
                helper.setImageResource(R.id.left_iv, R.mipmap.pot_red_left);
                helper.setImageResource(R.id.right_iv, R.mipmap.pot_red_right);
                break;
            default:
                stateTv.setTextColor(mContext.getResources().getColor(R.color.color_e9880c));
                stateTv.setBackgroundResource(R.drawable.bg_fce4d4_50_shape);
                helper.setImageResource(R.id.left_iv, R.mipmap.pot_orange_left);
                helper.setImageResource(R.id.right_iv, R.mipmap.pot_orange_right);
                break;
        }

    }

}
