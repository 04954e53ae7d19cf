/*
 * Shows one or two chosen flights side by side for confirmation. initView binds two parallel sets
 * of views, one per leg, wires the click handler, then calls initData. initData fills each leg's
 * block from the "first" and "second" intent extras and reveals a block only when its bean is
 * present. An intent "type" of 2 relabels the blocks as leg 1 and leg 2. The confirm button
 * reports RESULT_OK only when both legs exist, and every listed tap closes the panel.
 */
package com.dalmeren.businesstravel.activity.plane;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmeren.businesstravel.base.BaseTransparentActivity;
import com.dalmeren.businesstravel.bean.request.PlaneChooseBean;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.MyUtils;
import com.nortenex.niubi.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 机票展示Activity
 */
public class PlaneDoubleShowActivity extends BaseTransparentActivity implements View.OnClickListener {
    private View outside;
    private ImageView closeIv;
    /**
     * Read from the "type" extra, defaulting to 1; only the value 2 changes the leg labels.
     */
    private int type;
    /**
     * Containers for the first and second leg; initData makes each one visible only when its bean
     * is non-null.
     */
    private RelativeLayout firstLayout, secondLayout;

    private TextView tv1;
    private TextView titleTv1;
    private TextView dTimeTv1;
    // a是到达 d是起飞
    private TextView aTimeTv1;
    private TextView dPortTv1;
    private TextView aPortTv1;
    private TextView infoTv1;
    private TextView cabinTv1;
    private TextView discountTv1;
    private TextView priceTv1;
    private ImageView logoIv1;
    private ImageView agreementIv1;


    private TextView tv2;
    private TextView titleTv2;
    private TextView dTimeTv2;
    private TextView aTimeTv2;
    private TextView dPortTv2;
    private TextView aPortTv2;
    private TextView infoTv2;
    private TextView cabinTv2;
    private TextView discountTv2;
    private TextView priceTv2;
    private ImageView logoIv2;
    private ImageView agreementIv2;


    private TextView detailTv;
    private TextView btn;

    /**
     * The two legs as passed by the caller; either may be null, and onClick checks both before
     * reporting success.
     */
    private PlaneChooseBean firstBean, secondBean;

    @Override
    public void initView() {
        outside = findViewById(R.id.outside);
        closeIv = (ImageView) findViewById(R.id.close_iv);

        firstLayout = (RelativeLayout) findViewById(com.dalmeren.businesstravel.R.id.first_layout);
        secondLayout = (RelativeLayout) findViewById(com.dalmeren.businesstravel.R.id.second_layout);

        tv1 = (TextView) findViewById(R.id.tv1);
        titleTv1 = (TextView) findViewById(com.dalmeren.businesstravel.R.id.title_tv1);
        dTimeTv1 = (TextView) findViewById(R.id.d_time_tv1);
        aTimeTv1 = (TextView) findViewById(R.id.a_time_tv1);
        aPortTv1 = (TextView) findViewById(com.dalmeren.businesstravel.R.id.a_airport_tv1);
        dPortTv1 = (TextView) findViewById(com.dalmeren.businesstravel.R.id.d_airport_tv1);
        infoTv1 = (TextView) findViewById(R.id.info_tv1);
        cabinTv1 = (TextView) findViewById(R.id.cabin_tv1);
        discountTv1 = (TextView) findViewById(R.id.discount_tv1);
        priceTv1 = (TextView) findViewById(com.dalmeren.businesstravel.R.id.price_tv1);
        logoIv1 = (ImageView) findViewById(R.id.logo_iv1);
        agreementIv1 = (ImageView) findViewById(com.dalmeren.businesstravel.R.id.agreement_iv1);

        tv2 = (TextView) findViewById(R.id.tv2);
        titleTv2 = (TextView) findViewById(com.dalmeren.businesstravel.R.id.title_tv2);
        dTimeTv2 = (TextView) findViewById(R.id.d_time_tv2);
        aTimeTv2 = (TextView) findViewById(R.id.a_time_tv2);
        aPortTv2 = (TextView) findViewById(com.dalmeren.businesstravel.R.id.a_airport_tv2);
        dPortTv2 = (TextView) findViewById(com.dalmeren.businesstravel.R.id.d_airport_tv2);
        infoTv2 = (TextView) findViewById(R.id.info_tv2);
        cabinTv2 = (TextView) findViewById(R.id.cabin_tv2);
        discountTv2 = (TextView) findViewById(R.id.discount_tv2);
        priceTv2 = (TextView) findViewById(com.dalmeren.businesstravel.R.id.price_tv2);
        logoIv2 = (ImageView) findViewById(R.id.logo_iv2);
        agreementIv2 = (ImageView) findViewById(com.dalmeren.businesstravel.R.id.agreement_iv2);
        detailTv = (TextView) findViewById(R.id.detail_tv);
        btn = (TextView) findViewById(R.id.btn);

        initListener();

        initData();

    }

    /**
     * Each leg block repeats the same steps on its own bean and views, so a formatting change to
     * one block must be mirrored in the other to keep the two legs consistent.
     */
    private void initData() {
        type = getIntent().getIntExtra("type", 1);
        firstBean = (PlaneChooseBean) getIntent().getSerializableExtra("first");
        secondBean = (PlaneChooseBean) getIntent().getSerializableExtra("second");

        if (firstBean != null) {
            firstLayout.setVisibility(View.VISIBLE);
            // Any other type leaves the text of tv1 unchanged.
            if (type == 2) {
                tv1.setText("第1程");
            }

            // E表示周几
            String week1 = "";
            try {
                // The pattern must match dpt_time; a parse failure is caught and leaves week1
                // empty, so the title then ends with a trailing space.
                SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = spf.parse(firstBean.getDpt_time());
                week1 = DateUtils.formatDate("E", date);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // split(" ")[0] is the yyyy-MM-dd part, and substring(5) drops the four-digit year and
            // its dash so the title shows month-day. A date part shorter than five characters
            // throws here, outside the try block.
            titleTv1.setText(firstBean.getAirline_name() + " " + firstBean.getFlight_no() + " " + firstBean.getDpt_time().split(" ")[0].substring(5) + " " + week1);
            // Index 1 is the HH:mm part after the space, so both times need a date and a time
            // separated by a space, or an ArrayIndexOutOfBoundsException follows.
            dTimeTv1.setText(firstBean.getDpt_time().split(" ")[1]);
            aTimeTv1.setText(firstBean.getArr_time().split(" ")[1]);
            // Only the first two characters of the airport name are kept, followed by the terminal
            // field; a name shorter than two characters throws StringIndexOutOfBoundsException.
            dPortTv1.setText(firstBean.getDpt_airport_name().substring(0, 2) + firstBean.getDpt_t());
            aPortTv1.setText(firstBean.getArr_airport_name().substring(0, 2) + firstBean.getArr_t());
            // Removes every occurrence of the literal text "null", wherever it appears in the info
            // string.
            infoTv1.setText(firstBean.getInfo().replace("null", ""));
            cabinTv1.setText(firstBean.getCabin());
            // A non-numeric discount throws here. Exactly 10 shows as full price in grey. Below 10
            // it shows as, e.g., "8.5折" in orange. Above 10 it becomes a percentage, so 12.5 shows
            // as "125%".
            final double discount1 = Double.parseDouble(firstBean.getDiscount());
            if (discount1 == 10) {
                discountTv1.setText("全价");
                discountTv1.setTextColor(mContext.getResources().getColor(com.dalmeren.businesstravel.R.color.color_666666));
            } else if (discount1 < 10) {
                // Shows the raw discount string rather than the parsed value, so "8.50" stays
                // "8.50折".
                discountTv1.setText(firstBean.getDiscount() + "折");
                discountTv1.setTextColor(mContext.getResources().getColor(com.dalmeren.businesstravel.R.color.color_fe8f00));
            } else {
                // The cast truncates toward zero after multiplying, so the percentage never shows
                // decimals.
                discountTv1.setText((int) (discount1 * 10) + "%");
                discountTv1.setTextColor(mContext.getResources().getColor(com.dalmeren.businesstravel.R.color.color_666666));
            }

            MyUtils.showAirlineLogo(mContext, logoIv1, firstBean.getAirline());

            // Trims zero decimals: "1200.00" and "1200.0" both become "1200". The ".00" replace
            // must run first, because replacing ".0" first would turn "1200.00" into "12000".
            priceTv1.setText(firstBean.getPrice().replace(".00", "").replace(".0", ""));

        }

        if (secondBean != null) {
            secondLayout.setVisibility(View.VISIBLE);
            if (type == 2) {
                tv2.setText("第2程");
            }

            // E表示周几
            String week2 = "";
            try {
                SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = spf.parse(secondBean.getDpt_time());
                week2 = DateUtils.formatDate("E", date);
            } catch (Exception e) {
                e.printStackTrace();
            }

            titleTv2.setText(secondBean.getAirline_name() + " " + secondBean.getFlight_no() + " " + secondBean.getDpt_time().split(" ")[0].substring(5) + " " + week2);
            dTimeTv2.setText(secondBean.getDpt_time().split(" ")[1]);
            aTimeTv2.setText(secondBean.getArr_time().split(" ")[1]);
            dPortTv2.setText(secondBean.getDpt_airport_name().substring(0, 2) + secondBean.getDpt_t());
            aPortTv2.setText(secondBean.getArr_airport_name().substring(0, 2) + secondBean.getArr_t());
            infoTv2.setText(secondBean.getInfo().replace("null", ""));
            cabinTv2.setText(secondBean.getCabin());

            // Applies the same three-way discount rule as the first leg, using the second bean and
            // the second set of views.
            final double discount2 = Double.parseDouble(secondBean.getDiscount());
            if (discount2 == 10) {
                discountTv2.setText("全价");
                discountTv2.setTextColor(mContext.getResources().getColor(com.dalmeren.businesstravel.R.color.color_666666));
            } else if (discount2 < 10) {
                discountTv2.setText(secondBean.getDiscount() + "折");
                discountTv2.setTextColor(mContext.getResources().getColor(com.dalmeren.businesstravel.R.color.color_fe8f00));
            } else {
                discountTv2.setText((int) (discount2 * 10) + "%");
                discountTv2.setTextColor(mContext.getResources().getColor(com.dalmeren.businesstravel.R.color.color_666666));
            }
            MyUtils.showAirlineLogo(mContext, logoIv2, secondBean.getAirline());
            // Uses the same ordered zero-decimal trimming as the first leg's price.
            priceTv2.setText(secondBean.getPrice().replace(".00", "").replace(".0", ""));

        }

    }

    private void initListener() {
        outside.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        detailTv.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    protected int getContentResId() {
        return com.dalmeren.businesstravel.R.layout.activity_plane_double_show;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.outside:
            case R.id.close_iv:
            // The detail link only closes the panel and sets no result.
            case R.id.detail_tv:
                finish();
                break;
            case R.id.btn:
                // With only one leg present the panel still closes but no result is set, so the
                // caller receives the default RESULT_CANCELED.
                if (firstBean != null && secondBean != null) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
                break;
        }
    }


}
