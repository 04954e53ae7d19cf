/*
 * Binds message rows with time, title, content, a link text and a swipe-out delete button, and
 * passes taps back as adapter positions through two listener interfaces. The notice flag decides
 * whether the link text shows and whether taps on it, the title or the content reach the click
 * listener. Both listeners are called without a null check, so they must be set before the
 * matching taps can happen.
 */
package com.dalmeren.businesstravel.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.MessageListResultBean;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageListResultBean.MessageDetailsBean, BaseViewHolder> {
    /**
     * Must not be null; the value "0" turns off the link text and the open-item taps.
     */
    private String notice;
    /**
     * Same list reference given to the super constructor, used only to find the last row.
     */
    private List<MessageListResultBean.MessageDetailsBean> beans;
    private OnRemoveClickListener onRemoveClickListener;
    private OnClickListener onClickListener;

    public MessageListAdapter(List data, String notice) {
        super(R.layout.item_message, data);
        this.notice = notice;
        beans = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListResultBean.MessageDetailsBean item) {
        long createTime = item.getCreate_time();
        // The create time is a timestamp, formatted with the month/day hour:minute pattern.
        String timeStr = DateUtils.timeStampToDate(createTime, "MM/dd HH:mm");
        helper.setText(R.id.time_tv, timeStr);
        helper.setText(R.id.title_tv, item.getMessage_title());
        helper.setText(R.id.content_tv, item.getMessage_context());
        TextView seeTv = helper.getView(R.id.see_tv);
        // With notice "0" the link is INVISIBLE rather than GONE, so it keeps its space in the
        // layout; otherwise skip type 2 reads as an approval link and any other type as an order
        // link.
        if (notice.equals("0")) {
            seeTv.setVisibility(View.INVISIBLE);
        } else {
            seeTv.setVisibility(View.VISIBLE);
            if (item.getSkip_type() == 2) {
                seeTv.setText("查看审批单");
            } else {
                seeTv.setText("查看订单");
            }
        }
        SwipeMenuLayout layout = helper.getView(R.id.layout);
        seeTv.setOnClickListener(view -> {
            if (!notice.equals("0")) {
                // The position is read when the tap happens, so it matches the row's current place
                // even after earlier rows were removed.
                onClickListener.onClick(helper.getAbsoluteAdapterPosition());
            }
        });
        TextView titleTv = helper.getView(R.id.title_tv);
        titleTv.setOnClickListener(view -> {
            if (!notice.equals("0")) {
                onClickListener.onClick(helper.getAbsoluteAdapterPosition());
            }
        });
        TextView contentTv = helper.getView(R.id.content_tv);
        contentTv.setOnClickListener(view -> {
            if (!notice.equals("0")) {
                onClickListener.onClick(helper.getAbsoluteAdapterPosition());
            }
        });
        TextView deleteTv = helper.getView(R.id.delete_tv);
        deleteTv.setOnClickListener(view -> {
            // The swipe menu is closed before the listener receives the position to remove.
            layout.smoothClose();
            onRemoveClickListener.onRemoveClick(helper.getAbsoluteAdapterPosition());
        });
        // Only the last item shows the trailing view
        helper.setGone(R.id.no, helper.getAbsoluteAdapterPosition() == beans.size() - 1);

        // Read status 2 greys both the title and the content; any other status uses the darker
        // title and content colors.
        if (item.getMessage_read_status() == 2) {
            helper.setTextColor(R.id.title_tv, ContextCompat.getColor(mContext, R.color.color_b2b2b2));
            helper.setTextColor(R.id.content_tv, ContextCompat.getColor(mContext, R.color.color_b2b2b2));
        } else {
            helper.setTextColor(R.id.title_tv, ContextCompat.getColor(mContext, R.color.color_333333));
            helper.setTextColor(R.id.content_tv, ContextCompat.getColor(mContext, R.color.color_666));
        }
    }

    public void setOnRemoveClickListener(OnRemoveClickListener onRemoveClickListener) {
        this.onRemoveClickListener = onRemoveClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(int position);
    }

    public interface OnRemoveClickListener {
        void onRemoveClick(int position);
    }
}
