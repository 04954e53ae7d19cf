/*
 * Shows a ticket-change screen with two nested lists. initView binds the views, colours the status
 * bar, then fills the travellers list with three placeholder rows and attaches a contacts list
 * that starts empty. Each list uses MyLinearLayoutManager and has nested scrolling turned off.
 * Clicks on img_back and tv_backticket reach onViewClicked through the binding, and onDestroy
 * releases that binding.
 */
package com.dalmeren.businesstravel.ticket.acitvity;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.base.BaseTransparentActivity;
import com.dalmeren.businesstravel.ticket.adapter.TicketDetailContactsAdapter;
import com.dalmeren.businesstravel.ticket.adapter.TicketOrderChangeTravelersAdapter;
import com.dalmeren.businesstravel.ticket.bean.OrderDeatailBean;
import com.dalmeren.businesstravel.widget.MaxRecyclerView;
import com.dalmeren.businesstravel.widget.MyLinearLayoutManager;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class TicketDetailChangeActivity extends BaseTransparentActivity {

    @BindView(R.id.rv_ticketlist)
    MaxRecyclerView rvTicketList;
    @BindView(R.id.rv_contacts)
    MaxRecyclerView rvContacts;
    /**
     * Set by ButterKnife.bind in initView and released in onDestroy. The bound lists are null
     * until bind has run.
     */
    Unbinder unbinder;

    private List<String> ticketLists = new ArrayList<>();
    private List<OrderDeatailBean.ContactsListBean> contactsLists = new ArrayList<>();

    TicketOrderChangeTravelersAdapter ticketDetail_tickets_adapter;
    TicketDetailContactsAdapter ticketDetail_contacts_adapter;

    @Override
    protected int getContentResId() {
        return R.layout.activity_ticket_detail_change;
    }

    @Override
    public void initView() {
        // Binding has to happen before initTickets and initContacts, because both dereference the
        // bound RecyclerViews.
        unbinder = ButterKnife.bind(this);

        //修改状态栏颜色
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_208cff), 0);

        initTickets();
        initContacts();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first; then the bound list fields and the click listeners on both
        // views are released.
        unbinder.unbind();
    }

    private void initContacts() {
        rvContacts.setLayoutManager(new MyLinearLayoutManager(mContext));
        ticketDetail_contacts_adapter = new TicketDetailContactsAdapter(contactsLists);
        rvContacts.setAdapter(ticketDetail_contacts_adapter);
        rvContacts.setNestedScrollingEnabled(false);
    }

    private void initTickets() {

        // Three empty strings mean the adapter receives a list of size three.
        ticketLists.add("");
        ticketLists.add("");
        ticketLists.add("");

        rvTicketList.setLayoutManager(new MyLinearLayoutManager(mContext));
        ticketDetail_tickets_adapter = new TicketOrderChangeTravelersAdapter(ticketLists);
        rvTicketList.setAdapter(ticketDetail_tickets_adapter);
        rvTicketList.setNestedScrollingEnabled(false);
    }

    @OnClick({R.id.img_back, R.id.tv_backticket})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back image closes this screen.
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_backticket:
                break;
        }
    }
}
