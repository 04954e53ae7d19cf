/*
 * Binds each HomeTabEntity to an item_home_page row, filling title, description and image from the
 * entity's fields, and sets the divider so the final row differs from the others.
 */
package com.nortenex.niubi.login;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nortenex.niubi.R;
import com.nortenex.niubi.entity.custom.HomeTabEntity;

public class HomeAdapter extends BaseQuickAdapter<HomeTabEntity, BaseViewHolder> {

    public HomeAdapter() {
        super(R.layout.item_home_page);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeTabEntity entity) {
        baseViewHolder.setText(R.id.tv_title, entity.title)
                .setText(R.id.tv_desc, entity.desc)
                .setImageResource(R.id.iv_img, entity.drawableId);

        // The flag is true for every row except the last; with 4 items, positions 0 to 2 pass true
        // and position 3 passes false.
        baseViewHolder.setGone(R.id.v_line,
                baseViewHolder.getLayoutPosition() != getItemCount() - 1);
    }
}
