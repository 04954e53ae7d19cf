/*
 * Supplies a pager with exactly five pages. Each page is an OrderListFragment obtained from
 * getInstance with the stateType given at construction and the page position, so one adapter
 * covers one stateType across all five pages.
 */
package com.dalmeren.businesstravel.ticket.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalmeren.businesstravel.ticket.fragment.OrderListFragment;

// 作用 ：与ViewPager配合，设置适配器
// 注：
//     a. 继承自 FragmentPagerAdapter 类
//     b. 必须实现的2个方法：getItem() & getCount()
public class OrderListFragmentAdapter extends FragmentPagerAdapter {

    int stateType;
    public OrderListFragmentAdapter(FragmentManager fm,int type){

        super(fm);
        stateType = type;
    }

    // 创建每个Item
    @Override
    public Fragment getItem(int position) {
        return OrderListFragment.getInstance(stateType,position);
    }

    // 总个数
    @Override
    public int getCount() {
        return 5;
    }

}
