/*
 * Builds and shows the booking flow's dialogs: an over-standard reason picker, return and refund
 * confirmations, a verifier picker, phone entry, failure and rejection notices, travel-standard
 * sheets, tip dialogs and an advanced filter for the train list. One instance from getInstance
 * holds a single customDialog reference. Each show method replaces it, and dismissDialog or the
 * close handlers act on it. Results go back to callers through the small callback interfaces
 * declared beside each method. The filter sheet keeps five option lists and three toggles on the
 * instance and in preferences: it restores them on each show, saves them on confirm, and clearSP
 * resets them. The no-argument travel-standard sheet reads a bean stored earlier by setBean.
 */
package com.dalmeren.businesstravel.ticket.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.TravelStandardResultBean;
import com.dalmeren.businesstravel.ticket.adapter.AdvanceFilteringAdapter;
import com.dalmeren.businesstravel.ticket.adapter.DialogCheckPhoneAdapter;
import com.dalmeren.businesstravel.ticket.adapter.DialogOverStandardAdapter;
import com.dalmeren.businesstravel.ticket.adapter.DialogStopoverStationAdapter;
import com.dalmeren.businesstravel.ticket.bean.BookCheckBean;
import com.dalmeren.businesstravel.ticket.bean.CheckOutPeopleBean;
import com.dalmeren.businesstravel.ticket.bean.CheckOutPeopleSelectBean;
import com.dalmeren.businesstravel.ticket.bean.TicketListBean;
import com.dalmeren.businesstravel.ticket.bean.TicketListDateBean;
import com.dalmeren.businesstravel.ticket.bean.TravelStandardBean;
import com.dalmeren.businesstravel.ticket.utils.PixelUtil;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.PhoneUtils;
import com.dalmeren.businesstravel.utils.PreferenceUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.MaxRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Used as a singleton, so the fields below carry state from one dialog call to the next.
 */
public class DialogUtils {

    /**
     * Dialog created most recently by any show method. Each show method overwrites it before
     * showing, so button handlers close whatever dialog the field refers to at click time.
     */
    Dialog customDialog;

    /**
     * Single instance, created lazily; volatile so the double-checked locking in getInstance hands
     * other threads a fully built object.
     */
    private static volatile DialogUtils mDialogUtils;


    /**
     * The first check skips the lock once the instance exists; the second check, inside the class
     * lock, makes two threads racing past the first check create only one instance.
     */
    public static DialogUtils getInstance() {

        if (mDialogUtils == null) {
            synchronized (DialogUtils.class) {

                if (mDialogUtils == null) {
                    mDialogUtils = new DialogUtils();
                }

            }

        }

        return mDialogUtils;
    }


    /**
     * Closes the dialog held in customDialog. A null field is ignored, for example after the link
     * or tip handlers have cleared it. The reference itself is kept.
     */
    public void dismissDialog() {
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    /**
     * Current choice in showOverStandardDialog. It lives on the singleton, is cleared each time
     * the dialog opens and is set by item clicks.
     */
    private String overStand = null;
    /**
     * Id of the chosen violation reason, sent along with overStand. It stays 0 when nothing is
     * chosen or when "其他" is chosen, because that entry is sent as typed text.
     */
    private int id = 0;

    /**
     * Callback for the over-standard dialog, receiving the reason text and its id.
     */
    public interface DialogStringBackTwo {
        void ClickedRight(String overstand, int id);
    }

    /**
     * 超标原因
     */
    public void showOverStandardDialog(final Activity context, final DialogOverStandardAdapter baseQuickAdapter, boolean cancledOnTouchoutside, DialogStringBackTwo stringBack) {
        // Both are reset on every opening so that a choice from an earlier opening cannot be
        // confirmed without a new click.
        overStand = null;
        id = 0;
        // Centered dialog, 320 dp wide; its height wraps the reason list and the optional
        // free-text row.
        customDialog = new Dialog(context, R.style.CenterDialogStyle);
        View view = View.inflate(context, R.layout.dialog_overstandard, null);
        customDialog.setContentView(view);
        customDialog.setCanceledOnTouchOutside(cancledOnTouchoutside);

        Window window = customDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setLayout(PixelUtil.dip2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView rv_overstand = customDialog.findViewById(R.id.rv_overstand);
        final EditText ed_overstand = customDialog.findViewById(R.id.ed_overstand);
        final LinearLayout ll_qita = customDialog.findViewById(R.id.ll_qita);

        rv_overstand.setLayoutManager(new LinearLayoutManager(context));

        // The listener is set on the caller's adapter at each opening and replaces any earlier
        // one. The adapter's data is read at click time, so it must already hold the reasons.
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<BookCheckBean.violationBean> lists = baseQuickAdapter.getData();
                // The highlight comes from setSelectPosition, and notifyDataSetChanged redraws
                // every row so the earlier highlight clears.
                baseQuickAdapter.setSelectPosition(position);
                baseQuickAdapter.notifyDataSetChanged();
                overStand = lists.get(position).getReason();
                // "其他" shows the free-text row ll_qita and resets id to 0. Any other entry hides
                // the row and takes that reason's own id. Switching back from "其他" hides the row
                // but keeps the typed text in the field.
                if (lists.get(position).getReason().equals("其他")) {

                    ll_qita.setVisibility(View.VISIBLE);
                    id = 0;

                } else {
                    ll_qita.setVisibility(View.GONE);
                    id = lists.get(position).getId();
                }
            }
        });

        // The adapter is attached only after its click listener is in place, so the first tap is
        // already handled.
        rv_overstand.setAdapter(baseQuickAdapter);
        customDialog.show();
        customDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // Confirm checks two things. With no choice it shows a toast and returns. With "其他" it
        // needs non-empty typed text, which then replaces overStand. Without a callback nothing
        // happens, and the dialog is not dismissed here.
        customDialog.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stringBack != null) {
                    if (TextUtils.isEmpty(overStand)) {
                        ToastUtil.showShort("请选择超标原因");
                        return;
                    }
                    if (overStand.equals("其他")) {
                        String ed_otherstring = ed_overstand.getText().toString();
                        if (TextUtils.isEmpty(ed_otherstring)) {
                            ToastUtil.showShort("请输入其他原因");
                            return;
                        }
                        // This overwrites the shared field, so the callback gets the typed text
                        // together with id 0. For example, choosing "其他" and typing a reason sends
                        // that text and 0.
                        overStand = ed_otherstring;
                    }
                    stringBack.ClickedRight(overStand, id);
                }

            }
        });


    }

    /**
     * Single-string callback shared by several dialogs. Most pass null and use it only as a
     * confirm signal. showUpPhoneDialog passes the entered phone, and showTicketListDialog passes
     * the tip type.
     */
    public interface DialogStringBack {
        void ClickedRight(String ss);
    }

    /**
     * Confirmation for returning tickets, showing passengers, price and total. peoplestrr must not
     * be empty, because its last character is dropped: "A,B," is shown as "A,B", and an empty
     * string makes substring throw.
     */
    public void showBackTicketDialog(Activity context, boolean cancledOnTouchoutside, String peoplestrr, String pricestr, String sunpricestr, DialogStringBack stringBack) {
        customDialog = new Dialog(context, R.style.CenterDialogStyle);
        View view = View.inflate(context, R.layout.dialog_back_ticket_layout, null);
        customDialog.setContentView(view);
        customDialog.setCanceledOnTouchOutside(cancledOnTouchoutside);

        Window window = customDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_name = customDialog.findViewById(R.id.tv_name);
        TextView tv_price = customDialog.findViewById(R.id.tv_price);
        TextView tv_sunprice = customDialog.findViewById(R.id.tv_sunprice);
        tv_name.setText(peoplestrr.substring(0, peoplestrr.length() - 1));
        tv_price.setText(pricestr);
        tv_sunprice.setText(sunpricestr);
        customDialog.show();
        customDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        customDialog.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stringBack != null) {
                    // The dialog is dismissed before the callback runs. A dialog opened inside the
                    // callback would replace customDialog and would otherwise be the one closed.
                    // Without a callback, confirm does nothing.
                    dismissDialog();
                    stringBack.ClickedRight(null);
                }

            }
        });

    }

    /**
     * Callback returning the people chosen in showCheckPhoneDialog.
     */
    public interface DialogListBack {
        void ClickedRight(List<CheckOutPeopleBean> beans);
    }

    /**
     * 选择核验人
     */
    public void showCheckPhoneDialog(Activity context, final DialogCheckPhoneAdapter baseQuickAdapter, boolean cancledOnTouchoutside, DialogListBack dialogListBack) {
        // Lets the user tick any number of verifiers from the caller's adapter, in a centered
        // dialog 345 dp wide.
        customDialog = new Dialog(context, R.style.CenterDialogStyle);
        View view = View.inflate(context, R.layout.dialog_checkphone, null);
        customDialog.setContentView(view);
        customDialog.setCanceledOnTouchOutside(cancledOnTouchoutside);

        Window window = customDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setLayout(PixelUtil.dip2px(context, 345), ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView rv_overstand = customDialog.findViewById(R.id.rv_overstand);

        rv_overstand.setLayoutManager(new LinearLayoutManager(context));
        // Each tap flips isIsselect on the tapped bean in place. The selection lives in the
        // adapter's own data and is still there if the same adapter is shown again.
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CheckOutPeopleSelectBean> lists = baseQuickAdapter.getData();
                if (lists.get(position).isIsselect()) {
                    lists.get(position).setIsselect(false);
                } else {
                    lists.get(position).setIsselect(true);
                }
                baseQuickAdapter.notifyDataSetChanged();


            }
        });

        rv_overstand.setAdapter(baseQuickAdapter);
        customDialog.show();
        customDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // Confirm copies name, phone, id type, id number and passenger type from every ticked row
        // into new CheckOutPeopleBean objects, in list order. With at least one row ticked it
        // calls back and then dismisses. With none it shows a toast and stays open.
        customDialog.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListBack != null) {
                    List<CheckOutPeopleSelectBean> lists = baseQuickAdapter.getData();

                    List<CheckOutPeopleBean> checkbeans = new ArrayList<>();
                    for (int i = 0; i < lists.size(); i++) {
                        if (lists.get(i).isIsselect()) {
                            CheckOutPeopleBean checkOutPeopleBean = new CheckOutPeopleBean();
                            checkOutPeopleBean.setName(lists.get(i).getName() );
                            checkOutPeopleBean.setPhone(lists.get(i).getPhone() );
                            checkOutPeopleBean.setId_type(lists.get(i).getId_type() );
                            checkOutPeopleBean.setId_no(lists.get(i).getId_no() );
                            checkOutPeopleBean.setPassenger_type(lists.get(i).getPassenger_type() );
                            checkbeans.add(checkOutPeopleBean);
                        }
                    }
                    if (checkbeans.size() > 0) {
                        dialogListBack.ClickedRight(checkbeans);
                        dismissDialog();
                    } else {
                        ToastUtil.showShort("请选择核验人");
                    }

                }


            }
        });


    }


    /**
     * Asks for a phone number. Confirm passes the text to the callback only when
     * PhoneUtils.isPhoneNumber accepts it, and shows a toast otherwise. The dialog stays open
     * after a valid entry; closing it goes through dismissDialog.
     */
    public void showUpPhoneDialog(Activity context, boolean cancledOnTouchoutside, DialogStringBack stringBack) {
        customDialog = new Dialog(context, R.style.CenterDialogStyle);
        View view = View.inflate(context, R.layout.dialog_upphone, null);
        customDialog.setContentView(view);
        customDialog.setCanceledOnTouchOutside(cancledOnTouchoutside);

        Window window = customDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setLayout(PixelUtil.dip2px(context, 309), ViewGroup.LayoutParams.WRAP_CONTENT);
        customDialog.show();
        final EditText ed_phone = customDialog.findViewById(R.id.ed_phone);
        customDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        customDialog.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = ed_phone.getText().toString();
                if (PhoneUtils.isPhoneNumber(phone)) {
                    if (stringBack != null) {
                        stringBack.ClickedRight(phone);
                    }
                } else {
                    ToastUtil.showShort("请输入正确的手机号！");
                }
            }
        });


    }


    /**
     * Plain notice with a title, a reason and only a close button. Unlike the other centered
     * dialogs, it sets no window animation.
     */
    public void showStringFaiDialog(Context context, String ss, String resonstr, boolean cancledOnTouchoutside) {
        customDialog = new Dialog(context, R.style.CenterDialogStyle);
        View view = View.inflate(context, R.layout.dialog_stringfail, null);
        customDialog.setContentView(view);
        customDialog.setCanceledOnTouchOutside(cancledOnTouchoutside);

        Window window = customDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(PixelUtil.dip2px(context, 310), ViewGroup.LayoutParams.WRAP_CONTENT);
        customDialog.show();
        TextView tv_notify = customDialog.findViewById(R.id.tv_notify);
       TextView tv_title= customDialog.findViewById(R.id.tv_title);
        tv_title.setText(ss);
        tv_notify.setText(resonstr);
        customDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }


    /**
     * Failure notice that lists the caller's adapter rows. Both buttons dismiss; confirm then
     * calls back with null.
     */
    public void showPhoneFailDialog(Context context, String resonstr, BaseQuickAdapter baseQuickAdapter, boolean cancledOnTouchoutside, DialogStringBack stringBack) {
        customDialog = new Dialog(context, R.style.CenterDialogStyle);
        View view = View.inflate(context, R.layout.dialog_phonefail, null);
        customDialog.setContentView(view);
        customDialog.setCanceledOnTouchOutside(cancledOnTouchoutside);
        Window window = customDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setLayout(PixelUtil.dip2px(context, 350), ViewGroup.LayoutParams.WRAP_CONTENT);
        customDialog.show();
        TextView tv_notify = customDialog.findViewById(R.id.tv_notify);
        RecyclerView rv_view = customDialog.findViewById(R.id.rv_view);
        rv_view.setLayoutManager(new LinearLayoutManager(context));
        rv_view.setAdapter(baseQuickAdapter);
        customDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        customDialog.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (stringBack != null) {
                    stringBack.ClickedRight(null);
                }

            }
        });

    }


    /**
     * Lists stopover stations from the caller's adapter in a fixed 310 by 480 dp window, so a long
     * list scrolls inside it. Only the close icon dismisses it, apart from outside touches when
     * those are allowed.
     */
    public void showStopOverStationDialog(Activity context, final DialogStopoverStationAdapter baseQuickAdapter, boolean cancledOnTouchoutside) {
        customDialog = new Dialog(context, R.style.CenterDialogStyle);
        View view = View.inflate(context, R.layout.dialog_stopover_staticon, null);
        customDialog.setContentView(view);
        customDialog.setCanceledOnTouchOutside(cancledOnTouchoutside);

        Window window = customDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setLayout(PixelUtil.dip2px(context, 310), PixelUtil.dip2px(context, 480));

        RecyclerView rv_overstand = customDialog.findViewById(R.id.rv_overstand);

        rv_overstand.setLayoutManager(new LinearLayoutManager(context));

        rv_overstand.setAdapter(baseQuickAdapter);
        customDialog.show();
        customDialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });


    }

    /*************
     *
     * 重复删除
     *
     *****************/

    private List<String> removeDuplicate(List<String> list) {
        // Removes repeated strings and keeps the order in which they first appear, since
        // LinkedHashSet keeps insertion order; [A, B, A, C] becomes [A, B, C]. The passed list is
        // cleared and refilled, so the caller's list changes and the same object is returned.
        Set set = new LinkedHashSet<String>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /******************
     *
     * 展示出差标准
     *
     ******************/

    public void showTravelStandardDialog(final Context context) {
        // Bottom sheet filled from the bean stored by setBean, not from an argument, which lets
        // the link in overStandardDialog open it. It is a plain Dialog with no background drawable
        // and the full display width.
        customDialog = new Dialog(context);
        View view = View.inflate(context, R.layout.dialog_travel_standard, null);
        customDialog.setContentView(view);
        customDialog.setCanceledOnTouchOutside(true);

        Window window = customDialog.getWindow();
        window.setBackgroundDrawable(null);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Width of the default display in pixels, so the sheet spans the screen.
        layoutParams.width = display.getWidth();

        window.setAttributes(layoutParams);
        TextView screen_travel_null = (TextView) view.findViewById(R.id.standard_travel_null);
        // The standard rows start visible and the empty notice hidden; the branch below swaps them
        // when there are no train standards.
        screen_travel_null.setVisibility(View.GONE);

        LinearLayout screen_linear = (LinearLayout) view.findViewById(R.id.standard_linear);
        screen_linear.setVisibility(View.VISIBLE);

        TextView screen_travel_standard_normal = (TextView) view.findViewById(R.id.travel_standard_normal);
        TextView screen_travel_standard_d = (TextView) view.findViewById(R.id.travel_standard_d);
        TextView screen_travel_standard_g = (TextView) view.findViewById(R.id.travel_standard_g);
        TextView screen_travel_standard_normal_no = (TextView) view.findViewById(R.id.dialog_travel_standard_normal_no);
        TextView screen_travel_standard_d_no = (TextView) view.findViewById(R.id
                .dialog_travel_standard_motor_no);

        TextView screen_travel_standard_g_no = (TextView) view.findViewById(R.id.dialog_travel_standard_g_no);

        //关闭
        view.findViewById(R.id.dialog_travel_standard_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });

        // Rows are filled only when the bean has train standards. A seat string containing "未" is
        // shown as it is. Otherwise spliteString turns its comma-separated codes into seat names,
        // and switchString turns each control type into text.
        if (bean != null && bean.getTrain_standards() != null) {
            TravelStandardBean.TrainStandardsBean trainStandards = bean.getTrain_standards();
            String normal_train = trainStandards.getNormal_train();
            if (normal_train.contains("未"))
                screen_travel_standard_normal.setText(normal_train);
            else {
                StringBuilder normaltrain = spliteString(normal_train);
                screen_travel_standard_normal.setText(normaltrain);
            }

            String motor_train = trainStandards.getMotor_train();
            if (motor_train.contains("未"))
                screen_travel_standard_d.setText(motor_train);
            else {

                StringBuilder motortrain = spliteString(motor_train);
                screen_travel_standard_d.setText(motortrain);
            }

            String high_train = trainStandards.getHigh_train();
            if (high_train.contains("未"))
                screen_travel_standard_g.setText(high_train);
            else {
                StringBuilder hightrain = spliteString(high_train);
                screen_travel_standard_g.setText(hightrain);
            }
            // Control types are ints on this bean, while the other overload parses them from
            // strings.
            screen_travel_standard_g_no.setText(switchString(trainStandards.getHigh_control_type()));
            screen_travel_standard_d_no.setText(switchString(trainStandards.getMotor_control_type()));
            screen_travel_standard_normal_no.setText(switchString(trainStandards.getNormal_control_type()));
        } else {

            // Without train standards, the first false flag decides the message, checked in this
            // order: open status, passenger permit, set status. With a null bean the first call
            // throws, and the catch shows the not-enabled message. If all three flags are true,
            // the notice keeps its layout text but is still shown.
            try {

                if (!bean.isStandard_open_status()) {
                    screen_travel_null.setText("该业务差旅标准未启用");
                } else if (!bean.getPassenger_permit()) {
                    screen_travel_null.setText("当前没有选择出行人，需要先选择出行人，才能展示当前出行的差旅标准");
                } else if (!bean.getStandard_set_status()) {
                    screen_travel_null.setText("该业务未设置差旅标准");
                }
                screen_linear.setVisibility(View.GONE);
                screen_travel_null.setVisibility(View.VISIBLE);
            } catch (Exception e) {

                screen_travel_null.setText("该业务差旅标准未启用");
                screen_linear.setVisibility(View.GONE);
                screen_travel_null.setVisibility(View.VISIBLE);
            }

        }
        customDialog.show();
    }

    /**
     * Standard read by the no-argument sheet. It stays on the singleton until setBean replaces it.
     */
    TravelStandardBean bean = null;

    /**
     * Stores the standard for later sheets. Call it before showTravelStandardDialog(Context), and
     * before the link in overStandardDialog can be tapped.
     */
    public void setBean(TravelStandardBean bean) {
        this.bean = bean;
    }

    /**
     * Same sheet as the other overload, driven by the passed result bean. A closed or unset
     * standard shows the matching notice; otherwise the rows are filled, so train standards must
     * be present when both flags are true.
     */
    public void showTravelStandardDialog(final Context context, TravelStandardResultBean bean) {

        customDialog = new Dialog(context);
        View view = View.inflate(context, R.layout.dialog_travel_standard, null);
        customDialog.setContentView(view);
        customDialog.setCanceledOnTouchOutside(true);

        Window window = customDialog.getWindow();
        window.setBackgroundDrawable(null);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay(); // 获取默认显示方式
        params.width = display.getWidth();  // 设置屏幕适配方式

        window.setAttributes(params);

        TextView screen_travel_null = (TextView) view.findViewById(R.id.standard_travel_null);
        screen_travel_null.setVisibility(View.GONE);

        LinearLayout screen_linear = (LinearLayout) view.findViewById(R.id.standard_linear);
        screen_linear.setVisibility(View.VISIBLE);

        TextView screen_travel_standard_normal = (TextView) view.findViewById(R.id.travel_standard_normal);
        TextView screen_travel_standard_d = (TextView) view.findViewById(R.id.travel_standard_d);
        TextView screen_travel_standard_g = (TextView) view.findViewById(R.id.travel_standard_g);
        TextView screen_travel_standard_normal_no = (TextView) view.findViewById(R.id.dialog_travel_standard_normal_no);
        TextView screen_travel_standard_d_no = (TextView) view.findViewById(R.id
                .dialog_travel_standard_motor_no);

        TextView screen_travel_standard_g_no = (TextView) view.findViewById(R.id.dialog_travel_standard_g_no);

        //关闭
        view.findViewById(R.id.dialog_travel_standard_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });

        if (!bean.isStandard_open_status()) {
            screen_travel_null.setText("该业务差旅标准未启用");
            screen_linear.setVisibility(View.GONE);
            screen_travel_null.setVisibility(View.VISIBLE);

        } else if (!bean.isStandard_set_status()) {
            screen_travel_null.setText("该业务未设置差旅标准");
            screen_linear.setVisibility(View.GONE);
            screen_travel_null.setVisibility(View.VISIBLE);
        } else {
            TravelStandardResultBean.TrainStandardsBean trainStandards = bean.getTrain_standards();
            String normal_train = trainStandards.getNormal_train();
            if (normal_train.contains("未"))
                screen_travel_standard_normal.setText(normal_train);
            else {
                StringBuilder normaltrain = spliteString(normal_train);
                screen_travel_standard_normal.setText(normaltrain);
            }

            String motor_train = trainStandards.getMotor_train();
            if (motor_train.contains("未"))
                screen_travel_standard_d.setText(motor_train);
            else {

                StringBuilder motortrain = spliteString(motor_train);
                screen_travel_standard_d.setText(motortrain);
            }

            String high_train = trainStandards.getHigh_train();
            if (high_train.contains("未"))
                screen_travel_standard_g.setText(high_train);
            else {
                StringBuilder hightrain = spliteString(high_train);
                screen_travel_standard_g.setText(hightrain);
            }
            // Control types are strings on this bean and must be numeric, since Integer.parseInt
            // throws on anything else. For example, "2" becomes 2, which switchString turns into
            // "不允许预订".
            screen_travel_standard_g_no.setText(switchString(Integer.parseInt(trainStandards.getHigh_control_type())));
            screen_travel_standard_d_no.setText(switchString(Integer.parseInt(trainStandards.getMotor_control_type())));
            screen_travel_standard_normal_no.setText(switchString(Integer.parseInt(trainStandards.getNormal_control_type())));
        }
        customDialog.show();
    }


    /**
     * Rejection notice with title, approval number and approver. An empty reason is replaced by a
     * default text that asks the user to contact the approver.
     */
    public void showTurnDownFaiDialog(Context context, String title, String spnumstring, String peostring, String resonstring, boolean cancledOnTouchoutside) {
        customDialog = new Dialog(context, R.style.CenterDialogStyle);
        View view = View.inflate(context, R.layout.dialog_reject_fail, null);
        customDialog.setContentView(view);
        customDialog.setCanceledOnTouchOutside(cancledOnTouchoutside);

        Window window = customDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customDialog.show();
        TextView tv_spnum = customDialog.findViewById(R.id.tv_spnum);
        TextView tv_title = customDialog.findViewById(R.id.tv_title);
        TextView tv_sppeople = customDialog.findViewById(R.id.tv_sppeople);
        TextView tv_spreson = customDialog.findViewById(R.id.tv_spreson);
        tv_title.setText(title);
        tv_spnum.setText(spnumstring);
        tv_sppeople.setText(peostring);
        if (TextUtils.isEmpty(resonstring)) {
            tv_spreson.setText("未填写驳回原因，有疑问请联系审批人");
        } else {
            tv_spreson.setText(resonstring);
        }
        customDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });


    }


    /**
     * Advanced filter sheet. It restores five option lists and three toggles from preferences, or
     * builds defaults, and shows each list in a three-column grid. A tap toggles an item in place.
     * Confirm saves everything and passes the trains that pass every active filter to
     * callBack.onDetermine. The trains are first copied into a new list, so later changes to
     * listBeans do not affect filtering.
     */
    public void showAdvanceFilteringDialog(List<TicketListBean.TrainListBean> listBeans, List<String> seat_list, String GG, Context mContext, DialogTicketListCallBack callBack) {

        List<TicketListBean.TrainListBean> mListBeans = new ArrayList<>();
        if (listBeans != null && listBeans.size() > 0) {
            mListBeans.clear();
            mListBeans.addAll(listBeans);
        }

        // Stored lists are JSON for List<TicketListDateBean>. A stored value replaces the field
        // only when the string is non-empty; otherwise the field keeps what it held from an
        // earlier call on this instance.
        String mTrainTypeStr = PreferenceUtils.getString("TrainTypeSelects", "");
        LogUtil.e("mxb999", mTrainTypeStr);
        Gson gson = new Gson();
        if (!mTrainTypeStr.equals("")) {
            mTrainTypeSelects = gson.fromJson(mTrainTypeStr, new TypeToken<List<TicketListDateBean>>() {
            }.getType());
        }
        // Default train types, used when nothing is stored or held. High-speed and D trains are
        // preselected only when GG is non-empty; the other two start unselected. The labels must
        // match the exact strings the confirm filter compares.
        if (mTrainTypeSelects == null || mTrainTypeSelects.size() <= 0) {
            mTrainTypeSelects = new ArrayList<>();
            TicketListDateBean bean;
            bean = new TicketListDateBean();
            bean.setValueString("高铁（G/C）");


            if (!TextUtils.isEmpty(GG)) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }


            mTrainTypeSelects.add(bean);

            bean = new TicketListDateBean();
            bean.setValueString("动车（D）");

            if (!TextUtils.isEmpty(GG)) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }

            mTrainTypeSelects.add(bean);

            bean = new TicketListDateBean();
            bean.setValueString("普通（Z/T/K）");

            bean.setSelected(false);
            mTrainTypeSelects.add(bean);

            bean = new TicketListDateBean();
            bean.setValueString("其他（L/Y）等");
            bean.setSelected(false);
            mTrainTypeSelects.add(bean);
        }

        String mDepartureTimeStr = PreferenceUtils.getString("DepartureTimeSelects", "");
        if (mDepartureTimeStr != null && !mDepartureTimeStr.equals("")) {
            mDepartureTimeSelects = gson.fromJson(mDepartureTimeStr, new TypeToken<List<TicketListDateBean>>() {
            }.getType());
        }
        // Four six-hour departure windows, none selected. Their labels are the exact strings the
        // hour check compares.
        if (mDepartureTimeSelects == null || mDepartureTimeSelects.size() <= 0) {
            mDepartureTimeSelects = new ArrayList<>();
            TicketListDateBean bean;
            bean = new TicketListDateBean();
            bean.setValueString("00:00-06:00");
            bean.setSelected(false);
            mDepartureTimeSelects.add(bean);

            bean = new TicketListDateBean();
            bean.setValueString("06:00-12:00");
            bean.setSelected(false);
            mDepartureTimeSelects.add(bean);

            bean = new TicketListDateBean();
            bean.setValueString("12:00-18:00");
            bean.setSelected(false);
            mDepartureTimeSelects.add(bean);

            bean = new TicketListDateBean();
            bean.setValueString("18:00-24:00");
            bean.setSelected(false);
            mDepartureTimeSelects.add(bean);
        }


        // Station names come from the current trains. Null arrival names are skipped; departure
        // names are added as they are.
        List<String> mDepartureStationList = new ArrayList<>();
        List<String> mArriveStationList = new ArrayList<>();
        for (TicketListBean.TrainListBean bean : mListBeans) {
            mDepartureStationList.add(bean.getFrom_station_name());
            String arriverStationName = bean.getArrive_station_name();
            if (arriverStationName != null)
                mArriveStationList.add(arriverStationName);
        }


        List<String> mDepartureStationNoRepeat = removeDuplicate(mDepartureStationList);
        List<String> mArriveStationNoRepeat = removeDuplicate(mArriveStationList);

        // A stored station list is used instead of the current trains' stations, so stations saved
        // from an earlier search show again until clearSP empties the preferences.
        String mDepartureStationStr = PreferenceUtils.getString("DepartureStation", "");
        if (!mDepartureStationStr.equals("")) {
            mDepartureStation = gson.fromJson(mDepartureStationStr, new TypeToken<List<TicketListDateBean>>() {
            }.getType());
        }
        if (mDepartureStation == null || mDepartureStation.size() <= 0) {
            mDepartureStation = new ArrayList<>();
            for (String name : mDepartureStationNoRepeat) {
                LogUtil.i("DialogUtils", "showAdvanceFilteringDialog: name:" + name);
                TicketListDateBean bean = new TicketListDateBean();
                bean.setSelected(false);
                bean.setValueString(name);
                mDepartureStation.add(bean);
            }
        }


        String mArriveStationStr = PreferenceUtils.getString("ArriveStation", "");
        if (!mArriveStationStr.equals("")) {
            mArriveStation = gson.fromJson(mArriveStationStr, new TypeToken<List<TicketListDateBean>>() {
            }.getType());

        }
        if (mArriveStation == null || mArriveStation.size() <= 0) {
            mArriveStation = new ArrayList<>();

            for (String name : mArriveStationNoRepeat) {
                TicketListDateBean bean = new TicketListDateBean();
                bean.setValueString(name);
                bean.setSelected(false);
                mArriveStation.add(bean);
            }

        }

        // Seat types default to seat_list only when it has entries. If it has none and nothing is
        // stored or held, mSeatType stays null and the seat grid gets a null list.
        String mSeatTypeStr = PreferenceUtils.getString("SeatType", null);
        if (mSeatTypeStr != null && !mSeatTypeStr.equals("")) {
            this.mSeatType = gson.fromJson(mSeatTypeStr, new TypeToken<List<TicketListDateBean>>() {
            }.getType());
        }
        List<String> seatList = new ArrayList<>();
        if (seat_list != null && seat_list.size() > 0) {
            seatList.addAll(seat_list);
        }
        if (seatList.size() > 0) {
            if (this.mSeatType == null || this.mSeatType.size() <= 0) {
                this.mSeatType = new ArrayList<>();


                for (String typeName : seatList) {
                    TicketListDateBean bean = new TicketListDateBean();
                    bean.setValueString(typeName);
                    bean.setSelected(false);
                    this.mSeatType.add(bean);
                }


            }

        }


        // Filled on confirm and handed to the callback; cancel clears it.
        List<TicketListBean.TrainListBean> mResult = new ArrayList<>();
        customDialog = new Dialog(mContext);
        View view = View.inflate(mContext, R.layout.dialog_ticket_list_advance_filtering, null);
        customDialog.setContentView(view);
        // Touching outside does not close the sheet; the cancel and confirm buttons do.
        customDialog.setCanceledOnTouchOutside(false);

        Window window = customDialog.getWindow();
        window.setBackgroundDrawable(null);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay(); // 获取默认显示方式
        params.width = display.getWidth();  // 设置屏幕适配方式

        window.setAttributes(params);


        // Reads the hour from each train's from_time; a value whose HH part is 14 gives hour 14.
        // The pattern also needs the date part, or parsing fails.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");


        TextView dialog_ticket_list_advance_filtering_title_cancle = (TextView) view.findViewById(R.id.dialog_ticket_list_advance_filtering_title_cancle);

        TextView dialog_ticket_list_advance_filtering_title_determine = (TextView) view.findViewById(R.id
                .dialog_ticket_list_advance_filtering_title_determine);
        TextView dialog_ticket_list_advance_filtering_tickets_only = (TextView) view.findViewById(R.id
                .dialog_ticket_list_advance_filtering_tickets_only);
        TextView dialog_ticket_list_advance_filtering_standard_only = (TextView) view.findViewById(R.id
                .dialog_ticket_list_advance_filtering_standard_only);

        MaxRecyclerView dialog_ticket_list_advance_filtering_departure_time_recycle = (MaxRecyclerView) view.findViewById(R.id
                .dialog_ticket_list_advance_filtering_departure_time_recycle);
        // Each grid gets its own adapter with a type code: 5 time, 4 train type, 2 arrival, 1
        // departure, 3 seat type. The shared listener uses that code to pick the list to toggle.
        dialog_ticket_list_advance_filtering_departure_time_recycle.setLayoutManager(new GridLayoutManager(mContext, 3));
        mDepartureTimeAdapter = new AdvanceFilteringAdapter(mContext, 5, R.layout.item_dialog_advance_filtering,
                mDepartureTimeSelects);
        dialog_ticket_list_advance_filtering_departure_time_recycle.setAdapter(mDepartureTimeAdapter);

        MaxRecyclerView dialog_ticket_list_advance_filtering_train_type_recycle = (MaxRecyclerView) view.findViewById(R.id
                .dialog_ticket_list_advance_filtering_train_type_recycle);
        dialog_ticket_list_advance_filtering_train_type_recycle.setLayoutManager(new GridLayoutManager(mContext, 3));
        mTrainTypeAdapter = new AdvanceFilteringAdapter(mContext, 4, R.layout.item_dialog_advance_filtering, mTrainTypeSelects);
        dialog_ticket_list_advance_filtering_train_type_recycle.setAdapter(mTrainTypeAdapter);

        MaxRecyclerView dialog_ticket_list_advance_filtering_arrive_station_recycle = (MaxRecyclerView) view.findViewById(R.id
                .dialog_ticket_list_advance_filtering_arrive_station_recycle);
        dialog_ticket_list_advance_filtering_arrive_station_recycle.setLayoutManager(new GridLayoutManager(mContext, 3));
        mArriveStationAdapter = new AdvanceFilteringAdapter(mContext, 2, R.layout.item_dialog_advance_filtering, mArriveStation);
        dialog_ticket_list_advance_filtering_arrive_station_recycle.setAdapter(mArriveStationAdapter);

        MaxRecyclerView dialog_ticket_list_advance_filtering_departure_station_recycle = (MaxRecyclerView) view.findViewById(R.id
                .dialog_ticket_list_advance_filtering_departure_station_recycle);
        dialog_ticket_list_advance_filtering_departure_station_recycle.setLayoutManager(new GridLayoutManager(mContext, 3));
        mDepartureStationAdapter = new AdvanceFilteringAdapter(mContext, 1, R.layout.item_dialog_advance_filtering, mDepartureStation);
        dialog_ticket_list_advance_filtering_departure_station_recycle.setAdapter(mDepartureStationAdapter);

        MaxRecyclerView dialog_ticket_list_advance_filtering_seat_type_recycle = (MaxRecyclerView) view.findViewById(R.id
                .dialog_ticket_list_advance_filtering_seat_type_recycle);
        dialog_ticket_list_advance_filtering_seat_type_recycle.setLayoutManager(new GridLayoutManager(mContext, 3));
        mSeatTypeAdapter = new AdvanceFilteringAdapter(mContext, 3, R.layout.item_dialog_advance_filtering, this.mSeatType);
        dialog_ticket_list_advance_filtering_seat_type_recycle.setAdapter(mSeatTypeAdapter);

        // One listener serves all five grids. The type code picks the list, pos picks the item,
        // and the item's selected flag is flipped in place before that grid is redrawn. These are
        // the same bean objects later saved and filtered, so toggles stay in memory even after
        // cancel.
        ItemClickCallBackListener listener = new ItemClickCallBackListener() {
            @Override
            public void onItemClick(int type, int pos) {

                LogUtil.i("DialogUtils", "onItemClick: type:" + type);
                if (type == 1) {
                    TicketListDateBean bean = mDepartureStation.get(pos);
                    if (bean.isSelected()) {
                        bean.setSelected(false);
                    } else {
                        bean.setSelected(true);
                    }
                    mDepartureStationAdapter.notifyDataSetChanged();
                } else if (type == 2) {
                    TicketListDateBean bean = mArriveStation.get(pos);
                    if (bean.isSelected()) {
                        bean.setSelected(false);
                    } else {
                        bean.setSelected(true);
                    }
                    mArriveStationAdapter.notifyDataSetChanged();
                } else if (type == 3) {
                    TicketListDateBean bean = mSeatType.get(pos);
                    if (bean.isSelected()) {
                        bean.setSelected(false);
                    } else {
                        bean.setSelected(true);
                    }
                    mSeatTypeAdapter.notifyDataSetChanged();
                } else if (type == 4) {
                    TicketListDateBean bean = mTrainTypeSelects.get(pos);
                    if (bean.isSelected()) {
                        bean.setSelected(false);
                    } else {
                        bean.setSelected(true);
                    }

                    mTrainTypeAdapter.notifyDataSetChanged();
                } else if (type == 5) {
                    TicketListDateBean bean = mDepartureTimeSelects.get(pos);
                    if (bean.isSelected()) {
                        bean.setSelected(false);
                    } else {
                        bean.setSelected(true);
                    }
                    mDepartureTimeAdapter.notifyDataSetChanged();
                }
            }
        };
        mTrainTypeAdapter.setListener(listener);
        mDepartureTimeAdapter.setListener(listener);
        mArriveStationAdapter.setListener(listener);
        mDepartureStationAdapter.setListener(listener);
        mSeatTypeAdapter.setListener(listener);
        TextView mIndenty = (TextView) view.findViewById(R.id.dialog_ticket_list_advance_filtering_indenty);
        // Each toggle chip reads its saved state, and its look is set to match: blue background
        // with white text when on, grey background with dark text when off.
        ticketOnly = PreferenceUtils.getBoolean("ticketsOnlySelect", false);
        standardOnly = PreferenceUtils.getBoolean("standardSelect", false);
        selectOther = PreferenceUtils.getBoolean("selectOther", false);
        if (ticketOnly) {
            dialog_ticket_list_advance_filtering_tickets_only.setTextColor(mContext.getResources().getColor(R.color.white));
            dialog_ticket_list_advance_filtering_tickets_only.setBackgroundResource(R.drawable.bg_208cff_4_31_shape);
        } else {
            dialog_ticket_list_advance_filtering_tickets_only.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            dialog_ticket_list_advance_filtering_tickets_only.setBackgroundResource(R.drawable.bg_f6f7f9_4_31_shape);
        }
        if (standardOnly) {
            dialog_ticket_list_advance_filtering_standard_only.setTextColor(mContext.getResources().getColor(R.color.white));
            dialog_ticket_list_advance_filtering_standard_only.setBackgroundResource(R.drawable.bg_208cff_4_31_shape);
        } else {
            dialog_ticket_list_advance_filtering_standard_only.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            dialog_ticket_list_advance_filtering_standard_only.setBackgroundResource(R.drawable.bg_f6f7f9_4_31_shape);
        }
        if (!selectOther) {
            mIndenty.setBackgroundResource(R.drawable.bg_f6f7f9_4_31_shape);
            mIndenty.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        } else {
            mIndenty.setBackgroundResource(R.drawable.bg_208cff_4_31_shape);
            mIndenty.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // One click handler covers cancel, confirm and the three chips, dispatched on view id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // Cancel closes the sheet, tells the caller and empties mResult. Nothing is
                    // written to preferences.
                    case R.id.dialog_ticket_list_advance_filtering_title_cancle:
                        if (customDialog != null) {
                            customDialog.dismiss();
                        }
                        callBack.onCancle();
                        mResult.clear();
                        break;
                    case R.id.dialog_ticket_list_advance_filtering_title_determine:
                        // Confirm closes the sheet first. Saving, filtering and the callback
                        // happen only when there were trains, so with an empty input the sheet
                        // closes with no callback.
                        if (customDialog != null) {
                            customDialog.dismiss();
                        }
                        if (mListBeans != null && mListBeans.size() > 0) {

                            // Saves the three toggles and all five lists as JSON so the next show
                            // restores them, then filters.
                            PreferenceUtils.put("ticketsOnlySelect", ticketOnly);
                            PreferenceUtils.put("standardSelect", standardOnly);
                            PreferenceUtils.put("TrainTypeSelects", gson.toJson(mTrainTypeSelects));
                            PreferenceUtils.put("DepartureTimeSelects", gson.toJson(mDepartureTimeSelects));
                            PreferenceUtils.put("ArriveStation", gson.toJson(mArriveStation));
                            PreferenceUtils.put("SeatType", gson.toJson(mSeatType));
                            PreferenceUtils.put("DepartureStation", gson.toJson(mDepartureStation));
                            PreferenceUtils.put("selectOther", selectOther);
                            // Each train must pass every active filter. In each option loop,
                            // unselected items are skipped. If no item is selected, the flag stays
                            // true. Otherwise it becomes true as soon as one selected item
                            // matches, and ends false if none does. A failed filter skips to the
                            // next train with continue.
                            for (TicketListBean.TrainListBean listBean : mListBeans) {
                                LogUtil.i("DialogUtils", "showAdvanceFilteringDialog: listBean");
                                List<TicketListBean.TrainListBean.SeatListBean> seatlistBeans = listBean.getSeat_list();
                                boolean ticketOnlySelect;
                                boolean standSelect;

                                // at least one seat still has tickets left
                                if (ticketOnly) {
                                    // An empty seat list leaves this false; with the chip off,
                                    // every train passes this check.
                                    ticketOnlySelect = false;
                                    for (TicketListBean.TrainListBean.SeatListBean bean : seatlistBeans) {
                                        if (bean.getTicket_number() > 0) {
                                            ticketOnlySelect = true;
                                            break;
                                        }
                                    }
                                } else {
                                    ticketOnlySelect = true;
                                }

                                // at least one seat within the travel standard
                                if (standardOnly) {
                                    // Passes when any seat has is_exceed equal to 0; an empty seat
                                    // list fails this check.
                                    standSelect = false;
                                    for (TicketListBean.TrainListBean.SeatListBean bean : seatlistBeans) {
                                        if (bean.getIs_exceed() == 0) {
                                            standSelect = true;
                                            break;
                                        }
                                    }
                                } else {
                                    standSelect = true;
                                }

                                String trainType = listBean.getTrain_type();

                                boolean trainTypeSelect = true;
                                for (TicketListDateBean bean : mTrainTypeSelects) {

                                    if (!bean.isSelected()) {
                                        continue;
                                    }
                                    String type = bean.getValueString();
                                    // Labels map to train_type codes: G or C; D; Z, T or K; and L,
                                    // Y or O for the last label. With only the D label selected, a
                                    // train of type G fails and is skipped.
                                    if ((type.equals("高铁（G/C）") && (trainType.equals("G") || trainType.equals("C"))) || (type.equals
                                            ("动车（D）") && trainType.equals("D")) ||
                                            (type.equals("普通（Z/T/K）") && (trainType.equals("Z") || trainType.equals("T") || trainType
                                                    .equals("K")))
                                            || (type.equals("其他（L/Y）等") && (trainType.equals("L") || trainType.equals("Y")||trainType.equals("O")))) {
                                        trainTypeSelect = true;
                                    } else {
                                        trainTypeSelect = false;
                                    }
                                    if (trainTypeSelect) {
                                        break;
                                    }
                                }
                                if (!trainTypeSelect) {
                                    continue;
                                }
                                String fromTime = listBean.getFrom_time();
                                int hourTime;
                                try {
                                    // Departure hour. A from_time that cannot be parsed counts as
                                    // hour 0 and so falls in the 00:00-06:00 window.
                                    hourTime = mSimpleDateFormat.parse(fromTime).getHours();
                                } catch (ParseException e) {
                                    LogUtil.i("DialogUtil", "showAdvanceFilteringDialog: 时间转化异常");
                                    hourTime = 0;
                                }

                                boolean departureTimeSelect = true;
                                for (TicketListDateBean bean : mDepartureTimeSelects) {
                                    if (!bean.isSelected()) {
                                        continue;
                                    }
                                    String type = bean.getValueString();
                                    // Windows are half-open. Hour 6 belongs to 06:00-12:00, not
                                    // 00:00-06:00, and a train leaving at hour 23 matches
                                    // 18:00-24:00.
                                    if ((type.equals("00:00-06:00") && (hourTime >= 0 && hourTime < 6)) ||
                                            (type.equals("06:00-12:00") && (hourTime >= 6 && hourTime < 12)) ||
                                            (type.equals("12:00-18:00") && (hourTime >= 12 && hourTime < 18)) ||
                                            (type.equals("18:00-24:00") && (hourTime >= 18 && hourTime < 24))) {
                                        departureTimeSelect = true;
                                    } else {
                                        departureTimeSelect = false;
                                    }
                                    if (departureTimeSelect) {
                                        break;
                                    }
                                }
                                if (!departureTimeSelect) {
                                    continue;
                                }
                                boolean departureStationSelect = true;
                                for (TicketListDateBean bean : mDepartureStation) {
                                    if (!bean.isSelected()) {
                                        continue;
                                    }

                                    // Exact string match against the train's departure station.
                                    // With two stations selected, a train leaving from either one
                                    // passes.
                                    departureStationSelect = bean.getValueString().equals(listBean.getFrom_station_name());
                                    if (departureStationSelect) {
                                        break;
                                    }
                                }
                                if (!departureStationSelect) {
                                    continue;
                                }

                                boolean arriveStationSelect = true;
                                for (TicketListDateBean bean : mArriveStation) {
                                    if (!bean.isSelected()) {
                                        continue;
                                    }
                                    arriveStationSelect = bean.getValueString().equals(listBean.getArrive_station_name());
                                    if (arriveStationSelect) {
                                        break;
                                    }
                                }
                                if (!arriveStationSelect) {
                                    continue;
                                }

                                boolean seatTypeSelect = true;
                                // A null seat-type list counts as empty, so no seat filter
                                // applies. For each selected type, the train passes if any of its
                                // seats has that exact name.
                                for (TicketListDateBean bean : mSeatType != null ? mSeatType : new ArrayList<TicketListDateBean>()) {
                                    if (!bean.isSelected()) {
                                        continue;
                                    }
                                    seatTypeSelect = false;
                                    for (TicketListBean.TrainListBean.SeatListBean seatBean : seatlistBeans) {
                                        String seat_type_name = seatBean.getSeat_type_name();
                                        if (bean.getValueString().equals(seat_type_name)) {
                                            seatTypeSelect = true;
                                            break;
                                        }

                                    }
                                    if (seatTypeSelect) {
                                        break;
                                    }
                                }
                                if (!seatTypeSelect) {
                                    continue;
                                }


                                // With the id-card chip on, the train must also have
                                // pullin_by_id_card equal to "1". This reuses seatTypeSelect,
                                // which is already true here because trains failing the seat
                                // filter were skipped above.
                                if (selectOther) {
                                    seatTypeSelect = listBean.getPullin_by_id_card().equals("1");
                                }

                                // Only ticketOnlySelect, standSelect and seatTypeSelect can still
                                // be false here; the other flags were settled by continue.
                                if (ticketOnlySelect && standSelect && trainTypeSelect && departureTimeSelect &&
                                        departureStationSelect && arriveStationSelect && seatTypeSelect) {
                                    mResult.add(listBean);
                                }
                            }
                            // Passing trains keep their input order; the list is empty when no
                            // train passes.
                            callBack.onDetermine(mResult);
                        }
                        break;
                    case R.id.dialog_ticket_list_advance_filtering_tickets_only:
                        // Chip taps only flip the in-memory flag and its look; the value is saved
                        // on confirm.
                        if (ticketOnly) {
                            dialog_ticket_list_advance_filtering_tickets_only.setBackgroundResource(R.drawable.bg_f6f7f9_4_31_shape);
                            dialog_ticket_list_advance_filtering_tickets_only.setTextColor(mContext.getResources().getColor(R.color
                                    .color_333333));
                            ticketOnly = false;

                        } else {
                            dialog_ticket_list_advance_filtering_tickets_only.setBackgroundResource(R.drawable.bg_208cff_4_31_shape);
                            dialog_ticket_list_advance_filtering_tickets_only.setTextColor(mContext.getResources().getColor(R.color
                                    .white));
                            ticketOnly = true;
                        }
                        break;
                    case R.id.dialog_ticket_list_advance_filtering_standard_only:
                        if (standardOnly) {
                            dialog_ticket_list_advance_filtering_standard_only.setBackgroundResource(R.drawable.bg_f6f7f9_4_31_shape);
                            dialog_ticket_list_advance_filtering_standard_only.setTextColor(mContext.getResources().getColor(R.color
                                    .color_333333));
                            standardOnly = false;
                        } else {
                            dialog_ticket_list_advance_filtering_standard_only.setBackgroundResource(R.drawable.bg_208cff_4_31_shape);
                            dialog_ticket_list_advance_filtering_standard_only.setTextColor(mContext.getResources().getColor(R.color
                                    .white));
                            standardOnly = true;
                        }
                        break;


                    case R.id.dialog_ticket_list_advance_filtering_indenty:
                        if (selectOther) {

                            mIndenty.setBackgroundResource(R.drawable.bg_f6f7f9_4_31_shape);
                            mIndenty.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                            selectOther = false;
                        } else {
                            mIndenty.setBackgroundResource(R.drawable.bg_208cff_4_31_shape);
                            mIndenty.setTextColor(mContext.getResources().getColor(R.color.white));
                            selectOther = true;
                        }

                        break;
                    default:
                        break;
                }
            }
        };

        dialog_ticket_list_advance_filtering_title_cancle.setOnClickListener(clickListener);
        dialog_ticket_list_advance_filtering_title_determine.setOnClickListener(clickListener);
        dialog_ticket_list_advance_filtering_tickets_only.setOnClickListener(clickListener);
        dialog_ticket_list_advance_filtering_standard_only.setOnClickListener(clickListener);
        mIndenty.setOnClickListener(clickListener);
        customDialog.show();
    }

    /**
     * Tells the user that the passengers in result have not verified their phone numbers; result
     * is inserted into a fixed sentence. Confirm calls back with null and then dismisses.
     */
    public void showCheckPhoenNotifyDialog(Activity context, boolean cancledOnTouchoutside, String result, DialogStringBack stringBack) {
        customDialog = new Dialog(context, R.style.CenterDialogStyle);
        View view = View.inflate(context, R.layout.dialog_checkphone_notify, null);
        customDialog.setContentView(view);
        customDialog.setCanceledOnTouchOutside(cancledOnTouchoutside);

        Window window = customDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setLayout(PixelUtil.dip2px(context, 310), ViewGroup.LayoutParams.WRAP_CONTENT);
        customDialog.show();
        TextView tv_title = customDialog.findViewById(R.id.tv_title);
        tv_title.setText("您的乘车人" + result + "手机号还未完成核验");
        customDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        customDialog.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stringBack != null) {
                    stringBack.ClickedRight(null);
                }
                dismissDialog();
            }
        });
    }

    /**
     * Refund confirmation in a plain Dialog that outside touches do not close. Confirm dismisses,
     * then calls back with null.
     */
    public void showRefundTicketDialog(Activity activity, boolean isRefund, int money, int loss, DialogStringBack stringBack) {
        customDialog = new Dialog(activity);
        View view = View.inflate(activity, R.layout.dialog_refund_ticket, null);
        customDialog.setContentView(view);
        customDialog.setCanceledOnTouchOutside(false);

        Window window = customDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setLayout(PixelUtil.dip2px(activity, 310), ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView refund_ticket_return = (TextView) view.findViewById(R.id.refund_ticket_return);
        TextView refund_ticket_determine = (TextView) view.findViewById(R.id.refund_ticket_determine);
        refund_ticket_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });
        refund_ticket_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
                if (stringBack != null) {
                    stringBack.ClickedRight(null);
                }
            }
        });
        customDialog.show();
    }

    /**
     * Explains that the chosen seat is over the travel standard, in a fixed-size window. The last
     * words of its text link to the travel-standard sheet.
     */
    public void overStandardDialog(final Context activity, String msg) {
        customDialog = new Dialog(activity, R.style.CenterDialogStyle);
        View view = View.inflate(activity, R.layout.dialog_over_standard, null);
        customDialog.setContentView(view);
        customDialog.setCanceledOnTouchOutside(true);

        Window window = customDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setLayout(PixelUtil.dip2px(activity, 310), PixelUtil.dip2px(activity, 229));
        customDialog.show();

        //关闭
        view.findViewById(R.id.dialog_over_standard_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });

        TextView dialog_over_standard_detail = (TextView) view.findViewById(R.id.dialog_over_standard_detail);
        // The link closes this dialog and clears the field before opening the sheet, which reads
        // the bean stored by setBean.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LogUtil.i("DialogUtils", "onClick: ");
                if (customDialog != null) {
                    customDialog.dismiss();
                    customDialog = null;
                }
                showTravelStandardDialog(activity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // super applies the default link style, then the colour is replaced.
                ds.setColor(activity.getResources().getColor(R.color.color_208cff));
            }
        };
        // A message that is empty or shorter than 5 characters falls back to the built-in
        // explanation. Either way "差旅标准。" is appended, so the link target is always at the end.
        String content = (TextUtils.isEmpty(msg) || msg.length() < 5
                ? "根据您选择的出行人中最高职级的差旅标准限制。当前车型急坐席已超标。若对差旅标准有疑问可以在火车票列表页右上角的\"差旅标准\"按钮，查看此次出行的最高差旅标准。"
                : msg) + "差旅标准。";
        // the trailing "差旅标准" opens the travel standard dialog
        SpannableString spannableString = new SpannableString(content);
        // The span runs from length minus 5 to length minus 1, covering the four characters before
        // the final full stop. For a 60-character text it covers characters 55 to 58.
        spannableString.setSpan(clickableSpan, content.length() - 5, content.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog_over_standard_detail.setText(spannableString);
        // LinkMovementMethod lets the TextView pass taps to the ClickableSpan.
        dialog_over_standard_detail.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Tip dialog chosen by type. The callback receives the type as a string, so 3 becomes "3".
     */
    public void showTicketListDialog(Context activity, int type, DialogStringBack back) {
        customDialog = new Dialog(activity, R.style.CenterDialogStyle);
        View view = View.inflate(activity, R.layout.dialog_ticket_list_tips, null);
        customDialog.setContentView(view);
        customDialog.setCanceledOnTouchOutside(true);
        // Cancelling by outside touch or back also reports the type, so the caller gets the same
        // callback as from the known button. The dismiss calls below do not trigger this listener.
        customDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (back != null) {
                    back.ClickedRight("" + type);
                }
            }
        });

        Window window = customDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        // Width is the screen width minus 33 dp on each side. If dip2px gives 99 px, a 1080 px
        // wide screen yields 1080 − 198 = 882 px.
        window.setLayout(activity.getResources().getDisplayMetrics().widthPixels - PixelUtil.dip2px(activity, 33) * 2,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        customDialog.show();
        // The known button closes the dialog, clears the field, then calls back.
        view.findViewById(R.id.tips_btn_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customDialog != null) {
                    customDialog.dismiss();
                    customDialog = null;
                }
                if (back != null) {
                    back.ClickedRight("" + type);
                }
            }
        });
        TextView tips_content = (TextView) view.findViewById(R.id.tips_content);
        TextView tips_title = (TextView) view.findViewById(R.id.tips_title);
        // Types 1 to 7 set the title and text; any other type keeps the layout's text. Only type 3
        // shows an extra cancel button, which closes the dialog without calling back.
        if (type == 1) {
            tips_title.setText("服务时间提醒");
            tips_content.setText("根据12306规定，23:30-05:00为12306维护时间，该时段预订火车票，将在第二天5点之后为您占座，为了不影响您的出行，请您尽快完成预订及支付");
        } else if (type == 2) {
            tips_title.setText("温馨提醒");
            tips_content.setText("根据您公司的规定，没有审批单，仅能查看不能预订。");
        } else if (type == 3) {
            tips_title.setText("温馨提醒");
            tips_content.setText("您选择的车票距开车时间很近了，请确保有足够的时间抵达车站，并办理安全检查、实名制验证及检票等手续，以免耽误您的出行。");
            Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
            View cancel_v = view.findViewById(R.id.cancel_v);
            cancel_btn.setVisibility(View.VISIBLE);
            cancel_v.setVisibility(View.VISIBLE);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });
        } else if (type == 7) {
            tips_title.setText("温馨提醒");
            tips_content.setText("23:30-05:00为12306维护时间，该时段预订火车票，将在第二天5点之后为您占座，占座结果会短信通知您，若占座成功请在收到短信的5分钟之内完成支付");
        } else if (type == 4) {
            tips_title.setText("温馨提醒");
            tips_content.setText("23:30-05:00为12306维护时间，该时段预订火车票，将在第二天5点之后为您占座，占座结果会短信通知您，若占座成功请在收到短信的30分钟之内完成支付");
        } else if (type == 5) {
            tips_title.setText("温馨提醒");
            tips_content.setText("余票数量小于已选择出行人数，无法预订\n请选择其它票量充足车次座席或者联系客服");
        } else if (type == 6) {
            tips_title.setText("温馨提醒");
            tips_content.setText("余票数量小于已选择审批单内出行人数，无法预订\n请选择其它票量充足车次座席或者联系客服");
        }
    }

    /**
     * Option lists for the filter sheet, kept on the singleton between calls. Each is reloaded
     * from preferences when a non-empty value is stored.
     */
    List<TicketListDateBean> mDepartureStation = null;
    List<TicketListDateBean> mArriveStation = null;
    List<TicketListDateBean> mTrainTypeSelects = null;
    List<TicketListDateBean> mDepartureTimeSelects = null;
    List<TicketListDateBean> mSeatType = null;

    /**
     * Adapters for the five grids, created again on every show.
     */
    AdvanceFilteringAdapter mTrainTypeAdapter = null;
    AdvanceFilteringAdapter mDepartureTimeAdapter = null;
    AdvanceFilteringAdapter mDepartureStationAdapter = null;
    AdvanceFilteringAdapter mArriveStationAdapter = null;
    AdvanceFilteringAdapter mSeatTypeAdapter = null;
    /**
     * Toggle states, read from preferences on every show and saved on confirm.
     */
    boolean selectOther = false;
    boolean ticketOnly = false;
    boolean standardOnly = false;

    /**
     * Resets the filter by clearing the in-memory lists and adapters and emptying the stored
     * values. Both steps are needed: a show reloads from preferences only when a value is stored,
     * and otherwise keeps any non-empty list still held in memory.
     */
    public void clearSP() {
        mDepartureStation = null;
        mArriveStation = null;
        mTrainTypeSelects = null;
        mDepartureTimeSelects = null;
        mSeatType = null;
        mTrainTypeAdapter = null;
        mDepartureTimeAdapter = null;
        mDepartureStationAdapter = null;
        mArriveStationAdapter = null;
        mSeatTypeAdapter = null;

        PreferenceUtils.put("selectOther", false);
        PreferenceUtils.put("SeatType", "");
        PreferenceUtils.put("ArriveStation", "");
        PreferenceUtils.put("DepartureStation", "");
        PreferenceUtils.put("DepartureTimeSelects", "");
        PreferenceUtils.put("TrainTypeSelects", "");
        PreferenceUtils.put("ticketsOnlySelect", false);
        PreferenceUtils.put("standardSelect", false);
    }

    /***
     *
     *1-不限制，2-不允许，3-只做提醒
     *
     ***/
    private String switchString(int num) {

        // Codes outside 1 to 3 give an empty string, so the row shows nothing.
        String result;
        switch (num) {
            case 1:
                result = "不限制";
                break;
            case 2:
                result = "不允许预订";
                break;
            case 3:
                result = "只做提醒";
                break;
            default:
                result = "";

        }
        return result;
    }

    /**
     * Turns a comma-separated code string into seat names. "71,72" builds "二等座,一等座,", and the
     * trailing comma is then removed.
     */
    private StringBuilder spliteString(String seatstr) {

        // split drops trailing empty strings, so "71," behaves like "71".
        String[] seats = seatstr.split(",");
        StringBuilder result = new StringBuilder();
        for (String seat : seats) {
            String seatName = "";
            // A code with no matching case leaves seatName empty, so nothing is appended. If every
            // code is unknown, the result stays empty and nothing is deleted.
            switch (seat) {
                case "71":
                    seatName = "二等座,";
                    break;
                case "72":
                    seatName = "一等座,";
                    break;
                case "73":
                    seatName = "特等座,";
                    break;
                case "74":
                    seatName = "商务座,";
                    break;
                case "91":
                    seatName = "硬座,";
                    break;
                case "92":
                    seatName = "硬卧,";
                    break;
                case "93":
                    seatName = "软卧,";
                    break;
                case "94":
                    seatName = "高级软卧,";
                    break;
                case "95":
                    seatName = "软座,";
                    break;
                case "96":
                    seatName = "动卧,";
                    break;
                case "97":
                    seatName = "无座,";
                    break;
                case "98":
                    seatName = "其他,";
                    break;

                case "99":
                    seatName = "高级软包上,";
                    break;
                case "100":
                    seatName = "高级软包下,";
                    break;
                case "0":
                    seatName = "不限,";
                    break;
                case "101":
                    seatName = "一等软座,";
                    break;
                case "102":
                    seatName = "二等软座 ,";
                    break;
                case "103":
                    seatName = "一人软包 ,";
                    break;
                case "104":
                    seatName = "高级动卧 ,";
                    break;
                case "105":
                    seatName = "一等卧,";
                    break;
                case "106":
                    seatName = "二等卧,";
                    break;
            }
            result.append(seatName);
        }
        // Only the last character is removed, so names written with a space before the comma keep
        // that space when they come last.
        if (result.length() > 0) {
            // drop the trailing comma
            result.deleteCharAt(result.length() - 1);
        }
        return result;
    }

}
