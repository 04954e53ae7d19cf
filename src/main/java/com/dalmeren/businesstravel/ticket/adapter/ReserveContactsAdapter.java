/*
 * Binds contact rows for two uses: while booking, name and phone are editable and written straight
 * back into the adapter's list; on a detail screen, both fields are disabled. Each bind first
 * removes the text watchers the holder got on its previous bind, then fills the fields from the
 * item, then attaches fresh watchers. The watchers are kept in the views' tags so the next bind
 * can find them. Clicks on the delete icon go to the adapter's child click listener.
 */
package com.dalmeren.businesstravel.ticket.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.ticket.bean.ContactsBean;
import com.dalmeren.businesstravel.utils.StringUtils;

import java.util.List;

/**
 * 联系人
 */


public class ReserveContactsAdapter extends BaseQuickAdapter<ContactsBean, BaseViewHolder> {

    /**
     * Any value other than 0 gives the read-only layout, but only 1 passes the phone through
     * showPhoneNum. setType itself does not redraw rows.
     */
    private int type = 0;

    /**
     * 0 预订时使用，
     * 1 详情使用（显示）
     */

    public ReserveContactsAdapter(@Nullable List<ContactsBean> data) {
        super(R.layout.adapter_reserver_contacts, data);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsBean item) {
        ImageView imgDelete = helper.getView(R.id.img_delete);
        EditText tv_name = helper.getView(R.id.tv_name);
        EditText etPhone = helper.getView(R.id.tv_phonename);

        if (type == 0) {
            // The delete icon appears only when the list holds two or more contacts, so the last
            // remaining contact cannot be removed from its row.
            if (getData().size() <= 1) {
                imgDelete.setVisibility(View.GONE);
            } else {
                imgDelete.setVisibility(View.VISIBLE);
            }
            tv_name.setEnabled(true);
            etPhone.setEnabled(true);

        } else {
            imgDelete.setVisibility(View.GONE);
            tv_name.setEnabled(false);
            etPhone.setEnabled(false);
        }

        // Removing the old watchers before setText has two effects. The text set from the item is
        // not written back into the list, and watchers do not pile up on a recycled EditText,
        // where one edit would otherwise fire every watcher added before.
        Object oldNameWatcher = tv_name.getTag(R.id.tv_name);
        if (oldNameWatcher instanceof TextWatcher) {
            tv_name.removeTextChangedListener((TextWatcher) oldNameWatcher);
        }
        Object oldPhoneWatcher = etPhone.getTag(R.id.tv_phonename);
        if (oldPhoneWatcher instanceof TextWatcher) {
            etPhone.removeTextChangedListener((TextWatcher) oldPhoneWatcher);
        }

        if (!TextUtils.isEmpty(item.getName())) {
            tv_name.setText(item.getName());
        } else {
            tv_name.setText("");
            tv_name.setHint("请输入姓名");
        }

        if (TextUtils.isEmpty(item.getPhone())) {
            etPhone.setText("");
            etPhone.setHint("请输入手机号");
        } else if (type == 1) {
            etPhone.setText(StringUtils.showPhoneNum(item.getPhone(), true));
        } else {
            etPhone.setText(item.getPhone());
        }

        TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the name only restores the hint, so the bean keeps its last non-empty
                // name. The phone watcher below writes every change, empty text included.
                if (TextUtils.isEmpty(s)) {
                    tv_name.setHint("请输入姓名");
                } else {
                    // The position is read when the text changes, not when the row was bound.
                    getData().get(helper.getPosition()).setName(s.toString());
                }
            }
        };
        tv_name.addTextChangedListener(nameWatcher);
        tv_name.setTag(R.id.tv_name, nameWatcher);

        TextWatcher phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getData().get(helper.getPosition()).setPhone(s.toString());
            }
        };
        etPhone.addTextChangedListener(phoneWatcher);
        etPhone.setTag(R.id.tv_phonename, phoneWatcher);
        helper.addOnClickListener(R.id.img_delete);
    }
}
