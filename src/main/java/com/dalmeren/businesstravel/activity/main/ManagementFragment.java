package com.dalmeren.businesstravel.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.examine.CreateExamineActivity;
import com.dalmeren.businesstravel.base.BaseFragment;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.fragment.examine.ExamineListFragment;

/**
 * Main tab 2, approvals: the list of my own approvals ("0") and of those waiting for me ("1"),
 * each tab with its unhandled count, and the button for a new approval when the company uses
 * approvals.
 */
public class ManagementFragment extends BaseFragment implements View.OnClickListener {

    private TextView myTab, waitTab, myNumTv, waitNumTv, createTv;
    private final Fragment[] lists = new Fragment[2];
    private int current = -1;
    /**
     * The counts NewMainActivity reports; kept so they show once the view exists.
     */
    private Integer myNum, waitNum;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_management, container, false);
        myTab = v.findViewById(R.id.my_examine_tv);
        waitTab = v.findViewById(R.id.wait_examine_tv);
        myNumTv = v.findViewById(R.id.my_num_tv);
        waitNumTv = v.findViewById(R.id.wait_num_tv);
        createTv = v.findViewById(R.id.create_examine_tv);
        return v;
    }

    @Override
    protected void initView() {
        myTab.setOnClickListener(this);
        waitTab.setOnClickListener(this);
        createTv.setOnClickListener(this);
        showTab(0);
        showUnreadNum(myNum, waitNum);
        showConfig();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.my_examine_tv) {
            showTab(0);
        } else if (id == R.id.wait_examine_tv) {
            showTab(1);
        } else if (id == R.id.create_examine_tv) {
            startActivity(new Intent(mContext, CreateExamineActivity.class));
        }
    }

    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(lists[current]);
        }
        if (lists[index] == null) {
            Bundle bundle = new Bundle();
            bundle.putString("approval_order_flag", String.valueOf(index));
            lists[index] = new ExamineListFragment();
            lists[index].setArguments(bundle);
            ft.add(R.id.examine_container, lists[index]);
        } else {
            ft.show(lists[index]);
        }
        ft.commitAllowingStateLoss();
        current = index;
        int on = ContextCompat.getColor(requireContext(), R.color.color_208cff);
        int off = ContextCompat.getColor(requireContext(), R.color.color_333333);
        myTab.setTextColor(index == 0 ? on : off);
        waitTab.setTextColor(index == 1 ? on : off);
    }

    /**
     * Badges of the two tabs: hidden at 0, "99+" above 99.
     */
    public void showUnreadNum(Integer my, Integer waiting) {
        myNum = my;
        waitNum = waiting;
        if (myNumTv == null) {
            return;
        }
        showNum(myNumTv, my);
        showNum(waitNumTv, waiting);
    }

    private void showNum(TextView tv, Integer num) {
        if (num == null || num <= 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(num > 99 ? "99+" : String.valueOf(num));
        }
    }

    /**
     * A new approval can be made only when the company configuration turns approvals on.
     */
    public void showConfig() {
        if (createTv != null) {
            createTv.setVisibility(TextUtils.equals(AppConfig.EXAMINE_SHOW, "1") ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
