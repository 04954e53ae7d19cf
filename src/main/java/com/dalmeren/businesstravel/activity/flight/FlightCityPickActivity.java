/*
 * Lets the user pick a domestic flight city in one of two ways: from a server-supplied list sorted
 * by pinyin, with hot cities and a side letter bar, or by typing a keyword that triggers a remote
 * search. onCreate loads the list. Only after that load succeeds does the screen start AMap
 * location and attach the list's click handlers through initData. The location listener stores the
 * located name under "locate_city". The click handlers read that value to decide whether a pick is
 * saved to the "history_flight_city" history. Each pick ends the screen with result -1 and a
 * "city" extra, plus "port" when an airport is chosen.
 */
package com.dalmeren.businesstravel.activity.flight;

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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.MyCityListAdapter;
import com.dalmeren.businesstravel.adapter.SearchFlightCityAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.city.MyCity;
import com.dalmeren.businesstravel.bean.request.AirportCitiesSearchRequestBean;
import com.dalmeren.businesstravel.bean.respone.AirportCitiesBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.bean.respone.SearchAirportCitiesBean;
import com.dalmeren.businesstravel.cityselect.util.PinyinUtils;
import com.dalmeren.businesstravel.cityselect.widget.SideLetterBar;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.PreferenceUtils;
import com.dalmeren.businesstravel.utils.SearchHistoryUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FlightCityPickActivity extends BaseActivity {

    private EditText searchEt;
    private ListView mListView;
    private MyCityListAdapter mCityAdapter;
    private SideLetterBar mLetterBar;
    /**
     * Raw hot-city entries from the successful load; they are converted to MyCity before reaching
     * the adapter.
     */
    private List<AirportCitiesBean.HotInfosBean> hotCities;
    private RelativeLayout listLayout;

    private RelativeLayout searchLayout;
    private ListView searchRv;
    private TextView noResultTv;

    private SearchFlightCityAdapter searchFlightCityAdapter;
    /**
     * Reset at the start of every search and replaced by the server's list when a reply is
     * non-empty.
     */
    private List<SearchAirportCitiesBean> searchResultList;

    /**
     * Null until getLocation builds a client; each later getLocation call releases the current one
     * before making another.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    @Override
    protected int getContentResId() {
        return R.layout.cp_activity_city_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAirportCities();
    }

    @Override
    public void initToolBar() {
        // The title comes from the caller's "title" extra; getStringExtra gives null if the caller
        // did not supply one.
        mCommonToolbar.setCenterTitle(getIntent().getStringExtra("title"));
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    public void initView() {
        searchEt = (EditText) findViewById(com.nortenex.niubi.R.id.search_et);
        // The hint lists Chinese, pinyin and initials, but matching is done by the remote search
        // in searchAirportCities, not against the loaded list.
        searchEt.setHint("请输入城市、机场的中文/拼音/首字母");
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box returns to the full list, and any text hides that list and
                // fires a search. A request goes out on every edit, so stale replies are filtered
                // out in searchAirportCities.
                if(TextUtils.isEmpty(s.toString())){
                    listLayout.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                }else {
                    listLayout.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.VISIBLE);
                    searchAirportCities(s.toString());
                }
            }
        });

        listLayout=(RelativeLayout) findViewById(com.nortenex.niubi.R.id.list_layout);
        mListView = (ListView) findViewById(R.id.listview_all_city);
        TextView overlay = (TextView) findViewById(com.nortenex.niubi.R.id.tv_letter_overlay);
        mLetterBar = (SideLetterBar) findViewById(com.nortenex.niubi.R.id.side_letter_bar);
        mLetterBar.setOverlay(overlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Asks the adapter for the row that belongs to the touched letter and jumps the
                // list to that row.
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });

        // Created empty; rows arrive only after getAirportCities succeeds.
        mCityAdapter = new MyCityListAdapter(this);

        mListView.setAdapter(mCityAdapter);

        searchLayout=(RelativeLayout) findViewById(R.id.search_layout);
        searchRv=(ListView)findViewById(R.id.search_rv);
        noResultTv=(TextView) findViewById(R.id.no_result_tv);

    }

    /**
     * Attaches the click handlers. This is called only from the successful load path, so no
     * listener is set here before the city data has arrived.
     */
    protected void initData() {

        mCityAdapter.setOnCityClickListener(new MyCityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name,boolean isLocate) {
                if(!isLocate){
                    // A city picked from the list is saved to history when no located city is
                    // cached or its name does not contain the cached located city. The
                    // located-city entry itself is never saved.
                    if(TextUtils.isEmpty(PreferenceUtils.getString("locate_city","")) || !name.contains(PreferenceUtils.getString("locate_city",""))){
                        SearchHistoryUtils.saveSearchHistory("history_flight_city",name);
                    }

                }
                // -1 is Activity.RESULT_OK; the caller reads the chosen name from the "city"
                // extra.
                Intent intent=new Intent();
                intent.putExtra("city",name);
                LogUtil.e("flight_city",name);
                setResult(-1,intent);
                finish();
            }

            @Override
            public void onLocateClick() {
                // 111：定位中
                mCityAdapter.updateLocateState(111, null);
                // Starts a new request. getLocation releases any earlier client first, so repeated
                // taps do not pile up clients.
                getLocation();
            }
        });
    }


    private void getLocation() {

        // Every call releases the previous client before building a new one, so onDestroy has
        // only the most recent one left to release.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
        try {
            mLocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            // The location SDK refuses to start: no fix, the picker keeps its locating text.
            LogUtil.e("高德", "location client: " + e);
            return;
        }
        mLocationClient.setLocationListener(mAMapLocationListener);
        mLocationOption = new AMapLocationClientOption();
        // One location per request; tapping the locate entry again is what asks for a new one.
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A null location changes nothing, so the adapter keeps whatever state it last
            // received.
            if (loc != null) {
                if (loc.getErrorCode() == 0) {
                    // 定位成功回调信息，设置相关消息
                    if (loc.getCity() != null && !loc.getCity().equals("")) {

                        // Stored so later picks can be compared with the located city. Every 市 is
                        // removed first, so 上海市 is stored as 上海.
                        PreferenceUtils.put("locate_city",loc.getCity().replace("市", ""));
                        // 888：定位成功
                        mCityAdapter.updateLocateState(888, loc.getCity().replace("市", ""));
                        LogUtil.e("高德", loc.getCity().replace("市", ""));
                        LogUtil.e("高德", loc.getAddress());
                    } else {
                        // 666：定位失败
                        mCityAdapter.updateLocateState(666, null);
                        LogUtil.e("高德", "location Error, ErrCode:" + loc.getErrorCode() + ", errInfo:" + loc.getErrorInfo());
                    }
                    // The client is stopped only after a callback with error code 0; the error
                    // branch below does not stop it.
                    mLocationClient.stopLocation();
                } else {
                    //定位失败
                    mCityAdapter.updateLocateState(666, null);
                    LogUtil.e("高德", "location Error, ErrCode:" + loc.getErrorCode() + ", errInfo:" + loc.getErrorInfo());
                }
            }
        }
    };

    private void getAirportCities(){
        // The dialog is dismissed at the start of onSuccess, before any branch runs.
        mContext.showProDialog();
        // The request runs on the IO scheduler and the callbacks run on the main thread, so
        // onSuccess can change views directly.
        UserRetrofit.builder().getAirportCities("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<AirportCitiesBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<AirportCitiesBean> responseBean) {
                        mContext.dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                // Location is started only on a successful load, so a failed load
                                // never asks for the device's location.
                                getLocation();
                                listLayout.setVisibility(View.VISIBLE);
                                // Hot cities keep the server's order; only the full list below is
                                // sorted.
                                hotCities = responseBean.getData().getHotInfos();
                                List<MyCity> hotCityList = new ArrayList<>();
                                for (int i = 0; i < hotCities.size(); i++) {
                                    hotCityList.add(new MyCity(hotCities.get(i).getCityId(), hotCities.get(i).getCityCnname(), hotCities.get(i).getCityPinyin(), hotCities.get(i).getCityCode()));
                                }
                                mCityAdapter.setHotCities(hotCityList);
                                // The server groups cities into nested lists. They are flattened
                                // into one list and then sorted, so the server's grouping is not
                                // kept.
                                List<MyCity> cityList = new ArrayList<>();
                                for (int i = 0; i < responseBean.getData().getCityLists().size(); i++) {
                                    for (int j = 0; j < responseBean.getData().getCityLists().get(i).size(); j++) {
                                        AirportCitiesBean.CityListsBean cityListsBean = responseBean.getData().getCityLists().get(i).get(j);
                                        // "重" and "长" each have two readings. When the converter
                                        // gives the zh- reading, replacing every "z" gives the ch-
                                        // reading, e.g. "zhongqing" becomes "chongqing". Only a
                                        // leading "z" is replaced.
                                        if (cityListsBean.getCityCnname().startsWith("重") || cityListsBean.getCityCnname().startsWith("长")) {
                                            cityList.add(new MyCity(cityListsBean.getCityId(),
                                                    cityListsBean.getCityCnname(),
                                                    PinyinUtils.getPinYin(cityListsBean.getCityCnname()).replaceFirst("^z", "c"),
                                                    cityListsBean.getCityCode()
                                            ));
                                        } else {
                                            cityList.add(new MyCity(cityListsBean.getCityId(),
                                                    cityListsBean.getCityCnname(),
                                                    PinyinUtils.getPinYin(cityListsBean.getCityCnname()),
                                                    cityListsBean.getCityCode()
                                            ));
                                        }

                                    }
                                }
                                // Plain String.compareTo on the pinyin orders entries by character
                                // code, for example "beijing" before "chongqing" before
                                // "shanghai". The ch- adjustment above is what puts 重庆 among the c
                                // entries.
                                Collections.sort(cityList, new Comparator<MyCity>() {
                                    @Override
                                    public int compare(MyCity o1, MyCity o2) {
                                        //按拼音升序排序
                                        return o1.getPinyin().compareTo(o2.getPinyin());
                                    }

                                });
                                // The adapter receives the same key that the click handlers save
                                // picks under, so it can show those saved entries.
                                mCityAdapter.setData(cityList,"history_flight_city");
                                initData();
                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                // The TOKEN_RESPONSE code leads to Login instead of filling the
                                // list.
                                Login();
                            } else {
                                ToastUtil.showLong(responseBean.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    private void searchAirportCities(String keyword){
        // Replaced on each call, so a reply never adds to a previous keyword's results.
        searchResultList = new ArrayList<>();
        AirportCitiesSearchRequestBean airportCitiesSearchRequestBean=new AirportCitiesSearchRequestBean();
        airportCitiesSearchRequestBean.setWord_like(keyword);
        // This screen always requests domestic results.
        airportCitiesSearchRequestBean.setDomestic(true);
        Gson gson=new Gson();
        // Gson turns the request bean into a JSON string, which is sent as the request body.
        String body=gson.toJson(airportCitiesSearchRequestBean);
        UserRetrofit.builder().airportCitiesSearch(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<List<SearchAirportCitiesBean>>() {
                    @Override
                    protected void onSuccess(ResponseBean<List<SearchAirportCitiesBean>> responseBean) {
                        // Each keystroke sends its own request, so replies can come back out of
                        // order. A reply whose keyword no longer matches the box is dropped; for
                        // example, a late reply for "sh" is ignored once the box reads "sha".
                        if (!keyword.equals(searchEt.getText().toString())) {
                            return;
                        }

                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                listLayout.setVisibility(View.GONE);
                                searchLayout.setVisibility(View.VISIBLE);
                                // An empty list shows the no-result text. INVISIBLE rather than
                                // GONE keeps the list's space in the layout.
                                if(responseBean.getData().size()==0){
                                    noResultTv.setVisibility(View.VISIBLE);
                                    searchRv.setVisibility(View.INVISIBLE);
                                }else {
                                    noResultTv.setVisibility(View.INVISIBLE);
                                    searchRv.setVisibility(View.VISIBLE);
                                    searchResultList=responseBean.getData();
                                    // A new adapter is built for each non-empty reply. It is
                                    // attached to the list and then given the data and the keyword
                                    // it should highlight against.
                                    searchFlightCityAdapter=new SearchFlightCityAdapter(mContext);
                                    searchFlightCityAdapter.setOnCityClickListener(new SearchFlightCityAdapter.CityClick(){
                                        @Override
                                        public void onCityClick(String name) {
                                            // Uses the same history rule as list picks: with 上海
                                            // cached, picking 上海 is not saved, while 北京 is.
                                            if(TextUtils.isEmpty(PreferenceUtils.getString("locate_city","")) || !name.contains(PreferenceUtils.getString("locate_city",""))){
                                                SearchHistoryUtils.saveSearchHistory("history_flight_city",name);
                                            }

                                            Intent intent=new Intent();
                                            intent.putExtra("city",name);
                                            LogUtil.e("flight_city",name);
                                            setResult(-1,intent);
                                            finish();
                                        }

                                        @Override
                                        public void onAirportClick(String city,String port) {
                                            // Only the city name goes into history. The port value
                                            // is sent back to the caller in the "port" extra.
                                            if(TextUtils.isEmpty(PreferenceUtils.getString("locate_city","")) || !city.contains(PreferenceUtils.getString("locate_city",""))){
                                                SearchHistoryUtils.saveSearchHistory("history_flight_city",city);
                                            }

                                            Intent intent=new Intent();
                                            intent.putExtra("city",city);
                                            intent.putExtra("port",port);
                                            LogUtil.e("flight_city",city+"==="+port);
                                            setResult(-1,intent);
                                            finish();
                                        }
                                    });
                                    searchRv.setAdapter(searchFlightCityAdapter);
                                    searchFlightCityAdapter.setData(searchResultList);
                                    searchFlightCityAdapter.setKeyword(keyword);
                                }

                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(responseBean.getRet_msg());
                                // Both failure branches show the no-result text and hide any
                                // list that is already on screen.
                                noResultTv.setVisibility(View.VISIBLE);
                                searchRv.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                            noResultTv.setVisibility(View.VISIBLE);
                            searchRv.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Network failures go to the base error handler, and the search views are
                        // left as they were.
                        error(e);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        if (null != mLocationClient) {
            // Releases the latest client; getLocation has already released any earlier ones.
            mLocationClient.onDestroy();
        }
    }
}
