/*
 * Shows train city search results as rows of city name and code, with the search keyword passed to
 * each row's name view so it can be marked. setData and setKeyword store their values and trigger
 * a redraw, and getView rebinds each row from the stored list. A tap on the name reports the city
 * to the listener registered with setOnCityClickListener. That listener is invoked without a null
 * check.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.SearchTrainCitiesBean;
import com.dalmeren.businesstravel.widget.SignKeyWordTextView;

import java.util.List;

public class SearchTrainCityAdapter extends BaseAdapter {

    private Context mContext;
    private final LayoutInflater mInflater;

    /**
     * Null until setData is called; getCount treats null as an empty list.
     */
    private List<SearchTrainCitiesBean> lists;
    private String keyword;
    private CityClick cityClick;

    public SearchTrainCityAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<SearchTrainCitiesBean> list) {
        lists = list;
        notifyDataSetChanged();
    }

    public void setKeyword(String text) {
        keyword = text;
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
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Creates the row and caches its name view in the tag; recycled rows take the cached
        // holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_search_city_result, null);
            viewHolder.nameTv = convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SearchTrainCitiesBean bean = lists.get(position);
        viewHolder.nameTv.setText(bean.getCityName() + " " + bean.getCityCode());
        // An empty or null keyword sets an empty mark, so a reused row drops the highlight from an
        // earlier search.
        if (!TextUtils.isEmpty(keyword)) {
            viewHolder.nameTv.setSignText(keyword);
        } else {
            viewHolder.nameTv.setSignText("");
        }

        viewHolder.nameTv.setOnClickListener(view -> {
            // The value passed here is the name joined straight to the code with no separator, so
            // name "X" and code "Y" give "XY". This differs from the displayed text, which puts a
            // space between them.
            cityClick.onCityClick(bean.getCityName() + bean.getCityCode());
        });
        return convertView;
    }

    static class ViewHolder {
        SignKeyWordTextView nameTv;
    }

    public void setOnCityClickListener(CityClick cityClick) {
        this.cityClick = cityClick;
    }

    public interface CityClick {
        public void onCityClick(String cityCode);
    }


}
