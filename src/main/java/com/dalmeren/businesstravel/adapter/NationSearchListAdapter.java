/*
 * Lists the countries that match the typed text. Each row comes from the layout the caller passes
 * and shows one MyCity's name in its name_tv view. The list passed in goes straight to
 * BaseQuickAdapter as its data.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.city.MyCity;

import java.util.List;

/**
 * Countries matching the typed text, one name per row.
 */
public class NationSearchListAdapter extends BaseQuickAdapter<MyCity, BaseViewHolder> {

    public NationSearchListAdapter(Context context, int layoutResId, List<MyCity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCity item) {
        helper.setText(R.id.name_tv, item.getName());
    }
}
