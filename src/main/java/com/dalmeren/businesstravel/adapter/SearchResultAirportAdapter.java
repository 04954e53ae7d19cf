/*
 * Shows airport search results as list rows, each with the airport name and code, a type label and
 * an optional distance. setData and setKeyword each store their value and ask the list to redraw,
 * so getView rebinds every visible row from the current list and keyword. The keyword goes to the
 * name view so that view can mark it in the text. Tapping the name sends that row's airport name
 * and code to the listener set through setOnAirportClickListener. That listener is called with no
 * null check, so it has to be registered before any row can be tapped.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.SearchAirportCitiesBean;
import com.dalmeren.businesstravel.widget.SignKeyWordTextView;

import java.util.List;

public class SearchResultAirportAdapter extends BaseAdapter {

    private Context mContext;
    private final LayoutInflater mInflater;

    /**
     * Stays null until setData is called; getCount reports 0 while it is null.
     */
    private List<SearchAirportCitiesBean.AirportBean> lists;
    private String keyword;
    private AirportClick airportClick;

    public SearchResultAirportAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show up on
     * the next redraw.
     */
    public void setData(List<SearchAirportCitiesBean.AirportBean> list) {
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
        // Inflates the row only when there is no view to reuse, and caches its child views in the
        // tag. Recycled rows get their holder back from the tag instead of looking the views up
        // again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_search_airport, null);
            viewHolder.nameTv = convertView.findViewById(R.id.text);
            viewHolder.typeTv = convertView.findViewById(R.id.type_tv);
            viewHolder.distanceTv = convertView.findViewById(R.id.distance_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SearchAirportCitiesBean.AirportBean bean = lists.get(position);
        // For example, a name of "X" and a code of "ABC" display as "X ABC".
        viewHolder.nameTv.setText(bean.getAirport_name() + " " + bean.getAirport_code());
        // An empty keyword clears the mark, so a recycled row does not keep the previous search's
        // highlight.
        if (!TextUtils.isEmpty(keyword)) {
            viewHolder.nameTv.setSignText(keyword);
        } else {
            viewHolder.nameTv.setSignText("");
        }

        // The listener is set again on every bind, so a recycled view reports the bean of its
        // current position, not the one it showed before.
        viewHolder.nameTv.setOnClickListener(view -> {
            airportClick.onAirportClick(bean.getAirport_name(), bean.getAirport_code());
        });

        // Any non-empty info type gets one label and an empty or null one gets the other; the type
        // value itself is never shown.
        if (!TextUtils.isEmpty(bean.getAirport_info_type())){
            viewHolder.typeTv.setText("邻近");
        } else {
            viewHolder.typeTv.setText("机场");
        }

        // A distance of "12.5" shows as "12.5KM". Without one, the text is cleared so a recycled
        // row does not keep an old distance.
        if (!TextUtils.isEmpty(bean.getAirport_distance())){
            viewHolder.distanceTv.setText(bean.getAirport_distance() + "KM");
        } else {
            viewHolder.distanceTv.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        SignKeyWordTextView nameTv;
        TextView distanceTv;
        TextView typeTv;
    }

    public void setOnAirportClickListener(AirportClick airportClick) {
        this.airportClick = airportClick;
    }

    public interface AirportClick {
        void onAirportClick(String airportName, String airportCode);
    }
}
