/*
 * Collects a traveler's details and sends them to the server as JSON: name, English surname and
 * given name, gender, nationality, birthday, phone, department, cost center and a list of identity
 * papers. Without a "data" extra the screen runs in add mode: typing a name while mType is 0
 * searches members, and a popup fills the form from the result that is picked; addMember then
 * validates, builds the request and sends it once the user confirms. With a "data" extra it runs
 * in edit mode: initUpdateMember fills the form, the name and group are locked, and updateMember
 * posts the change; a delete action may also appear. Picker screens report back through
 * onActivityResult, and the paper adapter reports through callbacks and saveEditData, all writing
 * into memberPapers.
 */
package com.dalmeren.businesstravel.activity.member;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.AddMemberPapersAdapter;
import com.dalmeren.businesstravel.adapter.AddMemberSearchAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.UpdateMemberRequestBean;
import com.dalmeren.businesstravel.bean.request.AddMemberRequestBean;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.bean.request.MemberRequestBean;
import com.dalmeren.businesstravel.bean.respone.AddMemberSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.BasicResultBean;
import com.dalmeren.businesstravel.bean.respone.ExamineResultBean;
import com.dalmeren.businesstravel.bean.respone.MemberListResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.bean.respone.UpdateMemberResultBean;
import com.dalmeren.businesstravel.fragment.CommonBottomDialogFragment;
import com.dalmeren.businesstravel.fragment.CommonDialogFragment;
import com.dalmeren.businesstravel.fragment.ConfirmMemberInfoDialogFragment;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.IdCardUtils;
import com.dalmeren.businesstravel.utils.StringUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.MyListView;
import com.jaeger.library.StatusBarUtil;
import com.jaychang.st.SimpleText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddMemberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes let onActivityResult tell which picker returned; a PLACE_REQUEST result also
     * carries the "position" of the paper row it belongs to.
     */
    private static final int COST_CENTER_REQUEST = 0;
    private static final int NATIONALITY_REQUEST = 1;
    private static final int PLACE_REQUEST = 2;
    private TextView tv1, tv2;
    private RadioGroup groupRg, genderRg;
    private RadioButton groupRb1, groupRb2, genderRb1, genderRb2;
    private RelativeLayout typeLayout, departmentLayout;
    private ImageView englishStar, englishNameStar;
    private EditText chineseNameEt, englishNameEt, englishNameNameEt, phoneEt;
    private TextView nationalityTv, birthdayTv, departmentTv, costCenterTv, englishTv;
    private LinearLayout addPaperLayout;
    private Button btn, deleteBtn;
    private MyListView listView;
    private AddMemberPapersAdapter adapter;

    /**
     * Form values read when a request is built. mGender is "1" when genderRb1 is checked and "0"
     * when genderRb2 is checked. The nationality defaults to "中国"/"CN", and clearMember restores
     * that default.
     */
    private String mChineseName, mEnglishName, mEnglishNameName, mGender = "1", mNationality = "中国", mNationalityCode = "CN", mBirthDay, mPhone;
    /**
     * The ids come from a picked search result, the edited bean or the cost picker. mSearchPhone
     * keeps the picked member's raw phone, which addMember uses while the phone field still shows
     * a number containing "*".
     */
    private String mDepartment, mCost, mDepartmentId, mCostId, mMemberId, mSearchPhone;
    /**
     * The one list of papers that the adapter shows and both requests send. Adapter callbacks
     * index into it by row position, so every replacement of this list must be followed by
     * adapter.setData.
     */
    private ArrayList<AddMemberSearchResultBean.SearchMemberInfosBean.MemberCertificatesBean> memberPapers;

    //-1: 未选择，0：需要预订的常旅客，1：外部出行人
    private int mType = 0;
    /**
     * Holds the most recent search popup. Its dismiss listener sets mType back to 0, which turns
     * name searching on again.
     */
    private PopupWindow popupWindow;

    /**
     * Results of the last search. A popup row's position indexes into this list.
     */
    private List<AddMemberSearchResultBean.SearchMemberInfosBean> searchMembers;
    /**
     * A non-null value puts the whole screen in edit mode; add mode is used only when it is null.
     */
    private MemberListResultBean.CommonPassengerBookInfosBean memberBean;
    /**
     * Optional. Only its apply id is used, and only in the update request.
     */
    private ExamineResultBean.ApplyDetailsBean mExamineBean;
    private String from = "";
    private boolean isPersonal;

    private String[] paperType, paperTypeNum;
    private ArrayAdapter<String> paperTypeAdapter;
    /**
     * How many more travelers may be added. After each successful add, addNum is compared against
     * it.
     */
    private int leftNum;

    @Override
    protected int getContentResId() {
        return R.layout.activity_add_member;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied, so a cancelled picker leaves the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case COST_CENTER_REQUEST:
                    costCenterTv.setText(data.getStringExtra("cost_name"));
                    mCostId = data.getStringExtra("cost_id");
                    break;
                case NATIONALITY_REQUEST:
                    // The "city" extra is a name followed by a two-character code. For example,
                    // "中国CN" gives the name "中国" and the code "CN".
                    String city = data.getStringExtra("city");
                    mNationality = city.substring(0, city.length() - 2);
                    nationalityTv.setText(mNationality);
                    mNationalityCode = city.substring(city.length() - 2);
                    break;
                case PLACE_REQUEST:
                    int position = data.getIntExtra("position", -1);
                    // -1 is the fallback when the picker returns no row position; in that case no
                    // paper is changed.
                    if (position == -1) return;
                    String city2 = data.getStringExtra("city");
                    // The same name-plus-code split as for nationality, stored on the paper in the
                    // row that opened the picker.
                    memberPapers.get(position).setPlace_issue(city2.substring(city2.length() - 2));
                    memberPapers.get(position).setPlace_issue_name((city2.substring(0, city2.length() - 2)));
                    adapter.setData(memberPapers);
                    break;
            }

        }
    }

    /**
     * Counts the successful adds made in this activity instance, for the check against leftNum.
     */
    private int addNum = 0;

    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle("添加公司外部出行人");
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);

        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    public void initView() {
        // The extras are read first because nearly everything below branches on memberBean.
        memberBean = (MemberListResultBean.CommonPassengerBookInfosBean) getIntent().getSerializableExtra("data");
        mExamineBean = (ExamineResultBean.ApplyDetailsBean) getIntent().getSerializableExtra("examine");
        from = getIntent().getStringExtra("from");
        isPersonal = getIntent().getBooleanExtra("personal", false);
        leftNum = getIntent().getIntExtra("left_num", 0);

        tv1 = findViewById(com.nortenex.niubi.R.id.tv1);
        tv2 = findViewById(com.nortenex.niubi.R.id.tv2);
        groupRg = findViewById(R.id.group_rg);
        groupRb1 = findViewById(R.id.group_rb1);
        groupRb2 = findViewById(R.id.group_rb2);
        genderRg = findViewById(R.id.gender_rg);
        genderRb1 = findViewById(R.id.gender_rb1);
        genderRb2 = findViewById(R.id.gender_rb2);
        typeLayout = findViewById(R.id.type_layout);
        englishStar = findViewById(R.id.english_star);
        englishNameStar = findViewById(R.id.english_name_star);
        chineseNameEt = findViewById(R.id.chinese_name_et);
        englishTv = findViewById(R.id.english_tv);
        englishNameEt = findViewById(R.id.english_name_et);
        englishNameNameEt = findViewById(R.id.english_name_et_name);
        phoneEt = findViewById(com.nortenex.niubi.R.id.phone_et);
        nationalityTv = findViewById(R.id.nationality_tv);
        birthdayTv = findViewById(R.id.birthday_tv);
        departmentLayout = findViewById(R.id.department_layout);
        departmentTv = findViewById(R.id.department_tv);
        costCenterTv = findViewById(R.id.cost_center_tv);
        addPaperLayout = findViewById(R.id.add_paper_layout);
        btn = findViewById(com.nortenex.niubi.R.id.btn);
        deleteBtn = findViewById(R.id.delete_btn);

        // Edit mode: the locked name and group fields are greyed, and the submit button becomes
        // "保存".
        if (memberBean != null) {

            mCommonToolbar.setCenterTitle("编辑出行人");
            btn.setText("保存");

            tv1.setTextColor(getResources().getColor(R.color.color_999999));
            tv2.setTextColor(getResources().getColor(R.color.color_999999));
            groupRb1.setTextColor(getResources().getColor(R.color.color_999999));
            groupRb2.setTextColor(getResources().getColor(R.color.color_999999));
            chineseNameEt.setTextColor(getResources().getColor(R.color.color_999999));

            // The delete action is hidden when the screen is opened from "reserve".
            if (!TextUtils.isEmpty(from) && from.equals("reserve")) {
                deleteBtn.setVisibility(View.GONE);
            } else {
                // Otherwise delete is offered, and its listener attached, only when the edited
                // entry's member id differs from the signed-in user's id.
                if (!memberBean.getMember_id().equals(UserManager.getUserId())) {
                    deleteBtn.setVisibility(View.VISIBLE);
                    deleteBtn.setOnClickListener(this);
                }
            }
            findViewById(R.id.add_member_layout).setVisibility(View.GONE);
        } else {
            // Add mode starts as type 1 with the department hidden, so name search stays off until
            // group_rb1 is chosen.
            findViewById(R.id.add_member_layout).setVisibility(View.VISIBLE);
            mType = 1;
            departmentLayout.setVisibility(View.GONE);
        }

        listView = findViewById(R.id.lv);
        adapter = new AddMemberPapersAdapter(mContext);
        listView.setAdapter(adapter);
        // In add mode the list starts with one paper of type "00" named "身份证", so one row shows.
        // In edit mode the list is built in initUpdateMember instead.
        if (memberBean == null) {
            AddMemberSearchResultBean.SearchMemberInfosBean.MemberCertificatesBean memberCertificatesBean = new AddMemberSearchResultBean.SearchMemberInfosBean.MemberCertificatesBean();
            memberCertificatesBean.setCertification_name("身份证");
            memberCertificatesBean.setCertification_type("00");
            memberPapers = new ArrayList<>();
            memberPapers.add(memberCertificatesBean);
            adapter.setData(memberPapers);
        }
        paperType = getResources().getStringArray(R.array.paper_type);
        paperTypeNum = getResources().getStringArray(R.array.paper_type_num);
        paperTypeAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, paperType);
        // initListener must run after the adapter exists, because it registers the adapter
        // callbacks. initUpdateMember runs after it, so its gender setChecked calls pass through
        // the gender listener and update mGender.
        initListener();
        if (memberBean != null) {
            initUpdateMember(memberBean);
        }

        // The English-name stars are shown when any paper has type 01, 03, 04, 05, 06 or 07. The
        // loop breaks at the first match, and each earlier non-match hides the stars. The same
        // test appears in showPaperTypeDialog and initUpdateMember, so the three must be changed
        // together.
        if (memberPapers != null) {
            for (int i = 0; i < memberPapers.size(); i++) {
                AddMemberSearchResultBean.SearchMemberInfosBean.MemberCertificatesBean memberBean = memberPapers.get(i);
                if (TextUtils.equals(memberBean.getCertification_type(), "01") || TextUtils.equals(memberBean.getCertification_type(), "03") || TextUtils.equals(memberBean.getCertification_type(), "04") || TextUtils.equals(memberBean.getCertification_type(), "05") ||
                        TextUtils.equals(memberBean.getCertification_type(), "06") || TextUtils.equals(memberBean.getCertification_type(), "07")) {
                    englishNameStar.setVisibility(View.VISIBLE);
                    englishStar.setVisibility(View.VISIBLE);
                    break;
                } else {
                    englishNameStar.setVisibility(View.GONE);
                    englishStar.setVisibility(View.GONE);
                }
            }
        }

        // This layout is visible only in add mode; tapping it shows the name-filling rules in a
        // bottom dialog.
        findViewById(R.id.add_member_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonBottomDialogFragment.Companion.newInstance("姓名填写说明", SimpleText.from(getString(R.string.add_member_hint))
                        .all("·若持护照乘机，必须确认护照上有中文姓名。").textColor(R.color.color_999999)
                        .all("·生僻字可用拼音代替，拼音之后不可再输入汉字，需用拼音代替。例如：王军”可输入为“王 jun”。").textColor(R.color.color_999999)
                        .all("·姓名中有特殊符号“.”“_”等，可不用输入，例如：“汉祖然 · 买卖提”可输入为“汉祖然买卖提”。").textColor(R.color.color_999999)
                        .all("·香港、台湾、澳门的护照不支持国内航班，请改用其它证件。").textColor(R.color.color_999999)).show(getSupportFragmentManager(), "");
            }
        });

        // A phone number containing "*" came from a search result. Clearing it on focus makes the
        // user type a full number instead of editing the masked one.
        phoneEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (phoneEt.getText().toString().contains("*")) {
                    phoneEt.setText("");
                }
            }
        });

    }

    private void initListener() {
        nationalityTv.setOnClickListener(this);
        birthdayTv.setOnClickListener(this);
        costCenterTv.setOnClickListener(this);
        addPaperLayout.setOnClickListener(this);
        btn.setOnClickListener(this);

        // Edit mode keeps the group locked, and no group listener is registered, so mType keeps
        // its initial value there.
        if (memberBean != null) {
            genderRg.setEnabled(false);
            groupRb1.setEnabled(false);
            groupRb2.setEnabled(false);
        } else {
            // Switching the group sets mType and the department's visibility, then clearMember
            // wipes the form so a picked member's data does not carry over. The name cleared by
            // clearMember reaches the watcher, which then either skips the search (type 1) or
            // dismisses the popup (type 0, empty text).
            groupRg.setOnCheckedChangeListener((radioGroup, i) -> {
                switch (i) {
                    case R.id.group_rb1:
                        mType = 0;
                        departmentLayout.setVisibility(View.VISIBLE);
                        break;
                    case R.id.group_rb2:
                        mType = 1;
                        departmentLayout.setVisibility(View.GONE);
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        break;
                }
                clearMember();
            });
        }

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


        if (memberBean != null) {
            chineseNameEt.setEnabled(false);
        } else {
            chineseNameEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (mType == 0) {
                        if (!TextUtils.isEmpty(editable.toString())) {
                            searchMember(editable.toString());
                        } else {
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                        }
                    }
                }
            });

            chineseNameEt.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    // With a member-search group selected, delete clears the whole form at once,
                    // because clearMember also empties the name.
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if (mType == 0) {
                            clearMember();
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                        }
                    }
                    // Returning false lets the EditText still handle the key itself.
                    return false;
                }
            });
        }

        // Removing a row and choosing its type both refresh the adapter. A picked date is written
        // straight into the paper without a refresh. A place tap opens the picker with the row
        // position, which comes back as a PLACE_REQUEST result.
        adapter.setOnRemoveClickListener(position -> {
            memberPapers.remove(position);
            adapter.setData(memberPapers);
        });
        adapter.setOnPaperTypeClickListener(position -> showPaperTypeDialog(position));
        adapter.setOnDateClickListener((position, time) -> memberPapers.get(position).setCertification_deadline(time));
        adapter.setOnPlaceClickListener(position -> {
            Intent intent = new Intent(mContext, NationCityPickActivity.class);
            intent.putExtra("position", position);
            startActivityForResult(intent, PLACE_REQUEST);
        });
    }

    /**
     * Builds a new popup for each search and anchors it below the given view. Picking a row fills
     * the form through initMember while mType is still -1, then dismisses the popup, which resets
     * mType to 0.
     */
    private void showMemberPop(View view) {
        View popView = View.inflate(mContext, R.layout.popup_add_member, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
        popupWindow.setOnDismissListener(() -> {
            mType = 0;
        });

        RecyclerView rv = popView.findViewById(com.nortenex.niubi.R.id.rv);
        AddMemberSearchAdapter searchAdapter = new AddMemberSearchAdapter(mContext, searchMembers);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(searchAdapter);

        searchAdapter.setOnItemClickListener((adapter, view1, position) -> {
            initMember(searchMembers.get(position));
            popupWindow.dismiss();
        });

    }

    @Override
    public void onClick(View view) {
        // Every clickable view registered in initListener, plus the delete action, is routed
        // through this switch by view id.
        switch (view.getId()) {
            case R.id.nationality_tv:
                startActivityForResult(new Intent(mContext, NationCityPickActivity.class), NATIONALITY_REQUEST);
                break;
            case R.id.birthday_tv:
                Calendar c = Calendar.getInstance();
                // A zero year, or a zero month with a zero day, means no date was picked or parsed
                // yet, so the picker opens on today. Values parsed in saveEditData take precedence
                // when present.
                if (mYear == 0) {
                    mYear = c.get(Calendar.YEAR);// 获取当前年份
                }
                if (mMonth == 0 && mDay == 0) {
                    mMonth = c.get(Calendar.MONTH); // 获取当前月份,注意：系统返回的month是少1的，所以需要+1后才是当前月份
                }
                if (mDay == 0) {
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                }
                // mMonth is zero-based, as DatePickerDialog expects.
                DatePickerDialog mDatePickerDialog = new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int date) {
                        // Builds yyyy-MM-dd, adding one to the zero-based month and zero-padding.
                        // For example, year 1990, month 2, date 5 gives "1990-03-05". Only the
                        // text is set; the picker fields are not updated here.
                        String str = year + "-" + (month + 1) + "-" + date;
                        if (date < 10 && (month + 1) < 10) {
                            str = year + "-" + "0" + (month + 1) + "-" + "0" + date;
                        } else if (date < 10) {
                            str = year + "-" + (month + 1) + "-" + "0" + date;
                        } else {
                            if ((month + 1) < 10) {
                                str = year + "-" + "0" + (month + 1) + "-" + date;
                            }
                        }
                        birthdayTv.setText(str);
                    }
                }, mYear, mMonth, mDay);
                mDatePickerDialog.show();
                break;
            case R.id.cost_center_tv:
                startActivityForResult(new Intent(mContext, ChooseCostCenterActivity.class), COST_CENTER_REQUEST);
                break;
            case R.id.add_paper_layout:
                // Adds an empty row only while the list holds 1 to 9 papers, capping it at 10; an
                // empty list does not grow here.
                if (memberPapers.size() < 10 && memberPapers.size() > 0) {
                    AddMemberSearchResultBean.SearchMemberInfosBean.MemberCertificatesBean memberCertificatesBean = new AddMemberSearchResultBean.SearchMemberInfosBean.MemberCertificatesBean();
                    memberPapers.add(memberCertificatesBean);
                    adapter.setData(memberPapers);
                }
                break;
            case com.nortenex.niubi.R.id.btn:
                // The same button submits an update in edit mode and an add otherwise.
                if (memberBean != null) {
                    updateMember();
                } else {
                    addMember();
                }
                break;
            case R.id.delete_btn:
                // Asks for confirmation first; the deletion is keyed by the edited entry's common
                // passenger id.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("确认删除该常旅客");
                builder.setMessage("此操作不可撤销");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteOftenMember(memberBean.getCommon_passenger_id());
                    }
                });
                builder.show();
                break;
        }
    }

    /**
     * Shows the type list from paperTypeAdapter, where paperType and paperTypeNum share indexes,
     * so the name and the code come from the same position. Choosing a type any paper already
     * holds, including the current row, only shows a toast, which keeps types unique. After a
     * change, the stars are recomputed; here return ends the whole click handler where the other
     * copies use break.
     */
    private void showPaperTypeDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setAdapter(paperTypeAdapter, ((dialogInterface, i) -> {
            String typeName = paperType[i];
            String type = paperTypeNum[i];
            for (int j = 0; j < memberPapers.size(); j++) {
                if (!TextUtils.isEmpty(memberPapers.get(j).getCertification_type()) && memberPapers.get(j).getCertification_type().equals(paperTypeNum[i])) {
                    ToastUtil.showLong("已存在" + paperType[i]);
                    return;
                }
            }
            memberPapers.get(position).setCertification_name(typeName);
            memberPapers.get(position).setCertification_type(type);
            adapter.setData(memberPapers);

            if (memberPapers != null) {
                for (int k = 0; k < memberPapers.size(); k++) {
                    AddMemberSearchResultBean.SearchMemberInfosBean.MemberCertificatesBean memberBean = memberPapers.get(k);
                    if (TextUtils.equals(memberBean.getCertification_type(), "01") || TextUtils.equals(memberBean.getCertification_type(), "03") || TextUtils.equals(memberBean.getCertification_type(), "04")
                            || TextUtils.equals(memberBean.getCertification_type(), "05") || TextUtils.equals(memberBean.getCertification_type(), "06") || TextUtils.equals(memberBean.getCertification_type(), "07")) {
                        englishNameStar.setVisibility(View.VISIBLE);
                        englishStar.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        englishNameStar.setVisibility(View.GONE);
                        englishStar.setVisibility(View.GONE);
                    }
                }
            }
        }));
        builder.show();
    }

    /**
     * Stores the typed number on row posi. For a type "00" paper with 18 characters, the birthday
     * and gender are also derived from it. For example, characters 6–13 of "19900307" give mYear
     * 1990, mMonth 2, mDay 7 and the text "1990-03-07"; an odd character 16 checks genderRb1
     * ("1"), an even one genderRb2 ("0").
     */
    public void saveEditData(int posi, String e) {
        memberPapers.get(posi).setCertification_number(e);
        if (memberPapers.get(posi).getCertification_type() != null && memberPapers.get(posi).getCertification_type().equals("00")) {
            try {
                if (e.length() == 18) {
                    mYear = Integer.parseInt(e.substring(6, 10));
                    // DatePickerDialog months are zero-based
                    mMonth = Integer.parseInt(e.substring(10, 12)) - 1;
                    mDay = Integer.parseInt(e.substring(12, 14));
                    birthdayTv.setText(e.substring(6, 10) + "-" + e.substring(10, 12) + "-" + e.substring(12, 14));
                    if (Integer.parseInt(e.substring(16, 17)) % 2 != 0) {
                        mGender = "1";
                        genderRb1.setChecked(true);
                    } else {
                        mGender = "0";
                        genderRb2.setChecked(true);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Sets mType to -1 before the request so that later text changes do not search again. A
     * non-empty result opens the popup and leaves mType at -1 until the popup is dismissed. An
     * empty result restores 0, clears the form and dismisses any popup. Errors also restore 0.
     */
    private void searchMember(String keyWord) {
        chineseNameEt.clearFocus();
        mType = -1;
        MemberRequestBean bean = new MemberRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setKey_word(keyWord);
        bean.setIs_private(isPersonal);
        // The body carries the signed-in user's id, the typed keyword and the private flag from
        // the "personal" extra.
        String stringBody = new Gson().toJson(bean);

        mContext.showProDialog();
        UserRetrofit.builder().addMemberSearch(stringBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<AddMemberSearchResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<AddMemberSearchResultBean> baseResultBean) {
                        mContext.dismissProDialog();
                        if (baseResultBean != null) {
                            if (SUCCESS_RESPONSE.equals(baseResultBean.getRet_code())) {
                                searchMembers = baseResultBean.getData().getSearch_member_infos();
                                if (searchMembers.size() > 0) {
                                    showMemberPop(chineseNameEt);
                                } else {
                                    mType = 0;
                                    clearMember();
                                    if (popupWindow != null && popupWindow.isShowing()) {
                                        popupWindow.dismiss();
                                    }
                                    ToastUtil.showLong("未查询到相关人员");
                                }
                            } else if (TOKEN_RESPONSE.equals(baseResultBean.getRet_code())) {
                                // A token response code sends the user to login and leaves mType
                                // unchanged.
                                Login();
                            } else {
                                mType = 0;
                                ToastUtil.showLong(baseResultBean.getRet_msg());
                            }
                        } else {
                            mType = 0;
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        mType = 0;
                        error(e);
                    }
                });
    }

    /**
     * Copies a search result into the form, leaving the group as it is. memberPapers becomes the
     * result's own certificate list, so later edits change that bean. The raw phone goes to
     * mSearchPhone, and the field shows the StringUtils.showPhoneNum form.
     */
    private void initMember(AddMemberSearchResultBean.SearchMemberInfosBean bean) {
        mMemberId = bean.getMember_id();
        mDepartmentId = bean.getDepartment_id();
        mCostId = bean.getCost_center_id();
        mSearchPhone = bean.getMember_phone();
        chineseNameEt.setText(bean.getMember_name());
        // The English name is held as "SURNAME/GIVEN". It is split only when it contains "/" at a
        // position other than the first or the last.
        if (!TextUtils.isEmpty(bean.getMember_english_name()) && bean.getMember_english_name().contains("/") && bean.getMember_english_name().indexOf("/") != 0 && bean.getMember_english_name().indexOf("/") != bean.getMember_english_name().length() - 1) {
            englishNameEt.setText(bean.getMember_english_name().split("/")[0]);
            englishNameNameEt.setText(bean.getMember_english_name().split("/")[1]);
        }
        if (TextUtils.equals(bean.getSex(), "1")) {
            genderRb1.setChecked(true);
            genderRb2.setChecked(false);
        } else {
            genderRb1.setChecked(false);
            genderRb2.setChecked(true);
        }
        birthdayTv.setText(bean.getBirth_day());
        // addMember falls back to mSearchPhone while this shown value still contains "*".
        phoneEt.setText(StringUtils.showPhoneNum(bean.getMember_phone(), true));
        departmentTv.setText(bean.getDepartment_name());
        costCenterTv.setText(bean.getCost_name());
        mNationality = bean.getCountry_cnname();
        mNationalityCode = bean.getCountry_code();
        nationalityTv.setText(mNationality);
        memberPapers = bean.getMember_certificates();
        adapter.setData(memberPapers);
    }

    /**
     * Fills the form from the edited entry. An out_reservation of "1" checks group_rb1; any other
     * value checks group_rb2 and hides the department. mType is not touched here.
     */
    private void initUpdateMember(MemberListResultBean.CommonPassengerBookInfosBean bean) {
        if (TextUtils.equals(bean.getOut_reservation(), "1")) {
            groupRb1.setChecked(true);
            groupRb2.setChecked(false);
        } else {
            departmentLayout.setVisibility(View.GONE);
            groupRb1.setChecked(false);
            groupRb2.setChecked(true);
        }
        mMemberId = bean.getMember_id();
        mDepartmentId = bean.getDepartment_id();
        mCostId = bean.getCost_center_id();
        chineseNameEt.setText(bean.getMember_name());
        // The same split rule as in initMember. For example, "AB/CD" fills "AB" and "CD", while
        // "/CD" or "AB/" leaves both fields untouched.
        if (!TextUtils.isEmpty(bean.getMember_english_name()) && bean.getMember_english_name().contains("/") && bean.getMember_english_name().indexOf("/") != 0 && bean.getMember_english_name().indexOf("/") != bean.getMember_english_name().length() - 1) {
            englishNameEt.setText(bean.getMember_english_name().split("/")[0]);
            englishNameNameEt.setText(bean.getMember_english_name().split("/")[1]);
        }
        if (TextUtils.equals(bean.getSex(), "1")) {
            genderRb1.setChecked(true);
            genderRb2.setChecked(false);
        } else {
            genderRb1.setChecked(false);
            genderRb2.setChecked(true);
        }
        birthdayTv.setText(bean.getBirth_day());
        // In edit mode the shown number comes from getInit_phone; updateMember uses
        // getMember_phone if the field still holds "*".
        phoneEt.setText(StringUtils.showPhoneNum(bean.getInit_phone(), true));
        departmentTv.setText(bean.getDepartment_name());
        costCenterTv.setText(bean.getCost_name());
        mNationality = bean.getCountry_cnname();
        mNationalityCode = bean.getCountry_code();
        nationalityTv.setText(mNationality);
        // The certificates are copied into new beans, so edits on this screen never change
        // memberBean's own list. The copies include the place names that the picker shows.
        memberPapers = new ArrayList<>();

        List<MemberListResultBean.CommonPassengerBookInfosBean.CommonPassengerCertificatesBean> commonPassengerCertificatesBeans = bean.getCommon_passenger_certificates();
        for (int i = 0; i < commonPassengerCertificatesBeans.size(); i++) {
            AddMemberSearchResultBean.SearchMemberInfosBean.MemberCertificatesBean memberCertificatesBean = new AddMemberSearchResultBean.SearchMemberInfosBean.MemberCertificatesBean();
            memberCertificatesBean.setCertification_type(commonPassengerCertificatesBeans.get(i).getCertification_type());
            memberCertificatesBean.setCertification_name(commonPassengerCertificatesBeans.get(i).getCertification_name());
            memberCertificatesBean.setCertification_number(commonPassengerCertificatesBeans.get(i).getCertification_number());
            memberCertificatesBean.setCertification_deadline(commonPassengerCertificatesBeans.get(i).getCertification_deadline());
            memberCertificatesBean.setPlace_issue(commonPassengerCertificatesBeans.get(i).getPlace_issue());
            memberCertificatesBean.setPlace_issue_name(commonPassengerCertificatesBeans.get(i).getPlace_issue_name());
            memberPapers.add(memberCertificatesBean);
        }

        if (memberPapers != null) {
            for (int i = 0; i < memberPapers.size(); i++) {
                AddMemberSearchResultBean.SearchMemberInfosBean.MemberCertificatesBean memberBean = memberPapers.get(i);
                if (TextUtils.equals(memberBean.getCertification_type(), "01") || TextUtils.equals(memberBean.getCertification_type(), "03") || TextUtils.equals(memberBean.getCertification_type(), "04") || TextUtils.equals(memberBean.getCertification_type(), "05") ||
                        TextUtils.equals(memberBean.getCertification_type(), "06") || TextUtils.equals(memberBean.getCertification_type(), "07")) {
                    englishNameStar.setVisibility(View.VISIBLE);
                    englishStar.setVisibility(View.VISIBLE);
                    break;
                } else {
                    englishNameStar.setVisibility(View.GONE);
                    englishStar.setVisibility(View.GONE);
                }
            }
        }

        adapter.setData(memberPapers);
    }

    /**
     * Resets the visible fields and leaves one empty type "00" paper, with gender back to "1".
     * mMemberId, mDepartmentId and mSearchPhone keep their values; mCostId is cleared and the
     * nationality returns to "中国"/"CN". Clearing the name also reaches the
     * name watcher.
     */
    private void clearMember() {
        chineseNameEt.setText("");
        englishNameEt.setText("");
        englishNameNameEt.setText("");
        AddMemberSearchResultBean.SearchMemberInfosBean.MemberCertificatesBean memberCertificatesBean = new AddMemberSearchResultBean.SearchMemberInfosBean.MemberCertificatesBean();
        memberCertificatesBean.setCertification_name("身份证");
        memberCertificatesBean.setCertification_type("00");
        memberPapers = new ArrayList<>();
        memberPapers.add(memberCertificatesBean);
        adapter.setData(memberPapers);
        genderRb1.setChecked(true);
        genderRb2.setChecked(false);
        mNationality = "中国";
        mNationalityCode = "CN";
        nationalityTv.setText("中国");
        birthdayTv.setText("");
        phoneEt.setText("");
        departmentTv.setText("");
        costCenterTv.setText("");
        mCostId = null;
    }

    /**
     * Starting values for the birthday picker, where 0 means not set yet. saveEditData fills them
     * from an 18-character "00" number, with a zero-based month.
     */
    private int mYear = 0;
    private int mMonth = 0;
    private int mDay = 0;

    /**
     * Validates, builds the add request and asks for confirmation before sending anything. A null
     * or empty memberPapers skips paper validation. The first failing paper shows a toast and
     * stops.
     */
    private void addMember() {
        mChineseName = chineseNameEt.getText().toString();
        mEnglishName = englishNameEt.getText().toString();
        mEnglishNameName = englishNameNameEt.getText().toString();

        if (memberPapers != null && memberPapers.size() > 0) {
            for (int i = 0; i < memberPapers.size(); i++) {
                AddMemberSearchResultBean.SearchMemberInfosBean.MemberCertificatesBean memberBean = memberPapers.get(i);
                String paperName = memberBean.getCertification_name();
                String paperDate = memberBean.getCertification_deadline();
                String paperNum = memberBean.getCertification_number();
                // Types 00, 02, 10 and 09 need a name and a number. Type 00 must also pass
                // IdCardUtils.isCorrect() == 0, and the others also need a deadline.
                if (TextUtils.equals(memberBean.getCertification_type(), "00") || TextUtils.equals(memberBean.getCertification_type(), "02") || TextUtils.equals(memberBean.getCertification_type(), "10") || TextUtils.equals(memberBean.getCertification_type(), "09")) {
                    if (TextUtils.equals(memberBean.getCertification_type(), "00")) {
                        if (TextUtils.isEmpty(paperName) || TextUtils.isEmpty(paperNum)) {
                            ToastUtil.showLong("请完善证件信息");
                            return;
                        } else {
                            IdCardUtils utils = new IdCardUtils(paperNum);
                            if (utils.isCorrect() != 0) {
                                ToastUtil.showLong("身份证号不符合，请输入正确的身份证号");
                                return;
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(paperName) || TextUtils.isEmpty(paperDate) || TextUtils.isEmpty(paperNum)) {
                            ToastUtil.showLong("请完善证件信息");
                            return;
                        }
                    }
                } else {
                    // Every other type needs a name, a deadline and a number, and also both
                    // English fields, surname first.
                    if (TextUtils.isEmpty(paperName) || TextUtils.isEmpty(paperDate) || TextUtils.isEmpty(paperNum)) {
                        ToastUtil.showLong("请完善证件信息");
                        return;
                    } else {
                        if (TextUtils.isEmpty(mEnglishName)) {
                            ToastUtil.showLong("请输入英文姓");
                            return;
                        } else if (TextUtils.isEmpty(mEnglishNameName)) {
                            ToastUtil.showLong("请输入英文名");
                            return;
                        }
                    }
                }
            }
        }

        // a masked number comes from the member picked in the search
        if (phoneEt.getText().toString().contains("*")) {
            mPhone = mSearchPhone;
        } else {
            mPhone = phoneEt.getText().toString();
        }

        // A blank phone stops the add even when every paper passed.
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.showLong("请输入手机号");
            return;
        }

        mCost = costCenterTv.getText().toString();
        mBirthDay = birthdayTv.getText().toString();
        mDepartment = departmentTv.getText().toString();

        AddMemberRequestBean addMemberRequestBean = new AddMemberRequestBean();
        AddMemberRequestBean.SaveMemberBean bean = new AddMemberRequestBean.SaveMemberBean();
        // Type 0 sends out_reservation "1" with the picked member's id and department. Any other
        // mType sends "0" without them.
        if (mType == 0) {
            bean.setOut_reservation("1");
            bean.setMember_id(mMemberId);
            bean.setDepartment_name(mDepartment);
            bean.setDepartment_id(mDepartmentId);
        } else {
            bean.setOut_reservation("0");
        }
        bean.setContact_member_id(UserManager.getUserId());
        bean.setCn_name(mChineseName);
        // en_name is "SURNAME/GIVEN" only when both parts are filled, and "" otherwise; this is
        // the format that initMember and initUpdateMember split.
        if (!TextUtils.isEmpty(englishNameEt.getText().toString()) && !TextUtils.isEmpty(englishNameNameEt.getText().toString())) {
            bean.setEn_name(englishNameEt.getText().toString() + "/" + englishNameNameEt.getText().toString());
        } else {
            bean.setEn_name("");
        }
        bean.setSex(mGender);
        bean.setCountry_cnname(mNationality);
        bean.setCountry_code(mNationalityCode);
        bean.setBirthday(mBirthDay);
        bean.setTelephone(mPhone);
        bean.setCost_center_name(mCost);
        bean.setCost_center_id(mCostId);
        // Only the type, number, deadline and place code of each paper are sent; the display names
        // are not.
        List<AddMemberRequestBean.SaveMemberBean.MemberPaper> papersBeans = new ArrayList<>();
        for (int i = 0; i < memberPapers.size(); i++) {
            AddMemberRequestBean.SaveMemberBean.MemberPaper papers = new AddMemberRequestBean.SaveMemberBean.MemberPaper();
            papers.setCertification_type(memberPapers.get(i).getCertification_type());
            papers.setCertification_number(memberPapers.get(i).getCertification_number());
            papers.setCertification_deadline(memberPapers.get(i).getCertification_deadline());
            papers.setPlace_issue(memberPapers.get(i).getPlace_issue());
            papersBeans.add(papers);
        }
        bean.setCommon_passenger_certificates(papersBeans);
        addMemberRequestBean.setSave_common_passenger(bean);
        // The body is serialized before the dialog opens, so changes made while it is open do not
        // reach the request.
        String stringBody = new Gson().toJson(addMemberRequestBean);
        // The dialog always gets the two English parts joined with "/", which is "/" when both are
        // blank.
        ConfirmMemberInfoDialogFragment.Companion.newInstance(mChineseName, englishNameEt.getText().toString() + "/" + englishNameNameEt.getText().toString(), memberPapers, () -> {
            addMemberRequest(stringBody);
            return null;
        }).show(getSupportFragmentManager(), "");
    }

    /**
     * Sends the prepared body. On success it counts the add, posts the new common passenger id on
     * the default EventBus, and offers to continue or return.
     */
    private void addMemberRequest(String stringBody) {

        mContext.showProDialog();
        UserRetrofit.builder().addMember(stringBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> baseResultBean) {
                        mContext.dismissProDialog();
                        if (baseResultBean != null) {
                            if (SUCCESS_RESPONSE.equals(baseResultBean.getRet_code())) {
                                addNum++;
                                EventBus.getDefault().post(baseResultBean.getData().getCommon_passenger_id());
                                new CommonDialogFragment.Builder().header("添加成功").headerImage(R.mipmap.icon_outpeople_right).message("是否继续添加其他外部出行人").setCancelable(false).setNegativeButton("继续添加", R.drawable.bg_white_6_208cff_1_shape, R.color.color_208cff, () -> {
                                    // For example, with leftNum 2, the first add makes addNum 1,
                                    // which is below 2, so the form is cleared for another
                                    // traveler. After the second add the limit dialog appears.
                                    // With the default leftNum 0, continuing always hits the
                                    // limit.
                                    if (addNum < leftNum) {
                                        clearMember();
                                    } else {
                                        new CommonDialogFragment.Builder().header("温馨提示").message("当前人数已达上限，若要继续为其他人预订，请分开预订。")
                                                .setPositiveButton(getString(R.string.i_konw), R.drawable.bg_208cff_6_shape, R.color.white, () -> {
                                                    setResult(RESULT_OK);
                                                    finish();
                                                    return null;
                                                }).build().show(getSupportFragmentManager(), "dialog");
                                    }
                                    return null;
                                }).setPositiveButton("返回订票", R.drawable.bg_208cff_6_shape, R.color.white, () -> {
                                    // Returning gives RESULT_OK without data; the added ids have
                                    // already gone out through EventBus.
                                    setResult(RESULT_OK);
                                    finish();
                                    return null;
                                }).build().show(getSupportFragmentManager(), "dialog");

                            } else if (TOKEN_RESPONSE.equals(baseResultBean.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(baseResultBean.getRet_msg());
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
     * Applies the same paper and phone checks as addMember, then posts an update keyed by the
     * edited entry's common passenger id.
     */
    private void updateMember() {
        mChineseName = chineseNameEt.getText().toString();
        mEnglishName = englishNameEt.getText().toString();
        mEnglishNameName = englishNameNameEt.getText().toString();

        for (int i = 0; i < memberPapers.size(); i++) {
            AddMemberSearchResultBean.SearchMemberInfosBean.MemberCertificatesBean memberBean = memberPapers.get(i);
            String paperName = memberBean.getCertification_name();
            String paperDate = memberBean.getCertification_deadline();
            String paperNum = memberBean.getCertification_number();
            if (TextUtils.equals(memberBean.getCertification_type(), "00") || TextUtils.equals(memberBean.getCertification_type(), "02") || TextUtils.equals(memberBean.getCertification_type(), "10") || TextUtils.equals(memberBean.getCertification_type(), "09")) {
                if (TextUtils.equals(memberBean.getCertification_type(), "00")) {
                    if (TextUtils.isEmpty(paperName) || TextUtils.isEmpty(paperNum)) {
                        ToastUtil.showLong("请完善证件信息");
                        return;
                    } else {
                        IdCardUtils utils = new IdCardUtils(paperNum);
                        if (utils.isCorrect() != 0) {
                            ToastUtil.showLong("身份证号不符合，请输入正确的身份证号");
                            return;
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(paperName) || TextUtils.isEmpty(paperDate) || TextUtils.isEmpty(paperNum)) {
                        ToastUtil.showLong("请完善证件信息");
                        return;
                    }
                }
            } else {
                if (TextUtils.isEmpty(paperName) || TextUtils.isEmpty(paperDate) || TextUtils.isEmpty(paperNum)) {
                    ToastUtil.showLong("请完善证件信息");
                    return;
                } else {
                    if (TextUtils.isEmpty(mEnglishName)) {
                        ToastUtil.showLong("请输入英文姓");
                        return;
                    } else if (TextUtils.isEmpty(mEnglishNameName)) {
                        ToastUtil.showLong("请输入英文名");
                        return;
                    }
                }
            }
        }

        // A masked field falls back to the edited entry's member phone, not to mSearchPhone.
        if (phoneEt.getText().toString().contains("*")) {
            mPhone = memberBean.getMember_phone();
        } else {
            mPhone = phoneEt.getText().toString();
        }

        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.showLong("请输入手机号");
            return;
        }

        mCost = costCenterTv.getText().toString();
        mBirthDay = birthdayTv.getText().toString();
        mDepartment = departmentTv.getText().toString();

        UpdateMemberRequestBean updateMemberRequestBean = new UpdateMemberRequestBean();
        updateMemberRequestBean.setUuid(memberBean.getCommon_passenger_id());
        // out_reservation comes from the original entry, not from the radio buttons. Only "1" adds
        // the member id and department.
        if (memberBean.getOut_reservation().equals("1")) {
            updateMemberRequestBean.setOut_reservation(memberBean.getOut_reservation());
            updateMemberRequestBean.setMember_id(mMemberId);
            updateMemberRequestBean.setDepartment_name(mDepartment);
            updateMemberRequestBean.setDepartment_id(mDepartmentId);
        } else {
            updateMemberRequestBean.setOut_reservation(memberBean.getOut_reservation());
        }
        updateMemberRequestBean.setContact_member_id(UserManager.getUserId());
        updateMemberRequestBean.setCn_name(mChineseName);
        if (!TextUtils.isEmpty(englishNameEt.getText().toString()) && !TextUtils.isEmpty(englishNameNameEt.getText().toString())) {
            updateMemberRequestBean.setEn_name(englishNameEt.getText().toString() + "/" + englishNameNameEt.getText().toString());
        } else {
            updateMemberRequestBean.setEn_name("");
        }
        updateMemberRequestBean.setSex(mGender);
        updateMemberRequestBean.setCountry_cnname(mNationality);
        updateMemberRequestBean.setCountry_code(mNationalityCode);
        updateMemberRequestBean.setBirthday(mBirthDay);
        updateMemberRequestBean.setTelephone(mPhone);
        updateMemberRequestBean.setCost_center_name(mCost);
        updateMemberRequestBean.setCost_center_id(mCostId);
        List<UpdateMemberRequestBean.MemberPaper> papersBeans = new ArrayList<>();
        for (int i = 0; i < memberPapers.size(); i++) {
            UpdateMemberRequestBean.MemberPaper papers = new UpdateMemberRequestBean.MemberPaper();
            papers.setCertification_type(memberPapers.get(i).getCertification_type());
            papers.setCertification_number(memberPapers.get(i).getCertification_number());
            papers.setCertification_deadline(memberPapers.get(i).getCertification_deadline());
            papers.setPlace_issue(memberPapers.get(i).getPlace_issue());
            // Each paper is tagged with the edited entry's common passenger id.
            papers.setCommon_passenger_id(memberBean.getCommon_passenger_id());
            papersBeans.add(papers);
        }
        updateMemberRequestBean.setCommon_passenger_certificates(papersBeans);

        // The apply id is sent only when the screen was opened with an "examine" extra.
        if (mExamineBean != null) {
            updateMemberRequestBean.setApply_id("" + mExamineBean.getApply_id());
        }

        String stringBody = new Gson().toJson(updateMemberRequestBean);

        mContext.showProDialog();
        UserRetrofit.builder().updateMember(stringBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<UpdateMemberResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<UpdateMemberResultBean> baseResultBean) {
                        mContext.dismissProDialog();
                        if (baseResultBean != null) {
                            if (SUCCESS_RESPONSE.equals(baseResultBean.getRet_code())) {
                                ToastUtil.showLong("修改成功");
                                Intent intent = new Intent();
                                // The server's UpdateMemberResultBean goes back to the caller as
                                // the "data" extra with RESULT_OK.
                                intent.putExtra("data", baseResultBean.getData());
                                setResult(RESULT_OK, intent);
                                finish();
                            } else if (TOKEN_RESPONSE.equals(baseResultBean.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(baseResultBean.getRet_msg());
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
     * Posts the common passenger id. On success the screen closes with RESULT_OK and no data; any
     * other code leaves it open with a toast or login.
     */
    private void deleteOftenMember(String commonId) {
        BasicRequestBean basicRequestBean = new BasicRequestBean();
        basicRequestBean.setCommon_passenger_id(commonId);
        String stringBody = new Gson().toJson(basicRequestBean);

        mContext.showProDialog();
        UserRetrofit.builder().removeMember(stringBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> baseResultBean) {
                        mContext.dismissProDialog();
                        if (baseResultBean != null) {
                            if (SUCCESS_RESPONSE.equals(baseResultBean.getRet_code())) {
                                ToastUtil.showLong("删除成功");
                                setResult(RESULT_OK);
                                finish();
                            } else if (TOKEN_RESPONSE.equals(baseResultBean.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(baseResultBean.getRet_msg());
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
