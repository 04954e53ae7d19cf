/*
 * ListView adapter for choosing one violation reason. Each row shows a reason text and a round
 * check icon, and only the row at mPosition is checked. The host supplies the list with setData
 * and the chosen row with setPosition, and both calls redraw the list.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.ExamineStandardResultBean;

import java.util.List;

public class ExamineStandardReasonAdapter extends BaseAdapter {

    private List<ExamineStandardResultBean.ViolationReasonsBean> lists;
    private final LayoutInflater mInflater;
    private Context mContext;
    /**
     * -1 matches no row, so nothing is checked until setPosition is called.
     */
    private int mPosition = -1;

    public ExamineStandardReasonAdapter(Context c) {
        mContext = c;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<ExamineStandardResultBean.ViolationReasonsBean> lists){
        this.lists = lists;
        notifyDataSetChanged();
    }
    /**
     * A new selection replaces the previous index, so at most one reason shows as checked; an
     * index outside the list leaves every row unchecked.
     */
    public void setPosition(int position) {
        mPosition = position;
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
        if (view == null) {
            vh = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_examine_standard_reason, null);

            vh.nameTv = view.findViewById(R.id.name_tv);
            vh.cb = view.findViewById(R.id.cb);

            view.setTag(vh);
        }
        else {
            vh = (ViewHolder) view.getTag();
        }

        ExamineStandardResultBean.ViolationReasonsBean bean = lists.get(i);
        vh.nameTv.setText(bean.getReason());
        // Every row's icon is set on each bind, so a recycled view cannot keep a stale check.
        if (mPosition == i) {
            vh.cb.setImageResource(R.mipmap.check_true_round);
        }
        else {
            vh.cb.setImageResource(R.mipmap.check_false_round);
        }

        return view;
    }

    static class ViewHolder {
        ImageView cb;
        TextView nameTv;
    }
}
