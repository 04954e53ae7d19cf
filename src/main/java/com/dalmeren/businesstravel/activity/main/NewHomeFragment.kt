package com.dalmeren.businesstravel.activity.main

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.google.gson.Gson
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.car.HomeCarActivity
import com.dalmeren.businesstravel.activity.message.MessageActivity
import com.dalmeren.businesstravel.base.BaseFragment
import com.dalmeren.businesstravel.bean.request.BasicRequestBean
import com.dalmeren.businesstravel.bean.respone.MessageNewResultBean
import com.dalmeren.businesstravel.bean.respone.ResponseBean
import com.dalmeren.businesstravel.config.AppConfig
import com.dalmeren.businesstravel.fragment.CommonDialogFragment
import com.dalmeren.businesstravel.http.api.UserRetrofit
import com.dalmeren.businesstravel.http.api.observer.BaseObjectObserver
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver
import com.dalmeren.businesstravel.manager.UserManager
import com.dalmeren.businesstravel.utils.LogUtil
import com.dalmeren.businesstravel.utils.PopupWindowUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_new_home.*

class NewHomeFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_home, container, false)
    }

    private var mLocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null

    private val mFragments:MutableList<Fragment> = arrayListOf()
    var mPlanFragment = FlightHomeFragment()
    var mTrainFragment = TrainHomeFragment()
    var mHotelFragment = HotelFragment()

    //声明AMapLocationListener接口对象
    private val mAMapLocationListener = AMapLocationListener { amapLocation ->
        if (amapLocation != null) {
            if (amapLocation.errorCode == 0) {
                if (!amapLocation.city.isBlank()) {
                    mHotelFragment.setHotelAddress(amapLocation)
                }
                mLocationClient?.stopLocation()
                mLocationClient?.onDestroy()
            } else if (12 == amapLocation.errorCode){
                mLocationClient?.stopLocation()
                mLocationClient?.onDestroy()
                val dialog = CommonDialogFragment.Builder()
                    .header(getString(R.string.warm_prompt))
                    .message("为了给您提供更好的酒店查询服务，请在隐私设置中打开位置定位")
                    .setPositiveButton("设置"){
                        //前往位置设置页面，失败时打开系统设置
                        val intent = Intent()
                        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        try {
                            startActivity(intent)
                        } catch (ex: Exception) {
                            intent.action = Settings.ACTION_SETTINGS
                            try {
                                startActivity(intent)
                            } catch (e: Exception) {
                            }
                        }
                    }
                    .setNegativeButton(getString(R.string.cancel)){

                    }.build()
                dialog.show(childFragmentManager,"")
            }
        }
    }


    override fun onBackPressed(): Boolean {
        return false
    }

    override fun initView() {
        initViewPage()
        user_name_tv.text = "欢迎您，"+ UserManager.getUserName()
        company_name_tv.text = UserManager.getCompanyName()

        message_iv.setOnClickListener {
            startActivity(Intent(mContext,MessageActivity::class.java))
        }
    }

    fun getLocation(){
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mLocationClient = AMapLocationClient(activity)
        mLocationOption = AMapLocationClientOption()
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            mLocationClient?.setLocationListener(mAMapLocationListener)
            //设置只定位一次
            mLocationOption?.isOnceLocation = true
            //设置返回地址信息
            mLocationOption?.isNeedAddress = true
            mLocationClient?.setLocationOption(mLocationOption)
            mLocationClient?.startLocation()
    }

    private fun initViewPage(){
        mFragments.add(mPlanFragment)
        mFragments.add(mTrainFragment)
        mFragments.add(mHotelFragment)
        viewpager.adapter = object : FragmentStateAdapter(this) {

            override fun getItemCount(): Int {
                return mFragments.size
            }
            override fun createFragment(position: Int): Fragment {
                return mFragments[position]
            }
        }
        home_rg.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.home_rb1 -> {
                    home_rg.setBackgroundResource(R.mipmap.home_rg1)
                    viewpager.setCurrentItem(0, false)
                }
                R.id.home_rb2 -> {
                    home_rg.setBackgroundResource(R.mipmap.home_rg2)
                    viewpager.setCurrentItem(1, false)
                }
                R.id.home_rb3 -> {
                    home_rg.setBackgroundResource(R.mipmap.home_rg3)
                    viewpager.setCurrentItem(2, false)
                }
                R.id.home_rb4 -> {
                    if (AppConfig.CAR_LIMIT == "0"){
                        PopupWindowUtils.showMessageDialog(mContext, home_rb4, "提示", "贵公司没有开通用车权限，暂时不能使用该服务，如有需要请联系公司管理员")
                    }else{
                        //打车
                        RxPermissions(mContext)
                            .request(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            .subscribe(object : BaseObjectObserver<Boolean>() {
                                override fun onSuccess(bean: Boolean?) {
                                    if (bean == true) {
                                        startActivity(Intent(mContext,HomeCarActivity::class.java))
                                    }
                                }
                                override fun onFailure(e: Throwable) {
                                    LogUtil.e("locate","用户获取定位权限出错："+e.message)
                                }
                            })
                    }
                    when (viewpager.currentItem) {
                        0 -> home_rb1.isChecked = true//用车不切换页卡，恢复当前页卡的选中状态
                        1 -> home_rb2.isChecked = true
                        2 -> home_rb3.isChecked = true
                    }
                    home_rb4.isChecked = false
                }
                else -> {
                }
            }
        }

        viewpager.setCurrentItem(0)

        viewpager.isUserInputEnabled = false//禁止滑动切换


    }

    override fun onResume() {
        super.onResume()
        getNewMessage()
    }

    private fun getNewMessage() {
        val basicRequestBean = BasicRequestBean()
        basicRequestBean.member_id = UserManager.getUserId()
        val req = Gson().toJson(basicRequestBean)

        UserRetrofit.builder().getMessageNew(req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseResponseObserver<MessageNewResultBean>() {
                override fun onSuccess(responseBean: ResponseBean<MessageNewResultBean>) {
                    if (SUCCESS_RESPONSE == responseBean.ret_code) {
                        view?.findViewById<ImageView>(R.id.message_iv)?.let {
                            it.setImageResource(
                                if (responseBean.getData()?.isUnread_message() == true) R.mipmap.message_new_img else
                                    R.mipmap.message_img
                            )
                        }
                    }
                }
                override fun onFailure(e: Throwable) {
                    error(e)
                }
            })
    }

    fun showMemberName(){
        user_name_tv?.text = "欢迎您，"+ UserManager.getUserName()
        company_name_tv?.text = UserManager.getCompanyName()
        mPlanFragment.showExamineConfig()
        mTrainFragment.showExamineConfig()
        mHotelFragment.showExamineConfig()
    }

    override fun onDestroy() {
        super.onDestroy()
        mLocationClient?.onDestroy()
    }
}
