/*
 * The main screen, which hosts four fragment pages in a non-swipeable BaseViewPager kept in step
 * with the bottom tab bar. Picking a tab jumps the pager without animation. Each page change
 * selects the matching tab through the page listener. Event bus messages switch to fixed pages,
 * and back sends the whole task to the background.
 */
package com.nortenex.niubi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.d.b_2;
import com.nortenex.library.event.EventMessage;
import com.nortenex.library.util.StatusBarUtil;
import com.nortenex.library.view.BaseViewPager;
import com.nortenex.niubi.base.BaseMyActivity;
import com.nortenex.niubi.entity.TtIconEntity;
import com.nortenex.niubi.entity.tab.MainTabEntity;
import com.nortenex.niubi.idea.HomeFragment;
import com.nortenex.niubi.idea.MainPagerAdapter;
import com.nortenex.niubi.idea.MyFragment;
import com.nortenex.niubi.idea.OrderFragment;
import com.nortenex.niubi.idea.WebViewFragment;

import java.util.ArrayList;

public class MainActivity extends BaseMyActivity {
    /**
     * Both views are assigned by MainActivity_ViewBinding before initView uses them.
     */
    BaseViewPager vpMain;
    SuperBottomView tabHome;

    /**
     * When isFinish is true, context must be an Activity, because it is cast in order to finish
     * it.
     */
    public static void startMainActivity(Context context, boolean isFinish) {
        Intent i = new Intent(context, MainActivity.class);
        context.startActivity(i);

        if (isFinish)
            ((Activity) context).finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initExtras(Bundle extras) {

    }

    @Override
    protected void initView() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(WebViewFragment.newInstanceWithInt(1));
        fragments.add(new OrderFragment());
        fragments.add(new MyFragment());

        vpMain.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
        vpMain.setNoScroll(true);
        // A limit equal to the page count keeps all four fragments alive, so switching tabs does
        // not recreate them.
        vpMain.setOffscreenPageLimit(fragments.size());

        initTabAndPager();

        StatusBarUtil.setStatusBarMode(this, true);
    }

    private void initTabAndPager() {
        ArrayList<MainTabEntity> tabList = MainTabEntity.buildList();
        tabHome.setTabData(tabList);
        // Callback b jumps the pager to the chosen position with no smooth scroll, and callback a
        // is left empty.
        tabHome.setOnTabSelectListener(new b_2() {
            @Override
            public void a(int position) {

            }

            @Override
            public void b(int position) {
                vpMain.setCurrentItem(position, false);
            }
        });
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // This keeps the tab highlight matched to the page whenever the page changes,
                // whatever caused the change.
                tabHome.setCurrentTab(position);
            }
        });
    }

    /**
     * Sets the pager and the tab together. The page listener would also set the tab, but setting
     * it here does not depend on that callback.
     */
    private void switchTab(int index) {
        vpMain.setCurrentItem(index, false);
        tabHome.setCurrentTab(index);
    }

    public void setTabMsgVisible(int index, boolean isVisible) {
        // Nothing happens when tabHome.a(index) returns null.
        if (tabHome.a(index) != null) {
            if (isVisible) {
                tabHome.c(index);
            } else {
                tabHome.b(index);
            }
        }
    }

    @Override
    protected void initPresenter() {

    }

    public void updateTabIcons(TtIconEntity.IconEntity iconEntity) {
        ArrayList<MainTabEntity> tabList;
        // A non-null entity with isUpdate set builds the tabs from its icons and dot color.
        // Otherwise the default tabs come back with an empty message color.
        if (iconEntity != null && iconEntity.isUpdate) {
            tabList = MainTabEntity.buildIcon(iconEntity, context);
            tabHome.setMsgColor(iconEntity.dotColor);
        } else {
            tabList = MainTabEntity.buildList();
            tabHome.setMsgColor("");
        }
        tabHome.setTabData(tabList);
    }

    @Override
    public void onBackPressed() {
        // Moves the task to the background instead of finishing, so the activity stays alive.
        moveTaskToBack(true);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {
        if (eventMessage != null) {
            // Codes 10000, 10001 and 10002 map to pages 0, 2 and 3. Any other code returns without
            // switching, so page 1 is never chosen here.
            int index = -1;
            if (eventMessage.getCode() == 10000)
                index = 0;
            else if (eventMessage.getCode() == 10001)
                index = 2;
            else if (eventMessage.getCode() == 10002)
                index = 3;
            else
                return;
            switchTab(index);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
}
