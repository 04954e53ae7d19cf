/*
 * Builds the customer-service tab, with an online-service entry, a hotline row, twelve FAQ rows, a
 * bank-card row and an insurance notice. onCreateView only looks the views up, and initView
 * attaches all the handlers afterwards. The twelve FAQ rows share one onClick that opens
 * FAQActivity with the tapped view's id, so FAQActivity must know those layout ids to pick a
 * question. The other rows use their own lambdas.
 */
package com.dalmeren.businesstravel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.service.FAQActivity;
import com.dalmeren.businesstravel.activity.service.ServiceBankcardActivity;
import com.dalmeren.businesstravel.base.BaseFragment;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.utils.AppUtil;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.wangyi.activity.ServiceActivity;

public class ServiceFragment extends BaseFragment implements View.OnClickListener {

    private ImageView serviceTv;
    private TextView serviceTelTv;
    private TextView flightFAQ1;
    private TextView flightFAQ2;
    private TextView flightFAQ3;
    private TextView flightFAQ4;
    private TextView trainFAQ1;
    private TextView trainFAQ2;
    private TextView trainFAQ3;
    private TextView trainFAQ4;
    private TextView hotelFAQ1;
    private TextView hotelFAQ2;
    private TextView hotelFAQ3;
    private TextView hotelFAQ4;
    private TextView bankCardTv;
    private TextView insuranceTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        serviceTv = (ImageView) view.findViewById(R.id.service_tv);
        serviceTelTv = (TextView) view.findViewById(R.id.service_tel_tv);
        flightFAQ1 = (TextView) view.findViewById(R.id.flight_faq1);
        flightFAQ2 = (TextView) view.findViewById(R.id.flight_faq2);
        flightFAQ3 = (TextView) view.findViewById(R.id.flight_faq3);
        flightFAQ4 = (TextView) view.findViewById(R.id.flight_faq4);
        trainFAQ1 = (TextView) view.findViewById(R.id.train_faq1);
        trainFAQ2 = (TextView) view.findViewById(R.id.train_faq2);
        trainFAQ3 = (TextView) view.findViewById(R.id.train_faq3);
        trainFAQ4 = (TextView) view.findViewById(R.id.train_faq4);
        hotelFAQ1 = (TextView) view.findViewById(R.id.hotel_faq1);
        hotelFAQ2 = (TextView) view.findViewById(R.id.hotel_faq2);
        hotelFAQ3 = (TextView) view.findViewById(R.id.hotel_faq3);
        hotelFAQ4 = (TextView) view.findViewById(R.id.hotel_faq4);
        bankCardTv = (TextView) view.findViewById(R.id.bank_card_tv);
        insuranceTv = (TextView) view.findViewById(R.id.insurance_tv);
        return view;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected void initView() {
        serviceTv.setOnClickListener(v -> startActivity(new Intent(mContext, ServiceActivity.class)));
        // The hotline label and the number dialed both come from AppConfig.SERVICE_TEL_PHONE, so
        // what is shown always matches what is called.
        serviceTelTv.setText("拨打咨询热线：" + AppConfig.SERVICE_TEL_PHONE);
        serviceTelTv.setOnClickListener(v -> {
            AppUtil.callPhone(mContext, AppConfig.SERVICE_TEL_PHONE);
        });
        flightFAQ1.setOnClickListener(this);
        flightFAQ2.setOnClickListener(this);
        flightFAQ3.setOnClickListener(this);
        flightFAQ4.setOnClickListener(this);
        trainFAQ1.setOnClickListener(this);
        trainFAQ2.setOnClickListener(this);
        trainFAQ3.setOnClickListener(this);
        trainFAQ4.setOnClickListener(this);
        hotelFAQ1.setOnClickListener(this);
        hotelFAQ2.setOnClickListener(this);
        hotelFAQ3.setOnClickListener(this);
        hotelFAQ4.setOnClickListener(this);
        bankCardTv.setOnClickListener(v -> {
            startActivity(new Intent(mContext, ServiceBankcardActivity.class));
        });
        insuranceTv.setOnClickListener(v -> {
            // flightFAQ1 is passed as the view argument, and the message is the insurance text
            // resource with the hotline number appended.
            PopupWindowUtils.showMessageDialog(mContext, flightFAQ1,
                    getString(R.string.warm_prompt),
                    getString(R.string.service_insurance_dialog) + AppConfig.SERVICE_TEL_PHONE);
        });
    }

    /**
     * Only the FAQ rows register this listener, so any id arriving here belongs to one of those
     * twelve views.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mContext,FAQActivity.class);
        // The extra is a generated resource id, not a question number, so it only makes sense to
        // code built against the same R class.
        intent.putExtra("id",v.getId());
        startActivity(intent);
    }
}
