/*
 * Renders passenger search results with name, certificate, phone, cost centre, a selection icon
 * and a department or status marker. The adapter only displays state: the checked and audit flags
 * are read from each bean and are never changed here. getData returns the same list that setData
 * stored, so a caller can flip flags on those beans and then refresh. There are no click
 * callbacks, and every text, colour and drawable is set on both branches because rows are
 * recycled.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.SearchMemberResultBean;
import com.dalmeren.businesstravel.utils.PixelUtil;
import com.dalmeren.businesstravel.utils.StringUtils;

import java.util.List;

public class SearchMemberListAdapter extends BaseAdapter {
    private Context mContext;
    private List<SearchMemberResultBean.PassengerResultsBean> beans;
    private final LayoutInflater mInflater;

    public SearchMemberListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<SearchMemberResultBean.PassengerResultsBean> lists) {
        this.beans = lists;
        notifyDataSetChanged();
    }

    /**
     * Returns the stored reference itself, so changes a caller makes to its beans show up on the
     * next refresh.
     */
    public List<SearchMemberResultBean.PassengerResultsBean> getData() {
        return beans;
    }

    public int getCount() {
        if (beans == null) {
            return 0;
        }
        return beans.size();
    }

    public Object getItem(int position) {
        return beans.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_member_search, null);
            viewHolder.nameTv = convertView.findViewById(R.id.name_tv);
            viewHolder.typeTv = convertView.findViewById(R.id.type_tv);
            viewHolder.paperNumTv = convertView.findViewById(R.id.paper_num_tv);
            viewHolder.phoneTv = convertView.findViewById(R.id.phone_tv);
            viewHolder.costTv = convertView.findViewById(R.id.cost_tv);
            viewHolder.cb = convertView.findViewById(R.id.cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SearchMemberResultBean.PassengerResultsBean bean = beans.get(position);
        String paperNum;
        String paperNo = bean.getCertification_number();
        String type = bean.getCertification_type();
        // Types "00", "02", "09" and "10" use showIdNum mode 0 and only the member name; the
        // default branch uses mode 1 for "01" and 2 for the rest, then tries the English name,
        // then the member name.
        switch (type) {
            case "00":
            case "02":
            case "09":
            case "10":
                paperNum = StringUtils.showIdNum(paperNo, 0, true);
                if (!TextUtils.isEmpty(bean.getMember_name())) {
                    viewHolder.nameTv.setText(bean.getMember_name());
                    viewHolder.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                } else {
                    // When no usable name exists, fixed placeholder text is shown in color_e65733;
                    // a found name resets the colour to color_333333.
                    viewHolder.nameTv.setText("姓名缺失");
                    viewHolder.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_e65733));
                }
                break;
            default:
                if (bean.getCertification_type().equals("01")) {
                    paperNum = StringUtils.showIdNum(paperNo, 1, true);
                } else {
                    paperNum = StringUtils.showIdNum(paperNo, 2, true);
                }
                if (!TextUtils.isEmpty(bean.getMember_english_name())) {
                    viewHolder.nameTv.setText(bean.getMember_english_name());
                    viewHolder.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                } else if (!TextUtils.isEmpty(bean.getMember_name())) {
                    viewHolder.nameTv.setText(bean.getMember_name());
                    viewHolder.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                } else {
                    viewHolder.nameTv.setText("姓名缺失");
                    viewHolder.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_e65733));
                }
                break;

        }

        // The certificate name, a full-width colon and the masked number go into one text view.
        viewHolder.paperNumTv.setText(bean.getCertification_name() + "：" + paperNum);

        // Missing phones show placeholder text in color_e65733, and present ones are masked and
        // drawn in color_7c7b7b.
        if (TextUtils.isEmpty(bean.getMember_phone())) {
            viewHolder.phoneTv.setText("手机号缺失");
            viewHolder.phoneTv.setTextColor(mContext.getResources().getColor(R.color.color_e65733));
        } else {
            viewHolder.phoneTv.setText(StringUtils.showPhoneNum(bean.getMember_phone(), true));
            viewHolder.phoneTv.setTextColor(mContext.getResources().getColor(R.color.color_7c7b7b));
        }

        viewHolder.costTv.setText("成本中心：" + bean.getCost_name());
        // Audit takes priority: an audited bean shows check_false_round whatever its checked flag,
        // otherwise checked picks check_true_round over check_false_round_blue.
        if (bean.isAudit()) {
            viewHolder.cb.setImageResource(R.mipmap.check_false_round);
        } else if (bean.isChecked()) {
            viewHolder.cb.setImageResource(R.mipmap.check_true_round);
        } else {
            viewHolder.cb.setImageResource(R.mipmap.check_false_round_blue);
        }
        // With out_reservation "1" the trip department name is shown, plus member_uncheck_img with
        // 5dp padding only when approval_id is "1"; any other value shows empty text with
        // member_out_img and no padding.
        if (TextUtils.equals(bean.getOut_reservation(), "1")) {
            viewHolder.typeTv.setText(bean.getTrip_department_name());
            if (TextUtils.equals(bean.getApproval_id(), "1")) {
                viewHolder.typeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext,
                        R.mipmap.member_uncheck_img), null);
                viewHolder.typeTv.setCompoundDrawablePadding(PixelUtil.dip2px(mContext, 5));
            } else {
                viewHolder.typeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            viewHolder.typeTv.setText("");
            viewHolder.typeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext,
                    R.mipmap.member_out_img), null);
            viewHolder.typeTv.setCompoundDrawablePadding(0);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        TextView typeTv;
        TextView paperNumTv;
        TextView phoneTv;
        TextView costTv;

        ImageView cb;
    }


}
