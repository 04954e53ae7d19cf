/*
 * Runs the home screen: a function list, a banner and a notice marquee from the home info, badge
 * counts and tab dots from notify messages, custom tab icons, and an upgrade prompt. Data arrives
 * through the HomeView callbacks after onFirstVisible asks the presenter for home info, bottom
 * icon and new version; each later onVisible refreshes notify messages and retries home info until
 * one has arrived. The icon set is kept in SPUtils under bottom_icon_info, so a stored set is
 * applied in initView before any reply. Tab changes go through MainActivity and are skipped when
 * hosted elsewhere.
 */
package com.nortenex.niubi.idea;

import android.app.AlertDialog;
import android.os.Handler;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.widget.MsgView;
import com.sunfusheng.marqueeview.MarqueeView;
import com.nortenex.library.event.EventMessage;
import com.nortenex.library.util.UrlConfig;
import com.nortenex.niubi.AppPaths;
import com.nortenex.niubi.MainActivity;
import com.nortenex.niubi.R;
import com.nortenex.niubi.base.BaseMyFragment;
import com.nortenex.niubi.entity.TtHomeBannerEntity;
import com.nortenex.niubi.entity.TtHomeInfo;
import com.nortenex.niubi.entity.TtHomeMessageEntity;
import com.nortenex.niubi.entity.TtHomeNoticeEntity;
import com.nortenex.niubi.entity.TtIconEntity;
import com.nortenex.niubi.entity.TtNewVersionEntity;
import com.nortenex.niubi.entity.TtNotifyMessageEntity;
import com.nortenex.niubi.entity.custom.HomeTabEntity;
import com.nortenex.niubi.login.HomeAdapter;
import com.nortenex.niubi.login.LoginManager;
import com.nortenex.niubi.mvp.HomePresenter;
import com.nortenex.niubi.mvp.HomeView;
import com.nortenex.niubi.ui.WebViewActivity;
import com.nortenex.niubi.update.UpdateAppHttpUtil;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.service.DownloadService;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseMyFragment<HomePresenter> implements View.OnClickListener, HomeView{
    ImageView ivServicePhone;
    RecyclerView rvFunction;
    TextView tvWaitCheck;
    TextView tvNewCheck;
    TextView tvMyCheck;
    TextView tvTravelRules;
    MainAdBanner bannerMain;
    MarqueeView mvBanner;
    MsgView tvMyCheckCount;
    LinearLayout llNoticeParent;
    MsgView tvWaitCheckCount;
    CardView cvParent;
    private HomeAdapter adapter;
    private List<TtHomeBannerEntity> bannerEntities;
    private List<TtHomeNoticeEntity> noticeEntities;
    private TtIconEntity.IconEntity bottomIcon;
    private TtHomeInfo homeInfo;
    String[] downloadingTexts = {"下载中.", "下载中..", "下载中..."};
    io.reactivex.disposables.Disposable downloadDisposable = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        adapter = new HomeAdapter();
        rvFunction.setLayoutManager(new LinearLayoutManager(context));
        rvFunction.setAdapter(adapter);
        rvFunction.setNestedScrollingEnabled(false);
        // The function list is filled from the static HomeTabEntity.buildList, so it does not
        // depend on any server reply.
        adapter.setNewData(HomeTabEntity.buildList());
        bindListeners();
        // Applies the last stored icon set before the presenter replies, so custom tabs appear
        // straight away.
        loadCachedIcon();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onFirstVisible() {
        if (presenter != null) {
            // The dialog is closed by onHomeInfoLoaded or onLoadFailed, each after a 300 ms delay;
            // the other two requests do not close it.
            showLoadingDialog("正在加载",false,false);
            presenter.loadHomeInfo(LoginManager.getInstance().getToken());
            presenter.loadBottomIcon();
            presenter.checkNewVersion();
        }
    }

    @Override
    protected void onVisible() {
        if (presenter != null) {
            presenter.loadNotifyMessage(LoginManager.getInstance().getToken());
            // homeInfo stays null until onHomeInfoLoaded delivers a value, so a failed first load
            // is retried each time the fragment becomes visible.
            if (homeInfo == null) {
                presenter.loadHomeInfo(LoginManager.getInstance().getToken());
            }
        }
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initPresenter() {
        isVisibleState().inject(this);
    }

    @Override
    protected void onEventComing(EventMessage event) {

    }

    private void loadCachedIcon() {
        String json = SPUtils.getInstance().getString("bottom_icon_info");
        // A parse failure is only printed, leaving bottomIcon null so no icon update is sent to
        // MainActivity.
        try {
            bottomIcon = GsonUtils.fromJson(json, TtIconEntity.IconEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bottomIcon != null) {
            showBottomIcon(bottomIcon);
        }
    }

    private void showBanner(TtHomeInfo info) {
        if (info != null) {
            bannerEntities = info.activityImageResults;
            bannerMain.a(bannerEntities);
            bannerMain.f();
        }
    }

    private void showNotice(TtHomeInfo info) {
        if (info == null) {
            return;
        }
        noticeEntities = info.noticeMessages;
        // The notice row is hidden when there is nothing to scroll.
        if (noticeEntities == null || noticeEntities.isEmpty()) {
            llNoticeParent.setVisibility(View.GONE);
            return;
        }
        llNoticeParent.setVisibility(View.VISIBLE);
        // Titles are added in list order, so the marquee position clicked later indexes
        // noticeEntities directly.
        List<String> infoNotice = new ArrayList<>(noticeEntities.size());
        for (TtHomeNoticeEntity entity : noticeEntities) {
            infoNotice.add(entity.title);
        }
        mvBanner.a(infoNotice);
    }

    private void bindListeners() {
        ivServicePhone.setOnClickListener(this);
        tvWaitCheck.setOnClickListener(this);
        tvNewCheck.setOnClickListener(this);
        tvMyCheck.setOnClickListener(this);
        tvTravelRules.setOnClickListener(this);
        adapter.setOnItemClickListener((adapter, view, position) -> {
                // Reads the item through the fragment's adapter field, since the lambda parameter
                // of the same name shadows it.
                HomeTabEntity item = this.adapter.getItem(position);
                if (item!=null){
                    WebViewActivity.start(context,item.clickUrl);
                }
        });
        bannerMain.setOnItemClickL(position -> {
            // The guards cover a click before any home info arrived; the position is taken to lie
            // within bannerEntities.
            if (bannerEntities == null || bannerEntities.isEmpty()) {
                return;
            }
            TtHomeBannerEntity entity = bannerEntities.get(position);
            if (entity == null) {
                return;
            }
            int clickType = entity.clickType;
            // clickType 1 opens forwardUrl and 2 passes callPhone to the dialer. Any other value, or an
            // empty field, does nothing.
            if (clickType == 1) {
                if (!TextUtils.isEmpty(entity.forwardUrl)) {
                    WebViewActivity.start(context, entity.forwardUrl);
                }
            } else if (clickType == 2 && !TextUtils.isEmpty(entity.callPhone)) {
                PhoneUtils.dial(entity.callPhone);
            }
        });
        mvBanner.setOnItemClickListener((position, textView) -> {
            if (noticeEntities == null || noticeEntities.isEmpty()) {
                return;
            }
            TtHomeNoticeEntity entity = noticeEntities.get(position);
            // A notice opens a dialog only when it has both a title and content.
            if (entity == null || TextUtils.isEmpty(entity.title) || TextUtils.isEmpty(entity.content)) {
                return;
            }
            new AlertDialog.Builder(context)
                    .setTitle(entity.title)
                    .setMessage(entity.content)
                    .setPositiveButton("我知道了", null)
                    .create().show();
        });
    }

    @Override
    public void onHomeInfoLoaded(TtHomeInfo homeInfo) {
        // Closes the loading dialog 300 ms later rather than at once.
        new Handler().postDelayed(() -> dismissLoadingDialog(),300);
        this.homeInfo = homeInfo;
        showBanner(homeInfo);
        showNotice(homeInfo);
    }

    @Override
    public void onBottomIconLoaded(TtIconEntity.IconEntity entity) {
        if (presenter != null) {
            // Notify messages are reloaded whenever the icon reply comes, whether or not it
            // carries an icon.
            presenter.loadNotifyMessage(LoginManager.getInstance().getToken());
        }
        if (entity == null) {
            return;
        }
        // Decides against the cached set: with none cached, only an entity marked isUpdate is
        // stored and shown; with one cached, isUpdate false clears the tabs and the stored JSON,
        // and a matching iconUrl keeps the current set. For example, cached iconUrl A and a reply
        // with isUpdate true and iconUrl B stores and shows B.
        if (bottomIcon == null) {
            if (!entity.isUpdate) {
                return;
            }
        } else {
            if (!entity.isUpdate) {
                showBottomIcon(null);
                SPUtils.getInstance().put("bottom_icon_info", "");
                return;
            }
            if (TextUtils.equals(entity.iconUrl, bottomIcon.iconUrl)) {
                return;
            }
        }
        SPUtils.getInstance().put("bottom_icon_info", GsonUtils.toJson(entity));
        showBottomIcon(entity);
    }

    @Override
    public void onNotifyMessageLoaded(TtNotifyMessageEntity entity) {
        // Every tab and badge update needs the reply data and the activity, so nothing changes
        // without data or outside MainActivity.
        if(entity.data==null){
            return;
        }
        if(getActivity() instanceof MainActivity){
            MainActivity activity = (MainActivity) getActivity();
            TtHomeMessageEntity homePage = entity.data.homePage;
            // Tab indexes 0 to 3 follow the order home page, find, order and mine, matching the
            // reply's four sections.
            activity.setTabMsgVisible(0,homePage.show);
            int wait = homePage.forMyApproval;
            // A count of zero or less hides the badge; a positive count is passed with the badge
            // view to b_2.a.
            if(wait<=0){
                tvWaitCheckCount.setVisibility(View.GONE);
            }else{
                com.flyco.tablayout.e.b_2.a(tvWaitCheckCount,wait);
            }
            int myWait = homePage.myApproval;
            if(myWait<=0){
                tvMyCheckCount.setVisibility(View.GONE);
            }else{
                com.flyco.tablayout.e.b_2.a(tvMyCheckCount,myWait);
            }
            activity.setTabMsgVisible(1,entity.data.find.show);
            activity.setTabMsgVisible(2,entity.data.order.show);
            activity.setTabMsgVisible(3,entity.data.mine.show);

            // The card is shown only when applyModel equals 1.
            cvParent.setVisibility(entity.data.applyModel ==1?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void onLoadFailed() {
        // Failure closes the loading dialog with the same 300 ms delay as success.
        showToastByKey("");
        new Handler().postDelayed(() -> dismissLoadingDialog(),300);
    }

    private void showBottomIcon(TtIconEntity.IconEntity entity) {
        // A null entity is passed on unchanged; onBottomIconLoaded sends null when it clears the
        // stored icon set.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateTabIcons(entity);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity; the four text entries each open the UrlConfig page for
        // their own key, and the phone icon dials the number held by LoginManager.
        if (v == ivServicePhone) {
            PhoneUtils.dial(LoginManager.getInstance().getServicePhone());
        } else if (v == tvWaitCheck) {
            WebViewActivity.start(context, UrlConfig.getUrl(101));
        } else if (v == tvNewCheck) {
            WebViewActivity.start(context, UrlConfig.getUrl(102));
        } else if (v == tvMyCheck) {
            WebViewActivity.start(context, UrlConfig.getUrl(103));
        } else if (v == tvTravelRules) {
            WebViewActivity.start(context, UrlConfig.getUrl(104));
        }
    }

    @Override
    public void onNewVersionLoaded(TtNewVersionEntity.NewVersionEntity entity) {
        // Only a reply with a download address prompts; the current time is stored under
        // show_update_24h each time the prompt is shown.
        if (entity != null && !TextUtils.isEmpty(entity.downloadUrl)) {
            SPUtils.getInstance().put("show_update_24h", System.currentTimeMillis());
            String content = "";
            if (!TextUtils.isEmpty(entity.description)) {
                content += entity.description;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(String.format("是否升级到%s版本？", entity.appVersion))
                    .setMessage(content)
                    .setPositiveButton("升级", null)
                    .setCancelable(false);
            // A compulsory upgrade gets no cancel button and, with setCancelable false, cannot be
            // dismissed by back or outside taps.
            if (!entity.isCompulsoryUpgrad) {
                builder.setNegativeButton("取消", null);
            }
            AlertDialog dialog = builder.create();

            // The positive button's listener is replaced after show, so pressing it no longer
            // closes the dialog by default; only a non-compulsory upgrade dismisses it here, and a
            // compulsory one stays open with the dialog handed to HomeUpdateCallback.
            dialog.setOnShowListener(dialogInterface -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
                // When DownloadService.g is true, only a toast is shown and nothing else happens.
                if (DownloadService.g) {
                    showToast("app正在更新");
                    return;
                }
                if (!entity.isCompulsoryUpgrad) {
                    dialogInterface.dismiss();
                }
                UpdateAppBean bean = new UpdateAppBean();
                bean.setNewVersion(entity.appVersion);
                bean.setApkFileUrl(entity.downloadUrl);
                bean.setUpdateLog(entity.description);
                // The update bean carries the version, APK address, log text, download path and
                // the HTTP helper used for the transfer.
                String path = AppPaths.getDownloadPath();
                LogUtils.dTag("张三", "path:" + path);
                bean.setTargetPath(path);
                bean.setHttpManager(new UpdateAppHttpUtil());
                com.vector.update_app.f_2.a(context, bean, new HomeUpdateCallback(this, dialog));
            }));
            dialog.show();
        }
    }
}
