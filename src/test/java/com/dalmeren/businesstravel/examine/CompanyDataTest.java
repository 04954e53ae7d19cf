/*
 * Robolectric tests that log in as member 1001, open the company-data screens (travel standards,
 * cost-centre picker, department picker, project list) and check either the text they show or the
 * extras they put in their result intent. Lists load asynchronously, so every check first waits
 * through waitUntil. The loadedList and tap helpers find the shared list view and click a row only
 * once the adapter holds that position; the click itself reuses ExamineFlowTest.clickItem.
 */
package com.dalmeren.businesstravel.examine;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.ProjectListActivity;
import com.dalmeren.businesstravel.activity.management.AllStandardActivity;
import com.dalmeren.businesstravel.activity.member.ChooseCostCenterActivity;
import com.dalmeren.businesstravel.activity.member.ChooseDepartmentActivity;
import com.dalmeren.businesstravel.bean.respone.ReserveMemberResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J64, J65: travel standards, cost centres, departments, projects. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDataTest extends ExamineTestBase {

    /**
     * Looks the list up again on each call, so a caller that searches first gets whatever view the
     * screen holds now. The id comes from the library's R class, not the app's.
     */
    private static RecyclerView loadedList(Activity a) {
        RecyclerView rv = a.findViewById(com.nortenex.niubi.R.id.rv);
        return rv;
    }

    private void tap(RecyclerView rv, int position) {
        // Waiting for getItemCount() > position makes sure the row exists before clicking; for
        // position 1 at least two rows must have loaded.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        ExamineFlowTest.clickItem(rv, position);
    }

    @Test
    public void allTravelStandards() {
        loginAs("1001", "张三");
        AllStandardActivity a = Robolectric.buildActivity(AllStandardActivity.class).setup().get();
        TextView cabin = a.findViewById(R.id.f_grey_tv1);
        // The standards are filled in after setup, so an empty cabin text means they have not
        // arrived yet.
        waitUntil(() -> cabin.length() > 0);
        assertEquals("经济舱", cabin.getText().toString());
        assertEquals("硬座,硬卧,软卧", ((TextView) a.findViewById(R.id.t_grey_tv1)).getText().toString());
        assertEquals("不允许预订", ((TextView) a.findViewById(R.id.t_red_tv3)).getText().toString());
    }

    @Test
    public void pickCostCentreBySearch() {
        loginAs("1001", "张三");
        ChooseCostCenterActivity a = Robolectric.buildActivity(ChooseCostCenterActivity.class).setup().get();
        RecyclerView rv = loadedList(a);
        // Typing before the adapter exists would search a list that has not loaded.
        waitUntil(() -> rv.getAdapter() != null);
        ((EditText) a.findViewById(com.nortenex.niubi.R.id.search_et)).setText("管理");
        // After the filter "管理" has been applied, row 0 is the first match, which must be the cost
        // centre CC02.
        tap(loadedList(a), 0);
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("管理成本中心", result.getStringExtra("cost_name"));
        assertEquals("CC02", result.getStringExtra("cost_id"));
    }

    @Test
    public void costCentreSearchWithoutMatch() {
        loginAs("1001", "张三");
        ChooseCostCenterActivity a = Robolectric.buildActivity(ChooseCostCenterActivity.class).setup().get();
        waitUntil(() -> loadedList(a).getAdapter() != null);
        ((EditText) a.findViewById(com.nortenex.niubi.R.id.search_et)).setText("不存在");
        // A search with no match is seen only through the toast; the list is not checked.
        assertEquals("无搜索结果", latestToast());
    }

    @Test
    public void pickDepartment() {
        loginAs("1001", "张三");
        ChooseDepartmentActivity a = Robolectric.buildActivity(ChooseDepartmentActivity.class).setup().get();
        tap(loadedList(a), 1);
        Intent result = shadowOf(a).getResultIntent();
        // The department picker answers under the same cost_name and cost_id keys as the
        // cost-centre picker.
        assertEquals("财务部", result.getStringExtra("cost_name"));
        assertEquals("D02", result.getStringExtra("cost_id"));
    }

    @Test
    public void pickProjectOpenToTraveller() {
        loginAs("1001", "张三");
        ReserveMemberResultBean travellers = new ReserveMemberResultBean();
        ReserveMemberResultBean.ConfirmPassengersBean zhang = new ReserveMemberResultBean.ConfirmPassengersBean();
        zhang.setMember_id("1001");
        // A single traveller, member 1001, goes in as "data1", so the list offers only projects
        // open to that traveller.
        travellers.setConfirm_passengers(Collections.singletonList(zhang));
        ProjectListActivity a = Robolectric.buildActivity(ProjectListActivity.class,
                new Intent(context(), ProjectListActivity.class).putExtra("data1", travellers)).setup().get();
        ExpandableListView elv = a.findViewById(R.id.elv);
        waitUntil(() -> elv.getExpandableListAdapter().getGroupCount() > 0);
        // Clicks flat position 1 of the expandable list with no view and id 0; the test expects
        // that row to be the project with id 1.
        elv.performItemClick(null, 1, 0);
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(1, result.getIntExtra("id", -1));
        assertEquals("Alpha产品研发", result.getStringExtra("name"));
    }
}
