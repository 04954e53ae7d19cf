/*
 * Lists cities that match a search, and under each city it shows a nested list of that city's
 * airports. The keyword is highlighted in each city label and passed on to the nested lists. City
 * and airport taps go to one CityClick listener. setData and setKeyword each store their value and
 * refresh the list, and getView builds a fresh SearchResultAirportAdapter for every bound row.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.SearchAirportCitiesBean;
import com.dalmeren.businesstravel.widget.MyListView;
import com.dalmeren.businesstravel.widget.SignKeyWordTextView;

import java.util.List;

public class SearchFlightCityAdapter extends BaseAdapter {
    private Context mContext;
    private List<SearchAirportCitiesBean> lists;
    private final LayoutInflater mInflater;
    private CityClick cityClick;
    /**
     * Only refers to the nested adapter made by the latest getView call; each row's own adapter
     * stays attached to its nested list view.
     */
    private SearchResultAirportAdapter listAdapter;
    private String keyword;

    public SearchFlightCityAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<SearchAirportCitiesBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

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
            convertView = View.inflate(mContext, R.layout.item_search_result, null);
            viewHolder.nameTv = convertView.findViewById(R.id.text);
            viewHolder.listView = convertView.findViewById(R.id.lv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SearchAirportCitiesBean bean = lists.get(position);
        // The label puts a space between city name and code, but the click at the next handler
        // sends the two joined with no separator.
        viewHolder.nameTv.setText(bean.getCity_name() + " " + bean.getCity_code());

        // An empty or null keyword is replaced by "" so a recycled row drops the previous
        // highlight.
        if (!TextUtils.isEmpty(keyword)) {
            viewHolder.nameTv.setSignText(keyword);
        } else {
            viewHolder.nameTv.setSignText("");
        }

        viewHolder.nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityClick.onCityClick(bean.getCity_name() + bean.getCity_code());
            }
        });

        // A new nested adapter is made on every bind so the airport list and the city code in its
        // click handler always belong to the current bean.
        listAdapter = new SearchResultAirportAdapter(mContext);
        listAdapter.setOnAirportClickListener(new SearchResultAirportAdapter.AirportClick() {
            @Override
            public void onAirportClick(String name, String code) {
                // The airport name reported upward gets the parent city's code appended, while the
                // code argument is the airport's own code.
                cityClick.onAirportClick(name + bean.getCity_code(), code);
            }
        });
        viewHolder.listView.setAdapter(listAdapter);
        // getAirports must not be null; an empty list hides the nested list view.
        List<SearchAirportCitiesBean.AirportBean> airportBeans = bean.getAirports();
        listAdapter.setData(airportBeans);
        listAdapter.setKeyword(keyword);
        if (airportBeans.size() > 0) {
            viewHolder.listView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.listView.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        SignKeyWordTextView nameTv;
        MyListView listView;
    }

    public interface CityClick {
        void onCityClick(String city);
        void onAirportClick(String name, String code);
    }

    public void setOnCityClickListener(CityClick click) {
        cityClick = click;
    }
}
