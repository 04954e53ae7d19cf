/*
 * Shows the explanation behind one flight detail row. initView reads "from" and the extend info in
 * "data", and casts "data" to the core or the normal bean type to match "from". A mismatch between
 * the extra's type and "from" makes the cast throw. Both branches give a title for the toolbar, a
 * subtitle, a list of tips and detail rows for the adapter.
 */
package com.dalmeren.businesstravel.activity.flight;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.FlightTipsListAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.respone.FlightDetailResultBean;
import com.dalmeren.businesstravel.widget.MyListView;
import com.jaeger.library.StatusBarUtil;

import java.util.List;

/**
 * The explanation behind one row of the flight detail: "from" 1 carries a core item's extend info
 * in "data", any other value a normal item's.
 */
public class FlightTipsActivity extends BaseActivity {

    @Override
    protected int getContentResId() {
        return R.layout.activity_flight_tips;
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setColor(mContext, getResources().getColor(R.color.color_208cff), 0);
    }

    @Override
    public void initView() {
        // A missing "from" defaults to 1, so "data" is then read as a core item.
        int from = getIntent().getIntExtra("from", 1);
        TextView subTitleTv = findViewById(R.id.sub_title_tv);
        TextView tipsTv = findViewById(R.id.tips_tv);
        MyListView listView = findViewById(R.id.lv);
        FlightTipsListAdapter adapter = new FlightTipsListAdapter(mContext);
        listView.setAdapter(adapter);
        String title;
        String subTitle;
        List<String> tips;
        if (from == 1) {
            FlightDetailResultBean.DetailItemBean.RecommendInfoBean.CoreInfoBean.ExtendInfoBean info =
                    (FlightDetailResultBean.DetailItemBean.RecommendInfoBean.CoreInfoBean.ExtendInfoBean) getIntent().getSerializableExtra("data");
            title = info.getTitle();
            subTitle = info.getSub_title();
            tips = info.getTips();
            adapter.setData(from, info.getExtend_detial_info());
        } else {
            FlightDetailResultBean.DetailItemBean.RecommendInfoBean.NormalInfoBean.ExtendInfoBeanX info =
                    (FlightDetailResultBean.DetailItemBean.RecommendInfoBean.NormalInfoBean.ExtendInfoBeanX) getIntent().getSerializableExtra("data");
            title = info.getTitle();
            subTitle = info.getSub_title();
            tips = info.getTips();
            // The normal branch uses the adapter's three-argument setData with 0 as the middle
            // value.
            adapter.setData(from, 0, info.getExtend_detial_info());
        }
        mCommonToolbar.setCenterTitle(title);
        subTitleTv.setText(subTitle);
        // The subtitle view is hidden when the text is null or empty.
        subTitleTv.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        // Tips become one text block, one tip per line: ["a", "b"] shows "a" and "b" on two lines,
        // and null shows nothing.
        tipsTv.setText(tips == null ? "" : TextUtils.join("\n", tips));
    }
}
