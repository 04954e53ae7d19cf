package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.city.MyCity;
import com.dalmeren.businesstravel.cityselect.util.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The country list of the nationality picker: the hot countries first under "热门", then every
 * country under the first letter of its pinyin. A tap reports the name followed by the code.
 */
public class NationCityListAdapter extends BaseAdapter {

    public static final String HOT = "热门";

    private final Context mContext;
    private List<MyCity> mCities = new ArrayList<>();
    private List<MyCity> mHotCities = new ArrayList<>();
    /**
     * Rows: the hot countries, then the full list; each with the letter shown above it, or null.
     */
    private final List<MyCity> rows = new ArrayList<>();
    private final List<String> sections = new ArrayList<>();
    private final HashMap<String, Integer> letterIndexes = new HashMap<>();
    private OnCityClickListener onCityClickListener;

    public NationCityListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list must be sorted by pinyin. history names the caller's search-history key; this
     * picker keeps no history, so it is not read.
     */
    public void setData(List<MyCity> list, String history) {
        mCities = list == null ? new ArrayList<>() : list;
        rebuild();
    }

    public void setHotCities(List<MyCity> list) {
        mHotCities = list;
        rebuild();
    }

    private void rebuild() {
        rows.clear();
        sections.clear();
        letterIndexes.clear();
        for (int i = 0; i < mHotCities.size(); i++) {
            add(mHotCities.get(i), i == 0 ? HOT : null);
        }
        String previous = "";
        for (MyCity city : mCities) {
            String letter = PinyinUtils.getFirstLetter(city.getPinyin());
            add(city, TextUtils.equals(letter, previous) ? null : letter);
            previous = letter;
        }
        notifyDataSetChanged();
    }

    private void add(MyCity city, String section) {
        if (section != null) {
            letterIndexes.put(section, rows.size());
        }
        rows.add(city);
        sections.add(section);
    }

    /**
     * The first row under the letter, or -1 when no country starts with it.
     */
    public int getLetterPosition(String letter) {
        Integer index = letterIndexes.get(letter);
        return index == null ? -1 : index;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public MyCity getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nation_city, parent, false);
        }
        TextView letterTv = convertView.findViewById(R.id.letter_tv);
        TextView nameTv = convertView.findViewById(R.id.name_tv);
        String section = sections.get(position);
        letterTv.setVisibility(section == null ? View.GONE : View.VISIBLE);
        letterTv.setText(section);
        MyCity city = rows.get(position);
        nameTv.setText(city.getName());
        nameTv.setOnClickListener(v -> {
            if (onCityClickListener != null) {
                onCityClickListener.onCityClick(city.getName() + city.getCityCode());
            }
        });
        return convertView;
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    public interface OnCityClickListener {
        void onCityClick(String name);
    }
}
