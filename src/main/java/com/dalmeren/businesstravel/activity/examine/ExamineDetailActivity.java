/*
 * Shows one approval record loaded from the server and lets the user act on it. initView, or
 * onNewIntent when the activity is reused, reads the id, h_id and flag extras into fields. getData
 * then posts them as JSON and hands the result to initData, which fills the views, picks a status
 * and decides which bottom buttons show. onClick turns those buttons into confirmation dialogs
 * that call examineMyDeal or examineWaitDeal; a rejection first goes through ExamineRejectActivity
 * and comes back through onActivityResult. mFlag and status, both set before the buttons can be
 * pressed, choose every branch.
 */
package com.dalmeren.businesstravel.activity.examine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.ExamineHandleAdapter;
import com.dalmeren.businesstravel.adapter.ExaminePersonAdapter;
import com.dalmeren.businesstravel.adapter.ExamineTripAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.ExamineDealRequestBean;
import com.dalmeren.businesstravel.bean.request.ExamineDetailRequestBean;
import com.dalmeren.businesstravel.bean.respone.BasicResultBean;
import com.dalmeren.businesstravel.bean.respone.ExamineDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.AppUtil;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamineDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Runs when an existing instance receives a new intent. initView only reads the launching
     * intent, so the fields are replaced here and getData reloads the screen for the new record.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyId = intent.getStringExtra("id");
        handleId = intent.getStringExtra("h_id");
        mFlag = intent.getStringExtra("flag");
        getData();
    }

    /**
     * Request code 0 is the one onClick uses to open ExamineRejectActivity. Its "str" extra is the
     * typed reason: it is shown in the confirm dialog and then sent with approval status "4" for
     * the current handleId.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("确认驳回？\n驳回原因：" + data.getStringExtra("str"));
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    examineWaitDeal(handleId, "4", data.getStringExtra("str"));
                }
            });
            builder.show();
        }
    }

    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle("审批详情");
        StatusBarUtil.setColor(mContext, getResources().getColor(R.color.color_208cff), 0);
    }

    private TextView examineNoTv;
    private TextView statusTv;
    private ListView tripLv;
    private TextView standardTv;
    private TextView reasonLeftTv, reasonTv;
    private TextView projectTv, msgTv;
    private ListView personLv;
    private LinearLayout handleLayout;
    private TextView nameTv1, nameTv2;
    private TextView timeTv;
    private ListView handleLv;
    private LinearLayout bottomLayout;
    private Button btnL, btnR, btn;

    private ExaminePersonAdapter personAdapter;
    private ExamineTripAdapter tripAdapter;
    private ExamineHandleAdapter handleAdapter;

    /**
     * applyId and handleId come from the id and h_id extras. mFlag comes from flag and selects the
     * branch used throughout. status is set by initData from one of two status fields and read
     * again in onClick.
     */
    private String applyId, handleId, status, mFlag;
    /**
     * Holds the last loaded detail; the left button passes it whole to CreateExamineActivity for
     * re-editing.
     */
    private ExamineDetailResultBean mDetailBean;

    @Override
    public void initView() {
        applyId = getIntent().getStringExtra("id");
        handleId = getIntent().getStringExtra("h_id");
        mFlag = getIntent().getStringExtra("flag");

        examineNoTv = findViewById(R.id.examine_no_tv);
        statusTv = findViewById(R.id.status_tv);
        tripLv = findViewById(R.id.trip_lv);
        // These ids come from com.nortenex.niubi.R rather than this app's R. onClick compares btn
        // against the same class, so the two must stay in step.
        standardTv = findViewById(com.nortenex.niubi.R.id.standard_tv);
        reasonLeftTv = findViewById(R.id.reason_left);
        reasonTv = findViewById(R.id.reason_tv);
        projectTv = findViewById(com.nortenex.niubi.R.id.project_tv);
        msgTv = findViewById(com.nortenex.niubi.R.id.msg_tv);
        personLv = findViewById(R.id.psg_lv);
        handleLayout = findViewById(R.id.handle_layout);
        nameTv1 = findViewById(R.id.name_tv1);
        nameTv2 = findViewById(R.id.name_tv2);
        timeTv = findViewById(com.nortenex.niubi.R.id.time_tv);
        handleLv = findViewById(R.id.handle_lv);
        bottomLayout = findViewById(com.nortenex.niubi.R.id.bottom_layout);
        btnL = findViewById(R.id.btn_l);
        btnR = findViewById(R.id.btn_r);
        btn = findViewById(com.nortenex.niubi.R.id.btn);

        // Listeners are attached once. initData only changes text and visibility, so the same
        // listeners stay valid across reloads.
        initListener();

        getData();
    }

    /**
     * Builds the detail request from the current user id, applyId and mFlag. handle_id is set only
     * when h_id is non-empty; otherwise it stays unset, and Gson leaves null fields out of the
     * JSON by default.
     */
    private void getData() {
        ExamineDetailRequestBean requestBean = new ExamineDetailRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setApply_id(applyId);
        requestBean.setType(mFlag);
        if (!TextUtils.isEmpty(handleId)) {
            requestBean.setHandle_id(handleId);
        }
        String json = new Gson().toJson(requestBean);

        showProDialog();
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // initData can touch views directly.
        UserRetrofit.builder().getExamineDetail(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<ExamineDetailResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<ExamineDetailResultBean> response) {
                        dismissProDialog();
                        if (response != null) {
                            // SUCCESS_RESPONSE and TOKEN_RESPONSE are codes from the base class.
                            // The token code sends the user to Login instead of showing data, and
                            // any other code shows the server's message.
                            if (SUCCESS_RESPONSE.equals(response.getRet_code())) {
                                mDetailBean = response.getData();
                                initData(mDetailBean);
                            } else if (TOKEN_RESPONSE.equals(response.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(response.getRet_msg());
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
     * Fills every section from one response. It is called again after each successful action, so
     * each part rebuilds or overwrites what a previous load set.
     */
    private void initData(ExamineDetailResultBean bean) {
        examineNoTv.setText("审批单号：" + bean.getApproval_number());
        // A flag of "0" reads the apply status and any other flag reads the handle status. The
        // switch below interprets both with the same codes.
        if (TextUtils.equals(mFlag, "0")) {
            status = bean.getApproval_apply_status();
        } else {
            status = bean.getApproval_handle_status();
        }

        // A code not listed here sets no label and leaves the bottom bar and buttons as they were.
        switch (status) {
            // Status "0" shows two buttons: re-edit and submit when the flag is "0", reject and
            // approve otherwise.
            case "0":
                if (TextUtils.equals(mFlag, "0")) {
                    statusTv.setText("待送审");
                    bottomLayout.setVisibility(View.VISIBLE);
                    btnL.setVisibility(View.VISIBLE);
                    btnL.setText("重新编辑");
                    btnR.setVisibility(View.VISIBLE);
                    btnR.setText("立即送审");
                } else {
                    statusTv.setText("待审批");
                    bottomLayout.setVisibility(View.VISIBLE);
                    btnL.setVisibility(View.VISIBLE);
                    btnL.setText("驳回审批");
                    btnR.setVisibility(View.VISIBLE);
                    btnR.setText("通过审批");
                }
                break;
            // Codes "1" and "2" share the in-progress label. Only flag "0" gets the single btn;
            // onClick maps it to Withdraw because status is not "3".
            case "1":
            case "2":
                statusTv.setText("审批中");
                if (TextUtils.equals(mFlag, "0")) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    btn.setVisibility(View.VISIBLE);
                    btn.setText("撤回");
                    btnL.setVisibility(View.GONE);
                    btnR.setVisibility(View.GONE);
                }
                break;
            // For flag "0", status "3" shows btn, which onClick maps to Discard because status is
            // "3". Other flags hide the whole bar.
            case "3":
                statusTv.setText("已同意");
                if (TextUtils.equals(mFlag, "0")) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    btn.setVisibility(View.VISIBLE);
                    btn.setText("作废");
                    btnL.setVisibility(View.GONE);
                    btnR.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
                break;
            case "4":
                statusTv.setText("已驳回");
                bottomLayout.setVisibility(View.GONE);
                break;
            case "5":
                statusTv.setText("已作废");
                bottomLayout.setVisibility(View.GONE);
                break;
            case "7":
                statusTv.setText("已撤回");
                bottomLayout.setVisibility(View.GONE);
                break;
        }

        // The adapters are created again on every load, so a reload after an action replaces the
        // previous lists rather than adding to them.
        tripAdapter = new ExamineTripAdapter(mContext);
        tripLv.setAdapter(tripAdapter);
        tripAdapter.setData(bean.getTrip_infos(), bean.getApproval_type());

        // When the record is over the standard, the label turns to the warning colour and the
        // reason views are made visible with the violation text.
        if (bean.isViolation()) {
            standardTv.setText("超标");
            standardTv.setTextColor(mContext.getResources().getColor(R.color.color_ef6e33));
            reasonLeftTv.setVisibility(View.VISIBLE);
            reasonTv.setVisibility(View.VISIBLE);
            reasonTv.setText(bean.getViolation_reasons());
        } else {
            standardTv.setText("未超标");
            standardTv.setTextColor(mContext.getResources().getColor(R.color.color_208cff));
        }

        // An empty or null project name or trip item shows a placeholder text instead of a blank
        // field.
        if (!TextUtils.isEmpty(bean.getProject_name())) {
            projectTv.setText(bean.getProject_name());
        } else {
            projectTv.setText("无");
        }
        if (!TextUtils.isEmpty(bean.getTrip_item())) {
            msgTv.setText(bean.getTrip_item());
        } else {
            msgTv.setText("无");
        }

        personAdapter = new ExaminePersonAdapter(mContext);
        personLv.setAdapter(personAdapter);
        personAdapter.setData(bean.getPerson_infos());

        // The handle section shows only when the first handle entry has at least one approval-flow
        // entry. A null or empty value anywhere on that path hides it.
        if (bean.getTrip_handle_info() == null || bean.getTrip_handle_info().getHandle_infos() == null
                || bean.getTrip_handle_info().getHandle_infos().size() == 0
                || bean.getTrip_handle_info().getHandle_infos().get(0).getApproval_flow_infos() == null
                || bean.getTrip_handle_info().getHandle_infos().get(0).getApproval_flow_infos().size() == 0) {
            handleLayout.setVisibility(View.GONE);
        } else {
            handleLayout.setVisibility(View.VISIBLE);

            // Names longer than two characters drop their first character. For example, "ABC"
            // shows as "BC", while "AB" shows unchanged.
            String str = bean.getTrip_handle_info().getPre_member_name();
            if (str.length() > 2) {
                nameTv1.setText(str.substring(1));
            } else {
                nameTv1.setText(str);
            }

            // For flag "0" the second name slot shows the fixed label for the current user;
            // otherwise it repeats the full pre-member name, not the shortened one.
            if (TextUtils.equals(mFlag, "0")) {
                nameTv2.setText("我");
            } else {
                nameTv2.setText(str);
            }
            timeTv.setText(bean.getTrip_handle_info().getCreate_time());

            // The handle adapter gets the record-level handle_remark as well as the handle
            // entries.
            handleAdapter = new ExamineHandleAdapter(mContext, bean.getHandle_remark());
            handleLv.setAdapter(handleAdapter);
            handleAdapter.setData(bean.getTrip_handle_info().getHandle_infos());
        }
    }

    private void initListener() {
        btnL.setOnClickListener(this);
        btnR.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // btn_l and btn_r are compared against this app's R and btn against the other R class,
        // matching how initView looked them up.
        int id = v.getId();
        if (id == R.id.btn_l) {
            // With flag "0" the left button re-edits: the loaded detail goes to
            // CreateExamineActivity and this screen finishes. Otherwise it opens the reason screen
            // with request code 0, which onActivityResult picks up.
            if (TextUtils.equals(mFlag, "0")) {
                Intent intent = new Intent(mContext, CreateExamineActivity.class);
                intent.putExtra("data", mDetailBean);
                startActivity(intent);
                finish();
            } else {
                startActivityForResult(new Intent(mContext, ExamineRejectActivity.class), 0);
            }
        } else if (id == R.id.btn_r) {
            // After confirmation, the right button either submits the application (flag "0") or
            // approves the handle with status "3" and an empty remark.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            if (TextUtils.equals(mFlag, "0")) {
                builder.setMessage("确认送审？");
            } else {
                builder.setMessage("确认通过？");
            }
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (TextUtils.equals(mFlag, "0")) {
                        examineMyDeal(applyId, "Submit");
                    } else {
                        examineWaitDeal(handleId, "3", "");
                    }
                }
            });
            builder.show();
        } else if (id == com.nortenex.niubi.R.id.btn) {
            // The dialog message and the operation use the same status test, so the text always
            // matches what is sent: Discard when status is "3", Withdraw otherwise.
            AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
            if (TextUtils.equals(status, "3")) {
                builder1.setMessage("确认作废？");
            } else {
                builder1.setMessage("确认撤回？");
            }
            builder1.setNegativeButton("取消", null);
            builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (TextUtils.equals(status, "3")) {
                        examineMyDeal(applyId, "Discard");
                    } else {
                        examineMyDeal(applyId, "Withdraw");
                    }
                }
            });
            builder1.show();
        }
    }

    /**
     * Sends an operation on the whole application, identified only by apply id. A successful
     * Submit shows a toast and closes the screen, while Discard and Withdraw reload the detail in
     * place. In every success case an EXAMINE_STATUS local broadcast follows.
     */
    private void examineMyDeal(String apply, String operate) {
        ExamineDealRequestBean requestBean = new ExamineDealRequestBean();
        requestBean.setApply_id(apply);
        requestBean.setOperation_type(operate);
        String json = new Gson().toJson(requestBean);

        showProDialog();
        UserRetrofit.builder().examineMyDeal(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> response) {
                        dismissProDialog();
                        if (response != null) {
                            if (SUCCESS_RESPONSE.equals(response.getRet_code())) {
                                if (operate.equals("Submit")) {
                                    ToastUtil.showLong("操作成功");
                                    finish();
                                } else {
                                    getData();
                                }
                                // finish() only schedules closing, so mContext can still send the
                                // broadcast after it.
                                Intent intent = new Intent("EXAMINE_STATUS");
                                AppUtil.getLocalBroadcastManager(mContext).sendBroadcast(intent);
                            } else if (TOKEN_RESPONSE.equals(response.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(response.getRet_msg());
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
     * Acts on a single handle record. Status "3" comes from the approve button and "4" with the
     * typed reason from onActivityResult. The parameter named status shadows the field, which is
     * only updated by the getData reload. On success the screen toasts, reloads and broadcasts
     * EXAMINE_STATUS.
     */
    private void examineWaitDeal(String id, String status, String remark) {
        ExamineDealRequestBean requestBean = new ExamineDealRequestBean();
        requestBean.setHandle_id(id);
        requestBean.setApproval_status(status);
        requestBean.setHandle_remark(remark);
        String json = new Gson().toJson(requestBean);

        showProDialog();
        UserRetrofit.builder().examineWaitDeal(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> response) {
                        dismissProDialog();
                        if (response != null) {
                            if (SUCCESS_RESPONSE.equals(response.getRet_code())) {
                                ToastUtil.showLong("操作成功");
                                getData();
                                Intent intent = new Intent("EXAMINE_STATUS");
                                AppUtil.getLocalBroadcastManager(mContext).sendBroadcast(intent);
                            } else if (TOKEN_RESPONSE.equals(response.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(response.getRet_msg());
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

    @Override
    protected int getContentResId() {
        return R.layout.activity_examine_detail;
    }
}
