/*
 * Shows the contacts entered for a reservation as editable rows of name and phone, and pushes
 * every edit back to the hosting activity by row position. The adapter only reads its list. The
 * activity's saveContactName and saveContactPhone receive each change, and removals go through the
 * OnRemoveClickListener, so the host must update the list and call setData again to refresh. The
 * Context passed in must be a PlaneReserveActivity, because the text watchers cast it to call
 * those save methods.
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
import com.dalmeren.businesstravel.activity.plane.PlaneReserveActivity;
import com.dalmeren.businesstravel.bean.ContactListBean;

import java.util.List;

public class ReserveContactListAdapter extends BaseAdapter {

    private Context mContext;
    private final LayoutInflater mInflater;
    private List<ContactListBean.ContactPerson> lists;

    private int type = 0;
    private OnRemoveClickListener onRemoveClickListener;

    public ReserveContactListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(List<ContactListBean.ContactPerson> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public void setView() {
        type = 1;
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call instead of reusing convertView, so each row gets its
        // own watchers bound to its current position.
        View view = View.inflate(mContext, R.layout.item_reserve_contact, null);
        ViewHolder holder = new ViewHolder(view, position);
        view.setTag(holder);
        ContactListBean.ContactPerson bean = lists.get(position);
        // The watchers are attached in the ViewHolder constructor before these setText calls, so
        // filling the fields also sends the current name and phone back to the activity.
        holder.nameEt.setText(bean.getName());
        holder.phoneEt.setText(bean.getPhone());
        // The remove icon appears only when at least two contacts exist, so the last contact
        // cannot be removed; a list of one hides the icon and clears its listener.
        if (lists.size() > 1) {
            holder.removeIv.setVisibility(View.VISIBLE);
            holder.removeIv.setOnClickListener(new View.OnClickListener() { // 点击删除
                @Override
                public void onClick(View v) {
                    // setOnRemoveClickListener must be called before this runs, otherwise
                    // onRemoveClickListener is null here.
                    onRemoveClickListener.onRemoveClick(position);
                }
            });
        } else {
            holder.removeIv.setVisibility(View.GONE);
            holder.removeIv.setOnClickListener(null);
        }

        return view;
    }

    class ViewHolder {
        TextView nameEt;
        EditText phoneEt;
        ImageView removeIv;

        public ViewHolder(View view, int position) {
            nameEt = (TextView) view.findViewById(R.id.name_et);
            phoneEt = (EditText) view.findViewById(R.id.phone_et);
            removeIv = (ImageView) view.findViewById(R.id.remove_iv);

            // Both fields carry the row position as a tag, which the watchers read to tell the
            // activity which contact changed.
            nameEt.setTag(position);
            nameEt.addTextChangedListener(new TextSwitcher1(ViewHolder.this));
            phoneEt.setTag(position);
            phoneEt.addTextChangedListener(new TextSwitcher(ViewHolder.this));
        }
    }

    class TextSwitcher1 implements TextWatcher {
        private ViewHolder mHolder;

        public TextSwitcher1(ViewHolder holder) {
            this.mHolder = holder;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the position from the phone field's tag, which holds the same position as the
            // name field's tag.
            int pos = (int) mHolder.phoneEt.getTag();
            ((PlaneReserveActivity) mContext).saveContactName(pos, s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    class TextSwitcher implements TextWatcher {
        private ViewHolder mHolder;

        public TextSwitcher(ViewHolder holder) {
            this.mHolder = holder;
        }

        @Override
        public void afterTextChanged(Editable s) {
            int pos = (int) mHolder.phoneEt.getTag();
            ((PlaneReserveActivity) mContext).saveContactPhone(pos, s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * Registers the callback that receives the row position when a remove icon is tapped.
     */
    public void setOnRemoveClickListener(OnRemoveClickListener listener) {
        this.onRemoveClickListener = listener;
    }

    public interface OnRemoveClickListener {
        void onRemoveClick(int pos);
    }
}
