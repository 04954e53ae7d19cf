/*
 * Lets the user pick train seat classes in three lists and returns the choice to the screen that
 * opened it. One flat list of cabin entries is parsed from the asset "trainCabin.json". The first
 * list shows indices 0–7, the second 8–14 and the third 15–18. Selections already stored in the
 * incoming trip's three grade groups are checked first. On confirm, the checked ids are written
 * back into those groups, and the trip plus a comma-joined name string are returned.
 */
package com.dalmeren.businesstravel.activity.examine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.ExamineCabinListAdapter;
import com.dalmeren.businesstravel.base.BaseTransparentActivity;
import com.dalmeren.businesstravel.bean.ExamineCabinBean;
import com.dalmeren.businesstravel.bean.respone.ExamineDetailResultBean;
import com.dalmeren.businesstravel.cityselect.util.ReadAssetsFileUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseTrainCabinActivity extends BaseTransparentActivity implements View.OnClickListener {

    /**
     * Read from the launching intent under "data". It is changed in place and sent back as the
     * result.
     */
    private ExamineDetailResultBean.TripInfosBean tripInfosBean;
    private TextView cancelTv;

    private ListView lv1, lv2, lv3;

    private ExamineCabinListAdapter adapter1, adapter2, adapter3;

    private TextView btn;

    /**
     * A value of zero means that list has had no tap and no restored selection, so its next tap
     * fills a range instead of toggling. Any value above zero means taps toggle.
     */
    private int first1 = 0, first2 = 0, first3 = 0;

    /**
     * Shared by all three lists through subList views. It must hold at least 19 entries, or the
     * fixed get and subList indices throw.
     */
    private List<ExamineCabinBean> cabinBeans;

    @Override
    public void initView() {
        // The trip must carry at least three grade_infos entries, because groups 0, 1 and 2 are
        // read without checks.
        tripInfosBean = (ExamineDetailResultBean.TripInfosBean) getIntent().getSerializableExtra("data");

        lv1 = (ListView) findViewById(R.id.lv1);
        lv2 = (ListView) findViewById(R.id.lv2);
        lv3 = (ListView) findViewById(R.id.lv3);

        btn = (TextView) findViewById(com.nortenex.niubi.R.id.btn);

        cancelTv = (TextView) findViewById(R.id.cancel_tv);

        adapter1 = new ExamineCabinListAdapter(mContext, 2);
        adapter2 = new ExamineCabinListAdapter(mContext, 2);
        adapter3 = new ExamineCabinListAdapter(mContext, 2);

        lv1.setAdapter(adapter1);
        lv2.setAdapter(adapter2);
        lv3.setAdapter(adapter3);

        // The listeners read cabinBeans, which initData fills here, before any tap can be
        // delivered.
        initListener();

        initData();
    }

    private void initListener() {
        cancelTv.setOnClickListener(this);

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // On the first tap, the tapped row and every row below it in the slice are
                // checked, and rows above are left alone. For example, tapping row 3 checks flat
                // indices 3 to 7.
                if (first1 == 0) {
                    for (int j = i; j < 8; j++) {
                        cabinBeans.get(j).setChecked(true);
                    }
                } else {
                    // After the first tap, a tap flips only that one row.
                    cabinBeans.get(i).setChecked(!cabinBeans.get(i).isChecked());
                }
                // Rebinds the same slice so the adapter redraws the new checked states.
                adapter1.setData(cabinBeans.subList(0, 8));
                first1++;
            }
        });

        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (first2 == 0) {
                    // Row i of this list is flat index i + 8. A first tap on row 2 checks indices
                    // 10 to 14.
                    for (int j = i + 8; j < 15; j++) {
                        cabinBeans.get(j).setChecked(true);
                    }
                } else {
                    // A later tap flips only flat index i + 8.
                    cabinBeans.get(i + 8).setChecked(!cabinBeans.get(i + 8).isChecked());
                }
                adapter2.setData(cabinBeans.subList(8, 15));
                first2++;
            }
        });

        lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (first3 == 0) {
                    // Row i of this list is flat index i + 15, and the slice ends at index 18.
                    for (int j = i + 15; j < 19; j++) {
                        cabinBeans.get(j).setChecked(true);
                    }
                } else {
                    // A later tap flips only flat index i + 15.
                    cabinBeans.get(i + 15).setChecked(!cabinBeans.get(i + 15).isChecked());
                }
                adapter3.setData(cabinBeans.subList(15, 19));
                first3++;
            }
        });

        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.nortenex.niubi.R.id.btn) {
            List<String> l1 = new ArrayList<>();
            List<String> l2 = new ArrayList<>();
            List<String> l3 = new ArrayList<>();

            // Collects checked names from all three groups, each followed by a comma. For example,
            // with two rows checked the result is "A,B," with a trailing comma.
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < 8; i++) {
                if (cabinBeans.get(i).isChecked()) {
                    l1.add(cabinBeans.get(i).getId());
                    sb.append(cabinBeans.get(i).getName()).append(",");
                }
            }

            // Replaces group 0's types with the checked ids in list order. If nothing is checked,
            // an empty list is stored.
            tripInfosBean.getGrade_infos().get(0).setGrade_types(l1);

            for (int i = 8; i < 15; i++) {
                if (cabinBeans.get(i).isChecked()) {
                    l2.add(cabinBeans.get(i).getId());
                    sb.append(cabinBeans.get(i).getName()).append(",");
                }
            }

            // Group 1 takes the ids checked at flat indices 8–14.
            tripInfosBean.getGrade_infos().get(1).setGrade_types(l2);

            for (int i = 15; i < 19; i++) {
                if (cabinBeans.get(i).isChecked()) {
                    l3.add(cabinBeans.get(i).getId());
                    sb.append(cabinBeans.get(i).getName()).append(",");
                }
            }

            // Group 2 takes the ids checked at flat indices 15–18.
            tripInfosBean.getGrade_infos().get(2).setGrade_types(l3);

            Intent data = new Intent();
            data.putExtra("data", tripInfosBean);
            data.putExtra("str", sb.toString());

            // The caller receives the modified trip under "data" and the names under "str".
            setResult(RESULT_OK, data);

            finish();
            return;
        }
        // Cancel finishes without setResult, so the caller gets a canceled result and the trip is
        // not returned.
        if (id == R.id.cancel_tv) {
            finish();
        }
    }

    private void initData() {
        String s = ReadAssetsFileUtil.getJson(this, "trainCabin.json");
        cabinBeans = new Gson().fromJson(s, new TypeToken<List<ExamineCabinBean>>() {
        }.getType());

        // Each stored id is matched against this slice only. An id that matches no entry is
        // ignored. The counter is set to 1 so the user's first tap toggles rather than range-fills
        // over the restored choices.
        if (tripInfosBean.getGrade_infos().get(0).getGrade_types().size() > 0) {
            first1 = 1;
            for (int i = 0; i < tripInfosBean.getGrade_infos().get(0).getGrade_types().size(); i++) {
                for (int j = 0; j < 8; j++) {
                    if (TextUtils.equals(cabinBeans.get(j).getId(), tripInfosBean.getGrade_infos().get(0).getGrade_types().get(i))){
                        cabinBeans.get(j).setChecked(true);
                        break;
                    }
                }
            }
        }

        // Same restoration for group 1, matched within indices 8–14.
        if (tripInfosBean.getGrade_infos().get(1).getGrade_types().size() > 0) {
            first2 = 1;
            for (int i = 0; i < tripInfosBean.getGrade_infos().get(1).getGrade_types().size(); i++) {
                for (int j = 8; j < 15; j++) {
                    if (TextUtils.equals(cabinBeans.get(j).getId(), tripInfosBean.getGrade_infos().get(1).getGrade_types().get(i))){
                        cabinBeans.get(j).setChecked(true);
                        break;
                    }
                }
            }
        }

        // Same restoration for group 2, matched within indices 15–18.
        if (tripInfosBean.getGrade_infos().get(2).getGrade_types().size() > 0) {
            first3 = 1;
            for (int i = 0; i < tripInfosBean.getGrade_infos().get(2).getGrade_types().size(); i++) {
                for (int j = 15; j < 19; j++) {
                    if (TextUtils.equals(cabinBeans.get(j).getId(), tripInfosBean.getGrade_infos().get(2).getGrade_types().get(i))){
                        cabinBeans.get(j).setChecked(true);
                        break;
                    }
                }
            }
        }

        // Binding happens after restoration so the lists open with the stored choices already
        // checked.
        adapter1.setData(cabinBeans.subList(0, 8));
        adapter2.setData(cabinBeans.subList(8, 15));
        adapter3.setData(cabinBeans.subList(15, 19));
    }

    @Override
    protected int getContentResId() {
        return R.layout.acitivity_train_choose_cabin;
    }
}
