/*
 * Builds the rows of an approval detail screen, one row per trip, from TripInfosBean and its
 * route_infos list. setData supplies the trips and an approval_type that picks between two
 * layouts. With type 1 a row shows start-to-end dates and a grade/price summary block. With type 2
 * it shows departure or check-in times and per-leg carrier, class, discount and price lines.
 * getView first fills the trip-type-specific parts in a switch, then the shared city and time
 * lines, and last chooses which summary block is visible.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.ExamineDetailResultBean;

import java.util.List;

public class ExamineTripAdapter extends BaseAdapter {
    private List<ExamineDetailResultBean.TripInfosBean> beans;
    private Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Only 1 and 2 are tested. Any other value takes the non-1 branches for times and block
     * visibility, but it skips the type-2 detail text.
     */
    private int approval_type;

    public ExamineTripAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<ExamineDetailResultBean.TripInfosBean> beans,int approval_type) {
        this.beans = beans;
        this.approval_type = approval_type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (beans == null) {
            return 0;
        }
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_examine_trip, null);
            holder.numTv = convertView.findViewById(R.id.num_tv);
            holder.logoIv = convertView.findViewById(R.id.logo_iv);
            holder.layout1 = convertView.findViewById(R.id.layout1);
            holder.layout2 = convertView.findViewById(R.id.layout2);
            holder.tv1 = convertView.findViewById(R.id.tv1);
            holder.tv2 = convertView.findViewById(R.id.tv2);
            holder.cityTv1 = convertView.findViewById(R.id.city_tv1);
            holder.cityTv2 = convertView.findViewById(R.id.city_tv2);
            holder.timeTv = convertView.findViewById(R.id.time_tv);
            holder.timeTv2 = convertView.findViewById(R.id.time_tv2);
            holder.gradeTv = convertView.findViewById(R.id.grade_tv);
            holder.infoLayout = convertView.findViewById(R.id.info_layout);
            holder.infoLayout2 = convertView.findViewById(R.id.info_layout2);
            holder.grade_layout = convertView.findViewById(R.id.grade_layout);
            holder.info_tv = convertView.findViewById(R.id.info_tv);
            holder.info_tv2 = convertView.findViewById(R.id.info_tv2);
            holder.amount_tv = convertView.findViewById(R.id.amount_tv);
            holder.amount_tv2 = convertView.findViewById(R.id.amount_tv2);
            holder.a_tv = convertView.findViewById(R.id.a_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        ExamineDetailResultBean.TripInfosBean bean = beans.get(position);

        //判断出差行程
        if (bean.getRoute_infos() == null ||bean.getRoute_infos().size()==0){
            return convertView;
        }


        // Numbering is one-based, so position 0 shows "出差行程1".
        holder.numTv.setText("出差行程" + (position + 1));

        // Case 1 uses the plane icon with flight legs, case 2 the hotel icon with room and night
        // counts, and case 3 the train icon. Any other trip_type skips the switch and still gets
        // the city and time lines below.
        switch (bean.getTrip_type()) {
            case 1:
                holder.logoIv.setImageResource(R.mipmap.examine_detail_plane);
                // tv1 is hidden first and made visible again only in the multi-leg branch. This
                // way a recycled row never keeps a leg label from an earlier trip.
                holder.tv1.setVisibility(View.GONE);
                // A voyage_type of 1 means a single leg, so the second-leg block is hidden. Every
                // other value reads route_infos index 1, so it needs at least two routes.
                if (bean.getVoyage_type() == 1) {
                    holder.layout2.setVisibility(View.GONE);
                } else {
                    holder.layout2.setVisibility(View.VISIBLE);
                    if (approval_type == 1) {
                        holder.timeTv2.setText(bean.getRoute_infos().get(1).getStart_time() + "  至  " + bean.getRoute_infos().get(1).getEnd_time());
                    } else {
                        holder.timeTv2.setText(bean.getRoute_infos().get(1).getStart_time() + "出发");
                    }
                    holder.cityTv2.setText(bean.getRoute_infos().get(1).getDeparture_city_name() + "-" + bean.getRoute_infos().get(1).getArrival_city_name());
                    // Voyage type 2 labels the legs 去/返 (outbound/return). Any other multi-leg
                    // type numbers them 1 and 2.
                    if (bean.getVoyage_type() == 2) {
                        holder.tv1.setText("去");
                        holder.tv2.setText("返");
                    } else {
                        holder.tv1.setText("1");
                        holder.tv2.setText("2");
                    }
                    holder.tv1.setVisibility(View.VISIBLE);
                }
                if (approval_type == 2){
                    // The discount string is parsed as a double and mapped as follows: exactly 10
                    // shows 全价 (full price), and 0 shows nothing. Below 10 it is printed as a
                    // double plus 折, so 8.5 gives "8.5折" and 8 gives "8.0折". Above 10 it is
                    // multiplied by ten and truncated, so 12.5 gives "125%".
                    double discount = Double.parseDouble(bean.getRoute_infos().get(0).getDis_count());
                    String discount_str = "";
                    if (discount == 10){
                        discount_str = "全价";
                    }else if(discount == 0){
                        discount_str = "";
                    }else if(discount < 10){
                        discount_str = discount+"折";
                    }else {
                        int temp = (int)(discount *10);
                        discount_str = temp+"%";
                    }
                    holder.info_tv.setText(bean.getRoute_infos().get(0).getCarrier_name()+bean.getRoute_infos().get(0).getCar_no()
                            +" "+bean.getRoute_infos().get(0).getGrade()+" "+discount_str);
                    // replace removes every ".00" in the amount, so "850.00" shows as "¥850",
                    // while "850.50" is left unchanged. An empty amount clears the view, so a
                    // recycled row never shows an old price.
                    if (!TextUtils.isEmpty(bean.getRoute_infos().get(0).getSingle_amount())) {
                        holder.amount_tv.setText("¥" + bean.getRoute_infos().get(0).getSingle_amount().replace(".00", ""));
                    } else {
                        holder.amount_tv.setText("");
                    }
                    if (bean.getVoyage_type() == 1){
                        holder.infoLayout2.setVisibility(View.GONE);
                    }else {
                        holder.infoLayout2.setVisibility(View.VISIBLE);
                        // The second leg uses the same discount mapping as the first, read from
                        // route_infos index 1.
                        double discount_1 = Double.parseDouble(bean.getRoute_infos().get(1).getDis_count());
                        String discount_str_2 = "";
                        if (discount_1 == 10){
                            discount_str_2 = "全价";
                        }else if(discount_1 == 0){
                            discount_str_2 = "";
                        }else if(discount_1< 10){
                            discount_str_2 = discount_1+"折";
                        }else {
                            int temp = (int)(discount_1 *10);
                            discount_str_2 = temp+"%";
                        }
                        holder.info_tv2.setText(bean.getRoute_infos().get(1).getCarrier_name()+bean.getRoute_infos().get(1).getCar_no()
                                +" "+bean.getRoute_infos().get(1).getGrade()+" "+discount_str_2);
                        if (! TextUtils.isEmpty(bean.getRoute_infos().get(1).getSingle_amount())){
                            holder.amount_tv2.setText("¥"+bean.getRoute_infos().get(1).getSingle_amount().replace(".00",""));
                        }else {
                            holder.amount_tv2.setText("");
                        }
                    }
                }
                // a_tv is used only by hotel rows to list prices for several nights, so flight and
                // train rows hide it.
                holder.a_tv.setVisibility(View.GONE);
                break;
            case 2:
                holder.logoIv.setImageResource(R.mipmap.examine_hotel);
                holder.infoLayout2.setVisibility(View.GONE);
                holder.tv1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
                if (approval_type == 2){
                    // Produces grade*rooms间*nights晚; for example, 2 rooms and 3 nights give
                    // "<grade>*2间*3晚".
                    holder.info_tv.setText(bean.getRoute_infos().get(0).getGrade()+"*"+bean.getRoute_infos().get(0).getRoom_num()+"间*"+bean.getRoute_infos().get(0).getNight_num()+"晚");
                    StringBuffer stringBuffer = new StringBuffer();

                    // Joins the nightly prices with "/", with no slash after the last one, and
                    // strips ".00" from each. For example, ["300.00","320.00"] becomes
                    // "¥300/¥320". An empty list yields an empty string.
                    for (int i=0;i<bean.getRoute_infos().get(0).getNight_price_list().size();i++){
                        stringBuffer.append("¥");
                        stringBuffer.append(bean.getRoute_infos().get(0).getNight_price_list().get(i).replace(".00",""));
                        if (i !=bean.getRoute_infos().get(0).getNight_price_list().size() -1){
                            //最后一次不展示
                            stringBuffer.append("/");
                        }
                    }

                    // More than one nightly price goes in the separate a_tv line, and the amount
                    // view is cleared. A single price, or none, goes in amount_tv and a_tv is
                    // hidden.
                    if (bean.getRoute_infos().get(0).getNight_price_list().size()>1){
                        holder.a_tv.setVisibility(View.VISIBLE);
                        holder.a_tv.setText(stringBuffer);
                        holder.amount_tv.setText("");
                    }else {
                        holder.a_tv.setVisibility(View.GONE);
                        holder.amount_tv.setText(stringBuffer);
                    }

                }
                break;
            case 3:
                holder.logoIv.setImageResource(R.mipmap.examine_train);
                holder.infoLayout2.setVisibility(View.GONE);
                holder.tv1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
                if (approval_type == 2){
                    // Train rows show the train number (车次) and the seat grade from the first
                    // route only.
                    holder.info_tv.setText("车次"+bean.getRoute_infos().get(0).getCar_no()+" "+bean.getRoute_infos().get(0).getGrade());
                    if (! TextUtils.isEmpty(bean.getRoute_infos().get(0).getSingle_amount())){
                        holder.amount_tv.setText("¥"+bean.getRoute_infos().get(0).getSingle_amount().replace(".00",""));
                    }else {
                        holder.amount_tv.setText("");
                    }
                }
                holder.a_tv.setVisibility(View.GONE);
                break;
        }
        // Hotel rows show the arrival city, plus "-hotel name" for approval type 2. All other trip
        // types show departure-arrival for the first route.
        if (bean.getTrip_type() == 2) {

            if (approval_type == 1){
                holder.cityTv1.setText(bean.getRoute_infos().get(0).getArrival_city_name());
            }else {
                holder.cityTv1.setText(bean.getRoute_infos().get(0).getArrival_city_name()+"-"+bean.getRoute_infos().get(0).getHotel_name());
            }
        } else {
            holder.cityTv1.setText(bean.getRoute_infos().get(0).getDeparture_city_name() + "-" + bean.getRoute_infos().get(0).getArrival_city_name());
        }
        // Type 1 shows a "start 至 end" range. Otherwise hotels show check-in (入住) and check-out
        // (离店) times, and all other trips show only the departure time followed by 出发.
        if (approval_type == 1) {
            holder.timeTv.setText(bean.getRoute_infos().get(0).getStart_time() + "  至  " + bean.getRoute_infos().get(0).getEnd_time());
        } else {
            if (bean.getTrip_type() == 2) {
                holder.timeTv.setText(bean.getRoute_infos().get(0).getStart_time() + "入住，" + bean.getRoute_infos().get(0).getEnd_time() + "离店");
            } else {
                holder.timeTv.setText(bean.getRoute_infos().get(0).getStart_time() + "出发");
            }

        }

        // The grade summary block and the info block are mutually exclusive. Type 1 shows the
        // grade summary, and every other value shows the per-leg info filled in above.
        if (approval_type == 1) {
            holder.grade_layout.setVisibility(View.VISIBLE);
            holder.infoLayout.setVisibility(View.GONE);
            if (bean.getTrip_type() == 2) {//酒店需要多一个晚


                // Hotel rows show the amount per person per room-night. A zero or negative amount
                // shows 无 (none).
                if (bean.getSingle_amount() > 0) {
                    holder.gradeTv.setText("¥" + bean.getSingle_amount() + "/人/间夜");
                } else {
                    holder.gradeTv.setText("无");
                }
            } else {
                // Collects grades, per-person amount and discount, each followed by a space and
                // each added only when present. For example, grades "Y", no positive amount and
                // discount "8.5" give "Y 8.5折".
                StringBuffer buffer = new StringBuffer();
                if (!TextUtils.isEmpty(bean.getGrades())) {
                    buffer.append(bean.getGrades());
                    buffer.append(" ");
                }

                if ( bean.getSingle_amount() > 0){
                    buffer.append("¥");
                    buffer.append(bean.getSingle_amount());
                    buffer.append("/人");
                    buffer.append(" ");
                }

                // A discount of "0" is treated as absent, so no "0折" is shown.
                if (! TextUtils.isEmpty(bean.getDiscount()) && ! TextUtils.equals("0", bean.getDiscount())){
                    buffer.append(bean.getDiscount());
                    buffer.append("折");
                }

                // Trimming handles the trailing separator space. If every part is absent the
                // buffer is empty and 无 is shown instead.
                if (TextUtils.isEmpty(buffer.toString().trim())){
                    holder.gradeTv.setText("无");
                }else {
                    holder.gradeTv.setText(buffer);
                }
            }
        } else {
            holder.grade_layout.setVisibility(View.GONE);
            holder.infoLayout.setVisibility(View.VISIBLE);

        }
        return convertView;
    }

    static class ViewHolder {
        TextView numTv, cityTv1, cityTv2, timeTv, gradeTv,info_tv,info_tv2,amount_tv,amount_tv2,a_tv,timeTv2;
        TextView tv1, tv2;
        LinearLayout layout1;
        RelativeLayout layout2;
        LinearLayout infoLayout2,grade_layout;
        ImageView logoIv;
        RelativeLayout infoLayout;
    }



}
