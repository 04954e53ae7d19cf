/*
 * Lets the user pick a train city and returns it to the caller as the "city" extra with RESULT_OK.
 * onCreate requests hot cities from the server. On success it fills the adapter's hot list, runs
 * initData to load the full list from the bundled trainStationCity.json sorted by pinyin and
 * attach click handling, and starts a one-shot AMap location that updates the adapter's locate row
 * and the "locate_city" preference. Typing in the search box hides the full list and shows server
 * search results; clearing the box swaps back. Picked cities other than the located one are saved
 * under the "history_train_city" history key.
 */
package com.dalmeren.businesstravel.activity.train;

import android.app.Activity;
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
import com.dalmeren.businesstravel.adapter.SearchTrainCityAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.city.MyAreasBean;
import com.dalmeren.businesstravel.bean.city.MyCity;
import com.dalmeren.businesstravel.bean.city.MyCityPickerBean;
import com.dalmeren.businesstravel.bean.request.AirportCitiesSearchRequestBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.bean.respone.SearchTrainCitiesBean;
import com.dalmeren.businesstravel.bean.respone.TrainCitiesBean;
import com.dalmeren.businesstravel.cityselect.util.GsonUtil;
import com.dalmeren.businesstravel.cityselect.util.PinyinUtils;
import com.dalmeren.businesstravel.cityselect.util.ReadAssetsFileUtil;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TrainCityPickActivity extends BaseActivity {

    /**
     * Rebuilt on every getLocation call; the old instance is stopped and destroyed there, and the
     * current one is destroyed in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private MyCityListAdapter mCityAdapter;
    private ListView mListView;
    private SideLetterBar mLetterBar;
    private EditText searchEt;
    private RelativeLayout listLayout;
    private RelativeLayout searchLayout;
    private ListView searchRv;
    private TextView noResultTv;
    /**
     * Reset to an empty list at the start of each search and replaced by the server list only on a
     * non-empty successful response.
     */
    private List<SearchTrainCitiesBean> searchResultList;
    private SearchTrainCityAdapter searchTrainCityAdapter;
    /**
     * Hot cities from the last successful getTrainCities response; converted to MyCity before they
     * reach the adapter.
     */
    private List<TrainCitiesBean.HotCities> hotCities;

    /**
     * 声明AMapLocationListener接口.
     */
    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {//异步获取定位结果
            // A null result is ignored, so the adapter keeps whatever locate state it was last
            // given.
            if (amapLocation == null) {
                return;
            }
            // Error code 0 is success; a success with an empty or null city still reports failure
            // (666) to the adapter.
            if (amapLocation.getErrorCode() == 0) {
                //解析定位结果
                if (amapLocation.getCity() != null && !amapLocation.getCity().equals("")){
                    // replace removes every "市" in the name, so "北京市" is stored and shown as "北京";
                    // the click handlers compare picked names against this stored value.
                    PreferenceUtils.put("locate_city", amapLocation.getCity().replace("市", ""));
                    // 888: located
                    mCityAdapter.updateLocateState(888, amapLocation.getCity().replace("市", ""));

                    LogUtil.e("高德",amapLocation.getCity().replace("市", ""));
                    LogUtil.e("高德",amapLocation.getAddress());
                } else {
                    // 666: location failed
                    mCityAdapter.updateLocateState(666, null);
                    LogUtil.e("高德", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());

                }
                // Only the error-code-0 branch stops the client; the non-zero branch below leaves
                // it running as configured.
                mLocationClient.stopLocation();

            } else {
                mCityAdapter.updateLocateState(666, null);
                //定位失败
                LogUtil.e("高德", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());

            }
        }
    };

    @Override
    protected int getContentResId() {
        return R.layout.cp_activity_city_list;
    }

    @Override
    public void initToolBar() {
        // The title comes from the caller's "title" extra, so each caller labels the screen
        // itself.
        mCommonToolbar.setCenterTitle(getIntent().getStringExtra("title"));
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        // Transparent status bar with light mode gives dark status bar icons over the white
        // toolbar.
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    public void initView() {
        searchEt = findViewById(com.nortenex.niubi.R.id.search_et);
        searchEt.setHint("请输入城市、车站的中文/拼音/首字母");
        // The watcher uses listLayout and searchLayout, which are looked up further down; this
        // works only because text changes arrive after initView has returned.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text restores the full list; any other text fires a new request on every
                // change, so several requests can be in flight and stale ones are dropped in
                // onSuccess.
                if (TextUtils.isEmpty(s.toString())) {
                    listLayout.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                } else {
                    listLayout.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.VISIBLE);
                    searchAirportCities(s.toString());
                }
            }
        });
        listLayout = findViewById(com.nortenex.niubi.R.id.list_layout);
        mListView = (ListView) findViewById(R.id.listview_all_city);
        final TextView tvLetter = (TextView) findViewById(com.nortenex.niubi.R.id.tv_letter_overlay);
        mLetterBar = (SideLetterBar) findViewById(com.nortenex.niubi.R.id.side_letter_bar);
        mLetterBar.setOverlay(tvLetter);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The adapter maps the touched side-bar letter to a list row, and setSelection
                // jumps the ListView to that row.
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);

            }
        });

        // The adapter starts empty; hot cities, the full city list and the click listener are
        // added only after the hot-city request succeeds.
        mCityAdapter = new MyCityListAdapter(this);
        mListView.setAdapter(mCityAdapter);
        searchLayout = findViewById(R.id.search_layout);
        searchRv = findViewById(R.id.search_rv);
        noResultTv = findViewById(R.id.no_result_tv);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onSuccess uses listLayout and mCityAdapter, so both must already be set before the
        // response arrives.
        getAirportCities();
    }


    /**
     * 获取城市数据
     */
    public void getCityData() {
        //从assert中获取string 数据
        String json = ReadAssetsFileUtil.getJson(this, "trainStationCity.json");

        // Each area adds itself and each of its children to the set.
        MyCityPickerBean cityPickerBean = GsonUtil.getBean(json, MyCityPickerBean.class);
        // Duplicates are dropped only as far as MyCity's equals and hashCode treat them as equal;
        // the set loses order, which the sort below restores.
        Set<MyCity> cityList = new HashSet<>();
        for (MyAreasBean areasBean : cityPickerBean.data.areas) {
            // Strips full-width spaces from area names before building their pinyin.
            String city = areasBean.name.replace("　", "");

            cityList.add(new MyCity(areasBean.id, city, PinyinUtils.getPinYin(city),areasBean.cityCode));
            for (MyAreasBean.ChildrenBeanX bean : areasBean.children) {
                String city1 = bean.cityCnname;
                // For child cities starting with 重 or 长, a leading "z" in the pinyin becomes "c",
                // so if getPinYin gives "zhongqing" the stored pinyin is "chongqing" and the city
                // sorts under C; area names do not get this correction.
                if (city1.startsWith("重")||city1.startsWith("长")){
                    cityList.add(new MyCity(bean.cityId, bean.cityCnname, PinyinUtils.getPinYin(bean.cityCnname).replaceFirst("^z","c"), bean.cityCode));
                } else {
                    cityList.add(new MyCity(bean.cityId, bean.cityCnname, PinyinUtils.getPinYin(bean.cityCnname),bean.cityCode));
                }

            }
        }

        //先排序
        ArrayList<MyCity> cities = new ArrayList<>(cityList);
        Collections.sort(cities, new Comparator<MyCity>() {
            @Override
            public int compare(MyCity lhs, MyCity rhs) {
                // Plain String.compareTo on pinyin: ordinal and case-sensitive, so the list order
                // follows exactly the strings PinyinUtils returns.
                return lhs.getPinyin().compareTo(rhs.getPinyin());
            }
        });

        // The same "history_train_city" key is the one both click handlers save picks under.
        mCityAdapter.setData(cities, "history_train_city");
    }

    /**
     * Called only from the successful hot-city response, so the full list and click handling never
     * appear if that request fails.
     */
    protected void initData() {
        getCityData();
        mCityAdapter.setOnCityClickListener(new MyCityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name, boolean isLocateClick) {
                // Clicks on the located-city row never enter history; the result is still
                // returned.
                if (!isLocateClick) { //正常的城市点击
                    // contains means a name that includes the located city is also skipped: with
                    // "locate_city" = "北京", both "北京" and "北京南" stay out of history, while with no
                    // stored location every pick is saved.
                    if (TextUtils.isEmpty(PreferenceUtils.getString("locate_city", "")) || !name.contains(PreferenceUtils.getString("locate_city", ""))) { //当前城市不加入历史搜索
                        SearchHistoryUtils.saveSearchHistory("history_train_city", name);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("city", name);
                LogUtil.e("train_city",name);

                // The picked name goes back through the "city" extra and the screen closes at
                // once.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onLocateClick() {
                // 111: locating
                mCityAdapter.updateLocateState(111, null);
                getLocation();
            }
        });
    }

    /**
     * The previous client is stopped and destroyed first, so a second tap on the locate row never
     * leaves two clients sending results to the same listener.
     */
    private void getLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        try {
            mLocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            // The location SDK refuses to start (e.g. privacy terms not agreed): locating failed.
            mCityAdapter.updateLocateState(666, null);
            return;
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }


    /**
     * 火车城市
     */
    private void getAirportCities() {
        // The dialog is dismissed in onSuccess; onFailure hands the error to error(e) from the
        // base class.
        mContext.showProDialog();
        UserRetrofit.builder().getTrainCities("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<TrainCitiesBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<TrainCitiesBean> trainCitiesBeanResponseBean) {
                        mContext.dismissProDialog();
                        if (trainCitiesBeanResponseBean != null) {
                            // Three outcomes: the success code builds the lists, the token code
                            // calls Login(), and any other code shows the server message.
                            if (SUCCESS_RESPONSE.equals(trainCitiesBeanResponseBean.getRet_code())) {

                                listLayout.setVisibility(View.VISIBLE);

                                // Each hot city is converted to a MyCity with its pinyin so the
                                // adapter receives the same type as the full list.
                                hotCities = trainCitiesBeanResponseBean.getData().getHotlistcitys();

                                List<MyCity> hahaCities = new ArrayList<>();
                                for (TrainCitiesBean.HotCities city : hotCities){
                                    hahaCities.add(new MyCity(city.cityId,city.cityCnname,PinyinUtils.getPinYin(city.cityCnname),city.cityCode));
                                }
                                mCityAdapter.setHotCities(hahaCities);
                                // initData and getLocation run only here, so a token or error
                                // response leaves the screen without the full list, click handling
                                // or a location attempt.
                                initData();
                                getLocation();
                            } else if (TOKEN_RESPONSE.equals(trainCitiesBeanResponseBean.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(trainCitiesBeanResponseBean.getRet_msg());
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


    /**
     * Despite its name this calls trainCitiesSearch; the query is sent as JSON built from
     * AirportCitiesSearchRequestBean with word_like set to the typed text.
     */
    private void searchAirportCities(final String word) {
        searchResultList = new ArrayList<>();
        AirportCitiesSearchRequestBean airportCitiesSearchRequestBean = new AirportCitiesSearchRequestBean();
        airportCitiesSearchRequestBean.setWord_like(word);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(airportCitiesSearchRequestBean);

        UserRetrofit.builder().trainCitiesSearch(jsonStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<List<SearchTrainCitiesBean>>() {
                    @Override
                    protected void onSuccess(ResponseBean<List<SearchTrainCitiesBean>> listResponseBean) {
                        // Drops stale replies: if the user types "b" then "be", a reply for "b"
                        // that arrives after the box shows "be" is ignored.
                        if (!word.equals(searchEt.getText().toString())) {
                            return;
                        }
                        if (listResponseBean != null) {
                            if (SUCCESS_RESPONSE.equals(listResponseBean.getRet_code())) {
                                listLayout.setVisibility(View.GONE);
                                searchLayout.setVisibility(View.VISIBLE);
                                // An empty result list shows the no-result label and hides the
                                // results list without removing its space.
                                if (listResponseBean.getData().size() == 0) {
                                    noResultTv.setVisibility(View.VISIBLE);
                                    searchRv.setVisibility(View.INVISIBLE);
                                } else {
                                    noResultTv.setVisibility(View.INVISIBLE);
                                    searchRv.setVisibility(View.VISIBLE);
                                    searchResultList = listResponseBean.getData();
                                    // A new adapter and click listener are built for every
                                    // non-empty result, with the typed word passed as the keyword.
                                    searchTrainCityAdapter = new SearchTrainCityAdapter(mContext);
                                    searchTrainCityAdapter.setOnCityClickListener(new SearchTrainCityAdapter.CityClick() {
                                        @Override
                                        public void onCityClick(String city) {
                                            // Same history rule as the full list: a pick
                                            // containing the located city is not saved.
                                            if (TextUtils.isEmpty(PreferenceUtils.getString("locate_city", "")) || !city.contains(PreferenceUtils.getString("locate_city", ""))) { //当前城市不加入历史搜索
                                                SearchHistoryUtils.saveSearchHistory("history_train_city", city);
                                            }
                                            Intent intent = new Intent();
                                            intent.putExtra("city", city);
                                            LogUtil.e("train_city",city);

                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                        }
                                    });
                                    searchRv.setAdapter(searchTrainCityAdapter);
                                    searchTrainCityAdapter.setData(searchResultList);
                                    searchTrainCityAdapter.setKeyword(word);
                                }
                            } else if (TOKEN_RESPONSE.equals(listResponseBean.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(listResponseBean.getRet_msg());
                                // Error codes and a null response show the no-result label after
                                // the toast.
                                noResultTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                            noResultTv.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is still null if getLocation never ran, for example when the hot-city request
        // failed.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }
}
