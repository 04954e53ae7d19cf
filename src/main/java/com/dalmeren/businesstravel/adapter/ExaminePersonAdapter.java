/*
 * ListView adapter that lists the travelers of an approval, one row each with the name, department
 * and cost center from PersonInfosBean, supplied through setData. Rows are inflated once and
 * reused through a tag holder. The divider is drawn between rows but not after the last one.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.ExamineDetailResultBean;

import java.util.List;

public class ExaminePersonAdapter extends BaseAdapter {

    private List<ExamineDetailResultBean.PersonInfosBean> beans;
    private final LayoutInflater mInflater;
    private Context mContext;

    public ExaminePersonAdapter(Context c) {
        mContext = c;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<ExamineDetailResultBean.PersonInfosBean> lists){
        beans = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData is called, or after it is called with null, the list counts as empty.
        if (beans == null) {
            return 0;
        }
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            vh = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_examine_person, null);

            vh.nameTv = view.findViewById(R.id.name_tv);
            vh.departmentTv = view.findViewById(R.id.department_tv);
            vh.costCenterTv = view.findViewById(R.id.cost_center_tv);
            vh.line = view.findViewById(R.id.line);

            view.setTag(vh);
        }
        else {
            vh = (ViewHolder) view.getTag();
        }

        ExamineDetailResultBean.PersonInfosBean bean = beans.get(i);
        vh.nameTv.setText(bean.getPerson_name());
        vh.departmentTv.setText(bean.getTrip_department_name());
        vh.costCenterTv.setText(bean.getCost_center_name());
        // The last index is getCount() - 1, so with three people only the row at index 2 hides its
        // line. The other rows set it visible again because a recycled view may still carry the
        // hidden state.
        if (i == getCount() - 1) {
            vh.line.setVisibility(View.GONE);
        }
        else {
            vh.line.setVisibility(View.VISIBLE);
        }

        return view;
    }

    static class ViewHolder {
        TextView nameTv, departmentTv, costCenterTv;
        View line;
    }

}
