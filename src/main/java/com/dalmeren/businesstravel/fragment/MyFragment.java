/*
 * Builds the profile tab: it shows the signed-in user's name and company, the app version and the
 * cache size, and turns each row tap into a screen launch or an action. onCreateView only looks
 * the views up; initView fills them from UserManager, AppUtil and CacheUtils and then wires the
 * click listeners, so both depend on onCreateView having run first. Every resume asks the server
 * whether unread messages exist and swaps the message icon to match. A tap on the version row asks
 * the server for an update, which can lead to a download dialog, a storage permission request and
 * then the download.
 */
package com.dalmeren.businesstravel.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.BindEventBus;
import com.dalmeren.businesstravel.MainApplication;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.car.UseCarOrderListActivity;
import com.dalmeren.businesstravel.activity.hotel.HotelMyOrderListActivity;
import com.dalmeren.businesstravel.activity.login.LoginPwdActivity;
import com.dalmeren.businesstravel.activity.login.PwdUpdateActivity;
import com.dalmeren.businesstravel.activity.message.MessageActivity;
import com.dalmeren.businesstravel.activity.my.AboutUsActivity;
import com.dalmeren.businesstravel.activity.my.EditInfoActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneOrderListActivity;
import com.dalmeren.businesstravel.base.BaseFragment;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.bean.respone.MessageNewResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.bean.respone.VersionResultBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseObjectObserver;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.ticket.acitvity.TicketOrderListActivity;
import com.dalmeren.businesstravel.utils.AppUtil;
import com.dalmeren.businesstravel.utils.CacheUtils;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.PreferenceUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.wangyi.activity.ServiceActivity;
import com.dalmeren.businesstravel.widget.CommonDialog;
import com.dalmeren.businesstravel.widget.update.FileDownloadManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * View references are assigned in onCreateView and stay null before it runs, which is why
     * showCarOrderList and getString null-check the name fields.
     */
    private TextView userNameTv;
    private TextView companyNameTv;
    private ImageView messageIv;
    private TextView flightOrderTv;
    private TextView trainOrderTv;
    private TextView hotelOrderTv;
    private TextView UseCarTv;
    private TextView resetPwdTv;
    private TextView feedbackTv;
    private TextView aboutTv;
    private TextView versionTv;
    private RelativeLayout versionLayout;
    private TextView cacheTv;
    private RelativeLayout cacheLayout;
    private TextView logoutBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // These three ids come from com.nortenex.niubi.R, not the app's R. The matching cases in
        // onClick must use the same class, or those clicks fall through the switch.
        userNameTv = (TextView) view.findViewById(com.nortenex.niubi.R.id.user_name_tv);
        // This listener is set here while the others are set in initListener; both paths lead to
        // the same onClick.
        userNameTv.setOnClickListener(this);
        companyNameTv = (TextView) view.findViewById(com.nortenex.niubi.R.id.company_name_tv);
        messageIv = (ImageView) view.findViewById(com.nortenex.niubi.R.id.message_iv);
        flightOrderTv = (TextView) view.findViewById(R.id.flight_order_tv);
        trainOrderTv = (TextView) view.findViewById(R.id.train_order_tv);
        hotelOrderTv = (TextView) view.findViewById(R.id.hotel_order_tv);
        UseCarTv = (TextView) view.findViewById(R.id.use_car_tv);
        resetPwdTv = (TextView) view.findViewById(R.id.reset_pwd_tv);
        feedbackTv = (TextView) view.findViewById(R.id.feedback_tv);
        aboutTv = (TextView) view.findViewById(R.id.about_tv);
        versionTv = (TextView) view.findViewById(R.id.version_tv);
        versionLayout = (RelativeLayout) view.findViewById(R.id.version_layout);
        cacheTv = (TextView) view.findViewById(R.id.cache_tv);
        cacheLayout = (RelativeLayout) view.findViewById(R.id.cache_layout);
        logoutBtn = (TextView) view.findViewById(R.id.logout_btn);
        return view;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected void initView() {
        userNameTv.setText(UserManager.getUserName());
        companyNameTv.setText(UserManager.getCompanyName());
        versionTv.setText("v" + AppUtil.getVersionName());
        // An empty string is the fallback, so if the size calculation throws, the label is left
        // blank instead of breaking the screen.
        String cacheSize = "";
        try {
            cacheSize = CacheUtils.getTotalCacheSize(mContext);
        } catch (Exception e) {
        }
        cacheTv.setText(cacheSize);
        // This sets the same name and company text a second time, through the null-checked helper.
        showCarOrderList();
        // initListener dereferences the view fields without null checks, so it must stay after the
        // views are found.
        initListener();
    }

    /**
     * Reloads the name and company from UserManager; before onCreateView has assigned the views,
     * the checks make it do nothing.
     */
    public void showCarOrderList() {
        if (userNameTv != null) {
            userNameTv.setText(UserManager.getUserName());
        }

        if (companyNameTv != null) {
            companyNameTv.setText(UserManager.getCompanyName());
        }
    }

    private void initListener() {
        messageIv.setOnClickListener(this);
        flightOrderTv.setOnClickListener(this);
        trainOrderTv.setOnClickListener(this);
        hotelOrderTv.setOnClickListener(this);
        UseCarTv.setOnClickListener(this);
        resetPwdTv.setOnClickListener(this);
        feedbackTv.setOnClickListener(this);
        aboutTv.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
    }

    /**
     * Every listener this fragment registers points here, and the view id picks the branch; an id
     * with no case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.nortenex.niubi.R.id.user_name_tv:
                startActivity(new Intent(mContext, EditInfoActivity.class));
                break;
            case com.nortenex.niubi.R.id.message_iv:
                startActivity(new Intent(mContext, MessageActivity.class));
                break;
            case R.id.flight_order_tv:
                startActivity(new Intent(mContext, PlaneOrderListActivity.class));
                break;
            case R.id.train_order_tv:
                startActivity(new Intent(mContext, TicketOrderListActivity.class));
                break;
            case R.id.hotel_order_tv:
                startActivity(new Intent(mContext, HotelMyOrderListActivity.class));
                break;
            case R.id.use_car_tv:
                startActivity(new Intent(mContext, UseCarOrderListActivity.class));
                break;
            case R.id.reset_pwd_tv:
                startActivity(new Intent(mContext, PwdUpdateActivity.class));
                break;
            case R.id.feedback_tv:
                startActivity(new Intent(mContext, ServiceActivity.class));
                break;
            case R.id.about_tv:
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            case R.id.version_layout:
                getAppVersion();
                break;
            case R.id.cache_layout:
                // Clearing is skipped only when the label reads exactly "0KB"; a blank label left
                // by a failed size calculation does not match, so the clear still runs.
                String cacheSize = cacheTv.getText().toString();
                if (TextUtils.equals("0KB", cacheSize)) {
                    return;
                }
                // Clearing and recounting run on the main thread between showing and dismissing
                // the progress dialog. If the recount throws, the label shows "0KB", so the next
                // tap returns early at the check above.
                showProDialog();
                CacheUtils.clearAllCache(mContext);
                try {
                    cacheSize = CacheUtils.getTotalCacheSize(mContext);
                } catch (Exception e) {
                    cacheSize = "0KB";
                }
                cacheTv.setText(cacheSize);
                ToastUtil.showLong("已清除缓存");
                dismissProDialog();
                break;
            case R.id.logout_btn:
                // A confirmation comes first. The positive button ends the session through LogOut,
                // opens the password login screen and finishes the host activity, so Back does not
                // return to this profile. The null negative listener just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("退出登录？");
                builder.setPositiveButton("确定", (dialog, which) -> {
                    MainApplication.getInstance().LogOut();
                    startActivity(new Intent(mContext, LoginPwdActivity.class));
                    mContext.finish();
                });
                builder.setNegativeButton("取消", null);
                builder.show();
                break;
        }
    }


    /**
     * Sends the device code "1" and the current version name as JSON. The request runs on the io
     * scheduler and the result is handled on the main thread, where touching views is allowed.
     */
    private void getAppVersion() {
        BasicRequestBean requestBean = new BasicRequestBean();
        requestBean.setDevice("1");
        requestBean.setVersion(AppUtil.getVersionName());
        String data = new Gson().toJson(requestBean);
        // This progress dialog is dismissed at the start of onSuccess; the failure path hands the
        // throwable to error(e) instead.
        showProDialog();
        UserRetrofit.builder()
                .appVersion(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<VersionResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<VersionResultBean> responseBean) {
                        dismissProDialog();
                        if (responseBean != null) {
                            // On the success code, getData() is read directly, and is_update
                            // decides between the update dialog and an "already latest" toast. The
                            // token code is only logged, any other code shows the server's
                            // message, and a null response shows a generic server-error toast.
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                if (responseBean.getData().isIs_update()) {
                                    initDownloadDialog(responseBean.getData());
                                } else {
                                    ToastUtil.showLong("已经是最新版本");
                                }
                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                LogUtil.e("error:", "" + responseBean.getRet_msg());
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


    /**
     * The dialog cannot be cancelled by Back or by touching outside it, and its title carries the
     * server's version string. The compulsory-upgrade flag goes to setSingle. The positive button
     * starts the download without dismissing the dialog; the negative button closes it.
     */
    private void initDownloadDialog(VersionResultBean data) {
        final CommonDialog dialog = new CommonDialog(mContext);
        dialog.setCancelable(false);
        dialog.setTitle("发现新版本(v" + data.getApp_version() + ")")
                .setMessage(data.getDescription())
                .setPositive("立即更新")
                .setSingle(data.isIs_compulsory_upgrad())
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        startDownload(data.getDownload_url());
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * The storage write permission is requested before the download manager gets the URL. Errors
     * from the permission request are dropped without any message.
     */
    private void startDownload(String url) {
        new RxPermissions(mContext).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new BaseObjectObserver<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean response) {
                        new FileDownloadManager(mContext).startDownload(url);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread check runs on every resume, so the icon catches up after the user returns
        // from MessageActivity or any other screen.
        getNewMessage();
    }

    /**
     * Sends only the member id. No progress dialog is shown, and a non-success code leaves the
     * icon as it is without a message; only a null response produces a toast.
     */
    private void getNewMessage() {
        BasicRequestBean requestBean = new BasicRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        String data = new Gson().toJson(requestBean);
        UserRetrofit.builder()
                .getMessageNew(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<MessageNewResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<MessageNewResultBean> responseBean) {
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                // The unread_message flag chooses between the two icon resources:
                                // true shows message_new_img, false shows message_img.
                                if (responseBean.getData().isUnread_message()) {
                                    messageIv.setImageResource(R.mipmap.message_new_img);
                                } else {
                                    messageIv.setImageResource(R.mipmap.message_img);
                                }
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
     * Runs on the main thread for every String event posted on the bus, but only "EDIT_INFO" has
     * any effect here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getString(String msg) {
        if (msg.equals("EDIT_INFO")) {
            if (userNameTv != null) {
                // Reads the "user_name" preference and falls back to the text already shown, so if
                // the key is missing the label stays unchanged.
                userNameTv.setText(PreferenceUtils.getString("user_name", userNameTv.getText().toString()));
            }

        }
    }
}
