/*
 * ListView adapter that renders an approval chain one step per row. Each HandleInfosBean row shows
 * its handling time and a status icon and label chosen by type. It then shows either a single
 * approver or a horizontal nested list of several approvers. The remark passed to the constructor
 * appears as the opinion text on rejected steps. For a single approver, the row shortens the
 * displayed name and shows "我" when that approver is the logged-in user from UserManager. The
 * divider under the last row is hidden.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.ExamineDetailResultBean;
import com.dalmeren.businesstravel.manager.UserManager;

import java.util.List;

public class ExamineHandleAdapter extends BaseAdapter {

    private List<ExamineDetailResultBean.TripHandleInfoBean.HandleInfosBean> lists;
    private final LayoutInflater mInflater;
    private Context mContext;
    /**
     * One remark string, given once in the constructor and shown on every rejected step; it is not
     * read from each row's bean.
     */
    private String mRemark;
    /**
     * Replaced by a new HandleSubAdapter each time a multi-approver row is bound, so it only
     * refers to the most recent such row.
     */
    private HandleSubAdapter subAdapter;

    public ExamineHandleAdapter(Context c, String remark) {
        mContext = c;
        mRemark = remark;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<ExamineDetailResultBean.TripHandleInfoBean.HandleInfosBean> lists){
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // Each row view is inflated and its children looked up once, then reused through the
        // holder stored in the tag.
        if (view == null) {
            vh = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_examine_handle, null);

            vh.nameTv = view.findViewById(R.id.name_tv);
            vh.headIv = view.findViewById(R.id.head_iv);
            vh.statusIv = view.findViewById(R.id.status_iv);
            vh.tv1 = view.findViewById(R.id.tv1);
            vh.statusTv = view.findViewById(R.id.status_tv);
            vh.subTv = view.findViewById(R.id.sub_tv);
            vh.timeTv = view.findViewById(R.id.time_tv);
            vh.rv = view.findViewById(R.id.rv);
            vh.line = view.findViewById(R.id.line);

            view.setTag(vh);
        }
        else {
            vh = (ViewHolder) view.getTag();
        }

        ExamineDetailResultBean.TripHandleInfoBean.HandleInfosBean bean = lists.get(i);
        vh.timeTv.setText(bean.getHandle_time());

        /*审批状态：0=审批中；3=已同意；4=已驳回；8=待审批
         */
        switch (bean.getType()) {
            // Type values other than 0, 3, 4 and 8 leave the status icon, label and sub text as a
            // recycled view last had them.
            case 0:
                vh.statusIv.setVisibility(View.VISIBLE);
                vh.statusIv.setImageResource(R.mipmap.handle_ing);
                vh.statusTv.setText("（审批中）");
                vh.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_ef6e33));
                vh.subTv.setText("");
                break;
            case 3:
                vh.statusIv.setVisibility(View.VISIBLE);
                vh.statusIv.setImageResource(R.mipmap.handle_agree);
                vh.statusTv.setText("（已同意）");
                vh.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                vh.subTv.setText("");
                break;
            case 4:
                vh.statusIv.setVisibility(View.VISIBLE);
                vh.statusIv.setImageResource(R.mipmap.handle_reject);
                vh.statusTv.setText("（已驳回）");
                vh.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                // Only the rejected state sets the sub text to visible, and it fills it with the
                // constructor's remark.
                vh.subTv.setVisibility(View.VISIBLE);
                vh.subTv.setText("审批意见：" + mRemark);
                break;
            case 8:
                // Pending steps hide the status icon entirely and show only the label.
                vh.statusIv.setVisibility(View.GONE);
                vh.statusTv.setText("（待审批）");
                vh.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                vh.subTv.setText("");
                break;
            default:
                break;

        }
        // More than one approver at this level switches the row to the group layout. The avatar
        // icon is shown, the name field is cleared, and the nested list draws each approver.
        if (bean.getApproval_flow_infos().size() > 1) {
            vh.headIv.setVisibility(View.VISIBLE);
            vh.nameTv.setText("");
            // A rejected group keeps the remark set in the switch; any other state replaces the
            // sub text with the note that one approval is enough.
            if (bean.getType() != 4) {
                vh.subTv.setText("有一个通过则视为通过");
            }
            else {
                vh.subTv.setText(vh.subTv.getText());
            }
            vh.tv1.setText("同级多人审批");
            subAdapter = new HandleSubAdapter(bean.getApproval_flow_infos());
            // A new horizontal layout manager is created and attached to this row's RecyclerView
            // on every bind, alongside the new sub adapter.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            vh.rv.setLayoutManager(layoutManager);
            vh.rv.setAdapter(subAdapter);
            vh.rv.setVisibility(View.VISIBLE);
        }
        else {
            vh.headIv.setVisibility(View.GONE);
            vh.rv.setVisibility(View.GONE);
            // With a single approver, get(0) is read, so the list must not be empty. Names longer
            // than two characters lose their first character, so a three-character name shows only
            // its last two; names of two or fewer characters are shown whole.
            String name = bean.getApproval_flow_infos().get(0).getHandle_member_name();
            if (name.length() > 2) {
                vh.nameTv.setText(name.substring(1));
            }
            else {
                vh.nameTv.setText(name);
            }

            // The approver's id is compared with the logged-in user's id; TextUtils.equals also
            // treats two nulls as equal.
            if (TextUtils.equals(UserManager.getUserId(), bean.getApproval_flow_infos().get(0).getHandle_member_id())) {
                vh.tv1.setText("我");
            }
            else {
                vh.tv1.setText(name);
            }
        }
        // getCount() - 1 is the last index, so with four steps only the row at index 3 drops its
        // divider; the other rows set it visible again.
        if (i == getCount() - 1) {
            vh.line.setVisibility(View.GONE);
        }
        else {
            vh.line.setVisibility(View.VISIBLE);
        }

        return view;
    }

    static class ViewHolder {
        ImageView headIv, statusIv;
        TextView nameTv, tv1, statusTv, subTv, timeTv;
        RecyclerView rv;
        View line;
    }

}
