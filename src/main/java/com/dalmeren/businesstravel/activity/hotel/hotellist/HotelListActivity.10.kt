package com.dalmeren.businesstravel.activity.hotel.hotellist

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.geocoder.GeocodeSearch
import com.dalmeren.businesstravel.base.BaseMvpActivity
import com.dalmeren.businesstravel.hotel.adapter.HotelListFiltrateMoreThreeAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListMoreFiltrateAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListMoreFiltrateSecondAdapter
import com.dalmeren.businesstravel.hotel.bean.POIInfo

class HotelListActivity : BaseMvpActivity<HotelListContract.View, HotelListPresenter>(),
    HotelListContract.View, GeocodeSearch.OnGeocodeSearchListener {
    //筛选 二级-三级
    private var mRecyclerViewForSecond: RecyclerView? = null
    private var mRecyclerViewForThreeFacility: RecyclerView? = null
    private var mRecyclerViewForThreeBrands: RecyclerView? = null
    private var mRecyclerViewForThree: RecyclerView? = null

    private var mMoreFiltrateAdapter:  HotelListMoreFiltrateAdapter? = null
    private var mMoreFiltrateForSecondAdapter: HotelListMoreFiltrateSecondAdapter? = null

    private var mFiltrateMoreThreeForFacilityAdapter: HotelListFiltrateMoreThreeAdapter? = null
    private var mFiltrateMoreThreeAdapter: HotelListFiltrateMoreThreeAdapter? = null
    private var mFiltrateMoreForBrandAdapter: HotelListFiltrateMoreThreeAdapter? = null
    private var keywordName:String ="" //选择的名称
    private var keywordId:String ="" //选择的id
    private var keywordType:String ="" //选择的类型
    private var brands:String="" //品牌
    private var facility:String="" //设施
    private var brandsName:String=""//品牌
    private var info1 = ArrayList<POIInfo>() //设施相关
    private var info2 = ArrayList<POIInfo>() //设施相关
    var firstName:String = ""
    private var twoSubwayName:String = "" //地铁站
    private var twoStationName:String = "客运站" //车站
    private var twoFacilityName:String = "酒店设施" //设施
    private var threeName:String = ""
    private var facilities:String=""//设施
    private var facilityIndex:Int = 0

    // 重置更多筛选中的所有选择
    private fun resetMoreFiltrate() {
        mMoreFiltrateAdapter?.index = ""
        mMoreFiltrateForSecondAdapter?.index = ""
        mFiltrateMoreThreeAdapter?.index = ""
        mFiltrateMoreForBrandAdapter?.index = ""
        // Selection flags live on the data objects themselves, so they are cleared here as well as
        // the index strings.
        mFiltrateMoreForBrandAdapter?.data_2?.let {
            for (data in it) {
                data.select = false
            }
        }
        for (data in info1) {
            data.select = false
        }
        for (data in info2) {
            data.select = false
        }
        mFiltrateMoreThreeForFacilityAdapter?.notifyDataSetChanged()
        mFiltrateMoreForBrandAdapter?.notifyDataSetChanged()
        keywordId = ""
        keywordName = ""
        keywordType = ""
        brands = ""
        brandsName = ""
        facilities = ""
        facility = ""
        // After a reset these names are empty, not their initial values. So no second-level row is
        // pre-selected, and types "9" and "10" fall back to info[0]'s children.
        twoFacilityName = ""
        twoStationName = ""
        twoSubwayName = ""
        threeName = ""
    }

    private fun onclickFirst(info: ArrayList<POIInfo>, type: String, name: String) {
        firstName = name

        // Tags every entry with the clicked type. This mutates the caller's list in place.
        for (data in info) {
            data.type_id = type
        }

        // info must hold at least one entry, because info[0] is read unchecked. A null
        // basic_datalist on that entry counts as not empty, so it takes the two-column branch
        // below.
        if (info[0].basic_datalist?.isEmpty() == true) {
            if (type == "12") { //品牌
                mRecyclerViewForSecond?.visibility = View.GONE
                mRecyclerViewForThree?.visibility = View.GONE
                mRecyclerViewForThreeBrands?.visibility = View.VISIBLE
                mRecyclerViewForThreeFacility?.visibility = View.GONE

                // Brand type "12" builds a fresh adapter on every click instead of reusing the
                // previous one.
                mFiltrateMoreForBrandAdapter = HotelListFiltrateMoreThreeAdapter(info) { data, typeN, twoNameT, typeT2 ->
                    onclickThree(data, typeN, twoNameT, typeT2)
                }
                mRecyclerViewForThreeBrands?.adapter =  mFiltrateMoreForBrandAdapter

            } else {
                mRecyclerViewForThree?.adapter =  mFiltrateMoreThreeAdapter

                mRecyclerViewForSecond?.visibility = View.GONE
                mRecyclerViewForThree?.visibility = View.VISIBLE
                mRecyclerViewForThreeBrands?.visibility = View.GONE
                mRecyclerViewForThreeFacility?.visibility = View.GONE

                mFiltrateMoreThreeAdapter?.setNewData(info)
                mFiltrateMoreThreeAdapter?.notifyDataSetChanged()
                mFiltrateMoreThreeAdapter?.index = threeName
            }
        } else {
            mRecyclerViewForSecond?.visibility = View.VISIBLE
            mRecyclerViewForThree?.visibility = View.VISIBLE
            mRecyclerViewForThreeBrands?.visibility = View.GONE
            mRecyclerViewForThreeFacility?.visibility = View.GONE


            mRecyclerViewForSecond?.layoutManager =  LinearLayoutManager(this)
            mMoreFiltrateForSecondAdapter = HotelListMoreFiltrateSecondAdapter(info){ data, typeNameVTwo, nameTwo, typeTwo ->
                onclickSecond(
                    data,
                    typeNameVTwo,
                    nameTwo,
                    typeTwo
                )
            }

                  mRecyclerViewForSecond?.adapter = mMoreFiltrateForSecondAdapter


            // Restores the previously chosen second-level name as the highlighted row for subway,
            // station and facility types. Other types leave index untouched.
            when (type) {
                "9" -> {
                    // The adapter was just assigned above, so the non-null assertion holds.
                    mMoreFiltrateForSecondAdapter!!.index = twoSubwayName
                }

                "10" -> {
                    mMoreFiltrateForSecondAdapter!!.index = twoStationName
                }

                "16" -> {
                    mMoreFiltrateForSecondAdapter!!.index = twoFacilityName
                }
            }

            if (type=="16"){
                mRecyclerViewForThreeFacility?.visibility = View.VISIBLE

                // Facility type "16" picks its third column from the saved facilityIndex. 0 means
                // info1, and any other value means info2.
                if (facilityIndex == 0){
                    mFiltrateMoreThreeForFacilityAdapter?.setNewData(info1)
                }else{
                    mFiltrateMoreThreeForFacilityAdapter?.setNewData(info2)
                }

                mFiltrateMoreThreeForFacilityAdapter?.notifyDataSetChanged()

            }else{
                mRecyclerViewForThreeFacility?.visibility = View.GONE

                // By default the third column shows the children of info[0]. Each child is rebuilt
                // as a POIInfo tagged with the current type.
                val poiInfos = ArrayList<POIInfo>()
                info[0].basic_datalist?.let {
                    for (data in it) {
                        poiInfos.add(POIInfo(data.id, data.name, type))
                    }
                }
                // A saved subway name replaces the default list for type "9" with the children of
                // every entry whose name matches it. If no entry matches, the third column is left
                // empty rather than falling back to info[0].
                if (twoSubwayName.isNotEmpty()){
                    if (type=="9"){
                        poiInfos.clear()
                        val matched: ArrayList<POIInfo> = ArrayList()
                        for (poi in info){

                            if (poi.name == twoSubwayName){
                                matched.add(poi)
                            }

                        }
                        for (poi in matched){
                            val baseList = poi.basic_datalist ?: continue
                            for (data in baseList) {
                                poiInfos.add(POIInfo(data.id, data.name, type))
                            }

                        }

                    }
                }
                // Same rule as above for type "10", keyed on the saved station name.
                if (twoStationName.isNotEmpty()){
                    if (type=="10"){
                        poiInfos.clear()
                        val matched: ArrayList<POIInfo> = ArrayList()
                        for (poi in info){

                            if (poi.name == twoStationName){
                                matched.add(poi)
                            }

                        }
                        for (poi in matched){
                            val baseList = poi.basic_datalist ?: continue
                            for (data in baseList) {
                                poiInfos.add(POIInfo(data.id, data.name, type))
                            }

                        }

                    }
                }

          mFiltrateMoreThreeAdapter?.setNewData(poiInfos)
                                mFiltrateMoreThreeAdapter?.notifyDataSetChanged()
                mFiltrateMoreThreeAdapter?.index = threeName



            }


        }
        // The first-level highlight is set last, after whichever branch ran.
        mMoreFiltrateAdapter?.index = firstName
    }
}
