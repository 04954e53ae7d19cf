/*
 * Binds notice messages into rows through BaseQuickAdapter, colouring each title and each
 * highlighted span in its content by the message level.
 */
package com.dalmeren.businesstravel.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.FlightNoticeResultBean;

import java.util.List;

public class PlaneNoticeAdapter extends BaseQuickAdapter<FlightNoticeResultBean, BaseViewHolder> {

    public PlaneNoticeAdapter(List data) {
        super(R.layout.item_plane_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlightNoticeResultBean item) {
        //title
        helper.setText(R.id.title_tv,"• "+item.getMessage_title());
        // Level 1 gets one title colour; any other level gets the other.
        if (item.getMessage_level()==1){
            helper.setTextColor(R.id.title_tv,mContext.getResources().getColor(R.color.color_e65733));
        }else {
            helper.setTextColor(R.id.title_tv,mContext.getResources().getColor(R.color.color_fe8f00));
        }
        //内容
        TextView contentTv = helper.getView(R.id.content_tv);
        // Newlines become <br> before parsing, since Html.fromHtml collapses raw line breaks into
        // spaces.
        String s = item.getMessage_context().replace("\n", "<br>");
        if (item.getMessage_level()==1){
            // The <HL> markers become font tags with the same hex colour as this level's title, so
            // highlighted words match it.
            s = s.replace("<HL>", "<font color='#E65733'>")
                    .replace("</HL>", "</font>");
        }else {
            s = s.replace("<HL>", "<font color='#FE8F00'>")
                    .replace("</HL>", "</font>");
        }
        contentTv.setText(Html.fromHtml(s));
    }
}
