/*
 * Shows a two-leg flight price breakdown as a popup: each leg's fare, its combined fuel and
 * airport tax, the service fee, the passenger count and any checked insurance, all taken from
 * intent extras. initView binds views and reads the extras. From the order detail bean it decides
 * whether the insurance PDF link and the change-fee section appear, then calls initListener and
 * initData in that order. initData fills the texts from the verify-price bean and builds the
 * insurance list. The two buttons return RESULT_OK with a "btn" extra of "r" or "l"; close and
 * outside taps only finish.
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

public class PlanePriceDetailDiffActivity extends BaseTransparentActivity implements View.OnClickListener {

    private ImageView closeIv;
    private View outside;
    private TextView tv1, tv2, numTv1, numTv2,numTv11, numTv22, priceTv1, priceTv2, taxTv1, taxTv2, personNumTv, priceTv,pdfTv;
    /**
     * num is the passenger count from the "num" extra (default 0) and multiplies every row. A type
     * of 1 labels the legs as outbound and return; any other value labels them first and second
     * leg.
     */
    private int num, type;
    private List<PlaneInsuranceResultBean.TripInsuranceInfosBean> insuranceList;
    private PlaneVerifyPriceBean priceBean;
    private RecyclerView rv;
    private DetailInsuranceAdapter adapter;
    /**
     * Optional order detail. When it is null the PDF link and change section stay in their layout
     * state, and the service fee falls back to mService.
     */
    private PlaneOrderDetailResultBean bean;
    private RelativeLayout insuranceLayout,detailLayout,changeLayout;
    /**
     * From the "service" extra, defaulting to AppConfig.PLANE_SERVICE. It is displayed only when
     * bean is null.
     */
    private double mService;
    private TextView changeTv1,changePriceTv1,changeNumTv1,changeTaxTv1,changeNumTv11,changeTv2,changePriceTv2,changeNumTv2,changeNumTv22,changeTaxTv2;
    private TextView btn,btn1;

    @Override
    public void initView() {
        closeIv = (ImageView) findViewById(R.id.close_iv);
        outside = findViewById(R.id.outside);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        numTv1 = (TextView) findViewById(com.dalmeren.businesstravel.R.id.num_tv1);
        numTv2 = (TextView) findViewById(com.dalmeren.businesstravel.R.id.num_tv2);
        numTv11 = (TextView) findViewById(com.dalmeren.businesstravel.R.id.num_tv11);
        numTv22 = (TextView) findViewById(com.dalmeren.businesstravel.R.id.num_tv22);
        priceTv = (TextView) findViewById(R.id.price_tv);
        personNumTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.person_num_tv);
        priceTv1 = (TextView) findViewById(com.dalmeren.businesstravel.R.id.price_tv1);
        taxTv1 = (TextView) findViewById(com.dalmeren.businesstravel.R.id.tax_tv1);
        priceTv2 = (TextView) findViewById(com.dalmeren.businesstravel.R.id.price_tv2);
        taxTv2 = (TextView) findViewById(com.dalmeren.businesstravel.R.id.tax_tv2);
        pdfTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.pdf_tv);
        insuranceLayout = (RelativeLayout) findViewById(com.dalmeren.businesstravel.R.id.insurance_layout);
        num = getIntent().getIntExtra("num", 0);
        type = getIntent().getIntExtra("type", 0);
        // insuranceList is dereferenced here when bean is set, and always in initData, so the
        // caller must supply the "in" extra.
        insuranceList = (List<PlaneInsuranceResultBean.TripInsuranceInfosBean>) getIntent().getSerializableExtra("in");
        priceBean = (PlaneVerifyPriceBean) getIntent().getSerializableExtra("price");
        bean = (PlaneOrderDetailResultBean) getIntent().getSerializableExtra("data");
        mService = getIntent().getDoubleExtra("service", AppConfig.PLANE_SERVICE);
        // The PDF link shows only if bean exists, some insurance was offered, and the passengers'
        // insurance records add up to at least one. For example, two passengers holding 1 and 0
        // records give count 1, so the link is visible.
        if (bean != null) {
            if (insuranceList.size() > 0) {
                int count = 0;
                for (int i = 0; i < bean.getPrice_info().getPassenger_insurance_info_list().size(); i++) {
                    count = count + bean.getPrice_info().getPassenger_insurance_info_list().get(i).getInsurance_info_list().size();
                }
                if (count > 0) {
                    pdfTv.setVisibility(View.VISIBLE);
                }
            }
        }
        detailLayout = findViewById(com.dalmeren.businesstravel.R.id.detail_layout);
        changeLayout = findViewById(com.dalmeren.businesstravel.R.id.change_layout);
        // A non-empty parent order number marks a changed order. The plain detail layout is
        // swapped for the change layout, filled from hc_info_list. Entry 0 is read
        // unconditionally, so the list must be non-empty here.
        if (bean!=null&&!TextUtils.isEmpty(bean.getAir_ticket_order_info().getParent_order_no())){
            detailLayout.setVisibility(View.GONE);
            changeLayout.setVisibility(View.VISIBLE);
            changeTv1 = findViewById(com.dalmeren.businesstravel.R.id.change_tv1);
            changeTv1.setText(bean.getPrice_info().getHc_info_list().get(0).getHc_description());
            changePriceTv1 = findViewById(com.dalmeren.businesstravel.R.id.change_price_tv1);
            // Trailing ".00" and then ".0" are stripped, so a change fee of "120.00" shows as
            // "¥120".
            changePriceTv1.setText("¥"+bean.getPrice_info().getHc_info_list().get(0).getChange_fee().replace(".00","").replace(".0",""));
            changeNumTv1 = findViewById(com.dalmeren.businesstravel.R.id.change_num_tv1);
            changeNumTv1.setText("X"+bean.getPrice_info().getHc_info_list().get(0).getPassenger_num());
            changeTaxTv1 = findViewById(com.dalmeren.businesstravel.R.id.change_tax_tv1);
            changeTaxTv1.setText("¥"+bean.getPrice_info().getHc_info_list().get(0).getUpgrade_fee().replace(".00","").replace(".0",""));
            changeNumTv11 = findViewById(com.dalmeren.businesstravel.R.id.change_num_tv11);
            changeNumTv11.setText("X"+bean.getPrice_info().getHc_info_list().get(0).getPassenger_num());
            // The second change row is filled only when a second entry exists; otherwise its views
            // keep their layout defaults.
            if (bean.getPrice_info().getHc_info_list().size()>1){
                changeTv2 = findViewById(com.dalmeren.businesstravel.R.id.change_tv2);
                changeTv2.setText(bean.getPrice_info().getHc_info_list().get(1).getHc_description());
                changePriceTv2 = findViewById(com.dalmeren.businesstravel.R.id.change_price_tv2);
                changePriceTv2.setText("¥"+bean.getPrice_info().getHc_info_list().get(1).getChange_fee().replace(".00","").replace(".0",""));
                changeNumTv2 = findViewById(com.dalmeren.businesstravel.R.id.change_num_tv2);
                changeNumTv2.setText("X"+bean.getPrice_info().getHc_info_list().get(1).getPassenger_num());
                changeTaxTv2 = findViewById(com.dalmeren.businesstravel.R.id.change_tax_tv2);
                changeTaxTv2.setText("¥"+bean.getPrice_info().getHc_info_list().get(1).getUpgrade_fee().replace(".00","").replace(".0",""));
                changeNumTv22 = findViewById(com.dalmeren.businesstravel.R.id.change_num_tv22);
                changeNumTv22.setText("X"+bean.getPrice_info().getHc_info_list().get(1).getPassenger_num());
            }
        }
        btn = (TextView) findViewById(R.id.btn);
        btn1 = (TextView) findViewById(R.id.btn1);
        // initListener needs btn and btn1, which are bound just above. initData needs num, type,
        // priceBean and insuranceList from the extras, so both calls must come last.
        initListener();
        initData();
    }

    private void initData() {
        if (type == 1) {
            tv1.setText("去程：");
            tv2.setText("返程：");
        } else {
            tv1.setText("第1程：");
            tv2.setText("第2程：");
        }
        // All four quantity columns show the same num, because every passenger flies both legs.
        numTv1.setText("X" + num);
        numTv2.setText("X" + num);
        numTv11.setText("X" + num);
        numTv22.setText("X" + num);
        personNumTv.setText("X" + num + "人");
        // Entries 0 and 1 are read directly, so verify_price_infos must hold at least two legs.
        priceTv1.setText("¥" + priceBean.getVerify_price_infos().get(0).getPrice().replace(".00","").replace(".0",""));
        priceTv2.setText("¥" + priceBean.getVerify_price_infos().get(1).getPrice().replace(".00","").replace(".0",""));
        // Leg tax is fuel tax plus airport tax, parsed as doubles; a null or non-numeric value
        // throws NumberFormatException. For example, "50" and "30" give 80.0, which prints "¥80.0"
        // and then becomes "¥80" once ".0" is removed.
        double tax1 = Double.parseDouble(priceBean.getVerify_price_infos().get(0).getFuel_tax()) + Double.parseDouble(priceBean.getVerify_price_infos().get(0).getAirport_tax());
        taxTv1.setText(("¥" + tax1).replace(".0", ""));
        double tax2 = Double.parseDouble(priceBean.getVerify_price_infos().get(1).getFuel_tax()) + Double.parseDouble(priceBean.getVerify_price_infos().get(1).getAirport_tax());
        taxTv2.setText(("¥" + tax2).replace(".0", ""));
        // The bean's service price is shown as received, without trimming. Only the fallback
        // double is trimmed.
        if (bean != null) {
            priceTv.setText("¥" + bean.getPrice_info().getService_price());
        } else {
            priceTv.setText(("¥" + mService).replace(".0", ""));
        }
        // Only insurance entries the user checked are passed on. The adapter also receives num for
        // per-passenger display.
        List<PlaneInsuranceResultBean.TripInsuranceInfosBean> list = new ArrayList<>();
        for (int i = 0; i < insuranceList.size(); i++) {
            if (insuranceList.get(i).isChecked()) {
                list.add(insuranceList.get(i));
            }
        }
        // The insurance section and its RecyclerView are set up only when something is checked;
        // otherwise the whole block is hidden.
        if (list.size() > 0) {
            insuranceLayout.setVisibility(View.VISIBLE);
            adapter = new DetailInsuranceAdapter(list, num);
            rv = (RecyclerView) findViewById(R.id.rv);
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            rv.setAdapter(adapter);
        } else {
            insuranceLayout.setVisibility(View.GONE);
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
            // The caller tells the two buttons apart only by the "btn" extra value: "r" for btn
            // and "l" for btn1.
            case R.id.btn:
                Intent intent = new Intent();
                intent.putExtra("btn","r");
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.btn1:
                Intent intent1 = new Intent();
                intent1.putExtra("btn","l");
                setResult(RESULT_OK,intent1);
                finish();
                break;
            case R.id.close_iv:
            case R.id.outside:
                finish();
                break;
            // The insurance popup is anchored to closeIv and reads the order bean. It is the last
            // case, so it needs no break.
            case com.dalmeren.businesstravel.R.id.pdf_tv:
                PopupWindowUtils
                        .showOderInsurance(mContext, closeIv, bean);
        }
    }

    @Override
    protected int getContentResId() {
        return com.dalmeren.businesstravel.R.layout.activity_plane_price_detail_diff;
    }
}
