/*
 * Draws one flight's route on an AMap MapView and fills a header with the flight number, ports
 * with terminals, and four arrival and departure times. The route comes from the "data" extra as a
 * list of geo points; it is drawn as a polyline with markers at the first and last points. The
 * flight details come from the "info" extra. The activity forwards onCreate, onResume, onPause and
 * onDestroy to the MapView, as the AMap SDK requires. initMap reads varItemInfoBean for marker
 * titles, so it relies on initView having already set that field.
 */
package com.dalmeren.businesstravel.activity.flight;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.respone.FlightDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.FlightRouteMapResultBean;
import com.jaeger.library.StatusBarUtil;
import com.nortenex.niubi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 航班路线图
 */
public class FlightMapActivity extends BaseActivity {

    private MapView mapView;
    private AMap aMap;
    private FlightRouteMapResultBean mapResultBean;
    private ImageView backIv;
    private TextView titleTv;
    /**
     * Flight details from the "info" extra, read by initView for the header text and by initMap
     * for the marker titles.
     */
    private FlightDetailResultBean.VarItemInfoBean varItemInfoBean;
    private TextView flightNumTv;
    private TextView dPortTv;
    private TextView aPortTv;
    private TextView aeTv;
    private TextView apTv;
    private TextView deTv;
    private TextView dpTv;
    private TextView statusTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mapView = findViewById(R.id.map);
        // The MapView must receive onCreate before initMap calls getMap.
        mapView.onCreate(savedInstanceState);
        mapResultBean = (FlightRouteMapResultBean) getIntent().getSerializableExtra("data");

        // initMap reads varItemInfoBean, which initView sets, so initView must already have run at
        // this point.
        initMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void initToolBar() {
        // The layout's own back arrow and title take the place of the shared toolbar.
        mCommonToolbar.setVisibility(View.GONE);
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    protected int getContentResId() {
        return com.dalmeren.businesstravel.R.layout.activity_flight_map;
    }

    @Override
    public void initView() {
        backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlightMapActivity.this.finish();
            }
        });

        // Must be non-null, since every getter below and the marker titles in initMap read it.
        varItemInfoBean = (FlightDetailResultBean.VarItemInfoBean) getIntent().getSerializableExtra("info");

        titleTv = findViewById(R.id.title_tv);
        flightNumTv = findViewById(com.dalmeren.businesstravel.R.id.flight_num_tv);
        dPortTv = findViewById(com.dalmeren.businesstravel.R.id.d_port_tv);
        aPortTv = findViewById(com.dalmeren.businesstravel.R.id.a_port_tv);
        aeTv = findViewById(com.dalmeren.businesstravel.R.id.ae_tv);
        apTv = findViewById(com.dalmeren.businesstravel.R.id.ap_tv);
        deTv = findViewById(com.dalmeren.businesstravel.R.id.de_tv);
        dpTv = findViewById(com.dalmeren.businesstravel.R.id.dp_tv);

        titleTv.setText(varItemInfoBean.getFlt_no());
        flightNumTv.setText(varItemInfoBean.getFlt_no());
        // Concatenating a null name or terminal yields the text "null", which is stripped here,
        // e.g. name "T" with a null terminal shows "T". A literal "null" inside a real value is
        // removed as well.
        dPortTv.setText((varItemInfoBean.getDpname() + varItemInfoBean.getD_terminal()).replace("null", ""));
        aPortTv.setText((varItemInfoBean.getApname() + varItemInfoBean.getA_terminal()).replace("null", ""));
        // Each date is expected as "date time" separated by a space, and only the time part is
        // shown. A missing value or one without a space shows no time.
        aeTv.setText("实际到达" + timePart(varItemInfoBean.getAe_date()));
        apTv.setText("计划到达" + timePart(varItemInfoBean.getAp_date()));
        deTv.setText("实际起飞" + timePart(varItemInfoBean.getDe_date()));
        dpTv.setText("计划起飞" + timePart(varItemInfoBean.getDp_date()));
    }

    /**
     * Splits on every space and returns the second piece, so "d 08:30" gives "08:30" and "a b c"
     * gives "b".
     */
    private static String timePart(String date) {
        if (date == null) {
            return "";
        }
        String[] parts = date.split(" ");
        return parts.length > 1 ? parts[1] : "";
    }

    private void initMap() {
        aMap = mapView.getMap();

        final List<LatLng> latLngs = new ArrayList<>();

        // Points are added in list order, so the polyline follows the path in the order the bean
        // stores it.
        for (int i = 0; i < mapResultBean.getFlt_path_info().getGeo_locations().size(); i++) {
            LatLng latLng = new LatLng(mapResultBean.getFlt_path_info().getGeo_locations().get(i).getLat(), mapResultBean.getFlt_path_info().getGeo_locations().get(i).getLon());
            latLngs.add(latLng);
        }
        // An alpha of 191 out of 255 draws the line at about 75% opacity.
        aMap.addPolyline(new PolylineOptions().
                addAll(latLngs).width(10).color(Color.argb(191, 87, 162, 230)));


        // The departure marker goes on the first point and the arrival marker on the last. With a
        // single point both markers sit on it, and an empty list throws on get(0).
        int size = mapResultBean.getFlt_path_info().getGeo_locations().size();
        LatLng depart = new LatLng(mapResultBean.getFlt_path_info().getGeo_locations().get(0).getLat(), mapResultBean.getFlt_path_info().getGeo_locations().get(0).getLon());
        LatLng arrive = new LatLng(mapResultBean.getFlt_path_info().getGeo_locations().get(size - 1).getLat(), mapResultBean.getFlt_path_info().getGeo_locations().get(size - 1).getLon());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(depart);
        markerOptions.title(varItemInfoBean.getDc_name());
        markerOptions.draggable(false);
        markerOptions.setFlat(true);

        MarkerOptions markerOptions2 = new MarkerOptions();
        markerOptions2.position(arrive);
        markerOptions2.title(varItemInfoBean.getAc_name());
        markerOptions2.draggable(false);
        markerOptions2.setFlat(true);

        aMap.addMarker(markerOptions);
        aMap.addMarker(markerOptions2);

        // The camera starts on the departure point at zoom level 8 rather than fitting the whole
        // route.
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(depart, 8);
        aMap.moveCamera(cu);
        aMap.getUiSettings().setZoomControlsEnabled(false);

        // The status text is shown as is and its colour is chosen by exact match: color_fa4943 for
        // 航班取消, color_ef8c3d for the three listed next to it, and color_1fc08f for the other five
        // listed and for any unlisted status.
        statusTv = findViewById(com.dalmeren.businesstravel.R.id.status_tv);
        statusTv.setText(mapResultBean.getFlt_bsc_info().getStatus());
        switch (mapResultBean.getFlt_bsc_info().getStatus()) {
            case "航班起飞":
                statusTv.setTextColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_1fc08f));
                break;
            case "正在登机":
                statusTv.setTextColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_1fc08f));
                break;
            case "登机结束":
                statusTv.setTextColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_1fc08f));
                break;
            case "航班到达":
                statusTv.setTextColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_1fc08f));
                break;
            case "航班计划":
                statusTv.setTextColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_1fc08f));
                break;
            case "航班取消":
                statusTv.setTextColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_fa4943));
                break;
            case "可能起飞":
                statusTv.setTextColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_ef8c3d));
                break;
            case "航班延误":
                statusTv.setTextColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_ef8c3d));
                break;
            case "航班备降":
                statusTv.setTextColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_ef8c3d));
                break;
            default:
                statusTv.setTextColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_1fc08f));
                break;
        }
    }
}
