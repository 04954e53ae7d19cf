/*
 * Shows a price breakdown sheet for a plane booking, built from intent extras. It lists the ticket
 * price and taxes from a PlaneVerifyPriceBean, the service fee and the insurance products that are
 * checked; for an order with a parent order number, it shows the change and upgrade fees instead.
 * initView reads the extras and finds the views, then initListener and initData fill them in.
 * Tapping outside or the close icon finishes with no result, while btn and btn1 finish with
 * RESULT_OK and a "btn" extra of "r" or "l".
 */
package com.dalmeren.businesstravel.activity.plane;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.businesstravel.adapter.DetailInsuranceAdapter;
import com.dalmeren.businesstravel.base.BaseTransparentActivity;
import com.dalmeren.businesstravel.bean.respone.PlaneInsuranceResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneVerifyPriceBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.nortenex.niubi.R;

import java.util.ArrayList;
import java.util.List;

public class PlanePriceDetailActivity extends BaseTransparentActivity implements View.OnClickListener {
    private ImageView closeIv;
    private View outside;
    private RecyclerView rv;
    private DetailInsuranceAdapter adapter;
    /**
     * The passenger count comes from the "num" extra (0 when absent); it is shown as a multiplier
     * such as "X2" and passed to the insurance adapter.
     */
    private int num;
    private List<PlaneInsuranceResultBean.TripInsuranceInfosBean> insuranceList;
    /**
     * The order detail is null when the sheet opens without one; then the service fee comes from
     * mService, and the PDF link and parent-order layout are never made visible.
     */
    private PlaneOrderDetailResultBean bean;
    private PlaneVerifyPriceBean priceBean;
    private TextView priceTv, taxTv, serviceTv, pdfTv, numTv0, numTv1, numTv2, numTv4, changeFeeTv, ticketTv, btn, btn1;
    private RelativeLayout insuranceLayout, parentLayout, taxLayout;
    /**
     * The service fee comes from the "service" extra and defaults to AppConfig.PLANE_SERVICE; it
     * is used only when no order detail was passed.
     */
    private double mService;

    @Override
    protected int getContentResId() {
        return com.dalmeren.businesstravel.R.layout.activity_plane_price_detail;
    }

    @Override
    public void initView() {
        closeIv = findViewById(R.id.close_iv);
        outside = findViewById(R.id.outside);
        parentLayout = findViewById(com.dalmeren.businesstravel.R.id.parent_layout);
        taxLayout = findViewById(com.dalmeren.businesstravel.R.id.tax_layout);
        numTv0 = findViewById(com.dalmeren.businesstravel.R.id.num_tv0);
        changeFeeTv = findViewById(com.dalmeren.businesstravel.R.id.change_fee_tv);
        ticketTv = findViewById(com.dalmeren.businesstravel.R.id.ticket_tv);
        numTv1 = findViewById(com.dalmeren.businesstravel.R.id.num_tv1);
        numTv2 = findViewById(com.dalmeren.businesstravel.R.id.num_tv2);
        numTv4 = findViewById(com.dalmeren.businesstravel.R.id.num_tv4);
        priceTv = findViewById(R.id.price_tv);
        taxTv = findViewById(com.dalmeren.businesstravel.R.id.tax_tv);
        serviceTv = findViewById(com.dalmeren.businesstravel.R.id.service_tv);
        pdfTv = findViewById(com.dalmeren.businesstravel.R.id.pdf_tv);
        insuranceLayout = findViewById(com.dalmeren.businesstravel.R.id.insurance_layout);
        num = getIntent().getIntExtra("num", 0);
        insuranceList = (List<PlaneInsuranceResultBean.TripInsuranceInfosBean>) getIntent().getSerializableExtra("in");
        priceBean = (PlaneVerifyPriceBean) getIntent().getSerializableExtra("price");
        bean = (PlaneOrderDetailResultBean) getIntent().getSerializableExtra("data");
        mService = getIntent().getDoubleExtra("service", AppConfig.PLANE_SERVICE);

        // The PDF link is shown only when an order detail and a non-empty insurance list were
        // passed and the passengers hold at least one insurance entry in total; for example, two
        // passengers with one and zero entries give a total of 1, so the link shows.
        if (bean != null && insuranceList.size() > 0) {
            int totalInsurance = 0;
            for (int h = 0; h < bean.getPrice_info().getPassenger_insurance_info_list().size(); h++) {
                totalInsurance += bean.getPrice_info().getPassenger_insurance_info_list().get(h).getInsurance_info_list().size();
            }
            if (totalInsurance > 0) {
                pdfTv.setVisibility(View.VISIBLE);
            }
        }
        btn = findViewById(R.id.btn);
        btn1 = findViewById(R.id.btn1);
        initListener();
        initData();

    }

    private void initData() {
        numTv1.setText("X" + num);
        numTv2.setText("X" + num);
        numTv4.setText("X" + num);

        priceTv.setText("¥" + priceBean.getPrice());
        // Fuel tax and airport tax arrive as strings and are added as doubles; "50" and "50" give
        // 100.0, which is shown as "¥100" once ".0" is removed.
        double tax = Double.parseDouble(priceBean.getFuel_tax()) + Double.parseDouble(priceBean.getAirport_tax());
        taxTv.setText(("¥" + tax).replace(".0", ""));
        if (bean != null) {
            serviceTv.setText("¥" + bean.getPrice_info().getService_price());
        } else {
            serviceTv.setText(("¥" + mService).replace(".0",""));
        }
        // Only the products marked as checked are listed; when none are checked, the whole
        // insurance block is hidden.
        List<PlaneInsuranceResultBean.TripInsuranceInfosBean> mList = new ArrayList<>();
        for (int i = 0; i < insuranceList.size(); i++) {
            if (insuranceList.get(i).isChecked()) {
                mList.add(insuranceList.get(i));
            }
        }
        if (mList.size() > 0) {
            insuranceLayout.setVisibility(View.VISIBLE);
            adapter = new DetailInsuranceAdapter(mList, num);
            rv = findViewById(R.id.rv);
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            rv.setAdapter(adapter);
        } else {
            insuranceLayout.setVisibility(View.GONE);
        }
        // A parent order number means the sheet describes a rebooking. The first hc_info entry
        // then supplies the change fee; its upgrade fee replaces the ticket price under a
        // relabelled row, and its other price replaces the tax text while the tax layout is
        // hidden. For example, "200.00" is shown as "¥200".
        if (bean != null && !TextUtils.isEmpty(bean.getAir_ticket_order_info().getParent_order_no())) {
            parentLayout.setVisibility(View.VISIBLE);
            taxLayout.setVisibility(View.GONE);
            numTv0.setText("X" + num);
            changeFeeTv.setText("¥" + bean.getPrice_info().getHc_info_list().get(0).getChange_fee().replace(".00", "").replace(".0", ""));
            ticketTv.setText("升舱费：");
            priceTv.setText("¥" + bean.getPrice_info().getHc_info_list().get(0).getUpgrade_fee().replace(".00", "").replace(".0", ""));
            taxTv.setText("¥" + bean.getPrice_info().getHc_info_list().get(0).getOther_price().replace(".00", "").replace(".0", ""));
        }
    }

    private void initListener() {
        closeIv.setOnClickListener(this);
        outside.setOnClickListener(this);
        btn.setOnClickListener(this);
        btn1.setOnClickListener(this);
        pdfTv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.outside:
            case R.id.close_iv:
                finish();
                break;
            case com.dalmeren.businesstravel.R.id.pdf_tv:
                // Opens the insurance popup, anchored on the close icon, with the order detail.
                PopupWindowUtils.showOderInsurance(mContext, closeIv, bean);
                break;
            case R.id.btn:
                // The caller tells the right and left buttons apart through the "btn" extra.
                Intent intentRight = new Intent();
                intentRight.putExtra("btn", "r");
                setResult(RESULT_OK, intentRight);
                finish();
                break;
            case R.id.btn1:
                Intent intentLeft = new Intent();
                intentLeft.putExtra("btn", "l");
                setResult(RESULT_OK, intentLeft);
                finish();
                break;
            default:
                break;
        }
    }
}
