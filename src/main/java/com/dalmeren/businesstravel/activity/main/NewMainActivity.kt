/*
 * Hosts the app's four main tabs and refreshes account data each time the screen returns to the
 * foreground. A ViewPager2 shows the fragments held in mFragments, and a radio group switches
 * between them because swiping is turned off. onResume fires two requests: one for the user
 * configuration and one for the unread approval count. A successful configuration is cached and
 * pushed into three of the fragments. For company_type "1", the first such success in the
 * activity's life chains on to a version check and then a password check. Any other company type
 * gets a blocking download prompt instead. Back presses go through a two-press exit.
 */
package com.dalmeren.businesstravel.activity.main

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.gson.Gson
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.login.PwdUpdateActivity
import com.dalmeren.businesstravel.base.BaseActivity
import com.dalmeren.businesstravel.bean.UserConfigResultBean
import com.dalmeren.businesstravel.bean.request.BasicRequestBean
import com.dalmeren.businesstravel.bean.respone.BasicResultBean
import com.dalmeren.businesstravel.bean.respone.ResponseBean
import com.dalmeren.businesstravel.bean.respone.VersionResultBean
import com.dalmeren.businesstravel.config.AppConfig
import com.dalmeren.businesstravel.fragment.MyFragment
import com.dalmeren.businesstravel.fragment.ServiceFragment
import com.dalmeren.businesstravel.hotel.utils.HotelSpUtil
import com.dalmeren.businesstravel.http.api.UserRetrofit
import com.dalmeren.businesstravel.http.api.observer.BaseObjectObserver
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver
import com.dalmeren.businesstravel.manager.UserManager
import com.dalmeren.businesstravel.utils.AppUtil
import com.dalmeren.businesstravel.utils.PopupWindowUtils
import com.dalmeren.businesstravel.utils.PreferenceUtils
import com.dalmeren.businesstravel.utils.ToastUtil
import com.dalmeren.businesstravel.utils.UserConfigUtils
import com.dalmeren.businesstravel.widget.CommonDialog
import com.dalmeren.businesstravel.widget.MyDialog
import com.dalmeren.businesstravel.widget.update.FileDownloadManager
import com.jaeger.library.StatusBarUtil
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_new_main.*

import org.json.JSONObject

class NewMainActivity : BaseActivity() {

    /**
     * These fragment instances are created with the activity and reused directly: createFragment
     * returns these same objects, and setBaseDate and getUnreadExamineNum call methods on them.
     */
    var mNewHomeFragment: NewHomeFragment = NewHomeFragment()
    var mManagementFragment: ManagementFragment = ManagementFragment()
    var mServiceFragment: ServiceFragment = ServiceFragment()
    var mMyFragment: MyFragment = MyFragment()


    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always counts as more than 2000 ms ago.
     */
    private var firstClickBackTime: Long = 0
    /**
     * Holds the latest configuration, whether it came from the server or from the HotelSpUtil
     * cache. setBaseDate reads it.
     */
    private var mUserConfigResultBean: UserConfigResultBean? = null
    private val items = SparseIntArray(4)
    /**
     * List position is the page index: 0 home, 1 management, 2 service, 3 my. The radio-button
     * mapping in initTabItemData relies on this order.
     */
    val mFragments: MutableList<Fragment> = ArrayList()

    /**
     * The shared toolbar from the base class is hidden, so each tab fragment draws its own header.
     */
    override fun initToolBar() {
        mCommonToolbar.visibility = View.GONE
    }

    override fun initView() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this@NewMainActivity, 0, null)
        StatusBarUtil.setLightMode(this@NewMainActivity)
        initTabItemData()
        // The guide overlay shows until the user taps it once. The tap stores "message_guide" as
        // true, so the overlay stays hidden on later launches.
        if (PreferenceUtils.getBoolean("message_guide", false)) {
            guide_layout.visibility = View.GONE
        } else {
            guide_layout.visibility = View.VISIBLE
        }
        guide_layout.setOnClickListener {
            guide_layout.visibility = View.GONE
            PreferenceUtils.put("message_guide", true)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {}

    override fun getContentResId(): Int {
        return R.layout.activity_new_main
    }

    /**
     * Both requests run on every resume, not just on creation. This refreshes the configuration
     * and the badge after the user comes back from another screen.
     */
    override fun onResume() {
        super.onResume()
        getUserConfig()
        getUnreadExamineNum()
    }

    /**
     * Sends the member id as JSON. The call runs on the IO scheduler and its result is delivered
     * on the main thread, so the callbacks below can touch views directly.
     */
    private fun getUserConfig() {
        val requestBean = BasicRequestBean()
        requestBean.member_id = UserManager.getUserId()
        val requestString = Gson().toJson(requestBean)
        UserRetrofit.builder()
                .userConfigure(requestString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseResponseObserver<UserConfigResultBean>() {
                    override fun onSuccess(responseBean: ResponseBean<UserConfigResultBean>) {

                        // The config is cached before setBaseDate runs, so onFailure can later
                        // fall back to this copy when the network call fails.
                        if (SUCCESS_RESPONSE == responseBean.ret_code) {
                            mUserConfigResultBean = responseBean.data
                            mUserConfigResultBean?.let {
                                HotelSpUtil.putCommonBaseData(this@NewMainActivity, it)
                            }
                            setBaseDate()

                            // Any company_type other than "1" opens the notice, including a null
                            // data or null field, since null != "1". The dialog cannot be
                            // cancelled; its button clears the stored user and starts the
                            // download.
                            if ("1" != responseBean.data?.company_type) {
                                val dialog = MyDialog(mContext)
                                dialog.setCancelable(false)
                                dialog.setPositive("下载示例商旅APP")
                                dialog.setMessage("尊敬的用户您好，请点击下方按钮下载最新版示例商旅APP，若有疑问请联系我们。")
                                        .setTitle("重要提示").setSingle(true).setOnClickBottomListener(object : MyDialog.OnClickBottomListener {
                                            override fun onPositiveClick() {
                                                dialog.dismiss()
                                                UserManager.clearUser()
                                                startDownload("https://app.example/download/app/mobile.apk")
                                            }

                                            override fun onNegtiveClick() {
                                                dialog.dismiss()
                                            }
                                        }).setSubLayout(true).setOnClickMessageListener { AppUtil.callPhone(mContext, AppConfig.SERVICE_TEL_PHONE) }.show()
                            } else {
                                // init is true only until the first success that reaches this
                                // branch. That limits the version check (and the password check
                                // after it) to once per activity instance, even though
                                // getUserConfig runs on every resume.
                                if (init) {
                                    init = false
                                    getAppVersion()
                                }
                            }
                        } else if (TOKEN_RESPONSE == responseBean.ret_code) {
                            // A token response code sends the user to Login(), which comes from
                            // the base class.
                            Login()
                        }
                    }

                    override fun onFailure(e: Throwable) {

                        // With no cached config, nothing is applied and the fragments are not
                        // refreshed.
                        if (HotelSpUtil.getCommonBaseData(this@NewMainActivity) != null) {
                            mUserConfigResultBean = HotelSpUtil.getCommonBaseData(this@NewMainActivity)
                            setBaseDate()
                        }
                    }
                })
    }

    /**
     * Asks for storage write permission through RxPermissions. The result arrives in onSuccess,
     * which hands the URL to FileDownloadManager.
     */
    fun startDownload(downloadUrl: String) {
        RxPermissions(mContext).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(object : BaseObjectObserver<Boolean>() {

                    override fun onSuccess(granted: Boolean) {
                        FileDownloadManager(mContext).startDownload(downloadUrl)
                    }

                    override fun onFailure(e: Throwable) {

                    }
                })
    }

    /**
     * device "1" and the current version name let the server decide whether an update exists. With
     * no update, the flow goes on to checkPwd with an empty type, so the password check runs only
     * when no update dialog is shown.
     */
    private fun getAppVersion() {
        val requestBean = BasicRequestBean()
        requestBean.device = "1"
        requestBean.version = AppUtil.getVersionName()
        val requestString = Gson().toJson(requestBean)
        UserRetrofit.builder()
                .appVersion(requestString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseResponseObserver<VersionResultBean>() {
                    override fun onSuccess(responseBean: ResponseBean<VersionResultBean>) {
                        if (SUCCESS_RESPONSE == responseBean.ret_code) {
                            val bean = responseBean.data
                            if (responseBean.data?.is_update == true) {
                                initDownloadDialog(responseBean.data)
                            } else {
                                checkPwd("")
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试")
                        }
                    }

                    override fun onFailure(e: Throwable) {
                        error(e)
                    }
                })
    }

    /**
     * Fetches the pending approval counts for the member. The total drives the management tab
     * badge, and the two sub-counts go to ManagementFragment.
     */
    private fun getUnreadExamineNum() {
        val requestBean = BasicRequestBean()
        requestBean.member_id = (UserManager.getUserId())
        val requestString = Gson().toJson(requestBean)
        UserRetrofit.builder()
                .unreadExamineNum(requestString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseResponseObserver<BasicResultBean>() {
                    override fun onSuccess(responseBean: ResponseBean<BasicResultBean>) {
                        if (SUCCESS_RESPONSE == responseBean.ret_code) {

                            val bean = responseBean.data
                            val totalUnHandleNum = responseBean.data?.total_un_handle_count ?: 0
                            // Elvis binds tighter than ">", so each test compares the count or 0.
                            // Examples: 150 shows "99+" at 10sp, 42 shows "42" at 10sp, 5 shows
                            // "5" at 12sp. 0 or null makes the badge INVISIBLE, which keeps its
                            // layout space.
                            if (totalUnHandleNum > 99) {
                                management_num?.visibility = View.VISIBLE
                                management_num?.text = "99+"
                                management_num?.textSize = 10F
                            } else if ((responseBean.data?.total_un_handle_count ?: 0 > 9) == true) {
                                management_num?.visibility = View.VISIBLE
                                management_num?.text = responseBean.data?.total_un_handle_count?.toString()
                                management_num?.textSize = 10F
                            } else if (responseBean.data?.total_un_handle_count ?: 0 > 0 == true) {
                                management_num?.visibility = View.VISIBLE
                                management_num?.text = responseBean.data?.total_un_handle_count?.toString()
                                management_num?.textSize = 12f
                            } else {
                                management_num?.visibility = View.INVISIBLE
                            }

                            // Either sub-count may be null here when data or the field is missing.
                            mManagementFragment.showUnreadNum(responseBean.data?.my_approval_un_handle_count, responseBean.data?.wait_my_approval_un_handle_count)


                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试")
                        }
                    }

                    override fun onFailure(e: Throwable) {
                        error(e)
                    }
                })
    }

    /**
     * The title combines the version, and the message is the server description. When
     * is_compulsory_upgrad is null, setSingle defaults to true. The dialog cannot be cancelled,
     * and the positive button starts the download without dismissing it.
     */
    private fun initDownloadDialog(bean: VersionResultBean?) {
        val dialog = CommonDialog(mContext)
        dialog.setCancelable(false)
        dialog.setTitle("发现新版本(v" + bean?.app_version + ')').setMessage(bean?.description).setPositive("立即更新").setSingle(bean?.is_compulsory_upgrad
                ?: true).setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
            override fun onPositiveClick() {
                // A missing download_url becomes an empty string passed to startDownload.
                startDownload(bean?.download_url ?: "")
            }

            override fun onNegativeClick() {
                dialog.dismiss()
            }
        }).show()
    }

    /**
     * tag is "" for the initial query, "1" when the user chooses to change the password and "2"
     * when they ignore the reminder. Each call also reports the device brand=model, OS version,
     * app version, channel and IP.
     */
    private fun checkPwd(tag: String) {
        val requestBean = BasicRequestBean()
        requestBean.member_id = UserManager.getUserId()
        requestBean.token = UserManager.getToken()
        requestBean.type = tag
        requestBean.phone_version = AppUtil.getDeviceBrand() + "=" + AppUtil.getSystemModel()
        requestBean.phone_system_edition = AppUtil.getSystemVersion()
        requestBean.app_edition = AppUtil.getVersionName()
        requestBean.shop_download_source = AppUtil.getChannel()
        requestBean.ip = AppUtil.getIPAddress(mContext)
        val requestString = Gson().toJson(requestBean)
        UserRetrofit.builder()
                .checkPwd(requestString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseResponseObserver<BasicResultBean>() {
                    override fun onSuccess(responseBean: ResponseBean<BasicResultBean>) {
                        if (SUCCESS_RESPONSE == responseBean.ret_code) {
                            try {
                                // The whole response is serialized back to JSON and "data" is read
                                // with optBoolean. A missing or non-boolean value gives false, so
                                // no popup appears.
                                val baseInfo = JSONObject(Gson().toJson(responseBean))
                                val isRepeat = baseInfo.optBoolean("data")
                                if (isRepeat) {
                                    // The popup is anchored to view_page. "Change" reports type
                                    // "1" and then opens PwdUpdateActivity; "ignore" reports type
                                    // "2".
                                    PopupWindowUtils.showMessageDialog(mContext, view_page, "账户安全提醒", "尊敬的用户，系统检测到您当前的登录密码为默认初始密码，为保证您的订单及个人信息安全性，防止发生可能的信息泄露，我们强烈建议您修改此登录密码。", "立即修改", PopupWindowUtils.OnBtnClickListener { checkPwd("1"); startActivity(Intent(mContext, PwdUpdateActivity::class.java)) }, "忽略提醒"
                                    ) { checkPwd("2") }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试")
                        }
                    }

                    override fun onFailure(e: Throwable) {
                        error(e)
                    }
                })
    }

    /**
     * The config goes to UserConfigUtils only when present, but the three fragment refreshes
     * always run. They read whatever configuration is already stored there.
     */
    private fun setBaseDate() {
        if (mUserConfigResultBean != null) {
            UserConfigUtils.setUserConfig(mUserConfigResultBean)
        }

        mNewHomeFragment.showMemberName()
        mMyFragment.showCarOrderList()
        mManagementFragment.showConfig()
    }

    private var init = true

    /**
     * Example: a press at 10000 ms with the stored value 0 differs by more than 2000, so the time
     * is stored and the hint shows. A second press at 11500 differs by 1500 and finishes the
     * activity. A press at 13000 instead differs by 3000 and shows the hint again.
     */
    private fun exitBy2Click() {
        val tempTime = System.currentTimeMillis()
        if (tempTime - firstClickBackTime > 2000) {
            firstClickBackTime = tempTime
            ToastUtil.showShort("再按一次退出程序")
        } else {
            finish()
        }
    }

    /**
     * 初始化tab
     */
    private fun initTabItemData(defaultIndex: Int? = 0) {

        // Entries are appended, so this method must run only once per activity. initView is its
        // single caller.
        mFragments.add(mNewHomeFragment)
        mFragments.add(mManagementFragment)
        mFragments.add(mServiceFragment)
        mFragments.add(mMyFragment)
        // With a limit of 2, pages up to two positions away from the current one are kept alive.
        view_page.offscreenPageLimit = 2
        view_page.adapter = object : FragmentStateAdapter(this@NewMainActivity) {
            override fun getItemCount(): Int {
                return mFragments.size
            }

            override fun createFragment(position: Int): Fragment {

                return mFragments[position]

            }

        }

        // A null defaultIndex falls back to page 0.
        view_page.currentItem = defaultIndex ?: 0
        // Swiping is disabled, so only the radio group changes pages. Passing false to
        // setCurrentItem switches without the scroll animation.
        view_page.isUserInputEnabled = false

        home_rg.setOnCheckedChangeListener { group, i ->
            when (i) {
                R.id.home_rb1 -> view_page.setCurrentItem(0, false)
                R.id.home_rb2 -> view_page.setCurrentItem(1, false)
                R.id.home_rb3 -> view_page.setCurrentItem(2, false)
                R.id.home_rb4 -> view_page.setCurrentItem(3, false)
            }
        }


    }

    /**
     * Back never finishes the activity directly; it always goes through the two-press check.
     */
    override fun onBackPressed() {
        exitBy2Click()
    }
}
