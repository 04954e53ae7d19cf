/*
 * Shows one flight's detail from a FlightSecondDetailResultBean and a VarItemInfoBean passed in
 * the fragment arguments. onCreateView binds every view to a field, and initView fills them, so
 * initView must run after onCreateView. Entry 0 of flt_info feeds the optional row for the flight
 * before this one and the row for this flight; entry 1 feeds a title, a queue list and three tag
 * pairs. Tapping this flight's status text sends a route-map request and opens FlightMapActivity
 * with the result. Tapping the earlier flight's label opens FlightPreorderActivity.
 */
package com.dalmeren.businesstravel.fragment.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.flight.FlightMapActivity;
import com.dalmeren.businesstravel.activity.flight.FlightPreorderActivity;
import com.dalmeren.businesstravel.adapter.FlightQueueListAdapter;
import com.dalmeren.businesstravel.base.BaseFragment;
import com.dalmeren.businesstravel.bean.request.FlightRouteMapRequestBean;
import com.dalmeren.businesstravel.bean.respone.FlightDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.FlightRouteMapResultBean;
import com.dalmeren.businesstravel.bean.respone.FlightSecondDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.MyListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FlightFactorFragment extends BaseFragment {
    private TextView preTv;
    private LinearLayout preLayout;
    private TextView preNumTv;
    private TextView preStatusTv;
    private TextView myTv;
    private TextView myStatusTv;
    private TextView myNumTv;
    private TextView dTv, dTimeTv;
    private TextView aTv, aTimeTv;
    private TextView titleTv;
    private TextView subTitleTv;
    private LinearLayout noDataLayout, ListLayout;
    private MyListView listView;
    private FlightQueueListAdapter adapter;

    /**
     * Serialized bean read from the "data" argument; initView reads its flt_info list at fixed
     * indices 0 and 1.
     */
    private FlightSecondDetailResultBean resultBean;
    private FlightSecondDetailResultBean.DadInfoBean.FltInfoBean.MyFltBeanX.PreFltBean preFltBean;
    private FlightSecondDetailResultBean.DadInfoBean.FltInfoBean.MyFltBeanX.MyFltBean myFltBean;
    private FlightSecondDetailResultBean.DadInfoBean.FltInfoBean.TInfoBean tInfoBean;

    /**
     * Read from the "result" argument. It supplies the flight number, date and both port codes for
     * the route-map request, and it is forwarded unchanged to FlightMapActivity as "info".
     */
    private FlightDetailResultBean.VarItemInfoBean varItemInfoBean;
    private List<FlightSecondDetailResultBean.DadInfoBean.FltInfoBean.FltQueueBeanX.FltQueueBean> fltQueueBeans;
    private List<FlightSecondDetailResultBean.DadInfoBean.FltInfoBean.FltQueueBeanX.TagInfoBean> tagInfoBeans;
    /**
     * Three fixed title/text view pairs, filled from the first three tag_info entries when queue
     * data is present.
     */
    private TextView tagTTv1, tagCTv1;
    private TextView tagTTv2, tagCTv2;
    private TextView tagTTv3, tagCTv3;
    /**
     * Holds the payload of the last successful route-map response. Only onSuccess sets it, just
     * before it is passed on as the "data" extra.
     */
    private FlightRouteMapResultBean mapResultBean;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_factor, null);
        preTv = (TextView) view.findViewById(R.id.pre_tv);
        preLayout = (LinearLayout) view.findViewById(R.id.pre_layout);
        preNumTv = (TextView) view.findViewById(R.id.pre_num_tv);
        preStatusTv = (TextView) view.findViewById(R.id.pre_status_tv);
        myTv = (TextView) view.findViewById(R.id.my_tv);
        myStatusTv = (TextView) view.findViewById(R.id.my_status_tv);
        // Each tap sends a new route-map request. Nothing stops a second tap while a request is
        // still running.
        myStatusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFlightRouteMap();
            }
        });
        myNumTv = (TextView) view.findViewById(R.id.my_num_tv);
        dTv = (TextView) view.findViewById(R.id.d_tv);
        dTimeTv = (TextView) view.findViewById(R.id.d_time_tv);
        aTv = (TextView) view.findViewById(R.id.a_tv);
        aTimeTv = (TextView) view.findViewById(R.id.a_time_tv);
        titleTv = (TextView) view.findViewById(R.id.title_tv);
        subTitleTv = (TextView) view.findViewById(R.id.sub_title_tv);
        noDataLayout = (LinearLayout) view.findViewById(R.id.no_data_layout);
        ListLayout = (LinearLayout) view.findViewById(R.id.list_layout);
        listView = (MyListView) view.findViewById(R.id.lv);
        tagTTv1 = (TextView) view.findViewById(R.id.tag_t_tv1);
        tagCTv1 = (TextView) view.findViewById(R.id.tag_c_tv1);
        tagTTv2 = (TextView) view.findViewById(R.id.tag_t_tv2);
        tagCTv2 = (TextView) view.findViewById(R.id.tag_c_tv2);
        tagTTv3 = (TextView) view.findViewById(R.id.tag_t_tv3);
        tagCTv3 = (TextView) view.findViewById(R.id.tag_c_tv3);
        return view;
    }

    @Override
    protected void initView() {
        // The caller must set arguments holding both "data" and "result". Without a bundle, or
        // without "data", the calls below throw NullPointerException.
        Bundle bundle = getArguments();
        resultBean = (FlightSecondDetailResultBean) bundle.getSerializable("data");
        varItemInfoBean = (FlightDetailResultBean.VarItemInfoBean) bundle.getSerializable("result");

        // A null pre_flt hides the whole earlier-flight row, and no click listener is attached to
        // preTv. Any other value fills the row and the listener.
        preFltBean = resultBean.getDad_info().getFlt_info().get(0).getMy_flt().getPre_flt();
        if (preFltBean == null) {
            preLayout.setVisibility(View.GONE);
        } else {
            preNumTv.setText(preFltBean.getF_info().getFno());
            preStatusTv.setText(preFltBean.getF_info().getStatus());
            // Switch on the exact status string. The first five labels and any unlisted label get
            // color_1fc08f, the cancel label gets color_fa4943, and the three delay-type labels
            // get color_ef8c3d. A null status throws NullPointerException, because a String switch
            // calls hashCode on it.
            switch (preFltBean.getF_info().getStatus()) {
                case "航班计划":
                case "航班起飞":
                case "正在登机":
                case "登机结束":
                case "航班到达":
                    preStatusTv.setTextColor(getResources().getColor(R.color.color_1fc08f));
                    break;
                case "航班取消":
                    preStatusTv.setTextColor(getResources().getColor(R.color.color_fa4943));
                    break;
                case "可能起飞":
                case "航班延误":
                case "航班备降":
                    preStatusTv.setTextColor(getResources().getColor(R.color.color_ef8c3d));
                    break;
                default:
                    preStatusTv.setTextColor(getResources().getColor(R.color.color_1fc08f));
                    break;
            }
            // Starts FlightPreorderActivity with no extras, so that screen gets nothing from this
            // fragment.
            preTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FlightPreorderActivity.class);
                    startActivity(intent);
                }
            });
        }
        // Unlike pre_flt, this inner my_flt is assumed non-null, and initView dereferences it
        // without a check.
        myFltBean = resultBean.getDad_info().getFlt_info().get(0).getMy_flt().getMy_flt();
        // Joins getDc_name and getAc_name with a hyphen. For example, "A" and "B" give "A-B".
        myTv.setText(myFltBean.getDc_name() + "-" + myFltBean.getAc_name());
        myNumTv.setText(myFltBean.getF_info().getFno());
        myStatusTv.setText(myFltBean.getF_info().getStatus());
        // Uses the same status groups and colours as the earlier-flight switch. Each branch also
        // sets a right-side arrow drawable whose resource name matches that colour, and the
        // default uses the green arrow.
        switch (myFltBean.getF_info().getStatus()) {
            case "航班计划":
            case "航班起飞":
            case "正在登机":
            case "登机结束":
            case "航班到达":
                myStatusTv.setTextColor(getResources().getColor(R.color.color_1fc08f));
                myStatusTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.right_arr_green), null);
                break;
            case "航班取消":
                myStatusTv.setTextColor(getResources().getColor(R.color.color_fa4943));
                myStatusTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.right_arr_red), null);
                break;
            case "可能起飞":
            case "航班延误":
            case "航班备降":
                myStatusTv.setTextColor(getResources().getColor(R.color.color_ef8c3d));
                myStatusTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.right_arr_orange), null);
                break;
            default:
                myStatusTv.setTextColor(getResources().getColor(R.color.color_1fc08f));
                myStatusTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.right_arr_green), null);
                break;
        }
        dTv.setText(myFltBean.getF_info().getD_text());
        dTimeTv.setText(myFltBean.getF_info().getD_time());
        aTv.setText(myFltBean.getF_info().getA_text());
        aTimeTv.setText(myFltBean.getF_info().getA_time());

        // flt_info must hold at least two entries; with fewer, get(1) throws
        // IndexOutOfBoundsException.
        tInfoBean = resultBean.getDad_info().getFlt_info().get(1).getT_info();
        titleTv.setText(tInfoBean.getTitle());
        subTitleTv.setText(tInfoBean.getS_title());
        // Only a null queue shows the no-data layout. An empty but non-null list takes the other
        // branch and shows an empty list.
        if (resultBean.getDad_info().getFlt_info().get(1).getFlt_queue().getFlt_queue() == null) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            ListLayout.setVisibility(View.VISIBLE);
            fltQueueBeans = resultBean.getDad_info().getFlt_info().get(1).getFlt_queue().getFlt_queue();
            // The adapter is made only when queue data exists, so adapter stays null in the
            // no-data case.
            adapter = new FlightQueueListAdapter(mContext);
            listView.setAdapter(adapter);
            adapter.setData(fltQueueBeans);

            // tag_info must be non-null with at least three entries; get(2) throws on fewer.
            // Entries past index 2 are never shown.
            tagInfoBeans = resultBean.getDad_info().getFlt_info().get(1).getFlt_queue().getTag_info();
            tagTTv1.setText(tagInfoBeans.get(0).getTitle());
            tagTTv2.setText(tagInfoBeans.get(1).getTitle());
            tagTTv3.setText(tagInfoBeans.get(2).getTitle());

            tagCTv1.setText(tagInfoBeans.get(0).getText());
            tagCTv2.setText(tagInfoBeans.get(1).getText());
            tagCTv3.setText(tagInfoBeans.get(2).getText());
        }
    }

    /**
     * Builds the request from varItemInfoBean fields, serialises it to a JSON string with Gson and
     * sends that string as the call argument. The call is subscribed on the io scheduler and
     * observed on the Android main thread, so the callbacks can touch views and start activities.
     */
    private void getFlightRouteMap() {
        FlightRouteMapRequestBean requestBean = new FlightRouteMapRequestBean();
        requestBean.setFlight_no(varItemInfoBean.getFlt_no());
        requestBean.setFlight_date(varItemInfoBean.getDp_date());
        requestBean.setD_port_code(varItemInfoBean.getDpcode());
        requestBean.setA_port_code(varItemInfoBean.getApcode());
        Gson gson = new Gson();
        String json = gson.toJson(requestBean);
        // Shown before the call starts. onSuccess closes it on every path, and onFailure passes
        // the throwable to error.
        showProDialog();
        UserRetrofit.builder().getFlightRouteMap(json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<FlightRouteMapResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<FlightRouteMapResultBean> data) {
                        // The dialog is closed first, so it goes away whatever the return code is.
                        dismissProDialog();
                        if (data != null) {
                            // The return code picks one of three paths. SUCCESS_RESPONSE opens the
                            // map with varItemInfoBean as "info" and the payload as "data".
                            // TOKEN_RESPONSE calls Login(). Any other code shows the server's
                            // ret_msg as a long toast.
                            if (SUCCESS_RESPONSE.equals(data.getRet_code())) {
                                mapResultBean = data.getData();
                                Intent intent = new Intent(mContext, FlightMapActivity.class);
                                intent.putExtra("info", varItemInfoBean);
                                intent.putExtra("data", mapResultBean);
                                startActivity(intent);
                            } else if (BaseFragment.TOKEN_RESPONSE.equals(data.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(data.getRet_msg());
                            }
                        } else {
                            // A null response body gets this fixed short toast instead of a code
                            // check.
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Transport or parsing failures go to the shared error handler instead of
                        // this observer's toasts.
                        error(e);
                    }
                });
    }
}
