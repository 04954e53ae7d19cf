/*
 * Shows a caller-supplied list of member certificates as editable rows, one row per certificate,
 * each filled with type, number, validity date and place of issue. Each call to getView builds a
 * fresh row and wires its clicks to four listener interfaces, each receiving the row position.
 * Number edits go through a TextWatcher that reads the position from the EditText tag and calls
 * saveEditData on the host activity, so the adapter must be built with an EditInfoActivity. All
 * four listeners need to be set, and setData called, before the rows are used.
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
import com.dalmeren.businesstravel.activity.my.EditInfoActivity;
import com.dalmeren.businesstravel.bean.respone.UserInfoBean;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.StringUtils;

import java.util.Calendar;
import java.util.List;

public class UserPapersAdapter extends BaseAdapter {

    /**
     * Host activity; it inflates rows, hosts the date picker and popup, and is cast to
     * EditInfoActivity when number edits are saved.
     */
    private Activity mContext;
    private String date;
    private final LayoutInflater mInflater;
    private OnRemoveClickListener onRemoveClickListener;
    private OnPaperTypeClickListener onPaperTypeClickListener;
    /**
     * Backing list held by reference as passed to setData; every row position indexes straight
     * into it.
     */
    private List<UserInfoBean.MemberCertificatesBean> memberPapers;
    private OnDateClickListener onDateClickListener;
    private OnPlaceClickListener onPlaceClickListener;
    public UserPapersAdapter(Activity context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the new list and calls notifyDataSetChanged so the list view rebuilds its rows; a
     * null list makes getCount return 0 and shows no rows.
     */
    public void setData(List<UserInfoBean.MemberCertificatesBean> lists) {
        this.memberPapers = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return memberPapers == null ? 0 : memberPapers.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes setData has supplied a list; the list view only asks for positions from 0 to
        // getCount() - 1.
        return memberPapers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when a certificate is removed from the
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call, so each row gets its own
        // ViewHolder and listeners bound to the current position.
        View view = View.inflate(mContext, R.layout.item_member_papers, null);
        // 缓存view
        final ViewHolder viewHolder = new ViewHolder(view, position);
        // 存储view
        view.setTag(viewHolder);
        // With a single certificate the remove icon is hidden, so the last row cannot be removed
        // from here; with two or more rows every row shows it.
        if (getCount() == 1) {
            viewHolder.removeIv.setVisibility(View.GONE);
        } else {
            viewHolder.removeIv.setVisibility(View.VISIBLE);
        }
        viewHolder.removeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the position; this adapter never changes the list itself.
                onRemoveClickListener.onRemoveClick(position);
            }
        });
        viewHolder.validityTipsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowUtils.showPaperValidity(mContext, viewHolder.validityTipsTv);
            }
        });
        UserInfoBean.MemberCertificatesBean bean = memberPapers.get(position);
        viewHolder.paperTypeTv.setText(bean.getCertification_name());
        // The watcher is already attached, so this setText also fires afterTextChanged; if the
        // displayed value contains '*', the watcher saves the bean's stored number rather than the
        // shown text.
        viewHolder.paperNumEt.setText(StringUtils.showIdNum(bean.getCertification_number(),0,true));
        // Gaining focus clears a value containing '*' so the user types the full number; the
        // clearing fires the watcher with an empty string, and that empty string is saved as the
        // current value.
        viewHolder.paperNumEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                 if(viewHolder.paperNumEt.getText().toString().contains("*")){
                     viewHolder.paperNumEt.setText("");
                 }
            }
        });
        viewHolder.validityTv.setText(bean.getCertification_deadline());
        viewHolder.placeTv.setText(bean.getPlace_issue_name());
        viewHolder.paperTypeTv.setText(bean.getCertification_name());
        // The literal identity-card name hides the issue-place line, layout and required marker;
        // any other name shows them. Both branches set visibility explicitly.
        if(TextUtils.equals(bean.getCertification_name(),"身份证")) {
            viewHolder.paperPlaceLine.setVisibility(View.GONE);
            viewHolder.paperPlaceLayout.setVisibility(View.GONE);
            viewHolder.paperMustIv.setVisibility(View.GONE);
        }else {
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
        //选择有效期
        viewHolder.validityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date from the device calendar; Calendar.MONTH is
                // zero-based, as the picker expects.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DATE);
                DatePickerDialog dpd = new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT,new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                         String date;
                        // Builds year-month-day text, adding 1 to the zero-based month and
                        // zero-padding month and day below 10. For example, month 2 and day 5 give
                        // Y-03-05, and month 10 and day 12 give Y-11-12.
                        if (day < 10 && (month + 1 < 10)) {
                            date = year + "-" + "0" + (month + 1) + "-" + "0" + day;
                        } else if (day < 10) {
                            date = year + "-" + (month + 1) + "-" + "0" + day;
                        } else if ((month + 1 < 10)) {
                            date = year + "-" + "0" + (month + 1) + "-" + day;
                        } else {
                            date = year + "-" + (month + 1) + "-" + day;
                        }
//                        回传选择的日期
                        onDateClickListener.onDateClick(position,date);
                        // Updates the row right away; a later getView reads the bean again, so the
                        // chosen date stays shown only if the owner writes it back into the list.
                        viewHolder. validityTv.setText(date);
                    }
                }, year, month, day);

                dpd.show();
            }
        });
        viewHolder.placeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlaceClickListener.onPlaceClick(position);

            }
        });
        return view;
    }


    /**
     * Looks up a row's child views once and attaches that row's number watcher.
     */
    class ViewHolder {
        EditText paperNumEt;
        TextView paperTypeTv,placeTv,validityTv;
        ImageView removeIv;
        TextView validityTipsTv;
        RelativeLayout paperPlaceLayout;
        View paperPlaceLine;
        ImageView paperMustIv;

        public ViewHolder(View view, int position) {
            paperTypeTv = view.findViewById(R.id.paper_type_tv);
            validityTipsTv = view.findViewById(R.id.validity_tips_tv);
            removeIv = view.findViewById(com.nortenex.niubi.R.id.remove_iv);
            paperPlaceLine = view.findViewById(R.id.paper_place_line);
            paperPlaceLayout = view.findViewById(R.id.paper_place_layout);
            validityTv = view.findViewById(R.id.validity_tv);
            paperNumEt = view.findViewById(R.id.paper_num_et);
            placeTv = view.findViewById(R.id.paper_place_tv);
            paperMustIv = view.findViewById(R.id.paper_must_iv);

            // The tag carries the row position, because the watcher has no other way to know which
            // certificate it edits.
            paperNumEt.setTag(position);
            paperNumEt.addTextChangedListener(new TextSwitcher(this));
        }
    }
    class TextSwitcher implements TextWatcher {
        private ViewHolder mHolder = null;

        public TextSwitcher(ViewHolder mHolder) {
            this.mHolder = mHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text containing '*' is treated as the masked display, and the stored number is saved
            // in its place; any other text, including an empty string, is saved as typed.
            int position = (int) mHolder.paperNumEt.getTag();
            // 含*号时为脱敏显示，保存原证件号
            String value = s.toString().contains("*") ? memberPapers.get(position).getCertification_number() : s.toString();
            ((EditInfoActivity)mContext).saveEditData(position, value);

        }
    }
    /**
     * Each click callback receives the adapter position of its row; the matching setter must be
     * called before that view is clicked.
     */
    public interface OnRemoveClickListener{
        void onRemoveClick(int position);
    }
    public void setOnRemoveClickListener(OnRemoveClickListener onRemoveClickListener){
        this.onRemoveClickListener = onRemoveClickListener;
    }
    public interface OnPaperTypeClickListener{
        void onPaperTypeClick(int position);
    }
    public void setOnPaperTypeClickListener(OnPaperTypeClickListener onPaperTypeClickListener){
        this.onPaperTypeClickListener = onPaperTypeClickListener;
    }
    //    有效期日期选择回调
    public interface OnDateClickListener{
        void onDateClick(int position,String date);
    }
    public void setOnDateClickListener(OnDateClickListener onDateClickListener){
        this.onDateClickListener = onDateClickListener;
    }
    public interface OnPlaceClickListener{
        void onPlaceClick(int position);
    }
    public void setOnPlaceClickListener(OnPlaceClickListener onPlaceClickListener){
        this.onPlaceClickListener = onPlaceClickListener;
    }
}
