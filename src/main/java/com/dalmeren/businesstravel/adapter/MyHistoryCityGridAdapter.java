/*
 * Shows the row-0 grid of city strings with a location icon on the first cell only. setData keeps
 * the list reference rather than a copy, so changes the owner makes to that list, such as
 * replacing slot 0, appear on the next rebind.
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

import java.util.List;

public class MyHistoryCityGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mCities;

    public MyHistoryCityGridAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> list) {
        mCities = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData is called the count is 0, so getView is never asked for a cell.
        return mCities == null?0:mCities.size();
    }

    @Override
    public String getItem(int position) {
        return mCities == null?null:mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCityViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cp_item_history_city_gridview, parent, false);
            holder = new HotCityViewHolder();
            holder.name = (TextView) convertView.findViewById(com.nortenex.niubi.R.id.tv_hot_city_name);
            holder.locateIv = (ImageView) convertView.findViewById(com.nortenex.niubi.R.id.locate_iv);
            convertView.setTag(holder);
        } else {
            holder = (HotCityViewHolder) convertView.getTag();
        }

       // Slot 0 shows its full text, and every other entry drops its last three characters. A
       // seven-character entry shows its first four, and an entry shorter than three characters
       // throws StringIndexOutOfBoundsException.
       if (position==0){
           // Icon visibility is set in both branches because grid cells are recycled.
           holder.locateIv.setVisibility(View.VISIBLE);
           holder.name.setText(mCities.get(position));
       }else {
           holder.locateIv.setVisibility(View.GONE);
           holder.name.setText(mCities.get(position).substring(0,mCities.get(position).length()-3));
       }
        return convertView;
    }

    public static class HotCityViewHolder {
        TextView name;
        ImageView locateIv;
    }

}
