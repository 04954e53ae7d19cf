/*
 * Lets the member pick a country or region, either from a letter-indexed list or by searching by
 * name, and returns the choice along with the position extra the screen was opened with. After the
 * base class's onCreate, initData loads every area and child city from a bundled JSON asset, sorts
 * them by pinyin into cities and hands them to the list adapter, then getHotCities adds a short
 * list read from resources. Typing in the search box swaps the list layout for a search layout
 * that searchNation fills from the same cities list. Both pick paths set an OK result with the
 * extras city and position and finish.
 */
package com.dalmeren.businesstravel.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.NationCityListAdapter;
import com.dalmeren.businesstravel.adapter.NationSearchListAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.city.MyCity;
import com.dalmeren.businesstravel.bean.nation.NationAreasBean;
import com.dalmeren.businesstravel.bean.nation.NationCityPickerBean;
import com.dalmeren.businesstravel.cityselect.util.GsonUtil;
import com.dalmeren.businesstravel.cityselect.util.PinyinUtils;
import com.dalmeren.businesstravel.cityselect.util.ReadAssetsFileUtil;
import com.dalmeren.businesstravel.cityselect.widget.NationSideLetterBar;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NationCityPickActivity extends BaseActivity {
    /**
     * All areas and their child cities sorted by pinyin; searchNation filters this list, so it has
     * to be loaded before any search.
     */
    private ArrayList<MyCity> cities;
    private List<MyCity> hotCities;
    private RelativeLayout listLayout;
    private NationCityListAdapter mCityAdapter;
    private NationSideLetterBar mLetterBar;
    private ListView mListView;
    private TextView noResultTv;
    /**
     * Passed in by the caller and sent back unchanged with the result, so the caller knows which
     * entry the pick belongs to; -1 when the extra is absent.
     */
    private int position;
    private NationSearchListAdapter searchAdapter;
    private EditText searchEt;
    private RelativeLayout searchLayout;
    /**
     * Matches of the latest search, rebuilt on each call so positions in its click handler line up
     * with the shown rows.
     */
    private List<MyCity> searchResultList;
    private RecyclerView searchRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData and getHotCities use mCityAdapter, which is assigned only in
        // initView.
        initData();
        getHotCities();
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_nation_list;
    }

    @Override
    public void initToolBar() {
        this.mCommonToolbar.setCenterTitle("选择国家或地区");
        this.mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        this.mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        this.mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        StatusBarUtil.setTransparent(this.mContext);
        StatusBarUtil.setLightMode(this.mContext);
    }

    @Override
    public void initView() {
        this.position = getIntent().getIntExtra("position", -1);
        this.searchEt = (EditText) findViewById(com.nortenex.niubi.R.id.search_et);
        this.searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box returns to the full list and skips searching.
                if (TextUtils.isEmpty(s.toString())) {
                    NationCityPickActivity.this.listLayout.setVisibility(0);
                    NationCityPickActivity.this.searchLayout.setVisibility(8);
                    return;
                }
                NationCityPickActivity.this.listLayout.setVisibility(8);
                NationCityPickActivity.this.searchLayout.setVisibility(0);
                NationCityPickActivity.this.searchNation(s.toString());
            }
        });
        this.listLayout = (RelativeLayout) findViewById(com.nortenex.niubi.R.id.list_layout);
        this.mListView = (ListView) findViewById(R.id.listview_all_city);
        TextView mTvOverlay = (TextView) findViewById(com.nortenex.niubi.R.id.tv_letter_overlay);
        this.mLetterBar = (NationSideLetterBar) findViewById(com.nortenex.niubi.R.id.side_letter_bar);
        this.mLetterBar.setOverlay(mTvOverlay);
        this.mLetterBar.setOnLetterChangedListener(new NationSideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The adapter maps the touched letter to a row index, and setSelection scrolls the
                // list there.
                int position = NationCityPickActivity.this.mCityAdapter.getLetterPosition(letter);
                NationCityPickActivity.this.mListView.setSelection(position);
            }
        });
        this.mCityAdapter = new NationCityListAdapter(this);
        this.mListView.setAdapter(this.mCityAdapter);
        this.searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        this.searchRv = (RecyclerView) findViewById(R.id.search_rv);
        this.noResultTv = (TextView) findViewById(R.id.no_result_tv);
    }

    public void getCityData() {
        NationCityPickerBean cityPickerBean = GsonUtil.getBean(ReadAssetsFileUtil.getJson(this, "nationCity.json"), NationCityPickerBean.class);
        // A set keeps entries that MyCity treats as equal only once and loses the insertion order,
        // which the sort below replaces.
        Set<MyCity> citySet = new HashSet<>();
        // Each area and each of its children become one MyCity with id, name, pinyin of the name
        // and city code; child ids are turned into strings by concatenation.
        for (NationAreasBean bean : cityPickerBean.data.areas) {
            // strip ideographic spaces from the area name
            String name = bean.name.replace("　", "");
            citySet.add(new MyCity(bean.id, name, PinyinUtils.getPinYin(name), bean.cityCode));
            for (NationAreasBean.ChildrenBeanX childrenBeanX : bean.children) {
                citySet.add(new MyCity(childrenBeanX.id + "", childrenBeanX.cityCnname, PinyinUtils.getPinYin(childrenBeanX.cityCnname), childrenBeanX.cityCode));
            }
        }
        this.cities = new ArrayList<>(citySet);
        Collections.sort(this.cities, new Comparator<MyCity>() {
            @Override
            public int compare(MyCity lhs, MyCity rhs) {
                // Plain string comparison of the pinyin, so beijing sorts before shanghai.
                return lhs.getPinyin().compareTo(rhs.getPinyin());
            }
        });
        this.mCityAdapter.setData(this.cities, "history_flight_city");
    }

    protected void initData() {
        getCityData();
        this.mCityAdapter.setOnCityClickListener(new NationCityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name) {
                Intent data = new Intent();
                data.putExtra("city", name);
                // Echoes the caller's position back with the chosen name.
                data.putExtra("position", NationCityPickActivity.this.position);
                LogUtil.e("nation_city", name);
                NationCityPickActivity.this.setResult(-1, data);
                NationCityPickActivity.this.finish();
            }
        });
    }

    private void getHotCities() {
        this.hotCities = new ArrayList<>();
        // each entry is the name followed by a two-letter code
        for (String city : getResources().getStringArray(R.array.hot_nation)) {
            MyCity myCity = new MyCity();
            // The last two characters are the code and the rest is the name, so an entry such as
            // FranceFR gives France and FR; every entry must be at least two characters long.
            myCity.setName(city.substring(0, city.length() - 2));
            myCity.setCityCode(city.substring(city.length() - 2));
            this.hotCities.add(myCity);
        }
        this.mCityAdapter.setHotCities(this.hotCities);
    }

    private void searchNation(final String s) {
        this.searchResultList = new ArrayList<>();
        this.listLayout.setVisibility(8);
        this.searchLayout.setVisibility(0);
        for (MyCity city : this.cities) {
            // Case-sensitive substring match on the display name, not on the pinyin.
            if (city.getName().contains(s)) {
                this.searchResultList.add(city);
            }
        }
        if (this.searchResultList.size() > 0) {
            this.searchAdapter = new NationSearchListAdapter(this.mContext, R.layout.item_result_list, this.searchResultList);
            this.searchRv.setLayoutManager(new LinearLayoutManager(this.mContext));
            this.searchRv.setAdapter(this.searchAdapter);
            this.searchRv.setVisibility(0);
            this.noResultTv.setVisibility(8);
            this.searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent data = new Intent();
                    StringBuilder sb = new StringBuilder();
                    sb.append(((MyCity) NationCityPickActivity.this.searchResultList.get(position)).getName());
                    // The result is name and code joined with no separator, so France and FR give
                    // FranceFR, the same shape as the hot_nation entries; the list path instead
                    // sends whatever name the adapter reports.
                    sb.append(((MyCity) NationCityPickActivity.this.searchResultList.get(position)).getCityCode());
                    data.putExtra("city", sb.toString());
                    data.putExtra("position", NationCityPickActivity.this.position);
                    LogUtil.e("nation_city", ((MyCity) NationCityPickActivity.this.searchResultList.get(position)).getName() + ((MyCity) NationCityPickActivity.this.searchResultList.get(position)).getCityCode());
                    NationCityPickActivity.this.setResult(-1, data);
                    NationCityPickActivity.this.finish();
                }
            });
            return;
        }
        // With no match the result list is made invisible rather than gone, and the no-result text
        // shows in its place.
        this.noResultTv.setVisibility(0);
        this.searchRv.setVisibility(4);
    }
}
