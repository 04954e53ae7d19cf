/*
 * Shows the app's modal PopupWindow dialogs for choosing a login company, flight stop and
 * re-priced fares, policy-violation reasons, insurance policies, refunds, certificates, vouchers
 * and message prompts. Each static method inflates one layout, shows it full screen over a
 * caller-supplied anchor view and wires its controls. The class keeps no state: every call builds
 * its own PopupWindow, and any selection a dialog tracks sits in a one-element int array or in its
 * adapter, where the click handlers read it. Results go back through the listener interfaces at
 * the end, usually from a confirm button after the selection is checked. Some dialogs set the
 * background alpha to 0.5 while shown and restore 1 on dismiss; the others leave it alone.
 */
package com.dalmeren.businesstravel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalmeren.businesstravel.MainApplication;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.NewPDFActivity;
import com.dalmeren.businesstravel.activity.main.NewMainActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneDoubleListActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneLowPriceActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneOrderDetailActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneSingleListActivity;
import com.dalmeren.businesstravel.adapter.ChangePaperAdapter;
import com.dalmeren.businesstravel.adapter.CompanyLoginListAdapter;
import com.dalmeren.businesstravel.adapter.EleVoucherAdapter;
import com.dalmeren.businesstravel.adapter.ExamineStandardReasonAdapter;
import com.dalmeren.businesstravel.adapter.ExamineStandardTripAdapter;
import com.dalmeren.businesstravel.adapter.InsurancePolicyAdapter;
import com.dalmeren.businesstravel.adapter.LostNameAdapter;
import com.dalmeren.businesstravel.adapter.PlaneLowPriceReasonAdapter;
import com.dalmeren.businesstravel.adapter.PlaneOverStandardAdapter;
import com.dalmeren.businesstravel.adapter.PlaneRefundListAdapter;
import com.dalmeren.businesstravel.adapter.PlaneSimilarTravelAdapter;
import com.dalmeren.businesstravel.adapter.TrainInsuranceOrderAdapter;
import com.dalmeren.businesstravel.bean.PaperBean;
import com.dalmeren.businesstravel.bean.respone.ExamineStandardResultBean;
import com.dalmeren.businesstravel.bean.respone.LoginResultBean;
import com.dalmeren.businesstravel.bean.respone.MemberListResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSimilarResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneStandardCheckResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneStopResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneVerifyPriceBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.ticket.bean.InsuranceBean;
import com.dalmeren.businesstravel.ticket.bean.OrderDeatailBean;
import com.dalmeren.businesstravel.widget.MyListView;
import com.dalmeren.businesstravel.widget.SignKeyWordTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static dialog builders and callback interfaces, with no fields, so two calls never
 * share state. Every method returns void, so its popup can only be reached through the handlers
 * wired inside that method.
 */
public class PopupWindowUtils {

    /**
     * 选择登录公司
     * @param mContext
     * @param root
     * @param companysBeans
     * @param popUpListener
     */
    public static void chooseCompany(final Activity mContext, RelativeLayout root, final List<LoginResultBean.CompanysBean> companysBeans, final ChooseCompanyListener popUpListener){
        // Inflating with a null parent means the layout root's own size parameters are not
        // applied; the MATCH_PARENT width and height given to the PopupWindow on the next line
        // decide the size.
        View view = View.inflate(mContext, R.layout.popup_login,null);
        // The fourth constructor argument makes the window focusable, so it takes key and touch
        // input ahead of the activity and the EditTexts in these layouts can receive the keyboard.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        // A non-null background, here an empty BitmapDrawable, is what PopupWindow uses to handle
        // back-key and outside-touch events; outside touches stay disabled by the previous line.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The x and y offsets passed here are the WRAP_CONTENT constant, -2, so the centered
        // window is placed at a pixel offset of -2, -2. Every method below repeats this call.
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Sets the host activity's background alpha to 0.5. The dismiss listener below is the only
        // place that sets it back to 1, so every path that closes this popup has to go through
        // dismiss().
        Authority.setBackgroundAlpha(0.5f,mContext);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Authority.setBackgroundAlpha(1f,mContext);
            }
        });
        // A one-element array lets the anonymous listeners update the choice. The value -1 means
        // no company row has been tapped yet, and the confirm button rejects it.
        final int[] position = {-1};
        //listview
        MyListView lv = (MyListView) view.findViewById(R.id.lv);

        // The adapter is filled from the same companysBeans list the confirm button later indexes,
        // so a row position maps directly to a list entry.
        final CompanyLoginListAdapter adapter = new CompanyLoginListAdapter(mContext);
        lv.setAdapter(adapter);

        adapter.setData(companysBeans);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int myPosition, long id) {
                // Highlights the tapped row in the adapter and records its index. Tapping another
                // row overwrites both, so at most one company is selected.
                adapter.setChoose(myPosition);
                position[0] = myPosition;
            }
        });


        Button btn = (Button) view.findViewById(com.nortenex.niubi.R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing tapped, the popup stays open and a toast asks the user to choose a
                // company.
                if (position[0] == -1) {
                    ToastUtil.showLong(mContext,"请选择登录企业");
                } else {
                    // Hands over the chosen company's id together with the popup itself. This
                    // dialog never dismisses itself on success and has no cancel button, so the
                    // listener must call dismiss(), which also restores the background alpha.
                    popUpListener.onChoose(popupWindow,companysBeans.get(position[0]).getId());
                }
            }
        });
    }

    /**
     * 输入公司编号
     * @param mContext
     * @param root
     * @param popUpListener
     */
    public static void inputCompanyNum(final Activity mContext, View root, final ChooseCompanyListener popUpListener){
        // Dims the background, asks for a company number and, like chooseCompany, leaves dismissal
        // on success to the listener that receives the popup.
        View view = View.inflate(mContext, R.layout.popup_login2,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Authority.setBackgroundAlpha(0.5f,mContext);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Authority.setBackgroundAlpha(1f,mContext);
            }
        });

        final EditText numEt = (EditText) view.findViewById(R.id.num_et);

        Button btn = (Button) view.findViewById(com.nortenex.niubi.R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty only rejects null or zero-length text. Whitespace-only input
                // such as "  " is passed to the listener unchanged, and the listener is given the
                // popup to dismiss.
                if (TextUtils.isEmpty(numEt.getText().toString())){
                    ToastUtil.showLong(mContext,"请输入公司编号");
                }else{
                    popUpListener.onChoose(popupWindow,numEt.getText().toString());
                }
            }
        });

        // Cancel only closes the popup, and the listener is never called, so the caller cannot
        // tell a cancel from a dialog still open.
        Button cannelBtn = view.findViewById(R.id.cancel_btn);
        cannelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 注册完成
     * @param mContext
     * @param root
     */
    public static void registerComplete(final Activity mContext, View root){
        // Shows a dimmed acknowledgement popup whose single button also ends the host activity.
        View view = View.inflate(mContext, R.layout.popup_register_complete,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Authority.setBackgroundAlpha(0.5f,mContext);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Authority.setBackgroundAlpha(1f,mContext);
            }
        });

        Button btn = (Button) view.findViewById(com.nortenex.niubi.R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the popup first runs its dismiss listener, which restores alpha;
                // finishing the host activity then means acknowledging registration also leaves
                // the screen it was shown from.
                popupWindow.dismiss();
                mContext.finish();
            }
        });

    }

    /**
     * 证件有效期
     * @param mContext
     * @param root
     */
    public static void showPaperValidity(final Activity mContext, View root){
        // Shows a static, dimmed notice that has no inputs and closes only through its single
        // button.
        View view = View.inflate(mContext, R.layout.popup_paper_validity,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Authority.setBackgroundAlpha(0.5f,mContext);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Authority.setBackgroundAlpha(1f,mContext);
            }
        });


        Button btn = (Button) view.findViewById(com.nortenex.niubi.R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 航班经停
     * @param mContext
     * @param root
     * @param bean
     */
    public static void showPlaneStop(final Activity mContext, View root, PlaneStopResultBean bean){
        // Shows a dimmed popup that describes the flight's stop.
        View view = View.inflate(mContext, R.layout.popup_plane_stop,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Authority.setBackgroundAlpha(0.5f,mContext);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Authority.setBackgroundAlpha(1f,mContext);
            }
        });

        TextView cityTv = view.findViewById(com.nortenex.niubi.R.id.city_tv);
        TextView startTv = view.findViewById(R.id.start_tv);
        TextView endTv = view.findViewById(R.id.end_tv);
        TextView durationTv = view.findViewById(R.id.duration_tv);

        // Only the first entry of getFlight_stop_infos() is shown, so the bean must carry at least
        // one stop, and any later stops are ignored.
        cityTv.setText(bean.getFlight_stop_infos().get(0).getStop_city_name());
        // Takes the part after the first space of the departure time and drops its last three
        // characters. For example, a value whose second part is "08:30:00" shows "08:30". This
        // needs at least one space and a time part of three or more characters.
        startTv.setText(bean.getFlight_stop_infos().get(0).getDpt_time().split(" ")[1].substring(0,bean.getFlight_stop_infos().get(0).getDpt_time().split(" ")[1].length() - 3));
        // Arrival time is trimmed the same way as departure, so "17:05:00" after the space becomes
        // "17:05".
        endTv.setText(bean.getFlight_stop_infos().get(0).getArr_time().split(" ")[1].substring(0,bean.getFlight_stop_infos().get(0).getArr_time().split(" ")[1].length() - 3));
        // The stop duration is shown as given, followed by the suffix for minutes; no conversion
        // is done.
        durationTv.setText(bean.getFlight_stop_infos().get(0).getStop_time() + "分钟");

        // Tapping the title is the only way this popup closes, and no callback is made.
        TextView titleTv = view.findViewById(com.nortenex.niubi.R.id.title_tv);
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * 验价
     * @param mContext
     * @param root
     * @param cabinInfosBean
     * @param bean
     * @param popUpListener
     */
    public static void showPlaneVerifyPrice(final Activity mContext, View root, PlaneTicketResultBean.CabinInfosBean cabinInfosBean, PlaneVerifyPriceBean bean, final ChoosePriceListener popUpListener){
        // Compares the fare the user picked with the re-checked fare and reports cancel or
        // confirm. There is no background dimming and no dismiss listener, so nothing needs
        // restoring.
        View view = View.inflate(mContext, R.layout.popup_plane_verify_price,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView oTv = view.findViewById(R.id.o_price_tv);
        TextView nTv = view.findViewById(R.id.n_price_tv);
        // The discount comes as text and is parsed, so it must be numeric. A value of 10 is
        // labelled as full price. Any other value is shown with the discount suffix, so "7.5"
        // gives "¥<price>(7.5折)". The price string itself is shown as returned.
        if (Double.parseDouble(cabinInfosBean.getDiscount()) == 10){
            oTv.setText("¥" + cabinInfosBean.getPrice() + "(全价)");
        }else{
            oTv.setText("¥" + cabinInfosBean.getPrice() + "(" + cabinInfosBean.getDiscount() + "折)");
        }
        // The new fare is read from the first verify entry only, and its discount is already
        // numeric, so it is compared with 10 directly.
        if (bean.getVerify_price_infos().get(0).getDiscount() == 10){
            nTv.setText("¥" + bean.getVerify_price_infos().get(0).getPrice() + "(全价)");
        }else{
            nTv.setText("¥" + bean.getVerify_price_infos().get(0).getPrice() + "("+bean.getVerify_price_infos().get(0).getDiscount() + "折)");
        }


        Button cancelBtn = view.findViewById(R.id.cancel_btn);
        // Cancel reports 0 and confirm reports 1. In both cases the listener runs before the popup
        // is dismissed.
        cancelBtn.setOnClickListener(view1 -> {
            popUpListener.onChoose(0);
            popupWindow.dismiss();
        });

        Button confirmBtn = view.findViewById(com.nortenex.niubi.R.id.confirm_btn);
        confirmBtn.setOnClickListener(view1 -> {
            popUpListener.onChoose(1);
            popupWindow.dismiss();
        });
    }


    /**
     * 往返验价
     * @param mContext
     * @param root
     * @param type
     * @param cabinInfos1
     * @param cabinInfos2
     * @param bean
     * @param popUpListener
     */
    public static void showPlaneVerifyPriceDiff(Context mContext, View root, int type, PlaneTicketResultBean.CabinInfosBean cabinInfos1, PlaneTicketResultBean.CabinInfosBean cabinInfos2, PlaneVerifyPriceBean bean,final ChoosePriceListener popUpListener){
        // Round-trip or two-leg version of the price check. It takes a plain Context, does not dim
        // the background, and reports through the same 0/1 contract.
        View view = View.inflate(mContext, R.layout.popup_plane_verify_price_diff,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The original prices are parsed to double, so the labels print them in Java's double
        // form; "850" is displayed as "¥850.0".
        double o1 = Double.parseDouble(cabinInfos1.getPrice());
        double o2 = Double.parseDouble(cabinInfos2.getPrice());
        double n1 = 0;
        double n2 = 0;

        // The re-check result can come in two shapes: two separate verify entries, one per leg, or
        // a single entry whose first two segment prices are the legs. Either way, n1 is leg one
        // and n2 is leg two.
        if (bean.getVerify_price_infos().size() > 1){
            n1 = Double.parseDouble(bean.getVerify_price_infos().get(0).getPrice());
            n2 = Double.parseDouble(bean.getVerify_price_infos().get(1).getPrice());
        }else{
            n1 = Double.parseDouble(bean.getVerify_price_infos().get(0).getSegment_prices().get(0).getPrice());
            n2 = Double.parseDouble(bean.getVerify_price_infos().get(0).getSegment_prices().get(1).getPrice());
        }

        LinearLayout layout1 = view.findViewById(com.nortenex.niubi.R.id.layout1);
        LinearLayout layout2 = view.findViewById(com.nortenex.niubi.R.id.layout2);
        TextView tv1 = view.findViewById(com.nortenex.niubi.R.id.tv1);
        TextView tv2 = view.findViewById(com.nortenex.niubi.R.id.tv2);
        // Type 1 labels the legs as outbound and return; any other type labels them as first and
        // second leg.
        if (type == 1){
            tv1.setText("去程");
            tv2.setText("返程");
        }else{
            tv1.setText("第1程");
            tv2.setText("第2程");
        }
        TextView oTv1 = view.findViewById(R.id.o_tv1);
        TextView oTv2 = view.findViewById(R.id.o_tv2);

        if (Double.parseDouble(cabinInfos1.getDiscount()) == 10){
            oTv1.setText("¥" + o1 + "(全价)");
        }else{
            oTv1.setText("¥" + o1 + "(" + cabinInfos1.getDiscount() + "折)");
        }
        if (Double.parseDouble(cabinInfos2.getDiscount()) == 10){
            oTv2.setText("¥" + o2 + "(全价)");
        }else{
            oTv2.setText("¥" + o2 + "(" + cabinInfos2.getDiscount() + "折)");
        }


        TextView nTv1 = view.findViewById(R.id.n_tv1);
        TextView nTv2 = view.findViewById(R.id.n_tv2);

        // This branch repeats the shape test above, so each new-price label reads its discount
        // from the same entry that n1 or n2 came from.
        if (bean.getVerify_price_infos().size() > 1){
            if (bean.getVerify_price_infos().get(0).getDiscount() == 10){
                nTv1.setText("¥" + n1 + "(全价)");
            }else{
                nTv1.setText("¥" + n1 + "(" + bean.getVerify_price_infos().get(0).getDiscount() + "折)");
            }
            if (bean.getVerify_price_infos().get(1).getDiscount() == 10){
                nTv2.setText("¥" + n2 + "(全价)");
            }else{
                nTv2.setText("¥" + n2 + "(" + bean.getVerify_price_infos().get(1).getDiscount() + "折)");
            }
        }else{
            if (bean.getVerify_price_infos().get(0).getSegment_prices().get(0).getDiscount() == 10){
                nTv1.setText("¥" + n1 + "(全价)");
            }else{
                nTv1.setText("¥" + n1 + "(" + bean.getVerify_price_infos().get(0).getSegment_prices().get(0).getDiscount() + "折)");
            }
            if (bean.getVerify_price_infos().get(0).getSegment_prices().get(1).getDiscount() == 10){
                nTv2.setText("¥" + n2 + "(全价)");
            }else{
                nTv2.setText("¥" + n2 + "(" + bean.getVerify_price_infos().get(0).getSegment_prices().get(1).getDiscount() + "折)");
            }
        }


        // A leg whose price did not change is hidden, so only legs that changed stay visible. The
        // comparison is on parsed values: "850" and "850.00" both parse to 850.0 and count as
        // unchanged.
        if(o1 == n1){
            layout1.setVisibility(View.GONE);
        }

        if(o2 == n2){
            layout2.setVisibility(View.GONE);
        }


        // The buttons match the single-leg dialog: cancel reports 0 and confirm reports 1, each
        // before dismissing.
        Button cancelBtn = view.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(view1 -> {
            popUpListener.onChoose(0);
            popupWindow.dismiss();
        });

        Button confirmBtn = view.findViewById(com.nortenex.niubi.R.id.confirm_btn);
        confirmBtn.setOnClickListener(view1 -> {
            popUpListener.onChoose(1);
            popupWindow.dismiss();
        });
    }


    /**
     * 保险
     * @param mContext
     * @param root
     * @param title
     * @param desc
     */
    public static void showInsurance(final Activity mContext, View root, String title,
                                     String desc){
        // Shows a dimmed, read-only popup with a caller-supplied title and body.
        View view = View.inflate(mContext, R.layout.popup_plane_insurance,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Authority.setBackgroundAlpha(0.5f,mContext);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Authority.setBackgroundAlpha(1f,mContext);
            }
        });

        TextView titleTv = view.findViewById(com.nortenex.niubi.R.id.title_tv);
        titleTv.setText(title);

        TextView textView = view.findViewById(R.id.tv);
        // The description is rendered as HTML, so tags in desc are formatted rather than shown as
        // text.
        textView.setText(Html.fromHtml(desc));

        Button cannelBtn = view.findViewById(com.nortenex.niubi.R.id.btn);
        cannelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * 选取低价原因
     * @param mContext
     * @param root
     * @param popUpListener
     */
    public static void chooseLowPriceReason(final Activity mContext, View root, final ChooseReasonListener popUpListener){
        // -1 means no reason has been picked yet, and the confirm button rejects that value.
        final int[] mPosition = {-1};
        View view = View.inflate(mContext, R.layout.popup_plane_low_price_reason,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Tapping the title closes the popup without calling the listener, the same as the close
        // view further down.
        TextView titleTv = view.findViewById(com.nortenex.niubi.R.id.title_tv);
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        ListView lv = view.findViewById(R.id.lv);
        final PlaneLowPriceReasonAdapter adapter = new PlaneLowPriceReasonAdapter(mContext);
        lv.setAdapter(adapter);
        // The rows come from AppConfig.LOW_PRICE_REASONS, so the index reported to the listener is
        // an index into that list.
        adapter.setData(AppConfig.LOW_PRICE_REASONS);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // Records the tapped row and tells the adapter, so a later tap replaces the
                // earlier choice.
                mPosition[0] = i;
                adapter.setPosition(mPosition[0]);
            }
        });


        Button btn =  view.findViewById(com.nortenex.niubi.R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a choice, a toast asks for a reason and the popup stays open; otherwise
                // the listener gets the index first and the popup closes after it.
                if (mPosition[0] == -1){
                    ToastUtil.showLong("请选择原因");
                }else{
                    popUpListener.onChoose(mPosition[0]);
                    popupWindow.dismiss();
                }
            }
        });

        View closeIv = view.findViewById(com.nortenex.niubi.R.id.close);
        closeIv.setOnClickListener(view1 -> {
            popupWindow.dismiss();
        });
    }

    /**
     * 选择违背差标原因
     * @param mContext
     * @param root
     */
    public static void chooseOverStandardReason(final Activity mContext, View root, OverStandReasonListener listener, List<PlaneStandardCheckResultBean.ViolationReasonsBean> bean, boolean isOpt){
        // Selection codes: -1 means nothing picked, -2 means the free-text "other" row, and 0 or
        // more is an index into the reasons list passed as bean.
        final int[] mPosition = {-1};
        View view = View.inflate(mContext, R.layout.popup_plane_over_standard_reason,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The text box and check image belong to the "other" row. They are shown or checked only
        // while -2 is selected.
        EditText et = view.findViewById(R.id.et);
        ImageView cb = view.findViewById(com.nortenex.niubi.R.id.cb);

        MyListView lv = view.findViewById(R.id.lv);
        final PlaneOverStandardAdapter adapter = new PlaneOverStandardAdapter(mContext);
        lv.setAdapter(adapter);
        adapter.setData(bean);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // Picking a listed reason unchecks "other" and hides the text box. Any text
                // already typed there is not cleared.
                mPosition[0] = i;
                adapter.setPosition(mPosition[0]);
                cb.setImageResource(R.mipmap.check_false_round);
                et.setVisibility(View.GONE);
            }
        });

        RelativeLayout otherLayout = view.findViewById(R.id.other_layout);
        otherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting "other" checks its image, shows the text box and stores -2, and the
                // adapter is given -2 as well.
                cb.setImageResource(R.mipmap.check_true_round);
                mPosition[0] = -2;
                adapter.setPosition(mPosition[0]);
                et.setVisibility(View.VISIBLE);
            }
        });


        // Cancel closes the popup without calling the listener.
        Button cannelBtn = view.findViewById(R.id.cancel_btn);
        cannelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        Button btn =  view.findViewById(com.nortenex.niubi.R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //必选
                if ( isOpt){
                    //其他选中
                    if (mPosition[0] == -2){
                        // When isOpt is true and "other" is selected, empty text is rejected with
                        // a toast. Otherwise the popup closes first and the listener then receives
                        // -2 with the typed text.
                        if (TextUtils.isEmpty(et.getText().toString())){
                            ToastUtil.showLong("请输入原因");
                        }else{
                            popupWindow.dismiss();
                            listener.onChoose(mPosition[0],et.getText().toString());
                        }
                    }else{
                        //未选择
                        if (mPosition[0] == -1){
                            // When isOpt is true and nothing is selected, the popup stays open and
                            // a toast asks for a reason.
                            ToastUtil.showLong("请选择原因");
                        }else{
                            popupWindow.dismiss();
                            // A listed reason is reported with an empty string, whatever the
                            // hidden text box still holds.
                            listener.onChoose(mPosition[0],"");
                        }

                    }
                }else{
                    // When isOpt is false, nothing is checked: the listener can receive -1, -2
                    // (with possibly empty text) or a row index, along with the text box's current
                    // content.
                    popupWindow.dismiss();
                    listener.onChoose(mPosition[0],et.getText().toString());
                }



            }
        });

    }

    /**
     * 支付成功通知
     * @param mContext
     * @param root
     */
    public static void showPayFinishNotice(Activity mContext, View root){
        // Shows a payment-finished notice with two exits and no background dimming.
        View view = View.inflate(mContext, R.layout.popup_pay_notice,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Button cancelBtn = view.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // This button closes the three flight-list activities through MainApplication and
                // opens NewMainActivity. The activity that showed the popup is not finished by
                // this code.
                MainApplication.getInstance().finishActivity(PlaneSingleListActivity.class,PlaneDoubleListActivity.class, PlaneLowPriceActivity.class);
                Intent intent = new Intent(mContext,NewMainActivity.class);
                mContext.startActivity(intent);
            }
        });

        Button confirmBtn = view.findViewById(com.nortenex.niubi.R.id.confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button only closes the popup and leaves the user on the current
                // screen.
                popupWindow.dismiss();
            }
        });


    }

    /**
     * 审批驳回
     * @param mContext
     * @param root
     * @param id
     * @param name
     * @param reason
     */
    public static void showRejectReason(Activity mContext, View root, String id, String name, String reason){
        // Shows a read-only rejection notice with the given id, name and reason.
        View view = View.inflate(mContext, R.layout.popup_examine_reject_reason,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView idTv = view.findViewById(com.nortenex.niubi.R.id.id_tv);
        idTv.setText(id);

        TextView nameTv = view.findViewById(com.nortenex.niubi.R.id.name_tv);
        nameTv.setText(name);

        TextView reasonTv = view.findViewById(R.id.reason_tv);
        // A null or empty reason leaves whatever text the layout defines in place.
        if (!TextUtils.isEmpty(reason)){
            reasonTv.setText(reason);
        }

        Button btn = view.findViewById(com.nortenex.niubi.R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 相似差旅
     * @param mContext
     * @param root
     * @param bean
     * @param listener
     */
    public static void showSimilarTravel(Activity mContext, View root, PlaneSimilarResultBean bean, CloseClickListener listener){
        // Lists similar trips from the bean. Tapping a row opens that order, and the button closes
        // the popup and notifies the caller.
        View view = View.inflate(mContext, R.layout.popup_similar_travel,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView titleTv = view.findViewById(com.nortenex.niubi.R.id.title_tv);

        ListView listView = view.findViewById(R.id.lv);
        PlaneSimilarTravelAdapter adapter = new PlaneSimilarTravelAdapter(mContext);
        listView.setAdapter(adapter);
        // The adapter gets the same order list that the row-click handler indexes, so a row
        // position i maps to getOrder_infos().get(i).
        adapter.setData(bean.getOrder_infos());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Opens the tapped order's detail screen with its number under the "order_no"
                // extra. The popup is not dismissed, so it is still open when the user returns.
                Intent intent = new Intent(mContext, PlaneOrderDetailActivity.class);
                intent.putExtra("order_no",bean.getOrder_infos().get(i).getOrder_no());
                mContext.startActivity(intent);
            }
        });


        // Tapping the title closes the popup without calling the listener. Only the button below
        // reports closing.
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        Button btn = view.findViewById(com.nortenex.niubi.R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button closes the popup first, and onCloseClick is called after that.
                popupWindow.dismiss();
                listener.onCloseClick();
            }
        });


    }

    /**
     * 预定手机号
     * @param mContext
     * @param root
     * @param listener
     */
    public static void reservePhonePop(Context mContext, View root, ChangePhoneListener listener){
        // Asks for a phone number and hands it to the listener when it has the expected length.
        View view = View.inflate(mContext, R.layout.popup_reserve_phone,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final EditText et = view.findViewById(R.id.et);
        Button cancelBtn = view.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        Button confirmBtn = view.findViewById(com.nortenex.niubi.R.id.confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et.getText().toString();
                // The only check is a length of exactly 11 characters; the content is not checked,
                // so any 11 characters pass. The listener runs before the popup closes.
                if (phone.length() == 11){
                    listener.onChangePhone(phone);
                    popupWindow.dismiss();
                }else{
                    ToastUtil.showLong("请输入正确的手机号");
                }

            }
        });
    }


    /**
     * 消息弹窗
     * @param mContext
     * @param root
     * @param message
     */
    public static void showMessageDialog1(Activity mContext, View root, String message){
        // Shows an HTML message. Cancel only closes the popup; confirm also ends the host
        // activity.
        View view = View.inflate(mContext, R.layout.popup_message,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        TextView msgTv = view.findViewById(com.nortenex.niubi.R.id.msg_tv);
        // The message is parsed as HTML, so markup inside it is rendered.
        msgTv.setText(Html.fromHtml(message));

        Button cancelBtn = view.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        Button confirmBtn = view.findViewById(com.nortenex.niubi.R.id.confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Confirming finishes the activity that showed the popup, right after the popup
                // closes.
                mContext.finish();
            }
        });
    }


    /**
     * 退款详情
     * @param mContext
     * @param root
     * @param orderDetailResultBean
     */
    public static void showPlaneRefundDetail(Context mContext, View root, PlaneOrderDetailResultBean orderDetailResultBean){
        // Shows the refund records for the order, plus overall deducted and returned totals.
        View view = View.inflate(mContext, R.layout.popup_plane_refund,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        MyListView listView = view.findViewById(R.id.lv);
        PlaneRefundListAdapter adapter = new PlaneRefundListAdapter(mContext);
        listView.setAdapter(adapter);
        adapter.setData(orderDetailResultBean.getTui_piao_process_record_info_list());

        TextView dTv = view.findViewById(R.id.total_d_tv);
        TextView rTv = view.findViewById(R.id.total_r_tv);

        // Both totals are read from the first refund record only, so the list must have at least
        // one entry. The other records appear only as rows in the list above.
        dTv.setText("¥" + orderDetailResultBean.getTui_piao_process_record_info_list().get(0).getTotal_deduct_amount());
        rTv.setText("¥" + orderDetailResultBean.getTui_piao_process_record_info_list().get(0).getTotal_return_amount());

        Button btn = view.findViewById(com.nortenex.niubi.R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * 查看保单
     * @param mContext
     * @param root
     * @param bean
     */
    public static void showOderInsurance(Activity mContext, View root, PlaneOrderDetailResultBean bean){
        // Lets the user pick one insurance policy of a flight order and opens its PDF.
        View view = View.inflate(mContext, R.layout.popup_insurance_order,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        TextView titleTv = view.findViewById(com.nortenex.niubi.R.id.title_tv);
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // InsurancePolicyAdapter keeps the selection itself; getPosition() returns a pair of
        // passenger index and policy index, used below.
        MyListView listView = view.findViewById(R.id.lv);
        InsurancePolicyAdapter adapter = new InsurancePolicyAdapter(mContext);
        listView.setAdapter(adapter);
        adapter.setData(bean.getPrice_info().getPassenger_insurance_info_list());

        Button btn = view.findViewById(com.nortenex.niubi.R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A passenger index of -1 means no policy was chosen, so a toast is shown and the
                // popup stays open.
                if (adapter.getPosition()[0] == -1){
                    ToastUtil.showLong("请选择保单");
                }else{
                    Intent intent = new Intent(mContext, NewPDFActivity.class);
                    intent.putExtra("pdf_title","查看保单");
                    // The passenger index picks an entry of getPassenger_insurance_info_list() and
                    // the policy index picks an entry of its getInsurance_info_list(). For
                    // example, {1, 0} opens the first policy of the second passenger.
                    intent.putExtra("pdf_url",bean.getPrice_info().getPassenger_insurance_info_list().get(adapter.getPosition()[0]).getInsurance_info_list().get(adapter.getPosition()[1]).getInsurance_pdf_url());
                    mContext.startActivity(intent);

                    popupWindow.dismiss();
                }
            }
        });

    }



    /**
     * 查看保单
     * @param mContext
     * @param root
     * @param bean
     */
    public static void showOderInsurance(Activity mContext, View root, OrderDeatailBean bean){
        // Overload for the other order type. It uses the same layout and two-index selection but
        // reads policies from getPassenger_list().
        View view = View.inflate(mContext, R.layout.popup_insurance_order,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView titleTv = view.findViewById(com.nortenex.niubi.R.id.title_tv);
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        MyListView listView = view.findViewById(R.id.lv);
        TrainInsuranceOrderAdapter adapter = new TrainInsuranceOrderAdapter(mContext);
        listView.setAdapter(adapter);
        adapter.setData(bean.getPassenger_list());

        Button btn = view.findViewById(com.nortenex.niubi.R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.getPosition()[0] == -1){
                    ToastUtil.showLong("请选择保单");
                }else{
                    Intent intent = new Intent(mContext, NewPDFActivity.class);
                    intent.putExtra("pdf_title","查看保单");
                    // Same two-step lookup as the flight version, except the URL comes from
                    // getInsurance_url() of the passenger's getInsurance_list().
                    intent.putExtra("pdf_url",bean.getPassenger_list().get(adapter.getPosition()[0]).getInsurance_list().get(adapter.getPosition()[1]).getInsurance_url());
                    mContext.startActivity(intent);

                    popupWindow.dismiss();
                }
            }
        });

    }

    /**
     * 消息弹窗（告知客服弹窗）
     * @param mContext
     * @param root
     * @param title
     * @param msg
     */
    public static void showMessageDialog(Context mContext, View root, String title,
                                         String msg){
        // Message popup for the service number. Both the title and the button only close it.
        View view = View.inflate(mContext, R.layout.popup_message_dialog,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView titleTv = view.findViewById(com.nortenex.niubi.R.id.title_tv);
        titleTv.setText(title);
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        SignKeyWordTextView msgTv = view.findViewById(R.id.message_tv);
        msgTv.setText(msg);
        // The service number is set as the highlighted keyword of the SignKeyWordTextView.
        msgTv.setSignText(AppConfig.SERVICE_TEL_PHONE);
        // Tapping the message starts a call only when the text contains the service number;
        // otherwise the message has no click handler.
        if (msg.contains(AppConfig.SERVICE_TEL_PHONE)){
            msgTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtil.callPhone(mContext,AppConfig.SERVICE_TEL_PHONE);
                }
            });
        }

        Button btn = view.findViewById(com.nortenex.niubi.R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

    }


    /**
     * 消息弹窗（弹窗带按钮）
     * @param mContext
     * @param root
     * @param title
     * @param msg
     */
    public static void showMessageDialog(Context mContext, View root, String title,
                                         String msg, OnBtnClickListener listener){
        // Message popup with one button that reports its click. The message is plain text, with no
        // keyword highlighting and no phone link.
        View view = View.inflate(mContext, R.layout.popup_message_dialog,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView titleTv = view.findViewById(com.nortenex.niubi.R.id.title_tv);
        titleTv.setText(title);
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        TextView msgTv = view.findViewById(R.id.message_tv);
        msgTv.setText(msg);

        Button btn = view.findViewById(com.nortenex.niubi.R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the two-button overloads below, this one closes the popup before calling
                // the listener.
                popupWindow.dismiss();
                listener.onBtnClick();
            }
        });

    }

    /**
     * 订单完成（取消）
     * @param mContext
     * @param root
     * @param title
     * @param msg
     * @param btnText1
     * @param listener1
     * @param btnText2
     * @param listener2
     */
    public static void showMessageDialog(Context mContext, View root, String title,
                                         String msg, String btnText1, OnBtnClickListener listener1,
                                         String btnText2, OnBtnClickListener listener2){
        // Shows a message with a highlighted fixed phrase, a labelled main button and an optional
        // second button. Both buttons report their clicks.
        View view = View.inflate(mContext, R.layout.popup_message_dialog,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView titleTv = view.findViewById(com.nortenex.niubi.R.id.title_tv);
        titleTv.setText(title);
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        SignKeyWordTextView msgTv = view.findViewById(R.id.message_tv);
        // The fixed phrase is set as the keyword with color_e65733 before the message text is
        // applied.
        msgTv.setSignTextColor(mContext.getResources().getColor(R.color.color_e65733));
        msgTv.setSignText("行程单可能不足额且需自行在机场打印");
        msgTv.setText(msg);

        Button pBtn = view.findViewById(com.nortenex.niubi.R.id.btn);
        pBtn.setText(btnText1);
        pBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs first and the popup is dismissed afterwards.
                listener1.onBtnClick();
                popupWindow.dismiss();
            }
        });

        Button cBtn = view.findViewById(com.nortenex.niubi.R.id.btn1);
        // The second button is shown, labelled and wired only when btnText2 is non-empty.
        // Otherwise the layout's own visibility for btn1 is kept, and listener2 is never used.
        if (!TextUtils.isEmpty(btnText2)){
            cBtn.setVisibility(View.VISIBLE);
            cBtn.setText(btnText2);
            cBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener2.onBtnClick();
                    popupWindow.dismiss();
                }
            });
        }

    }

    /**
     * 消息弹窗（告知客服弹窗）
     * @param mContext
     * @param root
     * @param title
     * @param msg
     */
    public static void showMessageDialog(Context mContext, View root, String title,
                                         String msg, String btnText1, OnBtnClickListener listener1,
                                         String btnText2){
        // Like the overload above, but the message may be empty and the second button has no
        // listener.
        View view = View.inflate(mContext, R.layout.popup_message_dialog,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView titleTv = view.findViewById(com.nortenex.niubi.R.id.title_tv);
        titleTv.setText(title);
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        SignKeyWordTextView msgTv = view.findViewById(R.id.message_tv);
        // An empty or null message hides the message view completely, so only the title and
        // buttons remain.
        if (TextUtils.isEmpty(msg)){
            msgTv.setVisibility(View.GONE);
        }else{
            msgTv.setSignTextColor(mContext.getResources().getColor(R.color.color_e65733));
            msgTv.setSignText("行程单可能不足额且需自行在机场打印");
            // If the message contains the service number, that number replaces the fixed phrase as
            // the keyword, in color_208cff, and tapping the message calls it. The phrase set just
            // above then no longer applies.
            if (msg.contains(AppConfig.SERVICE_TEL_PHONE)){
                msgTv.setSignTextColor(mContext.getResources().getColor(R.color.color_208cff));
                msgTv.setSignText(AppConfig.SERVICE_TEL_PHONE);
                msgTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtil.callPhone(mContext,AppConfig.SERVICE_TEL_PHONE);
                    }
                });
            }
            msgTv.setText(msg);
        }



        Button pBtn = view.findViewById(com.nortenex.niubi.R.id.btn);
        pBtn.setText(btnText1);
        pBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener1.onBtnClick();
                popupWindow.dismiss();
            }
        });

        // If btnText2 is non-empty, the second button is shown; it only closes the popup and
        // reports nothing.
        Button cBtn = view.findViewById(com.nortenex.niubi.R.id.btn1);
        if (!TextUtils.isEmpty(btnText2)){
            cBtn.setVisibility(View.VISIBLE);
            cBtn.setText(btnText2);
            cBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        }

    }


    /**
     * 选择差旅实时超标原因
     * @param mContext
     * @param root
     * @param bean
     * @param listener
     */
    public static void chooseExamineOverStandard(Activity mContext, View root, ExamineStandardResultBean bean, OverStandReasonListener listener){
        // Same codes as chooseOverStandardReason: -1 means nothing picked, -2 means "other" with
        // typed text, and 0 or more indexes bean.getViolation_reasons().
        final int[] mPosition = {-1};
        View view = View.inflate(mContext, R.layout.popup_examine_over_standard,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        EditText et = view.findViewById(R.id.et);
        ImageView cb = view.findViewById(com.nortenex.niubi.R.id.cb);

        MyListView tripLv = view.findViewById(R.id.lv1);
        ExamineStandardTripAdapter tripAdapter = new ExamineStandardTripAdapter(mContext);
        tripLv.setAdapter(tripAdapter);

        // Only entries of getPrior_check_responses() that report a violation go into the trip
        // list. With no violating entries, the list shows nothing while the reasons remain
        // selectable.
        List<ExamineStandardResultBean.PriorCheckResponsesBean> tList = new ArrayList<>();
        for (ExamineStandardResultBean.PriorCheckResponsesBean priorCheckResponsesBean : bean.getPrior_check_responses()) {
            if (priorCheckResponsesBean.isViolation()){
                tList.add(priorCheckResponsesBean);
            }
        }

        tripAdapter.setData(tList);


        MyListView lv = view.findViewById(R.id.lv2);
        final ExamineStandardReasonAdapter adapter = new ExamineStandardReasonAdapter(mContext);
        lv.setAdapter(adapter);
        // The reasons list is bean.getViolation_reasons(), so the index the listener receives
        // refers to that list, not to the filtered trip list.
        adapter.setData(bean.getViolation_reasons());
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // Picking a listed reason unchecks "other" and hides the text box, but leaves any
                // typed text in it.
                mPosition[0] = i;
                adapter.setPosition(mPosition[0]);
                cb.setImageResource(R.mipmap.check_false_round);
                et.setVisibility(View.GONE);
            }
        });

        RelativeLayout otherLayout = view.findViewById(R.id.other_layout);
        otherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting "other" checks its image, shows the text box and stores -2 for the
                // adapter too.
                cb.setImageResource(R.mipmap.check_true_round);
                mPosition[0] = -2;
                adapter.setPosition(mPosition[0]);
                et.setVisibility(View.VISIBLE);
            }
        });

        // Tapping the title closes the popup without a callback.
        TextView titleTv = view.findViewById(com.nortenex.niubi.R.id.title_tv);
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        Button btn =  view.findViewById(com.nortenex.niubi.R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //必选
                if ( bean.isViolation_reason()){
                    //其他选中
                    if (mPosition[0] == -2){
                        // Whether a reason is required comes from bean.isViolation_reason(). When
                        // it is required and "other" is picked, empty text is rejected; otherwise
                        // the listener receives -2 with the text.
                        if (TextUtils.isEmpty(et.getText().toString())){
                            ToastUtil.showLong("请输入原因");
                        }else{
                            listener.onChoose(mPosition[0],et.getText().toString());
                            popupWindow.dismiss();
                        }
                    }else{
                        //未选择
                        if (mPosition[0] == -1){
                            // When a reason is required and none is picked, the popup stays open
                            // and a toast asks for one.
                            ToastUtil.showLong("请选择原因");
                        }else{
                            // Unlike chooseOverStandardReason, a listed reason is reported with
                            // the text box's current content, which may still hold text typed
                            // before the row was picked. The listener runs before the popup
                            // closes.
                            listener.onChoose(mPosition[0],et.getText().toString());
                            popupWindow.dismiss();
                        }
                    }
                }else{
                    // When no reason is required, the current code (-1, -2 or an index) and text
                    // are reported without any check.
                    listener.onChoose(mPosition[0],et.getText().toString());
                    popupWindow.dismiss();
                }
            }
        });
    }


    /**
     * 审批提交弹窗
     * @param mContext
     * @param root
     */
    public static void showExamineSubmitDialog(Activity mContext, View root){
        // Shows an acknowledgement that only closes through its confirm button and reports
        // nothing.
        View view = View.inflate(mContext, R.layout.popup_examine_submit,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        Button confirmBtn = view.findViewById(com.nortenex.niubi.R.id.confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


    }

    /**
     * 证件姓名缺失提示
     * @param mContext
     * @param root
     * @param list
     */
    public static void showLostName(Context mContext, View root, List<PaperBean> list){
        // Lists the given PaperBean entries in a RecyclerView, with one button that only closes
        // the popup.
        View view = View.inflate(mContext, R.layout.popup_lost_name,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView rv = view.findViewById(com.nortenex.niubi.R.id.rv);

        // LostNameAdapter takes the list in its constructor, and a LinearLayoutManager is set
        // before the adapter.
        LostNameAdapter adapter = new LostNameAdapter(list);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);

        Button btn = view.findViewById(com.nortenex.niubi.R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * 更换证件
     * @param mContext
     * @param root
     * @param memberBeans
     * @param pos
     * @param listener
     */
    public static void changePaper(Context mContext, View root, List<MemberListResultBean.CommonPassengerBookInfosBean> memberBeans, int pos, OnPaperChangeListener listener){
        // Lets the user choose which certificate of member pos comes first. pos must be a valid
        // index into memberBeans.
        View view = View.inflate(mContext, R.layout.popup_change_paper,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView titleTv = view.findViewById(com.nortenex.niubi.R.id.title_tv);
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        RecyclerView rv = view.findViewById(com.nortenex.niubi.R.id.rv);
        // The adapter shows the certificate list of the member at pos and is also given that
        // member.
        ChangePaperAdapter adapter = new ChangePaperAdapter(memberBeans.get(pos).getCommon_passenger_certificates());
        adapter.setMember(memberBeans.get(pos));
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // 选中的证件与第一个证件互换位置
                if (i != 0){
                    // For certificates [A, B, C] and a tap on i = 2, the list becomes [C, B, A];
                    // only entries 0 and i change places.
                    MemberListResultBean.CommonPassengerBookInfosBean.CommonPassengerCertificatesBean certificatesBean0 = memberBeans.get(pos).getCommon_passenger_certificates().get(0);
                    MemberListResultBean.CommonPassengerBookInfosBean.CommonPassengerCertificatesBean certificatesBean = memberBeans.get(pos).getCommon_passenger_certificates().get(i);
                    memberBeans.get(pos).getCommon_passenger_certificates().set(i,certificatesBean0);
                    memberBeans.get(pos).getCommon_passenger_certificates().set(0,certificatesBean);

                    // The listener gets the whole memberBeans list and is called only when the
                    // order changed; tapping the first certificate just closes the popup.
                    listener.onPaperChange(memberBeans);
                }

                // Every tap closes the popup, whether or not the order changed.
                popupWindow.dismiss();

            }
        });
    }


    /**
     * 选择电子凭证
     * @param mContext
     * @param root
     * @param bean
     * @param listener
     */
    public static void showEleVoucher(Context mContext, View root, PlaneOrderDetailResultBean bean, ChooseEleListener listener){
        // Lets the user pick an electronic voucher from the order's getPassenger_list2() and
        // reports the two indices kept by EleVoucherAdapter.
        View view = View.inflate(mContext, R.layout.popup_ele_voucher,null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(root, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView titleTv = view.findViewById(com.nortenex.niubi.R.id.title_tv);
        // Tapping the title closes the popup without reporting a choice.
        titleTv.setOnClickListener(view1 -> {
            popupWindow.dismiss();
        });

        RecyclerView rv = view.findViewById(com.nortenex.niubi.R.id.rv);
        EleVoucherAdapter adapter = new EleVoucherAdapter(bean.getPassenger_list2());
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);

        Button btn = view.findViewById(com.nortenex.niubi.R.id.btn);
        btn.setOnClickListener(view1 -> {
            // getChoosePos() is read twice, giving the first and second indices that are passed as
            // adult and child positions. There is no check here, so whatever the adapter holds is
            // reported; the listener then runs before dismissal.
            listener.onChoose(adapter.getChoosePos()[0],adapter.getChoosePos()[1]);
            popupWindow.dismiss();
        });
    }

    /**
     * Called by changePaper after two certificates change places, with the same memberBeans list
     * the dialog was given.
     */
    public interface OnPaperChangeListener {
        void onPaperChange(List<MemberListResultBean.CommonPassengerBookInfosBean> memberBeans);
    }

    /**
     * Single-action callback used by the message dialogs. Depending on the overload, it runs
     * before or after the popup closes.
     */
    public interface OnBtnClickListener {
        void onBtnClick();
    }

    /**
     * Receives the selected company id or the typed company number, plus the still-open popup that
     * the implementer is expected to dismiss.
     */
    public interface ChooseCompanyListener {
        void onChoose(PopupWindow popupWindow, String cID);
    }

    /**
     * In this class, type is 0 for cancel and 1 for confirm in both price-check dialogs.
     */
    public interface ChoosePriceListener {
        void onChoose(int type);
    }

    /**
     * position is an index into AppConfig.LOW_PRICE_REASONS.
     */
    public interface ChooseReasonListener {
        void onChoose(int position);
    }

    /**
     * position is an index into the shown reasons, -2 for the free-text option, or -1 when nothing
     * was picked in an optional dialog. other carries the text box content, or an empty string in
     * some cases.
     */
    public interface OverStandReasonListener {
        void onChoose(int position,String other);
    }

    /**
     * Receives text that is exactly 11 characters long; its content is not checked.
     */
    public interface ChangePhoneListener {
        void onChangePhone(String phone);
    }

    /**
     * Called after the similar-travel popup closes through its button, but not when the title
     * closes it.
     */
    public interface CloseClickListener {
        void onCloseClick();
    }

    /**
     * Receives the two indices from EleVoucherAdapter.getChoosePos() without any check.
     */
    public interface ChooseEleListener {
        void onChoose(int adultPosition,int childPosition);
    }

}
