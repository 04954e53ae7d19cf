/*
 * Lets the user pick a subway station as a hotel search keyword from two linked lists: station
 * groups on the left and the stations of the selected group on the right. initView reads the
 * groups from the "hotel_search" extra and puts a combined entry holding every station in front.
 * It then wires both adapters, the A–Z side letter bar and a section decoration keyed on
 * first_letter. Tapping a group calls onclickFirst, which swaps the right-hand data and the
 * decoration. Tapping a station calls onclickSecond, which saves it and returns it to the caller
 * as the activity result.
 */
package com.dalmeren.businesstravel.activity.hotel

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseActivity
import com.dalmeren.businesstravel.hotel.adapter.HotelMorePOIAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelMoreSecondForSubWayAdapter
import com.dalmeren.businesstravel.hotel.bean.BaseInfo
import com.dalmeren.businesstravel.hotel.bean.POIInfo
import com.dalmeren.businesstravel.hotel.utils.extractNumber
import com.dalmeren.businesstravel.hotel.utils.HotelSpUtil
import com.dalmeren.businesstravel.utils.PreferenceUtils
import com.dalmeren.businesstravel.widget.SectionDecoration
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.hotel_activity_keyword_search_for_subway_layout.*

class KayWordSearchForSubWayActivity : BaseActivity() {
    private var mHotelMoreAdapter: HotelMorePOIAdapter? = null
    private var mHotelMoreSecondAdapter: HotelMoreSecondForSubWayAdapter? = null
    private lateinit var mSectionDecoration: SectionDecoration
    private var mList = ArrayList<POIInfo>()
    private var allSubwayList = ArrayList<BaseInfo>()
    // Letters handed to side_letter_bar; each is matched against a station's first_letter when the
    // user drags the bar.
    var b = arrayOf(
            "A",
            "B",
            "C",
            "D",
            "E",
            "F",
            "G",
            "H",
            "I",
            "J",
            "K",
            "L",
            "M",
            "N",
            "O",
            "P",
            "Q",
            "R",
            "S",
            "T",
            "U",
            "V",
            "W",
            "X",
            "Y",
            "Z"
    )
    // List the letter bar and the initial decoration read from; after initView it is the same
    // object as allSubwayList, the combined entry's list.
    private var mSubwayList = ArrayList<BaseInfo>()

    override fun getContentResId(): Int {
        return R.layout.hotel_activity_keyword_search_for_subway_layout
    }

    override fun initToolBar() {
        mCommonToolbar.visibility = View.GONE
        StatusBarUtil.setTransparent(mContext as Activity)
        StatusBarUtil.setLightMode(mContext as Activity)
    }


    override fun initView() {
        if (intent.hasExtra("")) {
            title_text.text = intent.getStringExtra("")
        }
        side_letter_bar.setLetterBar(b)
        if (intent.hasExtra("hotel_search")) {
            // A missing list falls back to an empty one, so the steps below run on an empty list
            // rather than failing.
            mList = intent.getParcelableArrayListExtra("hotel_search") ?: ArrayList()
            mList.forEach {
                if (it.basic_datalist != null) {
                    it.basic_datalist?.forEach {
                        allSubwayList.add(it)
                    }
                }
            }
            // Inserted after the loop above, so allSubwayList holds only the real groups' stations
            // and never its own entries; this entry sits at position 0.
            mList.add(0, POIInfo(name = "全部地铁站", basic_datalist = allSubwayList))
            mList.forEach {
                if (it.basic_datalist != null) {
                    it.basic_datalist?.sortedWith(Comparator { left, right ->
                        compareValues(left.first_letter, right.first_letter)
                    })
                }
            }
            key_word.layoutManager = LinearLayoutManager(this)
            recycle_view.layoutManager = LinearLayoutManager(this)
            mHotelMoreAdapter = HotelMorePOIAdapter(mList) { it, ins, type ->
                onclickFirst(it, ins, type)
            }

            key_word.adapter = mHotelMoreAdapter
            // Not a copy: this is the combined entry's list, so sorting it below also reorders
            // what that entry shows.
            mSubwayList = mList.get(0).basic_datalist as ArrayList<BaseInfo>
            mSubwayList?.also {
                if (it.size > 1) {
                    // Sorts in place by first_letter, so stations sharing a letter sit together
                    // and each section header shows once.
                    mSubwayList?.sortWith(Comparator { left, right ->
                        compareValues(left.first_letter, right.first_letter)
                    })
                }
            }
            mHotelMoreSecondAdapter = HotelMoreSecondForSubWayAdapter(mSubwayList) { it, ins ->
                onclickSecond(it, ins)
            }
            // If recycle_view is null, initView returns here, so the letter bar listener, the
            // decoration and the back button are not set up.
            mHotelMoreSecondAdapter?.bindToRecyclerView(recycle_view ?: return)
            recycle_view.adapter = mHotelMoreSecondAdapter
            side_letter_bar.setOverlay(tv_letter_overlay)
            side_letter_bar.setOnLetterChangedListener { letter ->
                mSubwayList?.apply {
                    for (index in 0 until size) {
                        // Scrolls to the first station whose whole first_letter equals the tapped
                        // letter; if none matches, the list stays where it is.
                        if (mSubwayList?.get(index)!!.first_letter == letter) {
                            recycle_view.layoutManager = LinearLayoutManager(this@KayWordSearchForSubWayActivity)
                            recycle_view.scrollToPosition(index)
                            break
                        }
                    }
                }
            }
        }

        mSectionDecoration = SectionDecoration(
                this,
                object : SectionDecoration.DecorationCallback {
                    override fun getGroupFirstLine(position: Int): String {
                        return if (mSubwayList.size > position) {
                            // Header text is the first character of first_letter, or an empty
                            // string when it is null or the position is past the list.
                            mSubwayList[position].first_letter?.take(1) ?: ""
                        } else {
                            ""
                        }
                    }

                    override fun getGroupId(position: Int): Long {
                        return if (mSubwayList.isNotEmpty() && mSubwayList.size > position) {
                            // Stations with the same uppercased first character share an id, so
                            // "b…" and "B…" both get 66 and fall into one section; null, empty or
                            // out-of-range positions get 0.
                            mSubwayList[position].first_letter?.firstOrNull()?.let { c -> Character.toUpperCase(c).toLong() } ?: 0L
                        } else {
                            0L
                        }
                    }
                }
        )
        recycle_view?.addItemDecoration(mSectionDecoration)
        back.setOnClickListener {
            finish()
        }
    }

    // Stamps type on every station of the chosen group, so onclickSecond later saves that type
    // with the station.
    private fun onclickFirst(it: ArrayList<BaseInfo>, ins: Int, type: String) {
        it.forEach { item ->
            item.type_id = type
        }
        // Only a zero ins gets a new decoration over the new list plus the letter bar; any other
        // value drops the headers and hides the bar.
        if (ins == 0) {
            recycle_view?.removeItemDecoration(mSectionDecoration)
            mSectionDecoration = SectionDecoration(
                    this,
                    object : SectionDecoration.DecorationCallback {
                        override fun getGroupFirstLine(position: Int): String {
                            return if (it.size > position) {
                                it[position].first_letter?.take(1) ?: ""
                            } else {
                                ""
                            }
                        }

                        override fun getGroupId(position: Int): Long {
                            return if (it.isNotEmpty() && it.size > position) {
                                it[position].first_letter?.firstOrNull()?.let { c -> Character.toUpperCase(c).toLong() } ?: 0L
                            } else {
                                0L
                            }
                        }
                    }
            )
            recycle_view?.addItemDecoration(mSectionDecoration)
        } else {
            recycle_view?.removeItemDecoration(mSectionDecoration)
        }
        side_letter_bar.visibility = if (ins == 0) View.VISIBLE else View.GONE

        mHotelMoreSecondAdapter?.setNewData(it)
        // Clears the previous station highlight, since the right-hand list now holds other data.
        mHotelMoreSecondAdapter?.setIndex(-1)
        mHotelMoreAdapter?.setIndex(ins)
        mHotelMoreSecondAdapter?.notifyDataSetChanged()
    }

    private fun onclickSecond(it: BaseInfo, ins: Int) {
        // The saved search is stored under the number taken from the stored hotel_city value.
        val cityId = PreferenceUtils.getString("hotel_city", "").extractNumber()
        HotelSpUtil.putHotelSearch(this, cityId, POIInfo(it.id, it.name, it.type_id))
        mHotelMoreSecondAdapter?.setIndex(ins)
        setResult(
            Activity.RESULT_OK,
            intent.apply {
                putExtra("search_id", it.id)
                putExtra("search_name", it.name)
                // The result type is always the literal "9", whatever type_id the station carries.
                putExtra("search_type", "9")
            }
        )
        finish()
    }

}
