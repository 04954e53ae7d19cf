/*
 * Supplies a ViewPager with one GuideFragment per entry of an integer list, so the page count
 * equals the list size. Each page fragment is built from the integer at its position.
 */
package com.dalmeren.businesstravel.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalmeren.businesstravel.fragment.GuideFragment;

import java.util.List;

public class GuideViewPagerAdapter extends FragmentPagerAdapter {


    private List<Integer> mImageList;
    FragmentManager mFragmentManager;

    public GuideViewPagerAdapter(FragmentManager fm, List<Integer> ImageList) {
        super(fm);
        this.mImageList = ImageList;
        mFragmentManager = fm;
    }

    @Override
    public GuideFragment getItem(int position) {

        // FragmentPagerAdapter keeps created fragments in the manager, so this runs only for a
        // page that has not been created yet.
        return GuideFragment.newInstance(mImageList.get(position));
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

}
