/*
 * Lists three order categories and opens the order page for the tapped one in WebViewActivity.
 * initView creates the adapter, registers the item listener and then fills the list. The title bar
 * and list fields must already be bound by OrderFragment_ViewBinding.
 */
package com.nortenex.niubi.idea;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenex.library.event.EventMessage;
import com.nortenex.library.util.UrlUtils;
import com.nortenex.library.view.CommonTitleBar;
import com.nortenex.niubi.R;
import com.nortenex.niubi.base.BaseMyFragment;
import com.nortenex.niubi.login.MyAdapter;
import com.nortenex.niubi.ui.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseMyFragment {
    CommonTitleBar tvTitleBar;
    RecyclerView rvOrder;
    private MyAdapter adapter;

    private void bindListeners() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Positions match the order of labels added in initMenuData, and each passes its code
            // to UrlUtils.getOrderUrl; any other position does nothing.
            if (position == 0) {
                WebViewActivity.start(context, UrlUtils.getOrderUrl(String.valueOf(11)));
            } else if (position == 1) {
                WebViewActivity.start(context, UrlUtils.getOrderUrl(String.valueOf(21)));
            } else if (position == 2) {
                WebViewActivity.start(context, UrlUtils.getOrderUrl(String.valueOf(31)));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        // Created before bindListeners and initMenuData, both of which dereference it.
        adapter = new MyAdapter();
        rvOrder.setAdapter(adapter);
        rvOrder.setLayoutManager(new LinearLayoutManager(context));
        //绑定事件
        bindListeners();
        //初始化菜单数据
        initMenuData();
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initPresenter() {

    }

    /**
     * 初始化菜单数据
     */
    private void initMenuData() {
        List<String> datas = new ArrayList<>();
        datas.add("机票订单");
        datas.add("酒店订单");
        datas.add("火车票订单");
        // Replaces the adapter's data with these three labels, whose order fixes the positions
        // handled in bindListeners.
        adapter.setNewData(datas);
    }
}
