/*
 * Builds the editable rows of a member's certificates: type, masked number, validity date and
 * issue place, each with a remove button. Clicks on type, place and remove, and the date picked in
 * a dialog, are passed by row position to listeners set through the setters. Number edits are
 * written straight to the host screen through saveEditData, so the Activity given to the
 * constructor must be an AddMemberActivity or the cast throws. setData swaps the backing list and
 * redraws every row.
 */
package com.dalmeren.businesstravel.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.member.AddMemberActivity;
import com.dalmeren.businesstravel.bean.respone.AddMemberSearchResultBean;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.StringUtils;

import java.util.Calendar;
import java.util.List;

public class AddMemberPapersAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;

	/**
	 * Kept as the caller's own list, not a copy; null counts as zero rows.
	 */
	private List<AddMemberSearchResultBean.SearchMemberInfosBean.MemberCertificatesBean> memberPapers;

	/**
	 * Cast to AddMemberActivity whenever a number is saved.
	 */
	private Activity mContext;

	private OnRemoveClickListener onRemoveClickListener;

	private OnPaperTypeClickListener onPaperTypeClickListener;

	private OnPlaceClickListener onPlaceClickListener;

	private OnDateClickListener onDateClickListener;

	private String date;

	class ViewHolder {

		public TextView paperTypeTv;
		public TextView validityTipsTv;
		public ImageView removeIv;
		public View paperPlaceLine;
		public RelativeLayout paperPlaceLayout;
		public TextView validityTv;
		public EditText paperNumEt;
		public TextView placeTv;
		public ImageView paperMustIv;

		/**
		 * The position goes into the number field's tag so the watcher can tell which certificate
		 * it edits.
		 */
		public ViewHolder(View v, int position) {
			paperTypeTv = (TextView) v.findViewById(R.id.paper_type_tv);
			validityTipsTv = (TextView) v.findViewById(R.id.validity_tips_tv);
			removeIv = (ImageView) v.findViewById(com.nortenex.niubi.R.id.remove_iv);
			paperPlaceLine = (View) v.findViewById(R.id.paper_place_line);
			paperPlaceLayout = (RelativeLayout) v.findViewById(R.id.paper_place_layout);
			validityTv = (TextView) v.findViewById(R.id.validity_tv);
			paperNumEt = (EditText) v.findViewById(R.id.paper_num_et);
			placeTv = (TextView) v.findViewById(R.id.paper_place_tv);
			paperMustIv = (ImageView) v.findViewById(R.id.paper_must_iv);

			paperNumEt.setTag(position);
			paperNumEt.addTextChangedListener(new TextSwitcher(this));
		}
	}

	public AddMemberPapersAdapter(Activity context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setData(List<AddMemberSearchResultBean.SearchMemberInfosBean.MemberCertificatesBean> lists){
		this.memberPapers = lists;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (null == memberPapers) {
			return 0;
		}
		return memberPapers.size();
	}

	@Override
	public Object getItem(int i) {
		// No bounds or null check; callers must pass a position below getCount().
		return memberPapers.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new row is inflated on every call, so each holder and
		// watcher serves exactly one bind and its tag always matches the position shown.
		View v = View.inflate(mContext, R.layout.item_member_papers, null);
		ViewHolder viewHolder = new ViewHolder(v, position);
		v.setTag(viewHolder);

		// Hiding remove when one row is left means this button can never empty the list.
		if (getCount() == 1) {
			viewHolder.removeIv.setVisibility(View.GONE);
		} else {
			viewHolder.removeIv.setVisibility(View.VISIBLE);
		}

		viewHolder.removeIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener must be set before any click, since it is called without a null
				// check. Clearing focus afterwards runs the focus listener below, whose list check
				// skips restoring a number if the callback removed this certificate.
				onRemoveClickListener.onRemoveClick(position);
				viewHolder.paperNumEt.clearFocus();
			}
		});

		viewHolder.validityTipsTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupWindowUtils.showPaperValidity(mContext, viewHolder.validityTipsTv);
			}
		});

		AddMemberSearchResultBean.SearchMemberInfosBean.MemberCertificatesBean memberPaperBean = memberPapers.get(position);

		viewHolder.paperTypeTv.setText(memberPaperBean.getCertification_name());
		String originalNum = memberPaperBean.getCertification_number();
		String maskedNum = StringUtils.showIdNum(originalNum, 0, true);
		// Setting the text fires the watcher added in the holder, so every bind saves this row's
		// number once. Masked text makes the watcher save the stored number.
		viewHolder.paperNumEt.setText(maskedNum);
		viewHolder.validityTv.setText(memberPaperBean.getCertification_deadline());
		viewHolder.placeTv.setText(memberPaperBean.getPlace_issue_name());
		viewHolder.paperTypeTv.setText(memberPaperBean.getCertification_name());

		// Masked text cannot be edited in part, so focusing clears it and the whole number must be
		// typed again. Leaving the cleared field empty restores and saves the stored number, while
		// the row still holds that certificate (not after it was removed or the list replaced).
		viewHolder.paperNumEt.setOnFocusChangeListener((v1, hasFocus) -> {
			if (hasFocus) {
				if (viewHolder.paperNumEt.getText().toString().contains("*")) {
					viewHolder.paperNumEt.setText("");
				}
			} else if (viewHolder.paperNumEt.getText().length() == 0
					&& String.valueOf(maskedNum).contains("*") && memberPapers.indexOf(memberPaperBean) == position) {
				viewHolder.paperNumEt.setText(maskedNum);
				((AddMemberActivity) mContext).saveEditData(position, originalNum);
			}
		});

		// Rows whose certificate name is exactly "身份证" hide the issue-place row, its divider and
		// the required marker; all other names show them.
		if (TextUtils.equals(memberPaperBean.getCertification_name(), "身份证")) {
			viewHolder.paperPlaceLine.setVisibility(View.GONE);
			viewHolder.paperPlaceLayout.setVisibility(View.GONE);
			viewHolder.paperMustIv.setVisibility(View.GONE);
		} else {
			viewHolder.paperPlaceLine.setVisibility(View.VISIBLE);
			viewHolder.paperPlaceLayout.setVisibility(View.VISIBLE);
			viewHolder.paperMustIv.setVisibility(View.VISIBLE);
		}

		viewHolder.paperTypeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPaperTypeClickListener.onPaperTypeClick(position);
			}
		});

		viewHolder.validityTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选择时间
				// 获取今天的年月日
				Calendar c = Calendar.getInstance();
				// The picker opens on today's date, not on the row's current deadline.
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);
				//第二个参数是以滚动方式选择日期的主题

				DatePickerDialog dateDlg = new DatePickerDialog(mContext,
						AlertDialog.THEME_HOLO_LIGHT,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view,
												  int year, int monthOfYear,
												  int dayOfMonth) {
								String date = null;
								// The picker's month is zero-based, hence +1, and month and day
								// are zero-padded to two digits; month index 2 with day 5 gives
								// year + "-03-05".
								if (dayOfMonth < 10 && monthOfYear + 1 < 10) {
									date = year + "-" + "0" + (monthOfYear + 1)
											+ "-" + "0" + dayOfMonth;
								} else if (dayOfMonth < 10) {
									date = year + "-" + (monthOfYear + 1) + "-"
											+ "0" + dayOfMonth;
								} else if (monthOfYear + 1 < 10) {
									date = year + "-" + "0" + (monthOfYear + 1)
											+ "-" + dayOfMonth;
								} else {
									date = year + "-" + (monthOfYear + 1) + "-"
											+ dayOfMonth;
								}
								onDateClickListener.onDateClick(position, date);
								// The row shows the pick at once, whether or not the listener
								// redraws the list.
								viewHolder.validityTv.setText(date);
							}
						}, mYear, mMonth, mDay);
				dateDlg.show();
			}
		});

		viewHolder.placeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPlaceClickListener.onPlaceClick(position);
			}
		});

		return v;
	}

	/**
	 * One watcher belongs to one holder and reads its position from the number field's tag, not
	 * from the adapter.
	 */
	class TextSwitcher implements TextWatcher {
		private ViewHolder mHolder;

		public TextSwitcher(ViewHolder holder) {
			mHolder = holder;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			int position = (int) mHolder.paperNumEt.getTag();
			String num;
			// Text containing "*" is still the masked form, so the real stored number is saved
			// instead. Anything else, including the empty text left when focus clears the field,
			// is saved as typed.
			if (s.toString().contains("*")) {
				num = memberPapers.get(position).getCertification_number();
			} else {
				num = s.toString();
			}

			((AddMemberActivity) mContext).saveEditData(position, num);

		}
	}


	/**
	 * Each listener lives in a single field, so setting one again replaces the old one.
	 */
	public interface OnRemoveClickListener {
		void onRemoveClick(int position);
	}

	public void setOnRemoveClickListener(OnRemoveClickListener mListener) {
		onRemoveClickListener = mListener;
	}

	public interface OnPaperTypeClickListener {
		void onPaperTypeClick(int position);
	}

	public void setOnPaperTypeClickListener(OnPaperTypeClickListener mListener) {
		onPaperTypeClickListener = mListener;
	}

	public interface OnDateClickListener {
		void onDateClick(int position, String date);
	}

	public void setOnDateClickListener(OnDateClickListener mListener) {
		onDateClickListener = mListener;
	}

	public interface OnPlaceClickListener {
		void onPlaceClick(int position);
	}

	public void setOnPlaceClickListener(OnPlaceClickListener mListener) {
		onPlaceClickListener = mListener;
	}

}
