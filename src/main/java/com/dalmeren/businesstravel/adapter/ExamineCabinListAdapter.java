/*
 * ListView adapter that lists cabin options by name, with a check icon that mirrors each bean's
 * checked flag. The type passed to the constructor decides which of two icon views is shown: 1
 * uses the round icon and any other value the square one. setData swaps in a new list and
 * refreshes the view.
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
import com.dalmeren.businesstravel.bean.ExamineCabinBean;

import java.util.List;

public class ExamineCabinListAdapter extends BaseAdapter {

    private List<ExamineCabinBean> lists;
    private final LayoutInflater mInflater;
    private Context mContext;
    private int mType; //0 普通列表 1 带circle
    public ExamineCabinListAdapter(Context c, int type) {
        mContext = c;
        mType = type;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<ExamineCabinBean> lists){
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as before setData is called, counts as empty, so the ListView draws
        // nothing.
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
        // Row views are reused: each one is inflated and its children looked up once, and later
        // binds fetch the holder from the view's tag.
        if (view == null) {
            vh = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_examine_cabin, null);

            vh.nameTv = view.findViewById(R.id.name_tv);
            vh.cb = view.findViewById(R.id.cb);
            vh.cb1 = view.findViewById(R.id.cb1);

            view.setTag(vh);
        }
        else {
            vh = (ViewHolder) view.getTag();
        }

        // Visibility is set on every bind, not only when the view is inflated, so a recycled view
        // always matches mType.
        if (mType == 1) {
            vh.cb.setVisibility(View.VISIBLE);
            vh.cb1.setVisibility(View.GONE);
        }
        else {
            vh.cb.setVisibility(View.GONE);
            vh.cb1.setVisibility(View.VISIBLE);

        }
        ExamineCabinBean bean = lists.get(i);
        vh.nameTv.setText(bean.getName());
        // Both icons are updated whichever one is visible, which keeps them in step with
        // isChecked.
        if (bean.isChecked()) {
            vh.cb.setImageResource(R.mipmap.check_true_round);
            vh.cb1.setImageResource(R.mipmap.check_true);

        }
        else {
            vh.cb.setImageResource(R.mipmap.check_false_round);
            vh.cb1.setImageResource(R.mipmap.check_false);
        }

        return view;
    }

    static class ViewHolder {
        ImageView cb, cb1;
        TextView nameTv;
    }
}
