/*
 * Binds one cabin fare per row for a flight: price, cabin name and code, discount label, seats
 * left, source badges, over-standard and agreement tags, the action button and a low-price marker.
 * The airline code and the changing flag passed to the constructor control the green badge and how
 * the button looks. The button and both rule texts are registered as child clicks for the base
 * adapter's child-click listener, while the over-standard tag opens its own message popup.
 */
package com.dalmeren.businesstravel.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;

import java.util.List;

public class CabinListAdapter extends BaseQuickAdapter<PlaneTicketResultBean.CabinInfosBean, BaseViewHolder> {

	private boolean isChanging;
	private String airline;

	public CabinListAdapter(List<PlaneTicketResultBean.CabinInfosBean> data, String airline, boolean isChanging) {
		super(R.layout.item_sub_plane_single, data);
		this.airline = airline;
		this.isChanging = isChanging;
	}

	@Override
	protected void convert(BaseViewHolder helper, PlaneTicketResultBean.CabinInfosBean cabinsBean) {

        // Strips trailing zeros from the price text, so "1280.00" shows as "1280".
        helper.setText(com.nortenex.niubi.R.id.price_tv, cabinsBean.getPrice().replace(".00", "").replace(".0", ""));
		helper.setText(R.id.cabin_tv, cabinsBean.getCabin_name());
		helper.setText(R.id.cabinL_tv, "/" + cabinsBean.getCabin());
		// A discount that is not numeric text makes parseDouble throw.
		double discount = Double.parseDouble(cabinsBean.getDiscount());

		// Exactly 10 shows "全价" and 0 shows nothing. Below 10 the double is printed as is, so 8.5
		// shows "8.5折" and 8 shows "8.0折".
		if (discount == 10) {
			helper.setText(R.id.discount_tv, "全价");
			helper.setTextColor(R.id.discount_tv, mContext.getResources().getColor(R.color.color_666666));
		} else if (discount == 0) {
			helper.setText(R.id.discount_tv,  "");
		} else if (discount < 10) {
			helper.setText(R.id.discount_tv, discount + "折");
			helper.setTextColor(R.id.discount_tv, mContext.getResources().getColor(R.color.color_fe8f00));
		} else {
			// The cast applies after the multiply, so 12.5 shows as "125%".
			helper.setText(R.id.discount_tv, (int) (discount * 10) + "%");
			helper.setTextColor(R.id.discount_tv, mContext.getResources().getColor(R.color.color_666666));
		}
        // "A" hides the seat count; any other value is shown, so "3" gives "剩3张".
        if (TextUtils.equals("A", cabinsBean.getNum())) {
            helper.setGone(R.id.num_tv, false);
        } else {
            helper.setText(R.id.num_tv, "剩"+cabinsBean.getNum()+"张");
            helper.setGone(R.id.num_tv, true);
        }

		String source = cabinsBean.getSource();
		// setGone shows the view when the flag is true. Source "0" or "2" shows the fast badge,
		// "1" or "3" the direct badge, and the green badge needs source "1" and the airline
		// exactly "9c".
		helper.setGone(R.id.fast_iv, TextUtils.equals(source, "0") || TextUtils.equals(source, "2"));
		helper.setGone(R.id.direct_iv, TextUtils.equals(source, "1") || TextUtils.equals(source, "3"));
		helper.setGone(R.id.green_iv, TextUtils.equals(source, "1") && TextUtils.equals(airline, "9c"));

		TextView overStandardTv = helper.getView(com.nortenex.niubi.R.id.over_standard_tv);
		if (cabinsBean.isIs_exceed()) {
			overStandardTv.setVisibility(View.VISIBLE);
			// The click listener is set again on each bind because holders are reused for other
			// cabins.
			overStandardTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PopupWindowUtils.showMessageDialog(mContext, overStandardTv, "超标提醒", cabinsBean.getViolation_msg());
				}
			});
		} else {
			overStandardTv.setVisibility(View.GONE);
		}
		TextView agreementTv = helper.getView(R.id.agreement_tv);
		TextView agreementPriceTv = helper.getView(R.id.agreement_price_tv);
		if (cabinsBean.isIs_agreement()) {
			agreementTv.setVisibility(View.VISIBLE);

			// The saving line appears only for a positive amount, e.g. 50 gives "节省50元".
			if (cabinsBean.getSave_price() > 0) {
				agreementPriceTv.setText("节省" + cabinsBean.getSave_price() + "元");
				agreementPriceTv.setVisibility(View.VISIBLE);
			} else {
				agreementPriceTv.setVisibility(View.GONE);
			}
		} else {
			agreementTv.setVisibility(View.GONE);
			agreementPriceTv.setVisibility(View.GONE);
		}

		TextView btnTv = helper.getView(com.nortenex.niubi.R.id.btn);

		// When changing, the button reads "改签" and only its background reflects allow_change, with
		// the enabled state left as is. Otherwise allow_change sets enabled and the text is left
		// as is.
		if (isChanging) {
			btnTv.setText("改签");
			if (cabinsBean.isAllow_change()) {
				btnTv.setBackgroundResource(R.drawable.bg_fe8f00_4_shape);
			} else {
				btnTv.setBackgroundResource(R.drawable.bg_d8d8d8_2_shape);
			}
		} else {
			btnTv.setEnabled(cabinsBean.isAllow_change());
		}

		ImageView lowSignIv = helper.getView(R.id.low_sign_iv);
		// "0" and "1" pick a marker image. Any other value clears it, so a reused row keeps no old
		// marker.
		switch (cabinsBean.getLow_price_sign()) {
			case "0":
				lowSignIv.setImageResource(R.mipmap.lowest_img);
				break;
			case "1":
				lowSignIv.setImageResource(R.mipmap.second_lowest_img);
				break;
			default:
				lowSignIv.setImageDrawable(null);
				break;
		}

		helper.setText(R.id.rule1_tv, cabinsBean.getRule_fee());
		helper.setText(R.id.rule_tv, cabinsBean.getConsign_weight());
		helper.addOnClickListener(com.nortenex.niubi.R.id.btn, R.id.rule_tv, R.id.rule1_tv);
	}
}
