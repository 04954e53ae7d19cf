package com.dalmeren.businesstravel.activity.plane;

import android.view.View;
import android.widget.TextView;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.BindEventBus;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.UserConfigResultBean;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean;
import com.dalmeren.businesstravel.bean.respone.FlightNoticeResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.hotel.utils.HotelSpUtil;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.ticket.bean.Configer;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.utils.UserConfigUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class PlaneDoubleListActivity extends BaseActivity implements View.OnClickListener {

    private TextView noticeTv;
   private List<FlightNoticeResultBean> noticeBeans;
    private TextView dateTv1, dateTv2;
    private boolean isFirstNotice = true;
    private String mStartDateStr,mReturnDateStr;
     private ChooseMemberResultBean memberBean;
    @Override
    protected int getContentResId() {
        return R.layout.activity_plane_double_list;
    }

    private void getNotice(String depcode, String arrcode){
        // The flag is cleared before the request is sent, so it stays false even if the request
        // fails.
        isFirstNotice = false;
        BasicRequestBean bean = new BasicRequestBean();
        bean.setDep_code(depcode);
        bean.setArr_code(arrcode);
        String jsonStr = new Gson().toJson(bean);
        UserRetrofit.builder().getFlightNotice(jsonStr).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<List<FlightNoticeResultBean>>() {
                    @Override
                    protected void onSuccess(ResponseBean<List<FlightNoticeResultBean>> t) {
                        // A null response shows a toast, while a non-success code is ignored
                        // without any message.
                        if(t!=null){
                            if (SUCCESS_RESPONSE.equals(t.getRet_code())) {
                               // An empty list leaves the banner and noticeBeans as they were.
                               if(t.getData().size()>0){
                                   noticeBeans = t.getData();
                                   noticeTv.setVisibility(View.VISIBLE);
                                   // Only level 1 changes the colour; other levels keep the
                                   // current text colour.
                                   if(noticeBeans.get(0).getMessage_level()==1){
                                       noticeTv.setTextColor(getResources().getColor(R.color.color_e65733));
                                   }
                                   // Only the first notice is shown, with <HL> tags and newlines
                                   // removed, e.g. title "A" and text "x<HL>y</HL>\nz" give "•
                                   // A：xyz".
                                   noticeTv.setText("• "+ noticeBeans.get(0).getMessage_title()+"："+noticeBeans.get(0).getMessage_context().replace("<HL>","").replace("</HL>","").replace("\n",""));
                               }
                            }
                        }else{
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        PlaneDoubleListActivity.this.error(e);
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getString(String msg) {
        if (msg.equals("EDIT_MEMBER")) { //修改乘机人信息
            // The member is refreshed only if one was already chosen; a null memberBean stays
            // null.
            if(!(memberBean== null)){
                memberBean = Configer.flightMemberBean; //重新赋值
            }
        }else if(msg.equals("ORDER_PAY_FAILED")){
            // The chosen flight is cleared before searchFirstPlane runs after a failed payment.
            clearChooseFlight();
            searchFirstPlane();

        }
    }

    /**
     * 时间绑定
     */
    private void showDate(){
        try {
            // If either date fails to parse, the exception is only logged and neither text view is
            // updated.
            String week =DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd").parse(mStartDateStr));
            String dateReturn =DateUtils.formatDate("E",new SimpleDateFormat("yyyy-MM-dd").parse(mReturnDateStr));
            // substring(5) drops the "yyyy-" part of "yyyy-MM-dd", leaving "MM-dd" before the
            // weekday.
            dateTv1.setText(mStartDateStr.substring(5)+"\r"+week);
            dateTv2.setText(mReturnDateStr.substring(5)+"\r"+dateReturn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUserConfig() {
        BasicRequestBean bean = new BasicRequestBean();
        bean.setMember_id(UserManager.getUserId());

        String jsonStr = new Gson().toJson(bean);
        UserRetrofit.builder().userConfigure(jsonStr).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<UserConfigResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<UserConfigResultBean> t) {
                        if (t != null) {
                            if ("10000".equals(t.getRet_code())) {
                                    // Both config stores are written before planeVerifyPrice runs,
                                    // and price verification starts only after a "10000" response.
                                    HotelSpUtil.Companion.putCommonBaseData(PlaneDoubleListActivity.this.mContext,t.getData());
                                    UserConfigUtils.Companion.setUserConfig(t.getData());
                               planeVerifyPrice();
                            } else {
                                ToastUtil.showLong("网络异常，请稍后再试");
                            }
                        } else {
                            ToastUtil.showLong("网络异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        ToastUtil.showLong("网络异常，请稍后再试");
                    }
                });
    }


}
