/*
 * Shows one row per train in a search result. A collapsed row shows a four-column grid of seat
 * types, and tapping the row expands it into a bookable seat list. Picking a seat first runs
 * approval-permission and departure-time checks, which can show a dialog whose callback continues
 * the flow. `intent` then compares the passenger counts with the seat's ticket count. If the seat
 * is bookable, it copies train and seat fields into a SelectTicketListBean and opens
 * TicketReserveActivity. The setters change shared fields that later bookings read, so they must
 * be called before a seat is tapped to take effect.
 */
package com.dalmeren.businesstravel.ticket.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean;
import com.dalmeren.businesstravel.bean.respone.ExamineResultBean;
import com.dalmeren.businesstravel.bean.respone.MemberListResultBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.ticket.acitvity.TicketReserveActivity;
import com.dalmeren.businesstravel.ticket.bean.OrderDeatailBean;
import com.dalmeren.businesstravel.ticket.bean.SelectTicketListBean;
import com.dalmeren.businesstravel.ticket.bean.TicketListBean;
import com.dalmeren.businesstravel.ticket.weight.DialogUtils;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.widget.MaxRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TicketListAdapter extends BaseQuickAdapter<TicketListBean.TrainListBean, BaseViewHolder> {
    private Activity ctx;
    /**
     * Both an empty string and "-1" are treated as having no apply detail, in the permission check
     * and again in `intent`.
     */
    private String applyDetailId = "";
    private ExamineResultBean.ApplyDetailsBean mExamineBean;
    private int travleType;
    private ChooseMemberResultBean memberBean;
    private MemberListBean memberListBean;
    private List<MemberListResultBean.CommonPassengerBookInfosBean> passengersBeans;
    private boolean isChangeOrder = false;
    private ArrayList<OrderDeatailBean.PassengerListBean> passengerListBeans;
    private String orderId = "";

    /**
     * Keeps the booking context (travel type, apply detail, change-order flag, approval data,
     * chosen members, passengers), which is passed unchanged to TicketReserveActivity when a seat
     * is booked.
     */
    public TicketListAdapter(Activity ctx, List<TicketListBean.TrainListBean> mData, int travleType, String apply_detail_id, boolean isChangeOrder, ExamineResultBean.ApplyDetailsBean mExamineBean, ChooseMemberResultBean memberBean, List<MemberListResultBean.CommonPassengerBookInfosBean> passengersBeans, MemberListBean memberListBean) {
        super(R.layout.item_ticket_list, mData);
        this.ctx = ctx;
        this.travleType = travleType;
        this.applyDetailId = apply_detail_id;
        this.isChangeOrder = isChangeOrder;
        this.mExamineBean = mExamineBean;
        this.memberBean = memberBean;
        this.memberListBean = memberListBean;
        this.passengersBeans = passengersBeans;
    }

    /**
     * Passenger list forwarded to TicketReserveActivity. It stays null unless this is called, and
     * is read only at booking time.
     */
    public void setPassengerListBeans(ArrayList<OrderDeatailBean.PassengerListBean> passengerListBeans) {
        this.passengerListBeans = passengerListBeans;
    }

    public void setMember(ChooseMemberResultBean memberBean, MemberListBean memberListBean) {
        this.memberBean = memberBean;
        this.memberListBean = memberListBean;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TicketListBean.TrainListBean item) {
        // The flag is read once per bind, and both the visibility logic and the click toggle below
        // use this copy. This works because every toggle triggers a full rebind.
        boolean select = item.isSelect();

        RecyclerView recyclerView = helper.getView(R.id.item_ticket_list_seat_type);
        // A new GridLayoutManager and SeatTypeAdapter are built on every bind, so the grid always
        // shows this item's seats and not those of a recycled row.
        recyclerView.setLayoutManager(new GridLayoutManager(ctx, 4));
        SeatTypeAdapter typeAdapter = new SeatTypeAdapter(ctx, item.getSeat_list());
        recyclerView.setAdapter(typeAdapter);

        TextView saleTv = helper.getView(R.id.sale_tv);
        if (!TextUtils.isEmpty(item.getSale_date_time())) {
            saleTv.setText("该车次" + item.getSale_date_time() + "，请您耐心等待");
        }
        // Expanded rows hide the grid. They show the detailed seat list, or, when a sale time is
        // set but no seats are listed yet, the sale notice and dash line in its place.
        if (select) {
            if (!TextUtils.isEmpty(item.getSale_date_time()) && item.getSeat_list().isEmpty()) {
                helper.getView(R.id.item_ticket_list_dash_line).setVisibility(View.VISIBLE);
                saleTv.setVisibility(View.VISIBLE);
                helper.getView(R.id.item_ticket_list_seat_recycle).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.item_ticket_list_dash_line).setVisibility(View.GONE);
                saleTv.setVisibility(View.GONE);
                helper.getView(R.id.item_ticket_list_seat_recycle).setVisibility(View.VISIBLE);
            }
            recyclerView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(item.getSale_date_time())) {
                saleTv.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                saleTv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            helper.getView(R.id.item_ticket_list_dash_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_ticket_list_seat_recycle).setVisibility(View.GONE);
        }

        // Tapping the whole row flips expand/collapse, and notifyDataSetChanged rebinds all rows
        // so the layout above is applied again.
        helper.itemView.setOnClickListener(l -> {
            if (!select) {
                item.setSelect(true);
            } else {
                item.setSelect(false);
            }
            notifyDataSetChanged();
        });

        TextView departureTimeTv = helper.getView(R.id.item_ticket_list_train_departure_time);
        TextView departureStationTv = helper.getView(R.id.item_ticket_list_train_departure_station);
        TextView trainNumberTv = helper.getView(R.id.item_ticket_list_train_number);

        TextView trainTimeTv = helper.getView(R.id.item_ticket_list_train_time);

        TextView endTimeTv = helper.getView(R.id.item_ticket_list_train_endTime);
        TextView endTimeMoreTv = helper.getView(R.id.item_ticket_list_train_endTime_more);
        TextView arriveStationTv = helper.getView(R.id.item_ticket_list_train_arrive_station);
        TextView downPriceTv = helper.getView(R.id.item_ticket_list_train_down_price);
        ImageView idCardImg = helper.getView(R.id.item_ticket_list_id_card);


        // from_time is expected as "yyyy-MM-dd HH:mm", so index 11 onward is the "HH:mm" part. The
        // result is reused below for the hour and minute digits.
        String departTime = item.getFrom_time().substring(11);
        departureTimeTv.setText(departTime);
        departureStationTv.setText(item.getFrom_station_name());
        trainNumberTv.setText(item.getTrain_code());
        // run_time is split as minutes. For example, 135 gives 135/60 = 2 hours and 135%60 = 15
        // minutes, shown as "2时15分".
        trainTimeTv.setText(item.getRun_time() / 60 + "时" + item.getRun_time() % 60 + "分");
        // Registers the duration view for BaseQuickAdapter's child-click callback, so a listener
        // set on the adapter from outside receives taps on it.
        helper.addOnClickListener(R.id.item_ticket_list_train_time);
        // A positive add_night adds a "+N天" badge to the arrival time, for example "+1天" for
        // next-day arrival; zero or negative hides it.
        if (item.getAdd_night() > 0) {
            endTimeMoreTv.setText("+" + item.getAdd_night() + "天");
            endTimeMoreTv.setVisibility(View.VISIBLE);
        } else {
            endTimeMoreTv.setVisibility(View.GONE);
        }
        // Takes the same "HH:mm" tail from arrive_time as from from_time.
        endTimeTv.setText(item.getArrive_time().substring(11, item.getArrive_time().length()));
        downPriceTv.setText(String.valueOf(item.getTicket_down_price()));
        String arrive_station_name = item.getArrive_station_name();
        if (arrive_station_name != null) {
            arriveStationTv.setText(arrive_station_name);
        } else {
            arriveStationTv.setText("");
        }
        // The ID-card icon shows only when pullin_by_id_card is exactly "1".
        if (item.getPullin_by_id_card().equals("1")) {
            idCardImg.setVisibility(View.VISIBLE);
        } else {
            idCardImg.setVisibility(View.GONE);
        }

        List<TicketListBean.TrainListBean.SeatListBean> seat_list = item.getSeat_list();
        MaxRecyclerView mRecyclerview = helper.getView(R.id.item_ticket_list_seat_recycle);
        // The detailed seat list is rebuilt per bind with the change-order flag. Its callback
        // reports the tapped seat's index into this row's seat_list.
        mRecyclerview.setLayoutManager(new LinearLayoutManager(ctx));
        TicketListSeatTypeAdapter ticketListSeatTypeAdapter = new TicketListSeatTypeAdapter(ctx, seat_list, isChangeOrder);
        mRecyclerview.setAdapter(ticketListSeatTypeAdapter);
        ticketListSeatTypeAdapter.setItemClickCallBackListener((type, pos) -> {
            // When there is no apply detail, the three AppConfig flags are all "1" and travleType
            // is 0, booking stops at dialog type 2, which has no continue callback.
            if ((TextUtils.isEmpty(applyDetailId) || applyDetailId.equals("-1")) && AppConfig.EXAMINE_SHOW.equals("1") && AppConfig.USER_EXAMINE.equals("1") && TextUtils.equals(AppConfig.RESERVATION_AUTHORITY, "1") && travleType == 0) {
                DialogUtils.getInstance().showTicketListDialog(ctx, 2, null);
            } else {
                String from_time = item.getFrom_time();
                // The date is parsed with the same "yyyy-MM-dd HH:mm" pattern assumed by the
                // substring calls above.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date train_time = dateFormat.parse(from_time);
                    Calendar c = Calendar.getInstance();
                    long now_time = c.getTime().getTime();
                    c.setTime(train_time);
                    //距发车不足2小时时弹出提示
                    long train_time2 = c.getTime().getTime();
                    // Calendar is lenient, so subtracting 2 from an early hour rolls back a day;
                    // for example, 01:30 becomes 23:30 of the previous date.
                    c.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY) - 2);
                    long train_time_minus = c.getTime().getTime();
                    String hour = departTime.substring(0, 2);
                    // This case also needs isOutTrainTime, so it must come before the plain
                    // isOutTrainTime branch or it could never be reached. The departure hour and
                    // minute come from characters 0–1 and 3–4 of "HH:mm", and the date from the
                    // first 10 characters of from_time.
                    if (DateUtils.isOutTrainTime() && DateUtils.lessThan(Integer.parseInt(departTime.substring(0, 2)), Integer.parseInt(departTime.substring(3, 5)), 7) && DateUtils.isLastDay(item.getFrom_time().substring(0, 10))) {
                        DialogUtils.getInstance().showTicketListDialog(ctx, 7, str -> intent(seat_list, pos, item));
                    } else if (DateUtils.isOutTrainTime()) {
                        DialogUtils.getInstance().showTicketListDialog(ctx, 4, str -> intent(seat_list, pos, item));
                    } else {
                        // Inside the two-hour window before departure, dialog type 3 is shown and
                        // booking continues from its callback. Outside the window, booking goes
                        // straight on.
                        if (now_time >= train_time_minus && now_time <= train_time2) {
                            DialogUtils.getInstance().showTicketListDialog(ctx, 3, str -> {
                                intent(seat_list, pos, item);
                            });
                        } else {
                            intent(seat_list, pos, item);
                        }
                    }
                } catch (ParseException e) {
                    intent(seat_list, pos, item);
                }
            }
        });

        String from_pass_type = item.getFrom_pass_type();
        TextView lTv = helper.getView(R.id.l_tv);
        // Origin/transit/terminus tag for the departure station: "0" 始, "1" 过, "2" 终, each with
        // its own background. Other values leave the recycled view unchanged.
        switch (from_pass_type) {
            case "0":
                lTv.setText("始");
                lTv.setBackgroundResource(R.drawable.bg_208cff_2_shape);
                break;
            case "1":
                lTv.setText("过");
                lTv.setBackgroundResource(R.drawable.bg_ef6e33_2_shape);
                break;
            case "2":
                lTv.setText("终");
                lTv.setBackgroundResource(R.drawable.bg_7ed321_2_shape);
                break;
        }
        String arrive_pass_type = item.getArrive_pass_type();
        TextView rTv = helper.getView(R.id.r_tv);

        // The same tag scheme as the departure side, applied to the arrival station.
        switch (arrive_pass_type) {
            case "0":
                rTv.setText("始");
                rTv.setBackgroundResource(R.drawable.bg_208cff_2_shape);
                break;
            case "1":
                rTv.setText("过");
                rTv.setBackgroundResource(R.drawable.bg_ef6e33_2_shape);
                break;
            case "2":
                rTv.setText("终");
                rTv.setBackgroundResource(R.drawable.bg_7ed321_2_shape);
                break;
        }
    }

    /**
     * Final gate before booking. It shows dialog type 5 or 6 and stops if more people are involved
     * than the seat's ticket_number. Otherwise it launches the reservation screen only when the
     * seat's is_book is 0; any other is_book value does nothing.
     */
    private void intent(List<TicketListBean.TrainListBean.SeatListBean> seatList, int pos, TicketListBean.TrainListBean item) {
        // Checked first: the chosen members' confirmed certificate ids. For example, 3 ids against
        // a ticket_number of 2 gives dialog type 5.
        if (memberBean != null && memberBean.getConfirm_certificate_ids().size() > seatList.get(pos).getTicket_number()) {
            DialogUtils.getInstance().showTicketListDialog(ctx, 5, null);
        } else if (!TextUtils.isEmpty(applyDetailId) && !applyDetailId.equals("-1") && mExamineBean != null && mExamineBean.getApproval_persons().size() > seatList.get(pos).getTicket_number()) {
            DialogUtils.getInstance().showTicketListDialog(ctx, 6, null);
        } else {
            if (seatList.get(pos).getIs_book() == 0) {
                // Copies the train-level fields plus the tapped seat's price, type code and name
                // into the bean handed to TicketReserveActivity.
                SelectTicketListBean selectTicketListBean = new SelectTicketListBean();

                selectTicketListBean.setFrom_station_name(item.getFrom_station_name());
                selectTicketListBean.setArrive_station_name(item.getArrive_station_name());
                selectTicketListBean.setFrom_pass_type(item.getFrom_pass_type());
                selectTicketListBean.setArrive_pass_type(item.getArrive_pass_type());

                selectTicketListBean.setArrive_time(item.getArrive_time());
                selectTicketListBean.setFrom_time(item.getFrom_time());
                selectTicketListBean.setPrice(seatList.get(pos).getPrice());
                selectTicketListBean.setPullin_by_id_card(item.getPullin_by_id_card());
                selectTicketListBean.setRun_time(item.getRun_time());
                selectTicketListBean.setSeat_type_code(seatList.get(pos).getSeat_type_code());
                selectTicketListBean.setSeat_type_name(seatList.get(pos).getSeat_type_name());
                selectTicketListBean.setTrain_code(item.getTrain_code());
                selectTicketListBean.setTrain_no(item.getTrain_no());
                selectTicketListBean.setTrain_type(item.getTrain_type());
                TicketReserveActivity.lunchActivity(isChangeOrder, orderId, selectTicketListBean, applyDetailId, travleType, passengerListBeans, ctx, seatList.get(pos).getTicket_number(), mExamineBean, passengersBeans, memberBean, memberListBean);
            }
        }

    }
}
