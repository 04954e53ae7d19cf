/*
 * Shows departments and their employees as a two-level list for picking members. Each group row
 * shows a department title with an arrow that changes with its expanded state, and each child row
 * shows an employee name and a selection icon. setData replaces the department list and triggers a
 * redraw. Group positions index into that list, and child positions index into each department's
 * employee list. Ids are positions and are reported as stable.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.MemberListResultBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseMemberListAdapter extends BaseExpandableListAdapter {
    /**
     * Held as the same list object passed to setData. Until setData is called it is null, and
     * getGroupCount then reports zero groups.
     */
    private List<MemberListResultBean.CommonPassengerCompanyInfoBean.DepartmentTreeResponseBean.ChildrenDepartmentsBean> beanList;
    private Context mContext;
    private String from = "";

    public ChooseMemberListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The notify call makes the ExpandableListView ask again for counts and row views, so the new
     * list shows at once.
     */
    public void setData(List<MemberListResultBean.CommonPassengerCompanyInfoBean.DepartmentTreeResponseBean.ChildrenDepartmentsBean> lists) {
        beanList = lists;
        notifyDataSetChanged();
    }

    public void setFrom(String from) {
        this.from = from;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        if (beanList == null) {
            return 0;
        }
        return beanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A department whose employee list is null counts as having no children, so it still shows
        // as a group that has nothing under it.
        if (beanList.get(groupPosition).getTrip_department_employees() == null) {
            return 0;
        }
        return beanList.get(groupPosition).getTrip_department_employees().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return beanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Expects positions within the ranges that getGroupCount and getChildrenCount reported.
        return beanList.get(groupPosition).getTrip_department_employees().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the child's position alone, so it is unique only within its own group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder vh;
        // A new row is inflated and stores its holder in its tag. Recycled rows get the holder
        // back from the tag, so findViewById runs only once for each inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_elv_group, null);
            vh = new GroupViewHolder();
            vh.groupNameTv = (TextView) convertView.findViewById(R.id.name_tv);
            vh.arrIv = (ImageView) convertView.findViewById(R.id.arr_iv);

            convertView.setTag(vh);
        } else {
            vh = (GroupViewHolder) convertView.getTag();
        }

        MemberListResultBean.CommonPassengerCompanyInfoBean.DepartmentTreeResponseBean.ChildrenDepartmentsBean beanItem = beanList.get(groupPosition);
        vh.groupNameTv.setText(beanItem.getTitle());
        // Both branches set an icon because a recycled row may still show the arrow from its
        // earlier group.
        if (isExpanded) {
            vh.arrIv.setImageResource(R.mipmap.right_arr_grey_down);
        } else {
            vh.arrIv.setImageResource(R.mipmap.right_arr_grey);
        }

        // The arrow carries the group state so click handlers can read it back
        Map<String, Object> map = new HashMap<>();
        map.put("groupPosition", groupPosition);
        map.put("isExpanded", isExpanded);
        vh.arrIv.setTag(map);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_elv_child, null);
            vh = new ChildViewHolder();
            vh.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            vh.cb = (ImageView) convertView.findViewById(R.id.cb);
            convertView.setTag(vh);
        } else {
            vh = (ChildViewHolder) convertView.getTag();
        }

        // The name follows the certification type. An empty type shows fixed placeholder text in
        // color_e65733. A type of "00" shows member_name, and any other type shows
        // member_english_name. Either way, an empty name falls back to the same red placeholder.
        // For example, a type of "00" with a blank member_name shows the placeholder. Every branch
        // sets both text and color so that a recycled row keeps nothing from its earlier member.
        MemberListResultBean.CommonPassengerCompanyInfoBean.DepartmentTreeResponseBean.ChildrenDepartmentsBean.TripDepartmentEmployeesBean memberBean = beanList.get(groupPosition).getTrip_department_employees().get(childPosition);
        if (memberBean != null) {
            if (TextUtils.isEmpty(memberBean.getCertification_type())) {
                vh.nameTv.setText("\u4fe1\u606f\u4e0d\u5b8c\u6574");
                vh.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_e65733));
            } else {
                if ("00".equals(memberBean.getCertification_type())) {
                    if (TextUtils.isEmpty(memberBean.getMember_name())) {
                        vh.nameTv.setText("\u4fe1\u606f\u4e0d\u5b8c\u6574");
                        vh.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_e65733));
                    } else {
                        vh.nameTv.setText(memberBean.getMember_name());
                        vh.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    }
                } else {
                    if (TextUtils.isEmpty(memberBean.getMember_english_name())) {
                        vh.nameTv.setText("\u4fe1\u606f\u4e0d\u5b8c\u6574");
                        vh.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_e65733));
                    } else {
                        vh.nameTv.setText(memberBean.getMember_english_name());
                        vh.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    }
                }
            }
            // Audit comes before checked: an audited member shows check_false_round even if it is
            // checked. Otherwise, checked shows check_true_round and unchecked shows
            // check_false_round_blue.
            if (memberBean.isAudit()) {
                vh.cb.setImageResource(R.mipmap.check_false_round);
            } else if (memberBean.isChecked()) {
                vh.cb.setImageResource(R.mipmap.check_true_round);
            } else {
                vh.cb.setImageResource(R.mipmap.check_false_round_blue);
            }
            // Only an approval_id of exactly "1" adds member_uncheck_img to the right of the name.
            // Any other value clears the drawables, so a recycled row drops an icon it showed
            // before.
            if (TextUtils.equals(memberBean.getApproval_id(), "1")) {
                vh.nameTv.setCompoundDrawablesWithIntrinsicBounds(null,null,mContext.getResources().getDrawable(R.mipmap.member_uncheck_img),null);
            } else {
                vh.nameTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on employee rows reach the list's child-click handling.
        return true;
    }

    /**
     * Caches the child row's views between getChildView calls.
     */
    static class ChildViewHolder {
        TextView nameTv;
        ImageView cb;
    }

    static class GroupViewHolder {
        TextView groupNameTv;
        ImageView arrIv;
    }
}
