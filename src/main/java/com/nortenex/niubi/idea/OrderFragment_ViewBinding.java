/*
 * Binds OrderFragment's title bar and list fields from its layout by id and clears them on unbind,
 * which throws if called a second time because the stored target is nulled first.
 */
package com.nortenex.niubi.idea;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortenex.library.view.CommonTitleBar;
import com.nortenex.niubi.R;

public class OrderFragment_ViewBinding implements Unbinder {
    private OrderFragment target;

    public OrderFragment_ViewBinding(OrderFragment target, View source) {
        this.target = target;
        // A missing view or one of the wrong type fails binding here rather than leaving a null
        // field.
        target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", CommonTitleBar.class);
        target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrderFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitleBar = null;
        target.rvOrder = null;
    }
}
