/*
 * Lets the user choose a hotel search keyword for the current city and hands the choice back to
 * the calling screen as the extras search_name, search_id and search_type. On start it loads
 * point-of-interest categories for the city, shows up to eight saved history entries and, while
 * the user types, asks the server for suggestions, swapping the suggestion list in for the browse
 * panel. A pick from a category opens a sub-picker with REQUEST_CODE, and that picker's result is
 * forwarded unchanged. Chosen terms are written to HotelSpUtil history, keyed by the city read
 * from the stored hotel_city preference.
 */
package com.dalmeren.businesstravel.activity.hotel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseActivity
import com.dalmeren.businesstravel.hotel.adapter.HotelSearchKeyWordAndRecommendAdapter
import com.dalmeren.businesstravel.hotel.adapter.KeywordSearchAdapter
import com.dalmeren.businesstravel.hotel.adapter.KeywordSearchInsideAdapter
import com.dalmeren.businesstravel.hotel.bean.BaseResponse
import com.dalmeren.businesstravel.hotel.bean.HotelLoadInfo
import com.dalmeren.businesstravel.hotel.bean.HotelLoadPOIResponse
import com.dalmeren.businesstravel.hotel.bean.HotelSuggestAndRecommendInfo
import com.dalmeren.businesstravel.hotel.bean.HotelSuggestResponse
import com.dalmeren.businesstravel.hotel.bean.POIInfo
import com.dalmeren.businesstravel.hotel.http.HotelBaseResponseObserver
import com.dalmeren.businesstravel.hotel.http.HotelRetrofit
import com.dalmeren.businesstravel.hotel.utils.extractChinese
import com.dalmeren.businesstravel.hotel.utils.extractNumber
import com.dalmeren.businesstravel.hotel.utils.HotelSpUtil
import com.dalmeren.businesstravel.utils.PreferenceUtils
import com.dalmeren.businesstravel.utils.ToastUtil
import com.dalmeren.businesstravel.utils.UserConfigUtils
import com.jaeger.library.StatusBarUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class KeyWordSearchActivity: BaseActivity() {

    /**
     * Rebuilt from scratch on every successful suggestion reply, so it only ever reflects the
     * latest query.
     */
    private var mSearchAdapter: HotelSearchKeyWordAndRecommendAdapter? = null
    /**
     * Set only when stored history exists; stays null otherwise, which the delete handler
     * tolerates through the safe call.
     */
    private var mHistoryAdapter: KeywordSearchInsideAdapter? = null
    /**
     * Read by both getSuggest and loadPoi, so initView must set it before getData or searchKeyWord
     * run.
     */
    var cityId: String = ""
    /**
     * Prefilled keyword from the caller; back and Enter compare the box against it to decide
     * whether to return a result at all.
     */
    private var defaultText: String = ""
    /**
     * Backs the history grid; the delete handler clears this same instance in place so the adapter
     * sees the change.
     */
    private var mBaseInfoList: ArrayList<POIInfo> = ArrayList<POIInfo>()

    companion object {
        // onActivityResult forwards only results carrying this code, which all three sub-pickers
        // are started with.
        const val REQUEST_CODE = 100
    }

    override fun initToolBar() {
        mCommonToolbar.visibility = View.GONE
        StatusBarUtil.setTransparent(mContext as Activity)
        StatusBarUtil.setLightMode(mContext as Activity)
    }

    override fun initView() {
        // The fallback city value differs with the UserConfigUtils flag; history calls below read
        // hotel_city with an empty default instead.
        cityId =  if( UserConfigUtils.isMeiTuan()){PreferenceUtils.getString("hotel_city", "0101").extractNumber()}else{PreferenceUtils.getString("hotel_city", "1").extractNumber()}
        // The text is set before the TextWatcher is attached, so it fires no search; the explicit
        // check after getData covers it.
        if (intent.hasExtra("hotel_default_key")){
            defaultText = intent.getStringExtra("hotel_default_key")?:""
            findViewById<EditText>(R.id.search_et).setText(defaultText)
        }
        findViewById<ImageView>(R.id.close).setOnClickListener { findViewById<EditText>(R.id.search_et).setText("") }
        findViewById<RecyclerView>(R.id.main_recyclerview).layoutManager = LinearLayoutManager(this)
        initListener()
        getData()
        if (findViewById<EditText>(R.id.search_et).text.toString().isNotEmpty()){
            searchKeyWord(findViewById<EditText>(R.id.search_et).text.toString())
        }
        if (HotelSpUtil.getHotelSearch(this,PreferenceUtils.getString("hotel_city","").extractNumber()).isNotEmpty()){
            findViewById<LinearLayout>(R.id.history_layout).visibility = View.VISIBLE
            // toSet drops entries that compare equal and keeps first-seen order, so ten distinct
            // stored entries still leave ten here before trimming.
            mBaseInfoList.addAll(HotelSpUtil.getHotelSearch(this,PreferenceUtils.getString("hotel_city","").extractNumber()).toSet().toMutableList())
            // Caps the grid at eight: with ten entries, indices 0 to 7 stay and the copy detaches
            // them from the subList view of the old list.
            if (mBaseInfoList.size >8){
                val result = mBaseInfoList.subList(0, 8)
                var newMBaseInfoList = ArrayList<POIInfo>(result)
                mBaseInfoList = newMBaseInfoList
            }
            findViewById<RecyclerView>(R.id.history_recyclerview).layoutManager = GridLayoutManager(this,4)
            mHistoryAdapter = KeywordSearchInsideAdapter(mBaseInfoList!!)
            findViewById<RecyclerView>(R.id.history_recyclerview).adapter = mHistoryAdapter
            // A history tap saves the entry again and returns its id, name and type_id straight to
            // the caller.
            mHistoryAdapter?.setOnItemClickListener { _, _, position ->
                HotelSpUtil.putHotelSearch(this,PreferenceUtils.getString("hotel_city","").extractNumber(),POIInfo(mBaseInfoList!![position].id,mBaseInfoList!![position].name,mBaseInfoList!![position].type_id))
                setResult(Activity.RESULT_OK, intent.putExtra("search_name", mBaseInfoList!![position].name).putExtra("search_id",  mBaseInfoList!![position].id).putExtra("search_type",  mBaseInfoList!![position].type_id))
                finish()
            }
        }else{
            findViewById<LinearLayout>(R.id.history_layout).visibility = View.GONE
        }

        // Clears stored history for the current city and hides the panel even when the in-memory
        // list is already empty.
        findViewById<TextView>(R.id.delete_all).setOnClickListener {
            HotelSpUtil.clearHistory(this,PreferenceUtils.getString("hotel_city", "").extractNumber())
            findViewById<LinearLayout>(R.id.history_layout).visibility = View.GONE
            if (mBaseInfoList!!.isNotEmpty()) {
                mBaseInfoList.clear()
                mHistoryAdapter?.notifyDataSetChanged()
            }
        }

        findViewById<EditText>(R.id.search_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Blank or whitespace-only text returns to the browse panel without a request; any
            // other change fires a new suggestion query per keystroke.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrBlank()) {
                    findViewById<RecyclerView>(R.id.recycle_view).visibility = View.GONE
                    findViewById<NestedScrollView>(R.id.scroll_view).visibility = View.VISIBLE
                    return
                }
                searchKeyWord(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        findViewById<RecyclerView>(R.id.recycle_view)?.layoutManager = LinearLayoutManager(this)
        // Acts only on the key-up of Enter, so one press is handled once; returning false lets the
        // event continue to the EditText.
        findViewById<EditText>(R.id.search_et).setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER){
                if (event.action == KeyEvent.ACTION_UP){
                    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    manager.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    val tag = findViewById<EditText>(R.id.search_et).text.toString()
                    // Free text is saved to history only when it is non-empty and differs from the
                    // prefilled keyword.
                    if (tag.isNotEmpty() && tag != defaultText) {
                        HotelSpUtil.putHotelSearch(this,PreferenceUtils.getString("hotel_city", "").extractNumber(),POIInfo("",tag,""))
                    }
                    // When the box still equals the prefilled keyword, the screen finishes without
                    // setting a result, so the caller receives no new extras.
                    if (tag != defaultText) {
                        setResult(Activity.RESULT_OK, intent.putExtra("search_name", tag).putExtra("search_id", "").putExtra("search_type", ""))
                    }
                    finish()
                }
            }
            false
        }
    }

    /**
     * Asks for suggestions off the main thread and builds the list on the main thread; replies
     * arriving after the text has changed are ignored.
     */
    private fun searchKeyWord(text: String) {
        HotelRetrofit.getRetrofit()!!.getSuggest(cityId,text).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            HotelBaseResponseObserver<HotelSuggestResponse>() {
                override fun onSuccess(resBean: BaseResponse<HotelSuggestResponse>?) {
                    // A reply for text that is no longer in the box is dropped.
                    if (findViewById<EditText>(R.id.search_et).text.toString() != text) {
                        return
                    }
                    // Only the code "10000" counts as success; any other reply, or a null one,
                    // shows the browse panel and toasts the server message.
                    if (resBean != null && resBean.ret_code == "10000"){
                        val resultList = resBean.data?.keyword_result
                        val recommendList = resBean.data?.recommend_keyword_result
                        val isEmpty = resultList == null || resultList.isEmpty()
                        val isRecommendEmpty = recommendList == null || recommendList.isEmpty()
                        // With neither local nor recommended results there is nothing to show, so
                        // the browse panel comes back.
                        if (isEmpty && isRecommendEmpty){
                            findViewById<RecyclerView>(R.id.recycle_view).visibility = View.GONE
                            findViewById<NestedScrollView>(R.id.scroll_view).visibility = View.VISIBLE
                            return
                        }
                        findViewById<RecyclerView>(R.id.recycle_view).visibility = View.VISIBLE
                        findViewById<NestedScrollView>(R.id.scroll_view).visibility = View.GONE
                        val list = ArrayList<HotelSuggestAndRecommendInfo>()
                        // Three layouts: both lists give two titled sections; only local results
                        // give one; only recommendations give an empty first section, which keeps
                        // recommendations at index 1, under a title prefixed with the city name
                        // taken from hotel_city by extractChinese.
                        if (!isEmpty && !isRecommendEmpty){
                            list.add(0,  HotelSuggestAndRecommendInfo("当前城市及周边查询结果",resultList))
                            list.add(1,HotelSuggestAndRecommendInfo("为您推荐其他城市查询结果",recommendList))
                        }else if (!isEmpty){
                            list.add(0,  HotelSuggestAndRecommendInfo("当前城市及周边查询结果",resultList))
                        }else{
                            list.add(0, HotelSuggestAndRecommendInfo("", ArrayList()))
                            list.add(1,HotelSuggestAndRecommendInfo(PreferenceUtils.getString("hotel_city", "").extractChinese()+"没有找到符合条件的结果\n为您推荐其他城市查询结果",recommendList))
                        }
                        // Every suggestion tap goes through onItemClick; the adapter also receives
                        // the box text as it stands now.
                        mSearchAdapter = HotelSearchKeyWordAndRecommendAdapter(list,{ id, name, type ->
                            onItemClick(id, name, type)
                        },findViewById<EditText>(R.id.search_et).text.toString())
                        findViewById<RecyclerView>(R.id.recycle_view)?.adapter = mSearchAdapter
                    }else{
                        findViewById<RecyclerView>(R.id.recycle_view).visibility = View.GONE
                        findViewById<NestedScrollView>(R.id.scroll_view).visibility = View.VISIBLE
                        ToastUtil.showShort(resBean?.ret_msg)
                    }
                }
                // A failed request leaves whichever panel is visible as it was.
                override fun onFailure(e: Throwable?) {
                    dismissProDialog()
                }
            })
    }

    /**
     * Loads the city's category data once; the progress dialog is dismissed on both success and
     * failure.
     */
    fun getData() {
        showProDialog()
        HotelRetrofit.getRetrofit()!!.loadPoi(cityId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : HotelBaseResponseObserver<HotelLoadPOIResponse>() {
                override fun onSuccess(resBean: BaseResponse<HotelLoadPOIResponse>?) {
                    dismissProDialog()
                    if (resBean != null && resBean.ret_code == "10000") {
                        // hot_list fills the browse list; its first callback opens a category
                        // through onClick with the full data_list, the second picks an item
                        // directly.
                        val adapter = KeywordSearchAdapter(resBean.data?.hot_list as java.util.ArrayList<HotelLoadInfo>,{ type, type_id ->
                            onClick(type, resBean.data.data_list as java.util.ArrayList<HotelLoadInfo>,type_id)
                        }, { id, name,type_id ->
                            onItemClick(id, name,type_id)
                        })
                        findViewById<RecyclerView>(R.id.main_recyclerview).adapter = adapter
                    }
                }
                override fun onFailure(e: Throwable?) {
                    dismissProDialog()
                }
            })
    }

    /**
     * Gathers every POI from data_list entries whose type equals name, stamps each with type_id in
     * place, and opens the matching sub-picker.
     */
    fun onClick(name:String,data_list:ArrayList<HotelLoadInfo>,type_id:String){
        val  poi_list = mutableListOf<POIInfo>()
        val  data_list_item = mutableListOf<HotelLoadInfo>()
        for (hotelLoadInfo in data_list) {
            if (hotelLoadInfo.type == name){
                data_list_item.add(hotelLoadInfo)
            }
        }
        for (hotelLoadInfo in data_list_item) {
            poi_list.addAll(hotelLoadInfo.poi_list ?: arrayListOf())
        }
        // This mutates the POIInfo objects held by data_list, so the type_id persists on them
        // after this call.
        for (i in poi_list) {
           i.type_id = type_id
        }
        // Each category name maps to a particular sub-picker; a name not listed here starts
        // nothing, and the tap does nothing.
        when(name){
            "地铁站" -> {startActivityForResult(Intent(this, KayWordSearchForSubWayActivity::class.java).putExtra("",name).putParcelableArrayListExtra("hotel_search",poi_list as java.util.ArrayList<out Parcelable>),REQUEST_CODE)}
            "设施","机场车站" ->  {startActivityForResult(Intent(this, KayWordSearchForDoubleActivity::class.java).putExtra("",name).putParcelableArrayListExtra("hotel_search",poi_list as java.util.ArrayList<out Parcelable>),REQUEST_CODE)}
            "商圈","品牌","行政区" ->  {startActivityForResult(Intent(this, KayWordSearchForSingleActivity::class.java).putExtra("",name).putParcelableArrayListExtra("hotel_search",poi_list as java.util.ArrayList<out Parcelable>),REQUEST_CODE)}
        }
    }

    /**
     * Shared end point for direct picks: saves the POI to history, returns it and closes.
     */
    fun onItemClick(id: String, name: String,type:String) {
        HotelSpUtil.putHotelSearch(this,PreferenceUtils.getString("hotel_city", "").extractNumber(),POIInfo(id,name,type))
        setResult(Activity.RESULT_OK, intent.putExtra("search_name", name).putExtra("search_id",  id).putExtra("search_type",  type))
        finish()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.back).setOnClickListener {
            onBackPressed()
        }
    }


    /**
     * Back returns the typed text as free text only when it differs from the prefilled keyword,
     * and saves any non-empty text to history; super is not called.
     */
    override fun onBackPressed() {
        val name = findViewById<EditText>(R.id.search_et).text.toString()
        if (name != defaultText){
            setResult(Activity.RESULT_OK, intent.putExtra("search_name", findViewById<EditText>(R.id.search_et).text.toString()).putExtra("search_id", "").putExtra("search_type", ""))
        }
        if (name.isNotEmpty()){
            HotelSpUtil.putHotelSearch(this,PreferenceUtils.getString("hotel_city", "").extractNumber(),POIInfo("",findViewById<EditText>(R.id.search_et).text.toString(),""))
        }
        finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK){
            // Copies the sub-picker's three extras onto this screen's result; a cancelled
            // sub-picker leaves this screen open.
            setResult(Activity.RESULT_OK, intent.putExtra("search_name", data?.getStringExtra("search_name")).putExtra("search_id",  data?.getStringExtra("search_id")).putExtra("search_type",  data?.getStringExtra("search_type")))
            finish()
        }
    }

    /**
     * Layout supplying search_et, the history panel, scroll_view and both recycler views looked up
     * above.
     */
    override fun getContentResId(): Int {
        return R.layout.hotel_activity_keyword_search_layout
    }
}
