/*
 * Shows hotel city search results as a single highlighted label per row and reports taps through
 * CityClick. setData and setKeyword each store their value and refresh, and getView reuses the
 * one-view ViewHolder kept in the row tag.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.city.MyCity;
import com.dalmeren.businesstravel.widget.SignKeyWordTextView;

import java.util.List;

public class SearchHotelCityAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyCity> lists;
    private final LayoutInflater mInflater;
    private CityClick cityClick;
    private String keyword;

    public SearchHotelCityAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<MyCity> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * A keyword change triggers a refresh so every visible row redraws its highlight.
     */
    public void setKeyword(String key) {
        keyword = key;
        notifyDataSetChanged();
    }

    public int getCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    public Object getItem(int position) {
        return lists.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext,R.layout.item_search_city_result,null);
            viewHolder.nameTv = convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MyCity city = lists.get(position);
        viewHolder.nameTv.setText(city.getName());

        // Empty or null keywords become "" so recycled rows lose any earlier highlight.
        if (!TextUtils.isEmpty(keyword)) {
            viewHolder.nameTv.setSignText(keyword);
        } else {
            viewHolder.nameTv.setSignText("");
        }

        // Sends the city name followed directly by its city code; the listener must be set before
        // a row can be tapped.
        viewHolder.nameTv.setOnClickListener(view -> cityClick.onCityClick(city.getName() + city.getCityCode()));
        return convertView;
    }

    static class ViewHolder {
        SignKeyWordTextView nameTv;
    }

    public interface CityClick {
        void onCityClick(String city);
    }

    public void setOnCityClickListener(CityClick click) {
        cityClick = click;
    }
}
