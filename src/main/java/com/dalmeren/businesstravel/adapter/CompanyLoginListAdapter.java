/*
 * Lists companies by name, with a round check icon on the right of each row that marks the chosen
 * row. setData replaces the list and setChoose sets the chosen index, and both refresh the rows.
 * The chosen index starts at -1, so no row is marked until setChoose is called.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.LoginResultBean;

import java.util.List;

public class CompanyLoginListAdapter extends BaseAdapter {

    private Context mContext;
    private List<LoginResultBean.CompanysBean> lists;
    /**
     * Compared with each row's position in getView. The starting value of -1 matches no row.
     */
    private int mPosition = -1;
    private final LayoutInflater mInflater;
    private int type = 0;


    public CompanyLoginListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setChoose(int position) {
        this.mPosition = position;
        notifyDataSetChanged();
    }

    public void setData(List<LoginResultBean.CompanysBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public void setView(){
        this.type = 1;
    }

    @Override
    public int getCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_login_company, null);
            mHolder.nameTv = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(mHolder);
        }

        // Newly inflated rows and recycled rows both get their holder from the tag here.
        mHolder = (ViewHolder) convertView.getTag();

        LoginResultBean.CompanysBean bean = lists.get(position);
        mHolder.nameTv.setText(bean.getCompany_name());

        // For example, after setChoose(2) row 2 shows check_true_round and every other row shows
        // check_false_round. Each row gets one of the two icons, so a recycled row never keeps a
        // mark from a different position.
        if (mPosition == position) {
            mHolder.nameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.check_true_round), null);
        } else {
            mHolder.nameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.check_false_round), null);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
    }

}
