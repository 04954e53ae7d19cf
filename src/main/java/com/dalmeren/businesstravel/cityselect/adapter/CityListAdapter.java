/*
 * Feeds a ListView whose first two rows are grids, followed by one row per city. setData must run
 * first with the pinyin-sorted list: it fills the hot names and the letter-to-row map that
 * getLetterPosition answers from, and it reloads history. updateLocateState then rewrites only the
 * first history cell. getView builds the two grid rows fresh on each call and recycles city rows,
 * and every tap goes to one OnCityClickListener.
 */
package com.dalmeren.businesstravel.cityselect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.cityselect.bean.City;
import com.dalmeren.businesstravel.cityselect.util.PinyinUtils;
import com.dalmeren.businesstravel.cityselect.widget.WrapHeightGridView;
import com.dalmeren.businesstravel.utils.SearchHistoryUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The domestic city list: row 0 is the located city followed by the search history, row 1 the
 * hot cities, then every city under the first letter of its pinyin. A tap reports the city name.
 */
public class CityListAdapter extends BaseAdapter {

    /** Locate states: locating, failed, located. */
    public static final int LOCATING = 111;
    /**
     * Only distinctness matters: updateLocateState and the locate-cell tap compare the stored
     * state against these three.
     */
    public static final int FAILED = 666;
    public static final int SUCCESS = 888;

    private final Context mContext;
    /**
     * setData keeps the caller's list itself, so changing that list later without calling setData
     * again leaves letterIndexes stale.
     */
    private List<City> mCities = new ArrayList<>();
    private final List<String> mHot = new ArrayList<>();
    /** Slot 0 holds the locate text, the rest are search-history entries. */
    private final List<String> mHistory = new ArrayList<>();
    /**
     * Maps an index letter to an adapter row: the two header keys map to rows 0 and 1, and each
     * letter to the row of its first city.
     */
    private final HashMap<String, Integer> letterIndexes = new HashMap<>();
    private int locateState = LOCATING;
    private String locatedCity;
    private OnCityClickListener onCityClickListener;

    public CityListAdapter(Context context) {
        this.mContext = context;
        // Seeds slot 0 so that setData can always read it; on an empty list mHistory.get(0) would
        // throw.
        mHistory.add("定位中...");
    }

    /**
     * The list must be sorted by pinyin; history names the search-history key shown in row 0.
     */
    public void setData(List<City> list, String history) {
        // A null list becomes empty, which leaves only the two header rows.
        mCities = list == null ? new ArrayList<>() : list;
        mHot.clear();
        letterIndexes.clear();
        letterIndexes.put("历史", 0);
        letterIndexes.put("热门", 1);
        String previous = "";
        for (int i = 0; i < mCities.size(); i++) {
            City city = mCities.get(i);
            if (city.isHot()) {
                mHot.add(city.getName());
            }
            String letter = PinyinUtils.getFirstLetter(city.getPinyin());
            if (!TextUtils.equals(letter, previous)) {
                // Cities start at row 2, after the headers. For the sorted pinyin anqing, baoding,
                // beijing, A maps to 2 and B to 3, and beijing adds nothing. An unsorted list that
                // returns to a letter overwrites that letter with the later row.
                letterIndexes.put(letter, i + 2);
                previous = letter;
            }
        }
        // Keeps the current locate text while the history entries are reloaded behind it.
        String locate = mHistory.get(0);
        mHistory.clear();
        mHistory.add(locate);
        mHistory.addAll(SearchHistoryUtils.getSearchHistory(history));
        notifyDataSetChanged();
    }

    /**
     * LOCATING, FAILED or SUCCESS with the located city's name.
     */
    public void updateLocateState(int state, String city) {
        locateState = state;
        locatedCity = city;
        mHistory.set(0, state == SUCCESS ? city : state == FAILED ? "定位失败" : "定位中...");
        notifyDataSetChanged();
    }

    /**
     * The row of the first city under the letter, or -1 when none starts with it.
     */
    public int getLetterPosition(String letter) {
        Integer index = letterIndexes.get(letter);
        return index == null ? -1 : index;
    }

    @Override
    public int getCount() {
        return mCities.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        return position < 2 ? null : mCities.get(position - 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0 and 1 are the grid rows and 2 is every city row, which keeps a recycled city
        // view from being offered for a header.
        return position < 2 ? position : 2;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Grid rows are inflated anew on each call and ignore convertView, so they always show the
        // current history and hot lists.
        if (position < 2) {
            View view = inflater.inflate(R.layout.item_city_list_header, parent, false);
            TextView title = view.findViewById(R.id.tv_header_title);
            WrapHeightGridView grid = view.findViewById(R.id.gridview_city);
            final List<String> names = position == 0 ? mHistory : mHot;
            title.setText(position == 0 ? "定位/历史" : "热门城市");
            grid.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_city_list_grid, R.id.tv_city_grid_name, names));
            grid.setOnItemClickListener((p, v, index, id) -> {
                if (onCityClickListener == null) {
                    return;
                }
                // The first cell of row 0 is the locate cell: when located it reports that city,
                // when failed it asks for a new locate, and while locating a tap does nothing.
                if (position == 0 && index == 0) {
                    if (locateState == SUCCESS) {
                        onCityClickListener.onCityClick(locatedCity);
                    } else if (locateState == FAILED) {
                        onCityClickListener.onLocateClick();
                    }
                } else {
                    onCityClickListener.onCityClick(names.get(index));
                }
            });
            return view;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city_list_city, parent, false);
        }
        TextView letterTv = convertView.findViewById(R.id.tv_item_city_listview_letter);
        TextView nameTv = convertView.findViewById(R.id.tv_item_city_listview_name);
        final City city = mCities.get(position - 2);
        String letter = PinyinUtils.getFirstLetter(city.getPinyin());
        // The letter shows only where it changes from the row above. Row 2 compares with "", which
        // getFirstLetter never returns, so the first city always shows its letter.
        String previous = position > 2 ? PinyinUtils.getFirstLetter(mCities.get(position - 3).getPinyin()) : "";
        letterTv.setVisibility(TextUtils.equals(letter, previous) ? View.GONE : View.VISIBLE);
        letterTv.setText(letter);
        nameTv.setText(city.getName());
        // Set on every bind, so a recycled row reports the city it now shows.
        nameTv.setOnClickListener(v -> {
            if (onCityClickListener != null) {
                onCityClickListener.onCityClick(city.getName());
            }
        });
        return convertView;
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    public interface OnCityClickListener {
        void onCityClick(String name);

        void onLocateClick();
    }
}
