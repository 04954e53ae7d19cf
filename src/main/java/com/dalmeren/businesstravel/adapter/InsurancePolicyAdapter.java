/*
 * Binds a list of passengers, each holding a list of insurance policies, to list rows and lets the
 * user pick at most one policy across the whole list. setData stores the list and triggers a
 * redraw. getView fills a recycled row, shows one slot per policy up to seven, greys out policies
 * without a PDF URL and attaches a click handler to each slot. The pick is kept as two ints shared
 * by all rows: the row position and the policy index within that row. Every redraw derives the
 * radio icons from those two ints, and callers read them through getPosition, which gives -1 in
 * both places until a slot whose policy has a non-empty PDF URL is tapped.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean;

import java.util.List;

/**
 * Rows are recycled through convertView, and this adapter has no per-item refresh. Each selection
 * change therefore calls notifyDataSetChanged, which rebinds every visible row so that icons in
 * other rows are cleared.
 */
public class InsurancePolicyAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    /**
     * Context used in getView both to inflate the row layout and to resolve the two policy text
     * colours.
     */
    private Context mContext;

    /**
     * Passenger rows. This stays null until setData is called, and getCount reports 0 in that
     * case, so the list requests no row views and getItem is not reached.
     */
    private List<PlaneOrderDetailResultBean.PriceInfoBean.PassengerInsuranceBean> lists;

    /**
     * mPosition is the adapter position of the row holding the picked policy, and mPosition1 is
     * that policy's 0-based index in the row's insurance list; -1 in both means nothing is picked.
     * Only the slot click handlers write them, getView and getPosition read them, and setData
     * leaves them unchanged.
     */
    private int mPosition = -1,mPosition1 = -1;

    /**
     * Keeps the context for row inflation and colour lookups in getView.
     */
    public InsurancePolicyAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the whole list by reference and redraws. The pick indices are not reset, so a pick
     * made against the old list still refers to the same row position and policy index in the new
     * one. For example, a pick of {1, 2} still checks the third icon of the second row after the
     * call.
     */
    public void setData(List<PlaneOrderDetailResultBean.PriceInfoBean.PassengerInsuranceBean> lists){
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * Returns a new two-element array {row position, policy index} on each call, so a caller's
     * copy does not change when a later pick is made. For example, tapping the third policy of the
     * second passenger yields {1, 2}, and before any valid tap the result is {-1, -1}.
     */
    public int[] getPosition() {
        return new int[]{mPosition,mPosition1};
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        if(lists == null){
            return 0;
        }
        return lists.size();
    }

    /**
     * The index is used directly on the list; the list only asks for positions below getCount.
     */
    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    /**
     * The row position doubles as the item id, so ids follow the row order rather than the
     * passenger.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Binds one passenger row in three steps: reuse or build the holder, set slot visibility and
     * texts from the policy count, then attach click handlers and set the radio icons from the
     * shared pick. The handlers capture this call's position and orders, so they are attached
     * again on every bind. This replaces the handlers a recycled view still carries from the row
     * it showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // First use of a row view: the layout is inflated and all 22 child views are looked up
        // once. They are cached in a ViewHolder stored as the view's tag, so recycled views skip
        // the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so no layout params are generated from the list for the
            // root view.
            convertView = View.inflate(mContext, R.layout.item_insurance_order, null);
            holder.nameTv = convertView.findViewById(R.id.name_tv);
            holder.layout1 = convertView.findViewById(R.id.layout1);
            holder.noTv1 = convertView.findViewById(R.id.no_tv1);
            holder.cb1 = convertView.findViewById(R.id.cb1);
            holder.layout2 = convertView.findViewById(R.id.layout2);
            holder.noTv2 = convertView.findViewById(R.id.no_tv2);
            holder.cb2 = convertView.findViewById(R.id.cb2);
            holder.layout3 = convertView.findViewById(R.id.layout3);
            holder.noTv3 = convertView.findViewById(R.id.no_tv3);
            holder.cb3 = convertView.findViewById(R.id.cb3);
            holder.layout4 = convertView.findViewById(R.id.layout4);
            holder.noTv4 = convertView.findViewById(R.id.no_tv4);
            holder.cb4 = convertView.findViewById(R.id.cb4);
            holder.layout5 = convertView.findViewById(R.id.layout5);
            holder.noTv5 = convertView.findViewById(R.id.no_tv5);
            holder.cb5 = convertView.findViewById(R.id.cb5);
            holder.layout6 = convertView.findViewById(R.id.layout6);
            holder.noTv6 = convertView.findViewById(R.id.no_tv6);
            holder.cb6 = convertView.findViewById(R.id.cb6);
            holder.layout7 = convertView.findViewById(R.id.layout7);
            holder.noTv7 = convertView.findViewById(R.id.no_tv7);
            holder.cb7 = convertView.findViewById(R.id.cb7);

            convertView.setTag(holder);
        } else {
            // Recycled view: the tag returns the cached children. These still show the previous
            // row's texts, colours, visibility and icons until the code below overwrites them.
            holder = (ViewHolder) convertView.getTag();

        }
        // getView is only reached for positions below getCount, so lists is non-null here.
        PlaneOrderDetailResultBean.PriceInfoBean.PassengerInsuranceBean bean = lists.get(position);
        // The passenger name is set on every bind, including rows whose slots all end up hidden.
        holder.nameTv.setText(bean.getPassenger_name());
        // Slot n always shows orders.get(n - 1), and the count of this list decides which of the
        // seven slots appear.
        final List<PlaneOrderDetailResultBean.PriceInfoBean.PassengerInsuranceBean.InsuranceBean> orders = bean.getInsurance_info_list();
        // Each case from 1 to 7 makes exactly that many leading slots visible, hides the rest and
        // fills each visible slot. For example, 3 policies shows layout1 to layout3 and hides
        // layout4 to layout7. Any other count, including 0 or more than 7, falls to default, which
        // hides every slot and leaves only the passenger name.
        switch (orders.size()) {
            case 1:
                holder.layout1.setVisibility(View.VISIBLE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.GONE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);

                // The slot text is a fixed label carrying the 1-based slot number, followed by the
                // policy number exactly as the bean returns it.
                holder.noTv1.setText("保单1："+(orders.get(0).getInsurance_no()));
                // TextUtils.isEmpty treats null and "" alike. A policy without a PDF URL gets
                // color_d9d8d8 and one with a URL gets color_8F8F8F, and the click handlers below
                // apply the same test to ignore taps on such slots.
                if(TextUtils.isEmpty(orders.get(0).getInsurance_pdf_url())) {
                    holder.noTv1.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv1.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                break;
            // Cases 2 to 7 repeat the case 1 pattern for each further slot. Unused slots are set
            // GONE explicitly because a recycled view may have shown them for a row with more
            // policies.
            case 2:
                holder.layout1.setVisibility(View.VISIBLE);
                holder.layout2.setVisibility(View.VISIBLE);
                holder.layout3.setVisibility(View.GONE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);

                holder.noTv1.setText("保单1："+(orders.get(0).getInsurance_no()));
                if(TextUtils.isEmpty(orders.get(0).getInsurance_pdf_url())){
                    holder.noTv1.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv1.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                holder.noTv2.setText("保单2："+(orders.get(1).getInsurance_no()));
                if(TextUtils.isEmpty(orders.get(1).getInsurance_pdf_url())) {
                    holder.noTv2.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv2.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                break;
            case 3:
                holder.layout1.setVisibility(View.VISIBLE);
                holder.layout2.setVisibility(View.VISIBLE);
                holder.layout3.setVisibility(View.VISIBLE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);

                holder.noTv1.setText("保单1："+(orders.get(0).getInsurance_no()));
                if(TextUtils.isEmpty(orders.get(0).getInsurance_pdf_url())){
                    holder.noTv1.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv1.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                holder.noTv2.setText("保单2："+orders.get(1).getInsurance_no());
                if(TextUtils.isEmpty(orders.get(1).getInsurance_pdf_url())){
                    holder.noTv2.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv2.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                holder.noTv3.setText("保单3："+orders.get(2).getInsurance_no());
                if(TextUtils.isEmpty(orders.get(2).getInsurance_pdf_url())) {
                    holder.noTv3.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv3.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                break;
            case 4:
                holder.layout1.setVisibility(View.VISIBLE);
                holder.layout2.setVisibility(View.VISIBLE);
                holder.layout3.setVisibility(View.VISIBLE);
                holder.layout4.setVisibility(View.VISIBLE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);

                holder.noTv1.setText("保单1："+(orders.get(0).getInsurance_no()));
                if(TextUtils.isEmpty(orders.get(0).getInsurance_pdf_url())){
                    holder.noTv1.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv1.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                holder.noTv2.setText("保单2："+orders.get(1).getInsurance_no());
                if(TextUtils.isEmpty(orders.get(1).getInsurance_pdf_url())){
                    holder.noTv2.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv2.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                holder.noTv3.setText("保单3："+orders.get(2).getInsurance_no());
                if(TextUtils.isEmpty(orders.get(2).getInsurance_pdf_url())) {
                    holder.noTv3.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv3.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                holder.noTv4.setText("保单4："+orders.get(3).getInsurance_no());
                if(TextUtils.isEmpty(orders.get(3).getInsurance_pdf_url())) {
                    holder.noTv4.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv4.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                break;
            case 5:
                holder.layout1.setVisibility(View.VISIBLE);
                holder.layout2.setVisibility(View.VISIBLE);
                holder.layout3.setVisibility(View.VISIBLE);
                holder.layout4.setVisibility(View.VISIBLE);
                holder.layout5.setVisibility(View.VISIBLE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);

                holder.noTv1.setText("保单1："+(orders.get(0).getInsurance_no()));
                if(TextUtils.isEmpty(orders.get(0).getInsurance_pdf_url())){
                    holder.noTv1.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv1.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                holder.noTv2.setText("保单2："+orders.get(1).getInsurance_no());
                if(TextUtils.isEmpty(orders.get(1).getInsurance_pdf_url())){
                    holder.noTv2.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv2.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                holder.noTv3.setText("保单3："+orders.get(2).getInsurance_no());
                if(TextUtils.isEmpty(orders.get(2).getInsurance_pdf_url())) {
                    holder.noTv3.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv3.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                holder.noTv4.setText("保单4："+orders.get(3).getInsurance_no());
                if(TextUtils.isEmpty(orders.get(3).getInsurance_pdf_url())) {
                    holder.noTv4.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv4.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                holder.noTv5.setText("保单5："+orders.get(4).getInsurance_no());
                if(TextUtils.isEmpty(orders.get(4).getInsurance_pdf_url())) {
                    holder.noTv5.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv5.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                break;
            case 6:
                holder.layout1.setVisibility(View.VISIBLE);
                holder.layout2.setVisibility(View.VISIBLE);
                holder.layout3.setVisibility(View.VISIBLE);
                holder.layout4.setVisibility(View.VISIBLE);
                holder.layout5.setVisibility(View.VISIBLE);
                holder.layout6.setVisibility(View.VISIBLE);
                holder.layout7.setVisibility(View.GONE);

                holder.noTv1.setText("保单1："+(orders.get(0).getInsurance_no()));
                if(TextUtils.isEmpty(orders.get(0).getInsurance_pdf_url())){
                    holder.noTv1.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv1.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                holder.noTv2.setText("保单2："+orders.get(1).getInsurance_no());
                if(TextUtils.isEmpty(orders.get(1).getInsurance_pdf_url())){
                    holder.noTv2.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv2.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                holder.noTv3.setText("保单3："+orders.get(2).getInsurance_no());
                if(TextUtils.isEmpty(orders.get(2).getInsurance_pdf_url())) {
                    holder.noTv3.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv3.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                holder.noTv4.setText("保单4："+orders.get(3).getInsurance_no());
                if(TextUtils.isEmpty(orders.get(3).getInsurance_pdf_url())) {
                    holder.noTv4.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv4.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                holder.noTv5.setText("保单5："+orders.get(4).getInsurance_no());
                if(TextUtils.isEmpty(orders.get(4).getInsurance_pdf_url())) {
                    holder.noTv5.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv5.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                holder.noTv6.setText("保单6："+orders.get(5).getInsurance_no());
                if(TextUtils.isEmpty(orders.get(5).getInsurance_pdf_url())) {
                    holder.noTv6.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv6.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                break;
            case 7:
                holder.layout1.setVisibility(View.VISIBLE);
                holder.layout2.setVisibility(View.VISIBLE);
                holder.layout3.setVisibility(View.VISIBLE);
                holder.layout4.setVisibility(View.VISIBLE);
                holder.layout5.setVisibility(View.VISIBLE);
                holder.layout6.setVisibility(View.VISIBLE);
                holder.layout7.setVisibility(View.VISIBLE);

                holder.noTv1.setText("保单1："+(orders.get(0).getInsurance_no()));
                if(TextUtils.isEmpty(orders.get(0).getInsurance_pdf_url())){
                    holder.noTv1.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv1.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                holder.noTv2.setText("保单2："+orders.get(1).getInsurance_no());
                if(TextUtils.isEmpty(orders.get(1).getInsurance_pdf_url())){
                    holder.noTv2.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv2.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                holder.noTv3.setText("保单3："+orders.get(2).getInsurance_no());
                if(TextUtils.isEmpty(orders.get(2).getInsurance_pdf_url())) {
                    holder.noTv3.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv3.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                holder.noTv4.setText("保单4："+orders.get(3).getInsurance_no());
                if(TextUtils.isEmpty(orders.get(3).getInsurance_pdf_url())) {
                    holder.noTv4.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv4.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                holder.noTv5.setText("保单5："+orders.get(4).getInsurance_no());
                if(TextUtils.isEmpty(orders.get(4).getInsurance_pdf_url())) {
                    holder.noTv5.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv5.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                holder.noTv6.setText("保单6："+orders.get(5).getInsurance_no());
                if(TextUtils.isEmpty(orders.get(5).getInsurance_pdf_url())) {
                    holder.noTv6.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv6.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                holder.noTv7.setText("保单7："+orders.get(6).getInsurance_no());
                if(TextUtils.isEmpty(orders.get(6).getInsurance_pdf_url())) {
                    holder.noTv7.setTextColor(mContext.getResources().getColor(R.color.color_d9d8d8));
                }else {
                    holder.noTv7.setTextColor(mContext.getResources().getColor(R.color.color_8F8F8F));
                }
                break;
            // Hidden slots keep stale texts from earlier rows. GONE views receive no clicks, so
            // the handlers below, which index orders, cannot fire for a slot this row lacks.
            default:
                holder.layout1.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
                holder.layout3.setVisibility(View.GONE);
                holder.layout4.setVisibility(View.GONE);
                holder.layout5.setVisibility(View.GONE);
                holder.layout6.setVisibility(View.GONE);
                holder.layout7.setVisibility(View.GONE);
                break;
        }
        final ViewHolder viewHolder = holder;
        // Each handler first checks its slot's policy for a PDF URL and returns without touching
        // the pick if there is none. Otherwise it records this row and the slot's 0-based index as
        // the pick, updates the icons on this view at once, and calls notifyDataSetChanged. The
        // rebind then sets every other row's icons to unchecked, which is how a pick moves from
        // one passenger to another.
        holder.layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // orders is the list captured when this handler was attached, which is this row's
                // current list, because each bind replaces the previous handler.
                if(TextUtils.isEmpty(orders.get(0).getInsurance_pdf_url())){
                    return;
                }
                // For example, tapping layout1 in the row at position 4 stores mPosition 4 and
                // mPosition1 0, so getPosition then returns {4, 0}.
                mPosition = position;
                mPosition1 = 0;
                // This updates the icons immediately on this view; the rebind triggered below sets
                // the same icons again from the stored pick at the end of getView.
                viewHolder.cb1.setImageResource(R.mipmap.radio_true);
                viewHolder.cb2.setImageResource(R.mipmap.radio_false);
                viewHolder.cb3.setImageResource(R.mipmap.radio_false);
                viewHolder.cb4.setImageResource(R.mipmap.radio_false);
                viewHolder.cb5.setImageResource(R.mipmap.radio_false);
                viewHolder.cb6.setImageResource(R.mipmap.radio_false);
                viewHolder.cb7.setImageResource(R.mipmap.radio_false);
                notifyDataSetChanged();
            }
        });

        // Same steps as layout1 with index 1. The value written to mPosition1 must stay one less
        // than the slot number, because the icon choice at the end of getView maps index n to icon
        // cb(n + 1).
        holder.layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(orders.get(1).getInsurance_pdf_url())){
                    return;
                }
                mPosition = position;
                mPosition1 = 1;
                viewHolder.cb1.setImageResource(R.mipmap.radio_false);
                viewHolder.cb2.setImageResource(R.mipmap.radio_true);
                viewHolder.cb3.setImageResource(R.mipmap.radio_false);
                viewHolder.cb4.setImageResource(R.mipmap.radio_false);
                viewHolder.cb5.setImageResource(R.mipmap.radio_false);
                viewHolder.cb6.setImageResource(R.mipmap.radio_false);
                viewHolder.cb7.setImageResource(R.mipmap.radio_false);
                notifyDataSetChanged();
            }
        });

        // Third slot, index 2; a tap here on a policy without a PDF URL leaves any earlier pick,
        // in this row or another, unchanged.
        holder.layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(orders.get(2).getInsurance_pdf_url())){
                    return;
                }
                mPosition = position;
                mPosition1 = 2;
                viewHolder.cb1.setImageResource(R.mipmap.radio_false);
                viewHolder.cb2.setImageResource(R.mipmap.radio_false);
                viewHolder.cb3.setImageResource(R.mipmap.radio_true);
                viewHolder.cb4.setImageResource(R.mipmap.radio_false);
                viewHolder.cb5.setImageResource(R.mipmap.radio_false);
                viewHolder.cb6.setImageResource(R.mipmap.radio_false);
                viewHolder.cb7.setImageResource(R.mipmap.radio_false);
                notifyDataSetChanged();
            }
        });

        // Fourth slot, index 3; only reachable when the row has at least four policies, since
        // otherwise layout4 is GONE.
        holder.layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(orders.get(3).getInsurance_pdf_url())){
                    return;
                }
                mPosition = position;
                mPosition1 = 3;
                viewHolder.cb1.setImageResource(R.mipmap.radio_false);
                viewHolder.cb2.setImageResource(R.mipmap.radio_false);
                viewHolder.cb3.setImageResource(R.mipmap.radio_false);
                viewHolder.cb4.setImageResource(R.mipmap.radio_true);
                viewHolder.cb5.setImageResource(R.mipmap.radio_false);
                viewHolder.cb6.setImageResource(R.mipmap.radio_false);
                viewHolder.cb7.setImageResource(R.mipmap.radio_false);
                notifyDataSetChanged();
            }
        });

        // Fifth slot, index 4, following the same check, record and redraw order as the slots
        // above.
        holder.layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(orders.get(4).getInsurance_pdf_url())){
                    return;
                }
                mPosition = position;
                mPosition1 = 4;
                viewHolder.cb1.setImageResource(R.mipmap.radio_false);
                viewHolder.cb2.setImageResource(R.mipmap.radio_false);
                viewHolder.cb3.setImageResource(R.mipmap.radio_false);
                viewHolder.cb4.setImageResource(R.mipmap.radio_false);
                viewHolder.cb5.setImageResource(R.mipmap.radio_true);
                viewHolder.cb6.setImageResource(R.mipmap.radio_false);
                viewHolder.cb7.setImageResource(R.mipmap.radio_false);
                notifyDataSetChanged();
            }
        });

        // Sixth slot, index 5.
        holder.layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(orders.get(5).getInsurance_pdf_url())){
                    return;
                }
                mPosition = position;
                mPosition1 = 5;
                viewHolder.cb1.setImageResource(R.mipmap.radio_false);
                viewHolder.cb2.setImageResource(R.mipmap.radio_false);
                viewHolder.cb3.setImageResource(R.mipmap.radio_false);
                viewHolder.cb4.setImageResource(R.mipmap.radio_false);
                viewHolder.cb5.setImageResource(R.mipmap.radio_false);
                viewHolder.cb6.setImageResource(R.mipmap.radio_true);
                viewHolder.cb7.setImageResource(R.mipmap.radio_false);
                notifyDataSetChanged();
            }
        });

        // Seventh slot writes index 6, the highest value mPosition1 can take, because no row shows
        // more than seven slots.
        holder.layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(orders.get(6).getInsurance_pdf_url())){
                    return;
                }
                mPosition = position;
                mPosition1 = 6;
                viewHolder.cb1.setImageResource(R.mipmap.radio_false);
                viewHolder.cb2.setImageResource(R.mipmap.radio_false);
                viewHolder.cb3.setImageResource(R.mipmap.radio_false);
                viewHolder.cb4.setImageResource(R.mipmap.radio_false);
                viewHolder.cb5.setImageResource(R.mipmap.radio_false);
                viewHolder.cb6.setImageResource(R.mipmap.radio_false);
                viewHolder.cb7.setImageResource(R.mipmap.radio_true);
                notifyDataSetChanged();
            }
        });

        // Rows other than the selected one always have every radio icon set to the unchecked
        // image. A recycled view may still show a check from whatever row it last displayed, so
        // this clears it. For the selected row the icons are set again from mPosition1.
        if(position != mPosition){
            holder.cb1.setImageResource(R.mipmap.radio_false);
            holder.cb2.setImageResource(R.mipmap.radio_false);
            holder.cb3.setImageResource(R.mipmap.radio_false);
            holder.cb4.setImageResource(R.mipmap.radio_false);
            holder.cb5.setImageResource(R.mipmap.radio_false);
            holder.cb6.setImageResource(R.mipmap.radio_false);
            holder.cb7.setImageResource(R.mipmap.radio_false);
        } else {
            // For the picked row, exactly one icon is checked: the one whose 0-based index equals
            // mPosition1. For example, mPosition1 2 checks cb3 and unchecks the other six.
            holder.cb1.setImageResource(mPosition1 == 0 ? R.mipmap.radio_true : R.mipmap.radio_false);
            holder.cb2.setImageResource(mPosition1 == 1 ? R.mipmap.radio_true : R.mipmap.radio_false);
            holder.cb3.setImageResource(mPosition1 == 2 ? R.mipmap.radio_true : R.mipmap.radio_false);
            holder.cb4.setImageResource(mPosition1 == 3 ? R.mipmap.radio_true : R.mipmap.radio_false);
            holder.cb5.setImageResource(mPosition1 == 4 ? R.mipmap.radio_true : R.mipmap.radio_false);
            holder.cb6.setImageResource(mPosition1 == 5 ? R.mipmap.radio_true : R.mipmap.radio_false);
            holder.cb7.setImageResource(mPosition1 == 6 ? R.mipmap.radio_true : R.mipmap.radio_false);
        }
        // Returns the recycled view passed in, or the newly inflated one, now fully bound for this
        // position.
        return convertView;
    }

    /**
     * Cache of one row's child views: the passenger name, and for each of the seven slots a
     * container, a policy text and a radio icon sharing the same number suffix. It is static, so
     * it keeps no reference to the adapter.
     */
    static class ViewHolder {

        TextView nameTv;
        TextView noTv1;
        TextView noTv2;
        TextView noTv3;
        TextView noTv4;
        TextView noTv5;
        TextView noTv6;
        TextView noTv7;
        RelativeLayout layout1;
        RelativeLayout layout2;
        RelativeLayout layout3;
        RelativeLayout layout4;
        RelativeLayout layout5;
        RelativeLayout layout6;
        RelativeLayout layout7;
        /**
         * Radio icons cb1 to cb7. Each shows radio_true or radio_false and is rewritten on every
         * bind from the shared pick.
         */
        ImageView cb1;
        ImageView cb2;
        ImageView cb3;
        ImageView cb4;
        ImageView cb5;
        ImageView cb6;
        ImageView cb7;

    }

}
