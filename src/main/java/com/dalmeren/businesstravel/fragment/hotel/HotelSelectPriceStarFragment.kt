/*
 * Shows a dialog where the user picks a hotel price range and star levels and turns a
 * negotiated-price option on or off, then returns the choice through a callback. newInstance
 * stores the callback and the previous selection in plain fields. onViewCreated rebuilds the price
 * chips and the star grid from those fields. Its listeners keep the price chips, the RangeSeekBar
 * (0–1100, where 1100 stands for "1000 and above") and the price label in step. The confirm button
 * works out the star strings from the star adapter and the price range from the label text, calls
 * completeResult, and dismisses. Reset clears everything but keeps the dialog open.
 */
package com.dalmeren.businesstravel.fragment.hotel

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.config.AppConfig
import com.dalmeren.businesstravel.hotel.adapter.PriceAdapter
import com.dalmeren.businesstravel.hotel.adapter.StartAdapter
import com.dalmeren.businesstravel.hotel.bean.CommonBean
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

class HotelSelectPriceStarFragment : DialogFragment(){
    /**
     * Defaults to a no-op, so an instance built without newInstance can still confirm without a
     * crash. The arguments come in this order: label, range, star names, star codes, negotiated
     * flag.
     */
    private var completeResult: (priceStr:String,priceSelect:String,starStr:String,starLevel:String,showNegotiatedPrice:String)-> Unit = { _, _, _,_,_ -> }
    /**
     * Range as "low-high", for example "200-300". Empty means no price limit.
     */
    private var priceSelect:String?=""
    private var starLevel:String?=""
    private var priceStr:String?=""
    private var starStr:String?=""
    /**
     * "0" means off. The view code treats any other value as on.
     */
    private var mShowNegotiatedPrice:String?="0"
    companion object{
        /**
         * Values go into fields rather than a Bundle of arguments, so they exist only in this
         * instance.
         */
        fun newInstance(completeResult: (priceStr:String,priceSelect:String,starStr:String,starLevel:String,showNegotiatedPrice:String) -> Unit, priceStr:String, priceSelect:String, starStr:String, starLevel:String, showNegotiatedPrice:String): HotelSelectPriceStarFragment {
            val fragment = HotelSelectPriceStarFragment()
            fragment.completeResult = completeResult
            fragment.priceStr = priceStr
            fragment.starStr = starStr
            fragment.starLevel=starLevel
            fragment.priceSelect=priceSelect
            fragment.mShowNegotiatedPrice=showNegotiatedPrice
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates (rotation, process restore) has lost completeResult and the
        // current pick, so it closes itself; a tap on the price field opens a working one.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super.onCreateDialog so that the dialog built there uses it.
        this.setStyle(STYLE_NO_TITLE, R.style.dialog)
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hotel_select_price_star_dialog_fragment, container,true)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The negotiated-price row appears only when the app-wide option is "1".
        if (AppConfig.ShowAgreementOption=="1"){
            requireView().findViewById<TextView>(R.id.show_negotiated_price).visibility =View.VISIBLE
        }else{
            requireView().findViewById<TextView>(R.id.show_negotiated_price).visibility =View.GONE
        }
        if (mShowNegotiatedPrice=="0"){
            requireView().findViewById<TextView>(R.id.show_negotiated_price)?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                activity?.let { ContextCompat.getDrawable(it, R.mipmap.img_circle_no_select) },null,null,null
            )
        }else{
            requireView().findViewById<TextView>(R.id.show_negotiated_price)?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                activity?.let { ContextCompat.getDrawable(it, R.mipmap.img_circle_select) },null,null,null
            )
        }
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.show_negotiated_price).setOnClickListener {
            // Flips between "0" and "1". Any starting value other than "0" counts as on, so the
            // first tap sets it to "0".
            if (mShowNegotiatedPrice=="0"){
                mShowNegotiatedPrice="1"
                requireView().findViewById<TextView>(R.id.show_negotiated_price)?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    activity?.let { ContextCompat.getDrawable(it, R.mipmap.img_circle_select) },null,null,null
                )
            }else{
                mShowNegotiatedPrice="0"
                requireView().findViewById<TextView>(R.id.show_negotiated_price)?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    activity?.let { ContextCompat.getDrawable(it, R.mipmap.img_circle_no_select) },null,null,null
                )
            }
        }
        requireView().findViewById<RecyclerView>(R.id.price_list_view).layoutManager = GridLayoutManager(activity, 4)
        requireView().findViewById<RecyclerView>(R.id.star_recycler_view).layoutManager = GridLayoutManager(activity, 4)
        // Each chip has a label (name) and a "low-high" range (type) that positions the seek bar.
        // The last chip uses 1000-1100 so that the right thumb reaches the bar's maximum.
        val list = ArrayList<CommonBean>()
        list.add(CommonBean("¥100以下","0-100"))
        list.add(CommonBean("¥100-200","100-200"))
        list.add(CommonBean("¥200-300","200-300"))
        list.add(CommonBean("¥300-400","300-400"))
        list.add(CommonBean("¥400-600","400-600"))
        list.add(CommonBean("¥600-800","600-800"))
        list.add(CommonBean("¥800-1000","800-1000"))
        list.add(CommonBean("¥1000以上","1000-1100"))
        val adapter = PriceAdapter(list)
        requireView().findViewById<RecyclerView>(R.id.price_list_view).adapter = adapter
        requireView().findViewById<TextView>(R.id.price)?.text=priceStr
        // If either field is blank, the bar covers the full range and no chip is selected.
        if (priceSelect.isNullOrBlank()||priceStr.isNullOrBlank()){
            requireView().findViewById<RangeSeekBar>(R.id.seek_bar).setProgress(0F,1100F)
        }else{
            // The listener and the confirm button store "1000 and above" as "1000-1000". Here it
            // is mapped back so that the right thumb sits at 1100.
            if (priceSelect=="1000-1000"){
                priceSelect="1000-1100"
            }
            // "200-300" splits into 200F and 300F. A value that is not numeric would throw
            // NumberFormatException here.
            priceSelect?.let {
                requireView().findViewById<RangeSeekBar>(R.id.seek_bar)?.setProgress(it.split("-")[0].toFloat(),it.split("-")[1].toFloat())
            }
            // A chip is marked only when its label equals priceStr exactly, so a custom range such
            // as "¥150-250" leaves every chip unselected.
            list.filter {
                it.name == priceStr
            }.forEach {
                it.isSelect = true
            }
        }
        // Single select with toggle: tapping the selected chip clears it, and tapping another chip
        // selects it and clears the rest.
        adapter.setOnItemClickListener { _, _, position ->
            val len = list.size
            if (len > 0) {
                var i = 0
                while (i < len) {
                    if (i == position) {
                        list[i].isSelect = !list[i].isSelect
                    } else {
                        list[i].isSelect = false
                    }
                    i++
                }
            }
            val isNo: Boolean =
                !list.any { commonBean -> commonBean.isSelect }
            // With no chip selected, the bar goes back to full range and both price fields are
            // cleared.
            if (isNo) {
                requireView().findViewById<RangeSeekBar>(R.id.seek_bar).setProgress(0F,1100F)
                priceStr=""
                priceSelect=""
                requireView().findViewById<TextView>(R.id.price)?.text=""
            } else {
                // After the loop above, at most one chip is selected, so this sets the bar and the
                // label at most once.
                list.filter {
                    it.isSelect
                }.forEach {
                    requireView().findViewById<RangeSeekBar>(R.id.seek_bar)?.setProgress(it.type!!.split("-")[0].toFloat(),it.type!!.split("-")[1].toFloat())
                    requireView().findViewById<TextView>(R.id.price)?.text=it.name
                    priceSelect=it.type
                    priceStr=it.name.toString()
                }
            }
            adapter.notifyDataSetChanged()
        }
        requireView().findViewById<RangeSeekBar>(R.id.seek_bar)?.setOnRangeChangedListener(object : OnRangeChangedListener{
            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // values above 1000 are shown as 1000
                val right = if (rightValue>1000){
                    1000F
                }else{
                    rightValue
                }
                // The cases are matched as "left-right" strings after truncation with toInt. Left
                // 0 and right 100 gives the "below 100" label. Left 0 with the raw right value
                // 1100 means no limit, and using the unclamped value keeps this apart from 0-1000.
                // Left 1000 with right clamped to 1000 gives "1000 and above". Otherwise, 150.6
                // and 1050 give "¥150-1000" and "150-1000".
                if ("0-100"=="${leftValue.toInt()}-${right.toInt()}"){
                    requireView().findViewById<TextView>(R.id.price)?.text="¥100以下"
                    priceStr="¥100以下"
                    priceSelect="0-100"
                }else if ("0-1100"=="${leftValue.toInt()}-${rightValue.toInt()}"){
                    requireView().findViewById<TextView>(R.id.price)?.text=""
                    priceStr=""
                    priceSelect=""
                }else if ("1000-1000"=="${leftValue.toInt()}-${right.toInt()}"){
                    requireView().findViewById<TextView>(R.id.price)?.text="¥1000以上"
                    priceStr="¥1000以上"
                    priceSelect="1000-1000"
                }else{
                    requireView().findViewById<TextView>(R.id.price)?.text="¥${leftValue.toInt()}-${right.toInt()}"
                    priceStr="¥${leftValue.toInt()}-${right.toInt()}"
                    priceSelect="${leftValue.toInt()}-${right.toInt()}"
                }
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }
        })
        // Each star option has a label (name) and a level code (type).
        val statList = ArrayList<CommonBean>()
        statList.add(CommonBean("二星及以下","2",null,false,"经济"))
        statList.add(CommonBean("三星","3",null,false,"舒适"))
        statList.add(CommonBean("四星","4",null,false,"高档"))
        statList.add(CommonBean("五星","5",null,false,"豪华"))

        // A star is preselected when its label appears anywhere in starStr, which holds the labels
        // joined with "、".
        statList.forEach { comm->
            if (starStr?.contains(comm.name?:"") == true){
                comm.isSelect = true
            }
        }
        val startAdapter = StartAdapter(statList)
        // Star levels are multi-select, and each tap toggles only the tapped item.
        startAdapter.setOnItemClickListener { _, _, position ->
            startAdapter.data[position].isSelect = !startAdapter.data[position].isSelect
            startAdapter.notifyDataSetChanged()
        }
        requireView().findViewById<RecyclerView>(R.id.star_recycler_view).adapter = startAdapter
        requireView().findViewById<TextView>(R.id.show_result).setOnClickListener {
            // Both star strings are rebuilt from the adapter on each confirm, with a trailing "、"
            // after every selected item. For example, three and four stars give starLevel "3、4、".
            starLevel=""
            starStr=""
            startAdapter.data.forEach {
                if (it.isSelect){
                    starLevel+="${it.type}、"
                    starStr+="${it.name}、"
                }
            }
            // The range is worked out again from the label text. An empty label gives "". A label
            // containing "以下" gives "0-100". A label containing "以上" gives "1000-1000". Otherwise
            // the "¥" is removed, so "¥200-300" becomes "200-300".
            val pricResult_1 =requireView().findViewById<TextView>(R.id.price).text.toString()
            val priceResult_2 = if (pricResult_1==""){
                ""
            }else{
                            if (pricResult_1.contains("以下"))"0-100" else if(pricResult_1.contains("以上"))"1000-1000" else pricResult_1.replace("¥","")
            }
            priceSelect=priceResult_2
            // Only starStr has its last character (the trailing "、") removed. starLevel is passed
            // with its trailing separator.
            completeResult(priceStr?:"",priceSelect?:"",starStr?.takeIf { it.isNotEmpty() }?.run {
                substring(0,length-1)
            }?:"",starLevel?:"",mShowNegotiatedPrice?:"0")
            dismiss()
        }
        // Reset puts the right thumb at 1100 and clears every star, since no index in 0 until size
        // equals -1. Nothing is reported until confirm.
        requireView().findViewById<TextView>(R.id.reSetPrice)?.setOnClickListener {
            requireView().findViewById<RangeSeekBar>(R.id.seek_bar).setProgress(0F,1100F)
            (0 until startAdapter.data.size).forEach {
                startAdapter.data[it].isSelect = it == -1
            }
            startAdapter.notifyDataSetChanged()
            // Confirm overwrites starLevel before it uses it, so this "0" is not passed to the
            // callback.
            starLevel="0"
            starStr=""
            priceStr=""
            priceSelect=""
            requireView().findViewById<TextView>(R.id.price).text=""
            list.forEach { comm->
                    comm.isSelect = false
                }
            adapter.notifyDataSetChanged()
        }
    }
}
