/*
 * Lets the user choose flight cabin classes for a trip and returns the updated trip. The trip
 * passed as the "data" extra supplies the existing grade types of its first grade info. initData
 * uses those to pre-check entries in a cabin list read from the flightCabin.json asset. Taps in
 * the list change checked flags, and the button writes the checked ids back into that first grade
 * info. It then returns the trip together with a comma-joined string of cabin names.
 */
package com.dalmeren.businesstravel.activity.examine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalmeren.businesstravel.adapter.ExamineCabinListAdapter;
import com.dalmeren.businesstravel.base.BaseTransparentActivity;
import com.dalmeren.businesstravel.bean.ExamineCabinBean;
import com.dalmeren.businesstravel.bean.respone.ExamineDetailResultBean;
import com.dalmeren.businesstravel.cityselect.util.ReadAssetsFileUtil;
import com.nortenex.niubi.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseFlightCabinActivity extends BaseTransparentActivity implements View.OnClickListener {

    private ExamineDetailResultBean.TripInfosBean tripInfosBean;

    private ImageView closeIv;
    private ListView lv;
    private Button btn;

    private List<ExamineCabinBean> cabinBeans;
    private ExamineCabinListAdapter adapter;
    /**
     * Counts list taps; while it is 0 with no preselection, the next tap checks a whole range
     * instead of toggling.
     */
    private int first = 0;

    @Override
    public void initView() {
        tripInfosBean = (ExamineDetailResultBean.TripInfosBean) getIntent().getSerializableExtra("data");

        closeIv = findViewById(R.id.close_iv);
        lv = findViewById(com.dalmeren.businesstravel.R.id.lv);
        btn = findViewById(R.id.btn);

        adapter = new ExamineCabinListAdapter(mContext, 1);
        lv.setAdapter(adapter);
        initListener();
        initData();
    }

    private void initListener() {
        closeIv.setOnClickListener(this);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first tap on an unselected list checks the tapped row and every row after
                // it; later taps toggle single rows. Example: with 5 cabins, first tapping
                // position 2 checks 2, 3 and 4.
                if (first == 0) {
                    for (int i = position; i < cabinBeans.size(); i++) {
                        cabinBeans.get(i).setChecked(true);
                    }
                } else {
                    cabinBeans.get(position).setChecked(!cabinBeans.get(position).isChecked());
                }
                // Re-sends the same list so the adapter redraws the changed flags.
                adapter.setData(cabinBeans);
                first++;
            }
        });
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn) {

            List<String> typeStrs = new ArrayList<>();
            // Names are joined with a trailing comma, e.g. "A,B,"; the string is empty when
            // nothing is checked.
            StringBuffer sb = new StringBuffer();
            for (ExamineCabinBean bean : cabinBeans) {
                if (bean.isChecked()) {
                    typeStrs.add(bean.getId());
                    sb.append(bean.getName()).append(",");
                }
            }

            // Only grade_infos element 0 is updated, and an empty selection stores an empty list.
            tripInfosBean.getGrade_infos().get(0).setGrade_types(typeStrs);

            Intent intent = new Intent();
            intent.putExtra("data", tripInfosBean);
            intent.putExtra("str", sb.toString());
            setResult(RESULT_OK, intent);
            finish();

        } else if (id == R.id.close_iv) {
            finish();
        }
    }

    private void initData() {
        String json = ReadAssetsFileUtil.getJson(this, "flightCabin.json");
        Gson gson = new Gson();
        cabinBeans = gson.fromJson(json, new TypeToken<List<ExamineCabinBean>>() {
        }.getType());

        if (tripInfosBean.getGrade_infos().get(0).getGrade_types().size() > 0) {
            // A non-empty stored selection sets first to 1, so the user's first tap toggles one
            // row rather than range-checking.
            first = 1;
            for (int i = 0; i < tripInfosBean.getGrade_infos().get(0).getGrade_types().size(); i++) {
                for (ExamineCabinBean bean : cabinBeans) {
                    // Each stored id checks the first cabin with an equal id; ids not present in
                    // the asset are ignored.
                    if (TextUtils.equals(bean.getId(), tripInfosBean.getGrade_infos().get(0).getGrade_types().get(i))) {
                        bean.setChecked(true);
                        break;
                    }
                }
            }
        }
        adapter.setData(cabinBeans);
    }

    @Override
    protected int getContentResId() {
        return com.dalmeren.businesstravel.R.layout.acitivity_flight_choose_cabin;
    }
}
