/*
 * Draws a train's stops as a vertical timeline: each row shows station name, arrival time,
 * departure time and stop length, with connector lines and colours chosen from the row's position.
 * startPosition and endPosition mark the two endpoint rows of a highlighted segment. Both default
 * to 0 and are read only during binding, so changing them takes effect only after the rows are
 * rebound.
 */
package com.dalmeren.businesstravel.ticket.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.ticket.bean.QueryStopStationBean;

import java.util.List;

/**
 * 途径车站
 */


public class DialogStopoverStationAdapter extends BaseQuickAdapter<QueryStopStationBean.StationListBean, BaseViewHolder> {

    private int startPosition = 0;
    private int endPosition = 0;

    public DialogStopoverStationAdapter(@Nullable List<QueryStopStationBean.StationListBean> data) {
        super(R.layout.adpter_stopover_station_item, data);
    }

    public void setStartPosition(int position) {
        this.startPosition = position;
    }

    public void setEndPosition(int position) {
        this.endPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryStopStationBean.StationListBean item) {
        int index = helper.getPosition();
        //处理上下线
        if (index == 0) {
            helper.setVisible(R.id.view_bottom, true);
            helper.setVisible(R.id.view_top, false);
        } else if (index == getData().size() - 1) {
            helper.setVisible(R.id.view_top, true);
            helper.setVisible(R.id.view_bottom, false);
        } else {
            helper.setVisible(R.id.view_bottom, true);
            helper.setVisible(R.id.view_top, true);
        }
        // Strict comparisons keep the endpoints out of this branch. With start 2 and end 5, rows 3
        // and 4 get dark text and the outlined icon, rows 2 and 5 get orange text and the filled
        // icon, and every other row is greyed. If start is not below end, no row lies between them
        // and only the endpoint rows are orange.
        if (index > startPosition && index < endPosition) {
            helper.setBackgroundColor(R.id.view_bottom, Color.parseColor("#BDBDBD"));
            helper.setImageResource(R.id.img_icon, R.drawable.bg_white_0_ef9133_1_shape);
            helper.setTextColor(R.id.tv_address, Color.parseColor("#333333"));
            helper.setTextColor(R.id.tv_arrive, Color.parseColor("#333333"));
            helper.setTextColor(R.id.tv_start, Color.parseColor("#333333"));
            helper.setTextColor(R.id.tv_stop, Color.parseColor("#333333"));
        } else if (index == startPosition || index == endPosition) {
            helper.setImageResource(R.id.img_icon, R.drawable.bg_ef9133_shape);
            helper.setTextColor(R.id.tv_address, Color.parseColor("#EF9133"));
            helper.setTextColor(R.id.tv_arrive, Color.parseColor("#EF9133"));
            helper.setTextColor(R.id.tv_start, Color.parseColor("#EF9133"));
            helper.setTextColor(R.id.tv_stop, Color.parseColor("#EF9133"));
        } else {
            helper.setBackgroundColor(R.id.view_bottom, Color.parseColor("#BDBDBD"));
            helper.setImageResource(R.id.img_icon, R.drawable.bg_e6e6e6_shape);
            helper.setTextColor(R.id.tv_address, Color.parseColor("#BDBDBD"));
            helper.setTextColor(R.id.tv_arrive, Color.parseColor("#BDBDBD"));
            helper.setTextColor(R.id.tv_start, Color.parseColor("#BDBDBD"));
            helper.setTextColor(R.id.tv_stop, Color.parseColor("#BDBDBD"));
        }
        helper.setText(R.id.tv_address, item.getStation_name());
        helper.setText(R.id.tv_arrive, item.getArrive_time());//到站
        helper.setText(R.id.tv_start, item.getFrom_time());//开车
        helper.setText(R.id.tv_stop, item.getStopover_time());//停留分钟数
    }
}
