/*
 * Shows a list of contact people as name and phone rows. Each phone is passed through
 * StringUtils.showPhoneNum, using a flag fixed when the adapter is constructed. setData swaps the
 * list and refreshes, and getView reuses row views through a tagged ViewHolder.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.ContactListBean;
import com.dalmeren.businesstravel.utils.StringUtils;

import java.util.List;

public class OrderDetailContactAdapter extends BaseAdapter {

    private Context mContext;
    private final LayoutInflater mInflater;
    private List<ContactListBean.ContactPerson> lists;
    /**
     * The default of true is always overwritten by the constructor argument. The value is passed
     * unchanged to showPhoneNum for every row.
     */
    private boolean isReserveBefore = true;

    public OrderDetailContactAdapter(Context context, boolean isReserve) {
        this.mContext = context;
        isReserveBefore = isReserve;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The list is held by reference. Null yields zero rows through getCount.
     */
    public void setData(List<ContactListBean.ContactPerson> infoBeans) {
        this.lists = infoBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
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
        ViewHolder viewHolder = null;
        // Views are looked up only on inflation. Both text fields are rewritten on every bind, so
        // recycled rows show current data.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_order_detail_contact, null);
            viewHolder.nameEt = convertView.findViewById(R.id.name_et);
            viewHolder.phoneEt = convertView.findViewById(R.id.phone_et);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ContactListBean.ContactPerson item = lists.get(position);

        viewHolder.nameEt.setText(item.getName());
        viewHolder.phoneEt.setText(StringUtils.showPhoneNum(item.getPhone(), isReserveBefore));

        return convertView;
    }

    static class ViewHolder {
        TextView nameEt, phoneEt;
    }
}
