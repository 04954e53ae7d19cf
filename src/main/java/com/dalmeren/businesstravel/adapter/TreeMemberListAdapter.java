/*
 * Lists department members in rows that show a name, a number, a department name and a round check
 * mark, with a header row above the first member. getView picks the name to show from the member's
 * certification type and marks members whose approval id is "1" with a trailing icon. It delegates
 * the check mark to the private setData(holder, position), which updateView also uses to refresh a
 * single visible row. Clicks on the body, the header and the close bar go to the three listeners;
 * each handler calls its listener without a null check, so the setter must run before that area is
 * clicked.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.MemberListResultBean;

import java.util.List;

public class TreeMemberListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MemberListResultBean.TripDepartmentEmployeesBean> infoBeans;
    private OnTopClickListener onTopClickListener;
    private OnCloseClickListener onCloseClickListener;
    private OnItemClickListener onItemClickListener;

    public TreeMemberListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the list by reference and redraws all rows.
     */
    public void setData(List<MemberListResultBean.TripDepartmentEmployeesBean> infoBeans) {
        this.infoBeans = infoBeans;
        notifyDataSetChanged();
    }

    public interface OnTopClickListener {
        void onTopClick();
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getCount() {
        // A null list means no rows.
        if (infoBeans == null) {
            return 0;
        } else {
            return infoBeans.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return infoBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_tree_member, null);
            holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
            holder.noTv = (TextView) view.findViewById(R.id.no_tv);
            holder.departTv = (TextView) view.findViewById(R.id.depart_tv);
            holder.cb = (ImageView) view.findViewById(R.id.cb);
            holder.topLayout = (LinearLayout) view.findViewById(R.id.top_layout);
            holder.topCloseLayout = (LinearLayout) view.findViewById(R.id.top_close_layout);
            holder.mainLayout = (LinearLayout) view.findViewById(R.id.main_layout);
            // 设置给view打个tag
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        MemberListResultBean.TripDepartmentEmployeesBean infoBean = infoBeans.get(position);

        //点击事件
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the adapter position to the item listener.
                onItemClickListener.onItemClick(position);
            }
        });
        // When the list holds exactly one member whose certification type is "A", the row shows
        // only the close bar and hides the header and body. Otherwise only row 0 shows the header
        // and every row shows its body. The condition reads item 0, which in the single-item case
        // is the current row.
        if (getCount() == 1 && infoBeans.get(0).getCertification_type().equals("A")) {
            holder.topCloseLayout.setVisibility(View.VISIBLE);
            holder.topLayout.setVisibility(View.GONE);
            holder.mainLayout.setVisibility(View.GONE);
        } else {
            if (position == 0) {
                holder.topLayout.setVisibility(View.VISIBLE);
            } else {
                holder.topLayout.setVisibility(View.GONE);
            }
            holder.topCloseLayout.setVisibility(View.GONE);
            holder.mainLayout.setVisibility(View.VISIBLE);
        }

        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTopClickListener.onTopClick();
            }
        });


        holder.topCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClickListener.onCloseClick();
            }
        });

        // Types "10", "09", "02" and "00" show the member name; any other type prefers the English
        // name and falls back to the member name. When the chosen names are empty, the row shows a
        // fixed placeholder text in color_e65733 instead of color_333333.
        switch (infoBean.getCertification_type()) {
            case "10":
            case "09":
            case "02":
            case "00":
                if (!TextUtils.isEmpty(infoBean.getMember_name())) {
                    holder.nameTv.setText(infoBean.getMember_name());
                    holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                } else {
                    holder.nameTv.setText("姓名缺失");
                    holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_e65733));
                }
                break;
            default:
                if (!TextUtils.isEmpty(infoBean.getMember_english_name())) {
                    holder.nameTv.setText(infoBean.getMember_english_name());
                    holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                } else {
                    if (!TextUtils.isEmpty(infoBean.getMember_name())) {
                        holder.nameTv.setText(infoBean.getMember_name());
                        holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    } else {
                        holder.nameTv.setText("姓名缺失");
                        holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_e65733));
                    }
                }
                break;
        }

        // TextUtils.equals accepts a null approval id, which simply clears the drawable; the
        // drawable is set on every bind so a reused view never keeps the icon.
        if (TextUtils.equals(infoBean.getApproval_id(), "1")) {
            holder.nameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.member_uncheck_img), null);
        } else {
            holder.nameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        holder.noTv.setText(infoBean.getNumber());
        holder.departTv.setText(infoBean.getTrip_department_name());
        // Calls the private overload, not the public one that replaces the list.
        setData(holder, position);
        return view;
    }

    static class ViewHolder {
        LinearLayout topLayout;
        LinearLayout topCloseLayout;
        LinearLayout mainLayout;
        TextView nameTv;
        TextView noTv;
        TextView departTv;
        ImageView cb;

    }

    /**
     * An audited member shows check_false_round whatever its checked flag is; otherwise the flag
     * selects check_true_round or check_false_round_blue.
     */
    private void setData(ViewHolder holder, int position) {
        MemberListResultBean.TripDepartmentEmployeesBean infoBean=infoBeans.get(position);
            if (infoBean.isAudit()) {
                holder.cb.setImageResource(R.mipmap.check_false_round);
            }else {
                if (infoBean.isChecked()) {
                    holder.cb.setImageResource(R.mipmap.check_true_round);
                } else {
                    holder.cb.setImageResource(R.mipmap.check_false_round_blue);

                }
            }
    }

    /**
     * Refreshes just the check mark of one row already on screen without redrawing the list.
     * convertView must be a row built by getView so that its tag is a ViewHolder, and position
     * must be that row's adapter position. A null view is ignored.
     */
    public void updateView(View convertView, int position) {
        if (convertView == null) {
            return;
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        // Looks up the mark again from the row view before redrawing it.
        holder.cb = (ImageView) convertView.findViewById(R.id.cb);

        setData(holder, position);
    }

    public void setOnTopClickListener(OnTopClickListener onTopClickListener) {
        this.onTopClickListener = onTopClickListener;
    }

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
