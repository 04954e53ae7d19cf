/*
 * Shows a dismissible list of flight notices passed in by the caller. initView looks up the views
 * and wires the close button and the outside area to finish the activity. It then reads the notice
 * list from the "data" extra and hands it to PlaneNoticeAdapter in a vertically laid out
 * RecyclerView; the layout itself comes from getContentResId.
 */
package com.dalmeren.businesstravel.activity.plane;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.businesstravel.adapter.PlaneNoticeAdapter;
import com.dalmeren.businesstravel.base.BaseTransparentActivity;
import com.dalmeren.businesstravel.bean.respone.FlightNoticeResultBean;
import com.nortenex.niubi.R;

import java.util.List;

public class FlightNoticeActivity extends BaseTransparentActivity implements View.OnClickListener {

    private ImageView closeIv;
    private View outside;
    /**
     * Holds whatever list the caller put under "data"; it is null if that extra is absent, and it
     * is passed to the adapter as-is.
     */
    private List<FlightNoticeResultBean> beans;
    private RecyclerView rv;
    private PlaneNoticeAdapter adapter;

    @Override
    public void initView() {
        closeIv = (ImageView) findViewById(R.id.close_iv);
        outside = findViewById(R.id.outside);
        rv = (RecyclerView) findViewById(R.id.rv);
        initListener();

        // The cast only checks that the extra is a List; the types of its elements are not checked
        // at this point.
        beans = (List<FlightNoticeResultBean>) getIntent().getSerializableExtra("data");

        adapter = new PlaneNoticeAdapter(beans);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
    }

    private void initListener() {
        closeIv.setOnClickListener(this);
        outside.setOnClickListener(this);
    }

    @Override
    protected int getContentResId() {
        return com.dalmeren.businesstravel.R.layout.activity_flight_notice;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
            case R.id.outside:
                finish();
                break;
        }
    }
}
