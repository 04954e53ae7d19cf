/*
 * Feeds a sectioned city ListView. Row 0 is a grid holding the located city and search history,
 * row 1 is a grid of hot cities, and each later row is one city with a letter header wherever the
 * first pinyin letter changes. setData must run first: it creates the inflater, prepends the two
 * placeholder entries that fill rows 0 and 1, builds the letter-to-row index and seeds the history
 * list. Slot 0 of that history list later holds the location result from updateLocateState, and
 * setHotCities fills the hot grid's list. Every tap is reported through
 * OnCityClickListener.onCityClick as a name string plus a flag that is true only for the
 * located-city cell.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.city.MyCity;
import com.dalmeren.businesstravel.cityselect.util.PinyinUtils;
import com.dalmeren.businesstravel.cityselect.widget.WrapHeightGridView;
import com.dalmeren.businesstravel.utils.SearchHistoryUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ## 城市列表数据适配器.
 *
 */

public class MyCityListAdapter extends BaseAdapter{

    /**
     * Receives every city tap; while it is null, taps in any row are ignored.
     */
    private OnCityClickListener onCityClickListener;

    /**
     * Maps a first pinyin letter to the row where that letter's run starts. It is built only in
     * setData, so getLetterPosition must not be called before it.
     */
    private HashMap<String, Integer> letterIndexes;
    /**
     * Same length as the row list; it holds a letter only at rows where a new letter begins, and
     * every other slot stays null.
     */
    private String[] sections;

    private LayoutInflater inflater;

    private List<MyCity> mCities;
    private Context mContext;
    private String locatedCity;
    private String history;
    private int locateState  = 111;

    /**
     * Hot cities shown in the row-1 grid; setHotCities appends to this list and never clears it,
     * so repeated calls accumulate.
     */
    private List<MyCity> mHotData = new ArrayList<>();
    /**
     * Contents of the row-0 grid: slot 0 is the location cell and later slots are saved search
     * history entries.
     */
    private List<String> mHistory = new ArrayList<>();

    public MyCityListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The history argument is handed to SearchHistoryUtils.getSearchHistory to load the saved
     * entries shown after the location cell.
     */
    public void setData(List<MyCity> list,String history) {
        this.history = history;
        this.mCities = list;
        // The inflater is created only here, so getView needs setData to have run first.
        inflater = LayoutInflater.from(mContext);

        // A null list is replaced by a new empty one so the two placeholder rows can still be
        // added.
        if (list==null){
            list = new ArrayList<>();
            this.mCities = list;
        }
        // These inserts change the caller's own list. The two placeholders push the real cities to
        // row 2 onward and line up with view types 0 and 1.
        list.add(0, new MyCity("-1", "历史","0"));
        list.add(1, new MyCity("-1", "热门","1"));

        // 获取要显示的城市数量
        int count = list.size();
        letterIndexes = new HashMap<>();
        sections = new String[count];
// 存放存在的汉语拼音首字母
        for (int i = 0; i < count; i++) {
            // 当前汉语拼音首字母
            String currentStr = PinyinUtils.getFirstLetter(list.get(i).getPinyin());
            // 上一个汉语拼音首字母，如果不存在为空
            String previewStr = (i < 1) ? "" : PinyinUtils.getFirstLetter(list.get(i - 1).getPinyin());

            // A letter is recorded only when it differs from the previous row's. With rows 2, 3
            // and 4 starting A, A and B, the map gets A→2 and B→4; a letter that comes back after
            // a different one is overwritten with the later row.
            if (!TextUtils.equals(currentStr, previewStr)) {
                letterIndexes.put(currentStr, i);
                sections[i] = currentStr;
            }
        }

        //添加定位中
        mHistory.add("定位中...");
        //添加历史记录
        mHistory.addAll(SearchHistoryUtils.getSearchHistory(history));

        // At this point slot 0 of mHistory is the placeholder that updateLocateState overwrites;
        // notifying makes the list rebind every row.
        notifyDataSetChanged();
    }

    /**
     * 添加数据到热门城市
     */
    public void setHotCities(List<MyCity> list) {
        // The list's elements are copied into mHotData, so later changes to the caller's list are
        // not seen.
        mHotData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 更新定位状态
     */
    public void updateLocateState(int state, String city) {
        // mHistory must already hold slot 0 from setData, otherwise set(0, …) throws
        // IndexOutOfBoundsException. An empty or null city puts the failure text into the location
        // cell instead.
        locateState = state;
        locatedCity = city;
        if (!TextUtils.isEmpty(locatedCity)) {
            mHistory.set(0,locatedCity);
        }else {
            mHistory.set(0,"定位失败");
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the row to scroll to for a letter, or -1 when no run starts with it.
     */
    public int getLetterPosition(String letter) {
        Integer integer = letterIndexes.get(letter);
        return integer == null ? -1 : integer;
    }

    @Override
    public int getCount() {
        return mCities == null?0:mCities.size();
    }

    @Override
    public MyCity getItem(int position) {
        return mCities == null?null:mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows 0 and 1 are the history and hot grids and every later row is an ordinary city,
        // which is why getViewTypeCount returns 3.
        return position >= 2 ? 2 : position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    private static final int VIEW_TYPE_COUNT = 3;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 0:
            {
                // The grid rows ignore convertView and inflate a fresh view with a new grid
                // adapter on each bind, so the grid always shows the current mHistory.
                convertView = inflater.inflate(R.layout.cp_view_history_city, parent, false);
                WrapHeightGridView h_hotCityGrid = (WrapHeightGridView) convertView.findViewById(R.id.gridview_hot_city);
                final MyHistoryCityGridAdapter h_hotCityGridAdapter = new MyHistoryCityGridAdapter(mContext);
                h_hotCityGrid.setAdapter(h_hotCityGridAdapter);
                h_hotCityGridAdapter.setData(mHistory);
                h_hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (onCityClickListener != null) {
                           // Non-zero cells are history entries, passed unchanged with isLocate
                           // false. The callback therefore gets the stored string, not the
                           // shortened text that MyHistoryCityGridAdapter displays.
                           if (position!=0){
                               onCityClickListener.onCityClick(h_hotCityGridAdapter.getItem(position),false);
                           }else {
                               // When slot 0 still shows the locating or failure message it
                               // contains this text, and the tap does nothing.
                               if (h_hotCityGridAdapter.getItem(position).contains("定位")){
                                   return;
                               }else {
                                   // Otherwise the located name is matched as a substring against
                                   // city names in list order, placeholders included. The first
                                   // hit is reported as name plus city code with isLocate true; if
                                   // nothing matches, nothing is reported.
                                   for (int i = 0; i < mCities.size(); i++) {
                                       if (mCities.get(i).getName().contains(h_hotCityGridAdapter.getItem(position))){
                                           onCityClickListener.onCityClick(mCities.get(i).getName()+mCities.get(i).getCityCode(),true);
                                           return;
                                       }
                                   }
                               }
                           }
                        }
                    }
                });
                break;
            }
            case 1:
            {
                convertView = inflater.inflate(R.layout.cp_view_hot_city, parent, false);
                WrapHeightGridView hotCityGrid = (WrapHeightGridView) convertView.findViewById(R.id.gridview_hot_city);
                final MyHotCityGridAdapter hotCityGridAdapter = new MyHotCityGridAdapter(mContext);
                hotCityGrid.setAdapter(hotCityGridAdapter);
                hotCityGridAdapter.setData(mHotData);
                hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (onCityClickListener != null) {
                            // Hot cells report the name joined with the city code, with isLocate
                            // false.
                            onCityClickListener.onCityClick(hotCityGridAdapter.getItem(position).getName()+hotCityGridAdapter.getItem(position).getCityCode(),false);
                        }
                    }
                });

                break;
            }

            case 2:
            {
                CityViewHolder holder;
                // City rows recycle views. The ListView only hands back a view of the same type,
                // so the tag here is always a CityViewHolder.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.cp_item_city_listview, parent, false);
                    holder = new CityViewHolder();

                    holder.letter = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
                    holder.name = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);

                    convertView.setTag(holder);
                } else {
                    holder = (CityViewHolder) convertView.getTag();
                }

                // Type 2 means position is at least 2, so this check and the ternary below always
                // take their first branch, and the previous row always exists.
                if (position >= 1) {
                    final String city = mCities.get(position).getName();
                    holder.name.setText(city);
                    String currentStr = PinyinUtils.getFirstLetter(mCities.get(position).getPinyin());
                    String previewStr = position >= 1 ? PinyinUtils.getFirstLetter(mCities.get(position - 1).getPinyin()) : "";
                    // The header letter shows only on the first city of each letter run; at row 2
                    // the comparison is with the hot placeholder. Both visibility states are set
                    // because a recycled view may carry the other one.
                    if (!TextUtils.equals(currentStr, previewStr)) {
                        holder.letter.setVisibility(View.VISIBLE);
                        holder.letter.setText(currentStr);
                    } else {
                        holder.letter.setVisibility(View.GONE);
                    }

                    // The listener captures this row's position and name; the city code is read
                    // from mCities at the moment of the tap.
                    holder.name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onCityClickListener != null) {
                                onCityClickListener.onCityClick(city+mCities.get(position).getCityCode(),false);
                            }
                        }
                    });
                }

                break;
            } default:break;
        }

        return convertView;
    }

    public static class CityViewHolder {
        TextView letter;
        TextView name;
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    /**
     * onCityClick receives a name string and whether the tap came from the location cell.
     */
    public interface OnCityClickListener {
        void onCityClick(String name,boolean isLocate);
        void onLocateClick();
    }
}
