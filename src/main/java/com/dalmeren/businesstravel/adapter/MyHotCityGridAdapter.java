/*
 * Feeds the city picker's hot-city grid. setData stores the list and redraws, and each cell shows
 * one city's name. The cells reuse the history-city cell layout with its locate icon hidden.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.city.MyCity;

import java.util.List;

/**
 * The hot-city grid of the city picker: one cell per city, by name.
 */
public class MyHotCityGridAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Stays null until setData runs, and the list is kept as given. getCount reports 0 while it is
     * null, so getItem is not reached.
     */
    private List<MyCity> mCities;

    public MyHotCityGridAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<MyCity> list) {
        mCities = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public MyCity getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cp_item_history_city_gridview, parent, false);
            // The icon is hidden only when a cell is inflated. Reused cells keep it hidden because
            // nothing shows it again.
            convertView.findViewById(R.id.locate_iv).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_hot_city_name)).setText(getItem(position).getName());
        return convertView;
    }
}
