/*
 * Shows editable contact rows (name and phone) for a hotel booking and sends every edit back to
 * the hosting activity by position. The context must be a HotelReserveActivity, because the text
 * watchers cast it to call saveContactName and saveContactPhone. Removal goes through
 * OnRemoveClickListener: the adapter only reports the clicked position. Each row is built fresh,
 * with its position stored as the tag of both edit fields, so its watchers report the row they
 * were created for.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.hotel.HotelReserveActivity;
import com.dalmeren.businesstravel.bean.ContactListBean;

import java.util.List;

public class HotelReserveContactListAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private Context mContext;
    private List<ContactListBean.ContactPerson> lists;
    private int type = 0;
    private OnRemoveClickListener onRemoveClickListener;

    public HotelReserveContactListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);

    }

    /**
     * Each redraw rebuilds every row, so new watchers are tagged with the positions of the current
     * list.
     */
    public void setData(List<ContactListBean.ContactPerson> lists){
        this.lists = lists;
        notifyDataSetChanged();
    }

    public void setView(){
        type = 1;
    }

    @Override
    public int getCount() {
        if (lists == null) {
            return 0;
        } else {
            return lists.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // convertView is ignored and a new row is inflated on every call. As a result, watchers
        // never pile up on a reused EditText, and each row's tag matches the position it was built
        // for.
        view = View.inflate(mContext, R.layout.item_reserve_contact, null);
        // The holder attaches the watchers before the setText calls below. Filling in the name and
        // phone therefore also fires afterTextChanged, which sends those values back to the
        // activity.
        ViewHolder holder = new ViewHolder(view, position);
        view.setTag(holder);

        ContactListBean.ContactPerson contactPerson = lists.get(position);

        holder.nameEt.setText(contactPerson.getName());
        holder.phoneEt.setText(contactPerson.getPhone());

        // The remove icon appears only when at least two contacts exist, so one row always
        // remains. For example, with two contacts both rows show it; with one it is hidden and its
        // click handler cleared. A click needs a listener set through setOnRemoveClickListener
        // first, otherwise onClick reaches a null field.
        if (lists.size() > 1) {
            holder.removeIv.setVisibility(View.VISIBLE);
            holder.removeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRemoveClickListener.onRemoveClick(position);
                }
            });
        } else {
            holder.removeIv.setVisibility(View.GONE);
            holder.removeIv.setOnClickListener(null);
        }

        return view;
    }

    public void setOnRemoveClickListener(OnRemoveClickListener listener) {
        onRemoveClickListener = listener;
    }

    public interface OnRemoveClickListener {
        void onRemoveClick(int position);
    }

    class ViewHolder {

        TextView nameEt;
        EditText phoneEt;
        ImageView removeIv;

        public ViewHolder(View view, int position) {
            nameEt =view. findViewById(R.id.name_et);
            phoneEt = view.findViewById(R.id.phone_et);
            removeIv = view.findViewById(R.id.remove_iv);
            nameEt.setTag(position);
            nameEt.addTextChangedListener(new NameTextWatcher(this));
            phoneEt.setTag(position);
            phoneEt.addTextChangedListener(new PhoneTextWatcher(this));
        }

    }


    /**
     * An inner class, so it can use the adapter's mContext to reach the activity.
     */
    class NameTextWatcher implements TextWatcher {

        private ViewHolder mHolder;

        public NameTextWatcher(ViewHolder holder) {
            this.mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable charSequence) {
            // Both fields carry the same position tag, so reading it from the phone field gives
            // this row's index.
            int position = (int) mHolder.phoneEt.getTag();
            ((HotelReserveActivity) mContext).saveContactName(position, charSequence.toString());

        }
    }

    class PhoneTextWatcher implements TextWatcher {

        private ViewHolder mHolder;

        public PhoneTextWatcher(ViewHolder holder) {
            this.mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable charSequence) {
            // Each change sends the whole current text of the field, not just the edited part.
            int position = (int) mHolder.phoneEt.getTag();
            ((HotelReserveActivity) mContext).saveContactPhone(position, charSequence.toString());


        }
    }


}
