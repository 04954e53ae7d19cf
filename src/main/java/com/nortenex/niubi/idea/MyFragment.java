/*
 * Renders the account page: a header filled from the stored login info, a five-item menu, order
 * shortcuts, a cache size readout with a clear action, a logout button and a long-press
 * environment switcher. initView creates the list adapter, attaches every listener, fills the menu
 * and then loads user info, and the view fields it uses must already be bound by
 * MyFragment_ViewBinding. Most taps resolve to a URL from UrlUtils and open it in WebViewActivity.
 * Logout and the environment switch both clear the session through LoginManager and return to
 * LoginActivity.
 */
package com.nortenex.niubi.idea;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.dialog.list.ListSelectDialog;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.nortenex.library.event.EventMessage;
import com.nortenex.library.util.HttpManager;
import com.nortenex.library.util.UrlUtils;
import com.nortenex.library.view.LongPressView;
import com.nortenex.niubi.AppDirs;
import com.nortenex.niubi.R;
import com.nortenex.niubi.base.BaseMyFragment;
import com.nortenex.niubi.entity.TtLoginInfo;
import com.nortenex.niubi.entity.custom.DialogListEntity;
import com.nortenex.niubi.login.LoginActivity;
import com.nortenex.niubi.login.LoginManager;
import com.nortenex.niubi.login.MyAdapter;
import com.nortenex.niubi.login.PwdModifyActivity;
import com.nortenex.niubi.ui.WebViewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends BaseMyFragment implements View.OnClickListener {
    CircleImageView ivImg;
    TextView tvName;
    TextView tvCompanyName;
    RoundTextView tvScore;
    TextView tvAirTicket;
    TextView tvHotel;
    TextView tvTrainTicket;
    TextView tvMore;
    RecyclerView rvMore;
    SmartRefreshLayout srlRefresh;
    ImageView ivServicePhone;
    RoundTextView tvLogout;
    LongPressView rlLongPressView;
    TextView tvVersionName;
    TextView tvCacheSize;
    RoundRelativeLayout rlClearCache;
    /**
     * Shared by bindListeners and initMenuData; it is created in initView before either of them
     * runs.
     */
    private MyAdapter adapter;

    private void loadUserInfo() {
        TtLoginInfo info = LoginManager.getInstance().getLoginInfo();
        // With no login info the method stops here, so the version label and cache size are also
        // left unset.
        if (info == null) {
            return;
        }
        tvCompanyName.setText(info.companyName);
        tvName.setText(info.memberName);
        ivImg.setImageResource(R.drawable.icon_user_default_img);
        tvVersionName.setText(String.format("V%s", AppUtils.getAppVersionName()));
        refreshCacheSize();
    }

    private void bindListeners() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            String action;
            String requestKey;
            // Positions follow the order of the list built in initMenuData: 0, 1, 3 and 4 open a
            // web page for their action code, while 2 opens the password screen and leaves
            // requestKey empty. Any position above 3 also falls into the "003" branch.
            if (position == 0) {
                action = String.valueOf(104);
                requestKey = UrlUtils.getPageUrl(action);
            } else if (position == 1) {
                action = "001";
                requestKey = UrlUtils.getPageUrl(action);
            } else if (position==2) {
                PwdModifyActivity.start(context);
                requestKey = "";
            } else {
                if (position == 3) {
                    action = "002";
                } else {
                    action = "003";
                }

                requestKey = UrlUtils.getPageUrl(action);
            }
            // Skips WebViewActivity when no URL was produced, which is the password-change case; a
            // null from getPageUrl is skipped the same way.
            if (!TextUtils.isEmpty(requestKey)) {
                WebViewActivity.start(context, requestKey);
            }
        });
        ivServicePhone.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        tvAirTicket.setOnClickListener(this);
        tvHotel.setOnClickListener(this);
        tvTrainTicket.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        rlLongPressView.setOnLongClickListener(v -> {
            showDevDialog();
            return true;
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shell_my;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        // The adapter must exist before bindListeners registers its item listener and before
        // initMenuData fills it; reordering these calls would dereference a null adapter.
        adapter = new MyAdapter();
        rvMore.setAdapter(adapter);
        rvMore.setLayoutManager(new LinearLayoutManager(context));
        rvMore.setNestedScrollingEnabled(false);
        //绑定事件
        bindListeners();
        //初始化菜单数据
        initMenuData();
        loadUserInfo();
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    @Override
    protected void onFirstVisible() {
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields, and a view not listed here is
        // ignored.
        if (v == ivServicePhone) {
            PhoneUtils.dial(LoginManager.getInstance().getServicePhone());
        } else if (v == tvLogout) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle("提示");
            dialog.setMessage("确定退出登录?");
            // A null listener on the negative button just lets the dialog close without logging
            // out.
            dialog.setNegativeButton("我在看看",null);
            dialog.setPositiveButton("确认退出", (dialog1, which) -> {
                LoginManager.getInstance().logout();
                LoginActivity.startAndMaybeFinish(context, true);
            });
            dialog.create().show();
        } else if (v == tvAirTicket) {
            // The three order shortcuts pass the same codes as OrderFragment's list positions 0 to
            // 2, so both screens open the same order pages.
            WebViewActivity.start(context, UrlUtils.getOrderUrl(String.valueOf(11)));
        } else if (v == tvHotel) {
            WebViewActivity.start(context, UrlUtils.getOrderUrl(String.valueOf(21)));
        } else if (v == tvTrainTicket) {
            WebViewActivity.start(context, UrlUtils.getOrderUrl(String.valueOf(31)));
        } else if (v == tvMore) {
            WebViewActivity.start(context, UrlUtils.getOrderUrl("000"));
        } else if (v == rlClearCache) {
            clearCache();
        }
    }

    private void clearCache() {
        // Deletes the whole cache directory, logs whether the delete succeeded, then re-reads the
        // directory so the size label reflects the result.
        String filePath = AppDirs.getCachePath("");
        LogUtils.dTag("Kpl", "filePath:" + filePath + " delete:" + FileUtils.delete(filePath));
        refreshCacheSize();
    }

    private void refreshCacheSize() {
        // FileUtils.getSize returns the directory size as formatted text, which is shown as it is.
        String cacheSize = FileUtils.getSize(AppDirs.getCachePath(""));
        tvCacheSize.setText(cacheSize);
    }

    /**
     * 初始化菜单数据
     */
    private void initMenuData() {
        List<String> datas = new ArrayList<>();
        datas.add("差旅标准");
        datas.add("常用旅客");
        datas.add("修改密码");
        datas.add("提示消息");
        datas.add("意见反馈");
        // The order of these labels defines the positions handled in bindListeners, so inserting
        // or moving an item shifts which action each row triggers.
        adapter.setNewData(datas);
    }

    private void showDevDialog() {
        ListSelectDialog dialog = new ListSelectDialog(getActivity(), DialogListEntity.buildDevArray());
        // Preselects the entry for the environment stored under "dev_type", falling back to index
        // 0 when nothing is saved.
        dialog.setSelectedItem(DialogListEntity.getDevString(SPUtils.getInstance().getInt("dev_type", 0)));
        dialog.show();
        dialog.setOnItemClickListener((parent, view, position, id) -> {
            // The list index is used directly as the dev type, so the order of
            // DialogListEntity.buildDevArray must match what setDevType and getDevString expect;
            // the HTTP manager reset and logout then run before the login screen opens.
            UrlUtils.setDevType(position);
            HttpManager.getInstance().reset();
            LoginManager.getInstance().logout();
            LoginActivity.startAndMaybeFinish(context, true);
            dialog.dismiss();
        });
    }
}
