/*
 * Lets a signed-in member edit their profile: personal fields, nationality, department and a list
 * of identity documents. initView binds the widgets, wires the listeners and calls getData, which
 * loads the profile from the server; initMember then fills the form and hands the document list to
 * the adapter. Clicks and picker results write into the m-prefixed fields and into memberPapers,
 * which the activity and UserPapersAdapter share. The toolbar save action runs updateMember. It
 * validates the form, builds a UserInfoRequestBean from the fields and the list, posts it, and
 * closes the page on success.
 */
package com.dalmeren.businesstravel.activity.my;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.member.ChooseDepartmentActivity;
import com.dalmeren.businesstravel.activity.member.NationCityPickActivity;
import com.dalmeren.businesstravel.adapter.UserPapersAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.bean.request.UserInfoRequestBean;
import com.dalmeren.businesstravel.bean.respone.BasicResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.bean.respone.UserInfoBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.IdCardUtils;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.PreferenceUtils;
import com.dalmeren.businesstravel.utils.StringUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.MyListView;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人编辑信息页
 */

public class EditInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * gender_rb1 maps to mGender "1" and gender_rb2 to "0", both here and in saveEditData.
     */
    private RadioGroup genderRg;
    private RadioButton genderRb1, genderRb2;
    private EditText userEt, chineseNameEt, englishNameEt, englishNameNameEt, phoneEt;
    private TextView nationalityTv, birthdayTv, departmentTv;
    private LinearLayout addPaperLayout;
    private RelativeLayout departmentLayout;
    private MyListView listView;
    /**
     * Shared with the adapter through setData. initMember replaces it with the server's list, so
     * every later edit works on that list object.
     */
    private List<UserInfoBean.MemberCertificatesBean> memberPapers = new ArrayList<>();
    /**
     * Default values apply until initMember overwrites them. The nationality name and its
     * two-letter code always change together.
     */
    private String mUserName, mChineseName, mEnglishName, mEnglishNameName, mGender = "1", mPhone,
            mBirthDay, mNationality = "中国", mNationalityCode = "CN", mDepartment, mDepartmentId;
    private UserInfoBean userInfoBean;
    /**
     * Parallel arrays from resources: paperType holds display names and paperTypeNum the matching
     * type codes at the same index.
     */
    private String[] paperType,paperTypeNum;
    private ArrayAdapter<String> paperTypeAdapter;
    private UserPapersAdapter adapter;

    /**
     * Zero means "not chosen yet". mMonth is 1-based, unlike Calendar and DatePicker, which is why
     * the picker receives mMonth - 1.
     */
    private int mYear = 0, mMonth = 0, mDay = 0;

    /**
     * 页面请求码
     */
    private final static int NATIONALITY_REQUEST = 0, PLACE_REQUEST = 1, DEPARTMENT_REQUEST = 2;

    /**
     * Handles results from the three pickers started by this page; nothing changes unless the
     * result is RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case NATIONALITY_REQUEST:
                    String city = data.getStringExtra("city");
                    // The picker's "city" extra ends with a two-letter code. For example, "中国CN"
                    // splits into the name "中国" and the code "CN".
                    mNationality = city.substring(0, city.length() - 2);
                    nationalityTv.setText(mNationality);
                    mNationalityCode = city.substring(city.length() - 2);
                    break;
                case PLACE_REQUEST:
                    // -1 is the fallback for a missing position, and then no row is updated.
                    // Otherwise the position is the one put into the intent by the place listener
                    // in initListener.
                    int position = data.getIntExtra("position", -1);
                    if (position == -1) {
                        return;
                    }
                    String city2 = data.getStringExtra("city");
                    // Same split as for nationality: the last two characters become the
                    // issue-place code and the rest becomes its display name.
                    memberPapers.get(position).setPlace_issue(city2.substring(city2.length() - 2));
                    memberPapers.get(position).setPlace_issue_name(city2.substring(0, city2.length() - 2));
                    adapter.setData(memberPapers);
                    break;
                case DEPARTMENT_REQUEST:
                    // The department picker answers with "cost_name" and "cost_id". Only the id is
                    // sent when saving.
                    mDepartment = data.getStringExtra("cost_name");
                    departmentTv.setText(mDepartment);
                    mDepartmentId = data.getStringExtra("cost_id");
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves all four clickable views that initListener registers.
        switch (v.getId()) {
            case R.id.nationality_tv:
                Intent intent = new Intent(mContext, NationCityPickActivity.class);
                startActivityForResult(intent, NATIONALITY_REQUEST);
                break;
            case R.id.birthday_tv:
                // Unset date parts default to today, so the picker opens on the last chosen date,
                // on the birthday taken from an ID number, or on today.
                final Calendar calendar = Calendar.getInstance();
                if (mYear == 0) {
                    mYear = calendar.get(Calendar.YEAR);
                }
                if (mMonth == 0) {
                    mMonth = calendar.get(Calendar.MONTH) + 1;
                }
                if (mDay == 0) {
                    mDay = calendar.get(Calendar.DAY_OF_MONTH);
                }
                new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    // DatePicker months are 0-based. The four branches zero-pad month and day, so
                    // year 1990, month 2 and day 5 give "1990-03-05". Only the text view is
                    // updated here, not mYear, mMonth or mDay.
                    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                        String date;
                        if (dayOfMonth < 10 && (month + 1) < 10) {
                            date = year + "-" + "0" + (month + 1) + "-" + "0" + dayOfMonth;
                        } else if (dayOfMonth < 10) {
                            date = year + "-" + (month + 1) + "-" + "0" + dayOfMonth;
                        } else if ((month + 1) < 10) {
                            date = year + "-" + "0" + (month + 1) + "-" + dayOfMonth;
                        } else {
                            date = year + "-" + (month + 1) + "-" + dayOfMonth;
                        }
                        birthdayTv.setText(date);
                    }
                }, mYear, mMonth - 1, mDay).show();
                break;
            case R.id.add_paper_layout:
                // At most 10 document rows. Taps beyond that do nothing.
                if (memberPapers.size() < 10) {
                    // Read now because non-"00" documents need both English name parts before
                    // another row can be added.
                    mEnglishName = englishNameEt.getText().toString();
                    mEnglishNameName = englishNameNameEt.getText().toString();
                    // The first row is added with no checks, since there is nothing to validate
                    // yet.
                    if (memberPapers.isEmpty()) {
                        memberPapers.add(new UserInfoBean.MemberCertificatesBean());
                        adapter.setData(memberPapers);
                        break;
                    }
                    // When the list holds entries, a new blank row is added only after the
                    // current last row passes validation.
                    UserInfoBean.MemberCertificatesBean lastPaper = memberPapers.get(memberPapers.size() - 1);
                    String paperType = lastPaper.getCertification_type(), paperName = lastPaper.getCertification_name(),
                            paperTime = lastPaper.getCertification_deadline(), paperNum = lastPaper.getCertification_number();
                    Gson gson = new Gson();
                    String beanToJson = gson.toJson(lastPaper);
                    String listToJson = gson.toJson(memberPapers);
                    LogUtil.e("mxb",beanToJson);
                    LogUtil.e("mxb",listToJson);

                    // Type "00" is checked with IdCardUtils and needs only a name and a number.
                    // isCorrect must return 0 for the number to be accepted.
                    if (TextUtils.equals(paperType, "00")) {
                        if (TextUtils.isEmpty(paperName) || TextUtils.isEmpty(paperNum)) {
                            ToastUtil.showShort("请完善证件信息");
                            return;
                        }else {
                            int i = new IdCardUtils(paperNum).isCorrect();
                            LogUtil.e("mxb777",i+"+++");
                            if (i!= 0){
                                ToastUtil.showShort("身份证号不符合，请输入正确的身份证号");
                                return;
                            }
                        }
                    } else {
                        // Every other type also needs an expiry date, plus the English surname and
                        // given name from the form.
                        if (TextUtils.isEmpty(paperName) || TextUtils.isEmpty(paperTime) || TextUtils.isEmpty(paperNum)) {
                            ToastUtil.showShort("请完善证件信息");
                            return;
                        } else {
                            if (TextUtils.isEmpty(mEnglishName)) {
                                ToastUtil.showShort("请输入英文姓");
                                return;
                            }
                            if (TextUtils.isEmpty(mEnglishNameName)) {
                                ToastUtil.showShort("请输入英文名");
                                return;
                            }
                        }
                    }
                    UserInfoBean.MemberCertificatesBean bean = new UserInfoBean.MemberCertificatesBean();
                    memberPapers.add(bean);
                    adapter.setData(memberPapers);
                }
                break;
            case R.id.department_layout:
                // Asks for confirmation first, and only the confirm action opens the department
                // picker. genderRg is passed as the view argument of the dialog.
                PopupWindowUtils.showMessageDialog(mContext, genderRg, "部门变更提醒", "修改部门变更您的组织架构信息，请你确认是否修改部门。", "确认",
                        () -> startActivityForResult(new Intent(mContext, ChooseDepartmentActivity.class), DEPARTMENT_REQUEST), "取消");
                break;
        }
    }

    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle("编辑个人信息");
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        mCommonToolbar.setRightTextviewText("保存");
        mCommonToolbar.setRightColor(getResources().getColor(R.color.color_208cff));
        // The right-hand "保存" text is the only trigger for saving.
        mCommonToolbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMember();
            }
        });
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void initView() {
        genderRg = (RadioGroup) findViewById(R.id.gender_rg);
        genderRb1 = (RadioButton) findViewById(R.id.gender_rb1);
        genderRb2 = (RadioButton) findViewById(R.id.gender_rb2);

        userEt = (EditText) findViewById(R.id.user_et);
        chineseNameEt = (EditText) findViewById(R.id.chinese_name_et);
        englishNameEt = (EditText) findViewById(R.id.english_name_et);
        englishNameNameEt = (EditText) findViewById(R.id.english_name_et_name);
        phoneEt = (EditText) findViewById(com.nortenex.niubi.R.id.phone_et);
        nationalityTv = (TextView) findViewById(R.id.nationality_tv);
        birthdayTv = (TextView) findViewById(R.id.birthday_tv);
        addPaperLayout = (LinearLayout) findViewById(R.id.add_paper_layout);
        departmentTv = (TextView) findViewById(R.id.department_tv);
        departmentLayout = findViewById(R.id.department_layout);

        // MyListView hosts the document rows that UserPapersAdapter draws from memberPapers.
        listView = (MyListView) findViewById(R.id.lv);
        adapter = new UserPapersAdapter(mContext);
        listView.setAdapter(adapter);

        paperType = getResources().getStringArray(R.array.paper_type);
        paperTypeNum = getResources().getStringArray(R.array.paper_type_num);
        // The dialog lists paperType names, and the index of the tapped entry is looked up in
        // paperTypeNum.
        paperTypeAdapter = new ArrayAdapter<>(mContext,android.R.layout.simple_list_item_1,paperType);
        initListener();
        getData();

        // A phone number containing "*" is the masked value from initMember. Focusing the field
        // clears it so a new number can be typed, and updateMember uses the stored number while
        // the mask remains.
        phoneEt.setOnFocusChangeListener((view, b) -> {//获取焦点时清除脱敏显示的手机号
            if (b&&phoneEt.getText().toString().contains("*")){
                phoneEt.setText("");
            }
        });
    }

    private void initListener() {
        nationalityTv.setOnClickListener(this);
        birthdayTv.setOnClickListener(this);
        addPaperLayout.setOnClickListener(this);
        departmentLayout.setOnClickListener(this);
        // Also fires when genderRb1 or genderRb2 is checked from code in initMember or
        // saveEditData, which keeps mGender in step with the buttons.
        genderRg.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.gender_rb1:
                    mGender = "1";
                    break;
                case R.id.gender_rb2:
                    mGender = "0";
                    break;
            }
        });
        // The adapter reports row positions. Each callback changes memberPapers at that position
        // and refreshes the adapter where the row's display changes.
        adapter.setOnRemoveClickListener((position) -> {
            memberPapers.remove(position);
            adapter.setData(memberPapers);
        });
        adapter.setOnPaperTypeClickListener((position) -> {
            showPaperTypeDialog(position);
        });
        adapter.setOnDateClickListener((position, data) -> {
            // Only the data is updated here, with no adapter refresh.
            memberPapers.get(position).setCertification_deadline(data);
        });
        adapter.setOnPlaceClickListener((position) -> {
            Intent intent1 = new Intent(mContext, NationCityPickActivity.class);
            // The row position goes into the intent so the PLACE_REQUEST result can find the row
            // again.
            intent1.putExtra("position", position);
            startActivityForResult(intent1, PLACE_REQUEST);
        });
    }

    //弹出证件选择框
    private void showPaperTypeDialog(int position) {
        // Picking a type code already used by any row is refused with a toast. This includes the
        // row being edited when it already has that same type, so each type appears at most once
        // in the list. Rows with no type yet are skipped.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setAdapter(paperTypeAdapter, (dialog, which) -> {
            String type = paperType[which];
            String typeNum = paperTypeNum[which];

            for (int i = 0; i < memberPapers.size(); i++) {
                if(TextUtils.isEmpty(memberPapers.get(i).getCertification_type()))
                    continue;
                if (memberPapers.get(i).getCertification_type().equals(paperTypeNum[which])) {
                    ToastUtil.showShort("已存在" + paperType[which]);
                    return;
                }
            }
            memberPapers.get(position).setCertification_name(type);
            memberPapers.get(position).setCertification_type(typeNum);
            adapter.setData(memberPapers);

        });

        builder.show();
    }

    //根据证件号更新性别生日
    public void saveEditData(int position, String paperNum) {
        // Always stores the number. Birthday and gender are derived only for type "00" with an
        // 18-character number. Characters 6 to 13 give the date, so "19900307" becomes 1990-03-07.
        // The digit at index 16 sets gender: odd means "1", even means "0". A parse failure is
        // caught, and any assignments made before it remain.
        memberPapers.get(position).setCertification_number(paperNum);
        if (memberPapers.get(position).getCertification_type() != null && memberPapers.get(position).getCertification_type().equals("00")) {
            try {
                if (paperNum.length() == 18) {
                    mYear = Integer.parseInt(paperNum.substring(6, 10));
                    mMonth = Integer.parseInt(paperNum.substring(10, 12));
                    mDay = Integer.parseInt(paperNum.substring(12, 14));
                    birthdayTv.setText(paperNum.substring(6, 10) + "-" + paperNum.substring(10, 12) + "-" + paperNum.substring(12, 14));
                    if (Integer.parseInt(paperNum.substring(16, 17)) % 2 != 0) {
                        mGender = "1";
                        genderRb1.setChecked(true);
                    } else {
                        mGender = "0";
                        genderRb2.setChecked(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the profile for the current user id. The call runs on the io scheduler and its
     * callbacks run on the main thread, so initMember can touch views.
     */
    private void getData() {
        BasicRequestBean basicRequest = new BasicRequestBean();
        basicRequest.setMember_id(UserManager.getUserId());
        String json = new Gson().toJson(basicRequest);

        mContext.showProDialog();
        UserRetrofit.builder().getUserInfo(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<UserInfoBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<UserInfoBean> bean) {
                        mContext.dismissProDialog();
                        if (bean != null) {
                            // A success code fills the form. The token code sends the user to
                            // login, and any other code shows the server message.
                            if (SUCCESS_RESPONSE.equals(bean.getRet_code())) {
                                initMember(bean.getData());
                            } else if (TOKEN_RESPONSE.equals(bean.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showShort(bean.getRet_msg());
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
     * Keeps the whole bean because updateMember later reads its uuid and the unmasked phone
     * number.
     */
    private void initMember(UserInfoBean bean) {
        userInfoBean = bean;
        userEt.setText(bean.getNumber());
        chineseNameEt.setText(bean.getMember_name());
        // The English name is split only if it has a "/" that is neither first nor last. For
        // example, "ZHANG/SAN" gives the surname "ZHANG" and the given name "SAN", and any third
        // part is ignored.
        if (!TextUtils.isEmpty(bean.getMember_english_name()) && bean.getMember_english_name().contains("/")
                &&bean.getMember_english_name().indexOf("/")!=0
                &&bean.getMember_english_name().indexOf("/")!=bean.getMember_english_name().length()-1) {
            englishNameEt.setText(bean.getMember_english_name().split("/")[0]);
            englishNameNameEt.setText(bean.getMember_english_name().split("/")[1]);
        }
        // Any sex value other than "1" selects the second button.
        if (TextUtils.equals(bean.getSex(), "1")) {
            genderRb1.setChecked(true);
            genderRb2.setChecked(false);
        } else {
            genderRb1.setChecked(false);
            genderRb2.setChecked(true);
        }
        birthdayTv.setText(bean.getBirth_day());
        // The masked number is shown, and the focus listener in initView and updateMember both
        // treat "*" as the sign of that mask.
        phoneEt.setText(StringUtils.showPhoneNum(bean.getMember_phone(), true));
        mNationality = bean.getCountry_cnname();
        mNationalityCode = bean.getCountry_code();
        nationalityTv.setText(mNationality);
        mDepartment = bean.getDepartment_name();
        departmentTv.setText(mDepartment);
        mDepartmentId = bean.getDepartment_id();

        memberPapers = bean.getMember_certificates();
        adapter.setData(memberPapers);
    }

    /**
     * Validates in order: user name, then a name (either a Chinese name or both English parts),
     * then at least one document, then the last document, then the phone number. It stops at the
     * first failure with a toast.
     */
    private void updateMember() {
        mUserName = userEt.getText().toString();
        mChineseName = chineseNameEt.getText().toString();
        mEnglishName = englishNameEt.getText().toString();
        mEnglishNameName = englishNameNameEt.getText().toString();

        if (TextUtils.isEmpty(mUserName)) {
            ToastUtil.showShort("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(mChineseName) && TextUtils.isEmpty(mEnglishName)) {
            ToastUtil.showShort("请输入姓");
            return;
        }
        if (TextUtils.isEmpty(mChineseName) && TextUtils.isEmpty(mEnglishNameName)) {
            ToastUtil.showShort("请输入名");
            return;
        }
        if (memberPapers.size() == 0) {
            ToastUtil.showShort("请完善证件信息");
            return;
        }
        // Only the last row is checked here. Earlier rows passed the same kind of check in onClick
        // before a row was added after them.
        UserInfoBean.MemberCertificatesBean lastPaper = memberPapers.get(memberPapers.size() - 1);
        String paperName = lastPaper.getCertification_name(), paperTime = lastPaper.getCertification_deadline(),
                paperNum = lastPaper.getCertification_number();
        if (TextUtils.equals(lastPaper.getCertification_type(), "00")) {
            if (TextUtils.isEmpty(paperName) || TextUtils.isEmpty(paperNum)) {
                ToastUtil.showShort("请完善证件信息");
                return;
            }else {
                if (new IdCardUtils(paperNum).isCorrect()!= 0){
                    ToastUtil.showShort("身份证号不符合，请输入正确的身份证号");
                    return;
                }
            }
        } else {
            if (TextUtils.isEmpty(paperName) || TextUtils.isEmpty(paperTime) || TextUtils.isEmpty(paperNum)) {
                ToastUtil.showShort("请完善证件信息");
                return;
            }
        }

        //手机号为脱敏显示时使用原手机号
        if (phoneEt.getText().toString().contains("*")) {
            // Relies on userInfoBean, which initMember sets after a successful load.
            mPhone = userInfoBean.getMember_phone();
        } else {

            mPhone = phoneEt.getText().toString();
        }
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.showShort("请输入手机号");
            return;
        }
        // The birthday is read from the text view, so it carries the picker's or the ID number's
        // "yyyy-MM-dd" text or the server value.
        mBirthDay = birthdayTv.getText().toString();
        UserInfoRequestBean request = new UserInfoRequestBean();
        request.setUuid(userInfoBean.getUuid());
        request.setMember_id(UserManager.getUserId());
        request.setNumber(mUserName);
        request.setMember_name(mChineseName);
        // Always joined with "/", matching the split in initMember. Two empty parts are sent as
        // "/".
        request.setMember_english_name(mEnglishName+"/"+mEnglishNameName);
        request.setSex(mGender);
        request.setCountry_cnname(mNationality);
        request.setCountry_code(mNationalityCode);
        request.setBirth_day(mBirthDay);
        request.setMember_phone(mPhone);
        List<UserInfoRequestBean.MemberPaper> listBeans = new ArrayList<>();
        // Only the type, number, deadline and issue-place code are copied from each row. The
        // display names stay local.
        for (int i = 0; i < memberPapers.size(); i++) {
            UserInfoRequestBean.MemberPaper item = new UserInfoRequestBean.MemberPaper();
            item.setCertification_type(memberPapers.get(i).getCertification_type());
            item.setCertification_number(memberPapers.get(i).getCertification_number());
            item.setCertification_deadline(memberPapers.get(i).getCertification_deadline());
            item.setPlace_issue(memberPapers.get(i).getPlace_issue());
            listBeans.add(item);
        }
        request.setMember_certificates(listBeans);
        request.setDepartment_id(mDepartmentId);
        String json = new Gson().toJson(request);

        mContext.showProDialog();
        UserRetrofit.builder().updateUserInfo(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> bean) {
                        mContext.dismissProDialog();
                        if (bean != null) {
                            // On success, the cached "user_name" is updated to the Chinese name
                            // and an "EDIT_INFO" event is posted through EventBus before the page
                            // finishes.
                            if (SUCCESS_RESPONSE.equals(bean.getRet_code())) {
                                PreferenceUtils.put("user_name",mChineseName);//更改缓存中姓名
                                EventBus.getDefault().post("EDIT_INFO");
                                ToastUtil.showShort("修改成功");
                                finish();
                            } else if (TOKEN_RESPONSE.equals(bean.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showShort(bean.getRet_msg());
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

}
