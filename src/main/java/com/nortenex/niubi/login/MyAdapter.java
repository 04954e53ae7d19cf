/*
 * Shows each String as the title of an item_my_page row and sets the divider with the same
 * last-row test as HomeAdapter, which is true for every row but the last.
 */
package com.nortenex.niubi.login;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nortenex.niubi.R;

public class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MyAdapter() {
        super(R.layout.item_my_page);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_title, s);

        baseViewHolder.setGone(R.id.v_line,
                baseViewHolder.getLayoutPosition() != getItemCount() - 1);
    }
}
