/*
 * Connects MyFragment's view fields to the views in its inflated layout and later detaches them.
 * The constructor looks up each view by id under the given root and assigns it to the matching
 * field, so the fragment can use those fields only after this object is built. unbind clears every
 * field and the stored target, and works only once.
 */
package com.nortenex.niubi.idea;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.nortenex.library.view.LongPressView;
import com.nortenex.niubi.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state marks the bindings as already
     * cleared.
     */
    private MyFragment target;

    public MyFragment_ViewBinding(MyFragment target, View source) {
        this.target = target;
        // Each lookup fails with an error naming the field if the id is absent under the source
        // view or the view is not of the requested type, so a layout change that drops or retypes
        // a view breaks binding at once instead of leaving a null field.
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", RoundTextView.class);
        target.tvAirTicket = Utils.findRequiredViewAsType(source, R.id.tv_air_ticket, "field 'tvAirTicket'", TextView.class);
        target.tvHotel = Utils.findRequiredViewAsType(source, R.id.tv_hotel, "field 'tvHotel'", TextView.class);
        target.tvTrainTicket = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket, "field 'tvTrainTicket'", TextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        target.rvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rvMore'", RecyclerView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
        target.ivServicePhone = Utils.findRequiredViewAsType(source, R.id.iv_service_phone, "field 'ivServicePhone'", ImageView.class);
        target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", RoundTextView.class);
        target.rlLongPressView = Utils.findRequiredViewAsType(source, R.id.rl_long_press_view, "field 'rlLongPressView'", LongPressView.class);
        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
        target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
        target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rlClearCache'", RoundRelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before the fields are cleared, so a second unbind call
        // hits the check above and throws instead of running again.
        this.target = null;

        // Nulling the fields releases the fragment's references to the view hierarchy so those
        // views can be collected once the layout is gone.
        target.ivImg = null;
        target.tvName = null;
        target.tvCompanyName = null;
        target.tvScore = null;
        target.tvAirTicket = null;
        target.tvHotel = null;
        target.tvTrainTicket = null;
        target.tvMore = null;
        target.rvMore = null;
        target.srlRefresh = null;
        target.ivServicePhone = null;
        target.tvLogout = null;
        target.rlLongPressView = null;
        target.tvVersionName = null;
        target.tvCacheSize = null;
        target.rlClearCache = null;
    }
}
