/*
 * Shows a screen for changing a ticket. It reads the original trip's places, date, train number,
 * seat and passenger list from intent extras that launch fills, shows them, and lists the
 * passengers. The arrival city and the date can be picked again in child screens; their results
 * come back in onActivityResult and overwrite the fields. On search, the current fields, the
 * toggle flag and a passenger list rebuilt by setMemberListChoose go to
 * TicketListActivity.launcher. ButterKnife binds the views in initView and unbinds them in
 * onDestroy.
 */
package com.dalmeren.businesstravel.ticket.acitvity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.DateSelectActivity;
import com.dalmeren.businesstravel.activity.train.TrainCityPickActivity;
import com.dalmeren.businesstravel.base.BaseTransparentActivity;
import com.dalmeren.businesstravel.bean.respone.MemberListResultBean;
import com.dalmeren.businesstravel.http.api.observer.BaseObjectObserver;
import com.dalmeren.businesstravel.ticket.adapter.TicketChangeTravelersAdapter;
import com.dalmeren.businesstravel.ticket.bean.OrderDeatailBean;
import com.dalmeren.businesstravel.ticket.weight.DialogUtils;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.widget.MaxRecyclerView;
import com.jaeger.library.StatusBarUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TicketChangeActivity extends BaseTransparentActivity {

    /**
     * Request codes that let onActivityResult tell a city pick from a date pick; results with any
     * other code are ignored there.
     */
    private static final int REQUEST_CODE_CITY = 0;
    private static final int REQUEST_CODE_TIME = 1;

    Unbinder unbinder;
    @BindView(R.id.ticket_change_departure_place)
    TextView mTicketChangeDeparturePlace;
    @BindView(R.id.ticket_change_arrive_place)
    TextView mTicketChangeArrivePlace;
    @BindView(R.id.ticket_change_departure_time)
    TextView mTicketChangeDepartureTime;
    @BindView(R.id.ticket_change_only_switch)
    ImageView mTicketChangeOnlySwitch;
    @BindView(R.id.ticket_change_travelers_recycle)
    MaxRecyclerView mTicketChangeTravelersRecycle;
    TicketChangeTravelersAdapter ticketChangeTravelersAdapter;
    /**
     * initView overwrites this empty default with the order id extra, which is null when the
     * intent lacks it.
     */
    private String orderId = "";
    private String departurePlace;
    /**
     * Holds the date value that is handed to the date picker and to the search; departureTimeStr
     * holds only the label the picker returns for display.
     */
    private String departureTime;
    private String departureTimeStr;
    private String arrivePlace;
    private String approval_detail_id;
    private String seatStr;
    private String trainNo;
    /**
     * Passengers of the original order: the adapter shows them, setMemberListChoose converts them,
     * and the search receives them unchanged.
     */
    private ArrayList<OrderDeatailBean.PassengerListBean> arriver;
    /**
     * Starts false and is flipped by the switch click together with its icon, so the icon always
     * mirrors the flag that the search receives.
     */
    boolean clickSwitch = false;

    private int travelType;

    @Override
    protected int getContentResId() {
        return R.layout.activity_ticket_change;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_208cff));
        StatusBarUtil.setDarkMode(this);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderid");
        departurePlace = intent.getStringExtra("departurePlace");
        departureTime = intent.getStringExtra("departureTime");
        arrivePlace = intent.getStringExtra("arrivePlace");
        // Falls back to 0 when the extra is absent.
        travelType = intent.getIntExtra("travelType",0);
        approval_detail_id = intent.getStringExtra("approval_detail_id");
        seatStr = intent.getStringExtra("seatstr");
        trainNo = intent.getStringExtra("trainno");
        // launch stores the passenger list as a Serializable, and this cast reads it back as an
        // ArrayList.
        arriver = (ArrayList<OrderDeatailBean.PassengerListBean>) intent.getSerializableExtra("arrivers");
        mTicketChangeDeparturePlace.setText(departurePlace);
        mTicketChangeArrivePlace.setText(arrivePlace);
        mTicketChangeDepartureTime.setText(departureTime);
        mTicketChangeTravelersRecycle.setLayoutManager(new LinearLayoutManager(this));
        ticketChangeTravelersAdapter = new TicketChangeTravelersAdapter(arriver, trainNo, seatStr);
        mTicketChangeTravelersRecycle.setAdapter(ticketChangeTravelersAdapter);
        // Must follow the adapter creation, because it reads the passengers back from the adapter.
        setMemberListChoose();
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views and click listeners once the activity is gone.
        unbinder.unbind();
    }

    @OnClick({R.id.ticket_change_left_arrow, R.id.ticket_change_right, R.id.ticket_change_arrive_place, R.id.ticket_change_departure_time, R.id.ticket_change_only_switch, R.id.ticket_change_travelers_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ticket_change_arrive_place:
                flightChooseCity(REQUEST_CODE_CITY);
                break;
            case R.id.ticket_change_departure_time:
                // Passes the current date so the picker can start from it.
                flightTrainChooseDate(REQUEST_CODE_TIME, departureTime);
                break;
            case R.id.ticket_change_only_switch:
                if (clickSwitch) {
                    mTicketChangeOnlySwitch.setImageResource(R.mipmap.icon_switch_close);
                    clickSwitch = false;
                } else {
                    mTicketChangeOnlySwitch.setImageResource(R.mipmap.icon_switch_open);
                    clickSwitch = true;
                }
                break;
            case R.id.ticket_change_travelers_search:
                // passengersBeans is still null here when the order had no passengers, because
                // setMemberListChoose only creates the list for a non-empty order.
                TicketListActivity.launcher(this,orderId,true,clickSwitch,departurePlace,arrivePlace,departureTime,
                        approval_detail_id,travelType,arriver,null,null,passengersBeans,null);
                break;
            case R.id.ticket_change_right:
                DialogUtils.getInstance().showTravelStandardDialog(this);
                break;
            case R.id.ticket_change_left_arrow:
                finish();
                break;
        }
    }

    private void flightChooseCity(final int requestCode) {
        // The city picker opens whether the location permissions are granted or refused; only the
        // error path skips it. Its result returns under the given request code.
        new RxPermissions(mContext)
                .request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .subscribe(new BaseObjectObserver<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean aBoolean) {
                        Intent intent = new Intent(mContext, TrainCityPickActivity.class);
                        if (aBoolean) {//用户允许了定位权限
                            LogUtil.e("locate", "用户允许定位权限");
                        } else {//用户拒绝了定位权限
                            LogUtil.e("locate", "用户拒绝定位权限");
                        }
                        startActivityForResult(intent, requestCode);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        LogUtil.e("locate", "用户获取定位权限出错：" + e.getMessage());
                    }
                });
    }

    private void flightTrainChooseDate(int requestCode, String date) {
        // The picker receives fixed extras marking a train departure date, plus the date currently
        // chosen.
        Intent intent = new Intent(mContext, DateSelectActivity.class);
        intent.putExtra("from", "出发");
        intent.putExtra("train", "train");
        intent.putExtra("date", date);

        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves both fields unchanged.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CITY:
                    String city = data.getStringExtra("city");
                    // Drops the last three characters of the returned city text; for example, a
                    // six-character string keeps its first three. The text must be at least three
                    // characters long.
                    arrivePlace = city.substring(0, city.length() - 3);
                    mTicketChangeArrivePlace.setText(arrivePlace);
                    break;
                case REQUEST_CODE_TIME:
                    // The raw date is kept for the next pick and the search, while the view shows
                    // the separate text label; the two can differ.
                    departureTime = data.getStringExtra("date");
                    departureTimeStr = data.getStringExtra("text");
                    mTicketChangeDepartureTime.setText(departureTimeStr);
                    break;
            }
        }
    }

    public static void launch(Activity mActivity ,String orderId, String departurePlace, String departureTime, String trainno, String seatstr,
                              String arrivePlace, String approval_detail_id, int travelType,List<OrderDeatailBean.PassengerListBean> passengerListBeans) {
        // The bundle keys must match the ones initView reads. The list must be an ArrayList,
        // because initView casts the extra back to that type.
        Intent intent = new Intent(mActivity, TicketChangeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("departurePlace", departurePlace);
        bundle.putString("departureTime", departureTime);
        bundle.putString("arrivePlace", arrivePlace);
        bundle.putString("approval_detail_id", approval_detail_id);
        bundle.putString("trainno", trainno);
        bundle.putString("seatstr", seatstr);
        bundle.putInt("travelType", travelType);
        bundle.putString("orderid", orderId);
        bundle.putSerializable("arrivers", (Serializable) passengerListBeans);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }
    private List<MemberListResultBean.CommonPassengerBookInfosBean> passengersBeans;
    /**
     * Converts each order passenger into a member-booking bean with a single certificate. When the
     * adapter's data is empty, passengersBeans is left as it was, null on the first call;
     * otherwise each call builds a fresh list.
     */
    private void setMemberListChoose() {
        List<OrderDeatailBean.PassengerListBean> commonPassengerBooks = ticketChangeTravelersAdapter.getData();
        if (commonPassengerBooks.size() > 0) {
            passengersBeans = new ArrayList<>();
            for (int i = 0; i < commonPassengerBooks.size(); i++) {
                MemberListResultBean.CommonPassengerBookInfosBean passengersBean = new MemberListResultBean.CommonPassengerBookInfosBean();
                OrderDeatailBean.PassengerListBean passengerBean = commonPassengerBooks.get(i);
                // Every rebuilt passenger gets the same fixed verification status "1", and further
                // down the same passenger type "ADT".
                passengersBean.setTrain_verification_status("1");
                passengersBean.setMember_id(passengerBean.getMember_id());
                passengersBean.setMember_phone(passengerBean.getPhone());
                List<MemberListResultBean.CommonPassengerBookInfosBean.CommonPassengerCertificatesBean> commonPassengerBeans = new ArrayList<>();
                MemberListResultBean.CommonPassengerBookInfosBean.CommonPassengerCertificatesBean commonPassengerBean = new MemberListResultBean.CommonPassengerBookInfosBean.CommonPassengerCertificatesBean();
                commonPassengerBean.setCertification_number(passengerBean.getId_no());
                commonPassengerBean.setCertification_type(passengerBean.getId_type());
                // Id type codes "00" and "01" get their own certificate labels, and any other code
                // gets the generic label.
                switch (passengerBean.getId_type()) {
                    case "00":
                        commonPassengerBean.setCertification_name("身份证");
                        break;
                    case "01":
                        commonPassengerBean.setCertification_name("护照");
                        break;
                    default:
                        commonPassengerBean.setCertification_name("证件");
                        break;
                }
                commonPassengerBeans.add(commonPassengerBean);
                passengersBean.setCommon_passenger_certificates(commonPassengerBeans);
                passengersBean.setPassenger_type("ADT");
                passengersBean.setCost_center_id(passengerBean.getCost_center_id());
                passengersBean.setCost_name(passengerBean.getCost_center_name());
                passengersBean.setSex(passengerBean.getSex_code());
                // Concatenation with an empty string turns the department id into text.
                passengersBean.setDepartment_id(passengerBean.getDepartment_id() + "");
                passengersBean.setDepartment_name(passengerBean.getDepartment_name());
                passengersBean.setMember_name(passengerBean.getName());
                // The English name is filled with the same name as the member name.
                passengersBean.setMember_english_name(passengerBean.getName());
                passengersBean.setOut_reservation(passengerBean.getIs_out());
                passengersBean.setPassenger_id(passengerBean.getPassenger_id());

                passengersBeans.add(passengersBean);
            }

        }
    }
}
