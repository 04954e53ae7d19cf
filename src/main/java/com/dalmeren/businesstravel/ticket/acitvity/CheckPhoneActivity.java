/*
 * Shows each passenger's phone-verification state, polls the server for updates and lets the user
 * leave once all passengers are verified. initView takes the passenger list from the intent, shows
 * it and sends a first check that also asks for an SMS. It then starts a worker thread that wakes
 * the handler about once a minute, and a 25-minute countdown that closes the screen when it runs
 * out. Each successful response copies status fields onto matching rows by id number, then
 * checkedStatus counts the poll and hides the refresh controls once every row is verified.
 * onDestroy stops the thread, the pending messages and the timer.
 */
package com.dalmeren.businesstravel.ticket.acitvity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.ticket.adapter.CheckPhoneAdapter;
import com.dalmeren.businesstravel.ticket.bean.CheckOutPeopleBean;
import com.dalmeren.businesstravel.ticket.bean.CheckPhoneStatusBean;
import com.dalmeren.businesstravel.ticket.utils.http.TicketRetrofit;
import com.dalmeren.businesstravel.ticket.weight.DialogUtils;
import com.dalmeren.businesstravel.widget.MaxRecyclerView;
import com.dalmeren.businesstravel.widget.MyLinearLayoutManager;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckPhoneActivity extends BaseActivity {

    @BindView(R.id.rv_checkphone)
    MaxRecyclerView mCheckPhoneRecyclerView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_black)
    TextView tvBlack;
    @BindView(R.id.tv_blacktwo)
    TextView mBlackTwo;
    @BindView(R.id.tv_continue)
    TextView tvContinue;
    @BindView(R.id.tv_reshstatus) //刷新状态
    TextView mRefreshStatus;
    @BindView(com.nortenex.niubi.R.id.time_tv)
    TextView name;
    @BindView(R.id.ll_resh)
    LinearLayout refresh;
    /**
     * Shown inside the description text; starts as a label and is replaced each second by the
     * mm:ss countdown.
     */
    private String mEffectiveTime = "25分钟";
    private CheckPhoneAdapter checkPhone_adapter;
    /**
     * The passenger list from the intent, given to the adapter; the polling request sends this
     * list as it stands.
     */
    List<CheckOutPeopleBean> mData;
    /**
     * Request list for a manual refresh; it is rebuilt there with identity fields only.
     */
    List<CheckOutPeopleBean> mDataTwo=new ArrayList<>();
    /**
     * Ensures that only the first request on this screen carries sms_type "1".
     */
    private boolean isFirst=true;
    private int times=0;//循环次数
    /**
     * Any message, whatever it contains, triggers one check request with mData.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isCheckedPhone(mData);
        }
    };


    /**
     * Sends one request per minute. The loop ends when times reaches 50 or the thread is
     * interrupted, and times grows only on responses that carry passengers.
     */
    private Runnable mRunnable= () -> {
        while (times<50){
            try {
                Thread.sleep(60000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
            Message msg=mHandler.obtainMessage();
            mHandler.sendMessage(msg);

        }
    };

    @Override
    protected int getContentResId() {
        return R.layout.activity_check_phone;
    }

    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle("手机号验证");
        StatusBarUtil.setColor(mContext, getResources().getColor(R.color.color_208cff), 0);
    }

    @Override
    public void initView() {
        initDescTitle();
        mData = (ArrayList<CheckOutPeopleBean>) getIntent().getSerializableExtra("mdata");
        mDataTwo.addAll(mData);
        initCheckPhoneList();
        // With an empty list no first request is sent, but polling and the countdown still start.
        if (mData.size()>0){
            mContext.showProDialog("正在加载");
            isCheckedPhone(mData);
        }

        mPollThread = new Thread(mRunnable);
        mPollThread.start();//开启线程

        // 1500 * 1000 ms is 1500 s, or 25 minutes, ticking once a second; onFinish closes the
        // screen.
        timer = new CountDownTimer(1500 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 1499000 ms left gives 1499 s, shown as "24:59", while tvTime gets
                // only the seconds part, 1499 % 60 = 59.
                mEffectiveTime = formatTimeS(millisUntilFinished / 1000);
                initDescTitle();

                long l=millisUntilFinished/1000;
                long a=l%60;
                tvTime.setText(a+"");
            }

            @Override
            public void onFinish() {
                finish();
            }
        };

        timer.start();
    }

    private CountDownTimer timer;//计时器
    private Thread mPollThread;


    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mRunnable);
        if (mPollThread != null) {
            // Interrupting wakes the worker from its sleep, and its catch block ends the loop.
            mPollThread.interrupt();
        }
        // Drops poll messages already queued, so no request starts after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        timer.cancel();
        super.onDestroy();
    }



    /**
     * Serialises a map with passenger_list and member_id to JSON through Gson, adding sms_type
     * only on the first call, and sends it on the io scheduler with results observed on the main
     * thread.
     */
    private void isCheckedPhone(List<CheckOutPeopleBean> mData) {
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("passenger_list",mData);
        mHashMap.put("member_id", UserManager.getUserId());
        if (isFirst){
            isFirst=false;
            mHashMap.put("sms_type", "1");
        }
        TicketRetrofit.builder().checkoutpeople(new Gson().toJson(mHashMap)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<CheckPhoneStatusBean>() {
            @Override
            protected void onSuccess(ResponseBean<CheckPhoneStatusBean> resBean) {
                mContext.dismissProDialog();
                // Rows are updated only on a success code with data and a non-empty passenger
                // list. onFailure dismisses the loading dialog and shows the error.
                if (null != resBean && SUCCESS_RESPONSE.equals(resBean.getRet_code()) && null != resBean.getData()) {
                    if (resBean.getData().getPassenger_list().size()>0){
                        List<CheckOutPeopleBean> passenger_list=resBean.getData().getPassenger_list();
                        // Matches rows to response entries by id_no. The first match sets status
                        // and phone_status, and sets phone_code only when the response gives a
                        // non-empty one, so an earlier code is kept.
                        for (int i=0;i<checkPhone_adapter.getData().size();i++){
                            String id_no=checkPhone_adapter.getData().get(i).getId_no();
                            for (int j=0;j<passenger_list.size();j++){
                                if (id_no.equals(passenger_list.get(j).getId_no())){
                                    checkPhone_adapter.getData().get(i).setStatus(passenger_list.get(j).getStatus());
                                    checkPhone_adapter.getData().get(i).setPhone_status(passenger_list.get(j).getPhone_status());
                                    if (!TextUtils.isEmpty(passenger_list.get(j).getPhone_code())){
                                        checkPhone_adapter.getData().get(i).setPhone_code(passenger_list.get(j).getPhone_code());
                                    }
                                    break;
                                }
                            }
                        }
                        checkPhone_adapter.notifyDataSetChanged();
                        // Refresh clicks whose responses carry passengers also pass through here,
                        // so they count toward the same poll limit as the timed requests.
                        checkedStatus();

                    }
                }



            }

            @Override
            protected void onFailure(Throwable e) {
                error(e);
            }
        });

    }

    private void initCheckPhoneList() {
        checkPhone_adapter = new CheckPhoneAdapter(mData);
        mCheckPhoneRecyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        mCheckPhoneRecyclerView.setNestedScrollingEnabled(false);
        mCheckPhoneRecyclerView.setAdapter(checkPhone_adapter);
    }

    /**
     * A row counts as verified only when both status and phone_status are "1". Once all rows are
     * verified, refresh and continue are hidden and the second back button is shown.
     */
    public void checkedStatus(){
        times++;
        List<CheckOutPeopleBean> data = checkPhone_adapter.getData();
        int index=0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getStatus().equals("1")&&data.get(i).getPhone_status().equals("1")){
                index++;
            }
        }
        if (index==data.size()){
            mRefreshStatus.setVisibility(View.GONE);
            tvContinue.setVisibility(View.GONE);
            mBlackTwo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The span starts at index 9, the space after the nine-character prefix, and ends at 10 +
     * length, so it covers that space and the time; with "24:59" that is 9 to 15, drawn at 60 px
     * in orange.
     */
    private void initDescTitle() {
        String descStr = "您可在核验码有效期 " + mEffectiveTime + " 之内刷新核验状态，查看核验结果。"
                + "若出行人长时间没有完成核验，您也可以通过其他方式提醒出行人完成核验。";
        SpannableString hintSpannableStr = new SpannableString(descStr);
        ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#EF9133"));

        final AbsoluteSizeSpan span = new AbsoluteSizeSpan(60);
        CharacterStyle style = CharacterStyle.wrap(span);
        hintSpannableStr.setSpan(style, 9, 10 + mEffectiveTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintSpannableStr.setSpan(CharacterStyle.wrap(mForegroundColorSpan), 9, 10 + mEffectiveTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.tv_desctitle)).setText(hintSpannableStr);
    }


    @OnClick({R.id.tv_blacktwo,R.id.tv_continue, R.id.tv_black,R.id.tv_reshstatus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_blacktwo://返回
            case R.id.tv_black://返回
                // Collects the names of passengers whose phone_status is not "1" as "A,B," and
                // cuts the trailing comma to give "A,B". If any remain, the dialog's right button
                // closes without a result; otherwise RESULT_OK is set before closing.
                List<CheckOutPeopleBean> data = checkPhone_adapter.getData();
                int index=0;
                StringBuffer sb=new StringBuffer();
                for (int i = 0; i < data.size(); i++) {
                    if (!data.get(i).getPhone_status().equals("1")){
                        index++;
                        sb.append(data.get(i).getName()+",");
                    }
                }
                if (index>0) {
                    String s=sb.toString().substring(0,sb.toString().length()-1);
                    DialogUtils.getInstance().showCheckPhoenNotifyDialog(this, false, s, new DialogUtils.DialogStringBack() {
                        @Override
                        public void ClickedRight(String str) {
                            finish();
                        }
                    });
                }else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;

            case R.id.tv_reshstatus:
            case R.id.tv_continue://刷新
                // Sends fresh beans that carry only phone, id number, id type, name and passenger
                // type, so no status from earlier responses goes to the server; the response still
                // updates the rows on screen.
                if (mData.size()>0){
                    mContext.showProDialog("正在刷新");
                    mDataTwo.clear();
                    for (int i = 0; i < mData.size(); i++) {
                        CheckOutPeopleBean checkOutPeopleBean=new CheckOutPeopleBean();
                        checkOutPeopleBean.setPhone(mData.get(i).getPhone());
                        checkOutPeopleBean.setId_no(mData.get(i).getId_no());
                        checkOutPeopleBean.setId_type(mData.get(i).getId_type());
                        checkOutPeopleBean.setName(mData.get(i).getName());
                        checkOutPeopleBean.setPassenger_type(mData.get(i).getPassenger_type());
                        mDataTwo.add(checkOutPeopleBean);
                    }
                    isCheckedPhone(mDataTwo);

                }
                break;
        }
    }

    //将秒数转换为：25:20格式
    public static String formatTimeS(long seconds) {

        StringBuffer sb = new StringBuffer();
        // An hour field is added only above 3600 s: 1499 gives minutes 1499 % 3600 / 60 = 24 and
        // seconds 59, so "24:59", while 3700 gives "01:01:40".
        if (seconds > 3600) { //大于一小时
            long hour = seconds / 3600;
            sb.append((hour < 10 ? "0" + hour : "" + hour) + ":");
        }
        changeSeconds(seconds, (int) (seconds % 3600 / 60), sb);

        return sb.toString();
    }


    /**
     * temp first holds the minutes and is then reused for the seconds; each is padded to two
     * digits.
     */
    private static void changeSeconds(long seconds, int temp, StringBuffer sb) {
        sb.append((temp < 10 ? "0" + temp : "" + temp) + ":");
        temp = (int) (seconds % 3600 % 60);
        sb.append((temp < 10 ? "0" + temp : "" + temp));
    }


}
