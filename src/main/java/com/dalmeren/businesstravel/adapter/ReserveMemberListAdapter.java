/*
 * Binds each passenger on a booking to a list row that shows name, the first certificate, phone,
 * department and cost centre, with swipe-to-remove. Callers supply the list through setData and
 * register the five click listeners, and getView forwards row taps to them with the row position.
 * The type flag and isPersonal decide which controls a row shows. Rows are recycled through the
 * ViewHolder tag, so each bind sets visibility, text, colour and listeners on both branches of
 * every condition. Otherwise a reused row would keep state from the passenger it showed before.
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
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.MemberListResultBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.StringUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class ReserveMemberListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MemberListResultBean.CommonPassengerBookInfosBean> lists;
    private final LayoutInflater mInflater;
    private OnRemoveClickListener onRemoveClickListener;
    private OnCostClickListener onCostClickListener;
    private OnPhoneClickListener onPhoneClickListener;
    private OnPaperChangeClickListener onPaperChangeClickListener;
    private OnEditClickListener onEditClickListener;
    /**
     * Row mode: 0 by default shows the remove icon and wires swipe-to-delete, and 1 (set by
     * setView) hides the icon and detaches both listeners.
     */
    private int type = 0;
    /**
     * When true, getView hides the cost-centre section and the department line in every row.
     */
    private boolean isPersonal;

    public ReserveMemberListAdapter(Context context, boolean isPersonal) {
        mContext = context;
        this.isPersonal = isPersonal;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list reference without copying it; a null list makes getCount return 0,
     * so nothing is drawn.
     */
    public void setData(List<MemberListResultBean.CommonPassengerBookInfosBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * Only changes the flag and does not refresh, so call it before rows are first drawn or follow
     * it with setData.
     */
    public void setView() {
        type = 1;
    }

    public int getCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    /**
     * Unlike getCount this has no null guard; the list view only asks for positions below
     * getCount.
     */
    public Object getItem(int position) {
        return lists.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and looks up the views once per new row, then reuses them from the tag when the
        // list hands back a recycled view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_reserve_member, null);
            viewHolder.nameTv = convertView.findViewById(R.id.name_tv);
            viewHolder.paperTv = convertView.findViewById(R.id.paper_tv);
            viewHolder.numTv = convertView.findViewById(R.id.num_tv);
            viewHolder.phoneEt = convertView.findViewById(R.id.phone_et);
            viewHolder.departTv = convertView.findViewById(R.id.depart_tv);
            viewHolder.costTv = convertView.findViewById(R.id.cost_tv);
            viewHolder.costCenterTv = convertView.findViewById(R.id.cost_center_tv);
            viewHolder.removeIv = convertView.findViewById(R.id.remove_iv);
            viewHolder.deleteTv = convertView.findViewById(R.id.delete_tv);
            viewHolder.swipeMenuLayout = convertView.findViewById(R.id.swipe_layout);
            viewHolder.costLayout = convertView.findViewById(R.id.cost_layout);
            viewHolder.paperChangeTv = convertView.findViewById(R.id.paper_change_tv);
            viewHolder.editIv = convertView.findViewById(R.id.edit_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each bean needs a non-empty certificate list; entry 0 drives the name choice, number,
        // label and colour below.
        final MemberListResultBean.CommonPassengerBookInfosBean bean = lists.get(position);
        // The switch control only appears when there is more than one certificate; its listener is
        // cleared otherwise so a recycled row cannot report a stale position.
        if (bean.getCommon_passenger_certificates().size() > 1) {
            viewHolder.paperChangeTv.setVisibility(View.VISIBLE);
            viewHolder.paperChangeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPaperChangeClickListener.onPaperChangeClick(position);
                }
            });
        } else {
            viewHolder.paperChangeTv.setVisibility(View.GONE);
            viewHolder.paperChangeTv.setOnClickListener(null);
        }

        // The final position is captured by each click handler, so every callback receives the
        // index of the row that was tapped.
        viewHolder.editIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditClickListener.onEditClick(position);
            }
        });

        // Types "00", "02", "09" and "10" always show the member name; other types prefer the
        // English name and fall back to the member name when it is empty, e.g. type "01" with an
        // empty English name shows the member name.
        switch (bean.getCommon_passenger_certificates().get(0).getCertification_type()) {
            case "00":
            case "02":
            case "09":
            case "10":
                viewHolder.nameTv.setText(bean.getMember_name());
                break;
            default:
                if (!TextUtils.isEmpty(bean.getMember_english_name())) {
                    viewHolder.nameTv.setText(bean.getMember_english_name());
                } else {
                    viewHolder.nameTv.setText(bean.getMember_name());
                }
                break;

        }

        // A right-hand member_out_img icon is shown unless out_reservation is exactly "1"; null
        // and any other value show it.
        if (TextUtils.equals(bean.getOut_reservation(), "1")) {
            viewHolder.nameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            viewHolder.nameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.member_out_img), null);
        }


        String paperNum;
        // Picks the mode argument for StringUtils.showIdNum: 0 for type "00", 1 for "01", 2 for
        // everything else, always with true as the last argument.
        switch (bean.getCommon_passenger_certificates().get(0).getCertification_type()) {
            case "00":
                paperNum = StringUtils.showIdNum(bean.getCommon_passenger_certificates().
                        get(0).getCertification_number(), 0, true);
                break;
            case "01":
                paperNum = StringUtils.showIdNum(bean.getCommon_passenger_certificates().
                        get(0).getCertification_number(), 1, true);
                break;
            default:
                paperNum = StringUtils.showIdNum(bean.getCommon_passenger_certificates().
                        get(0).getCertification_number(), 2, true);
                break;

        }
        viewHolder.numTv.setText(paperNum);
        viewHolder.paperTv.setText(bean.getCommon_passenger_certificates().
                get(0).getCertification_name() + "：");

        // Type "09" numbers use color_e65733 and all others color_333333; both branches set a
        // colour because rows are recycled.
        if (bean.getCommon_passenger_certificates().get(0).getCertification_type().equals("09")) {
            viewHolder.numTv.setTextColor(mContext.getResources().getColor(R.color.color_e65733));
        } else {
            viewHolder.numTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }
        // A null or empty phone shows fixed placeholder text in color_e65733 instead of the masked
        // number.
        if (TextUtils.isEmpty(bean.getMember_phone())) {
            viewHolder.phoneEt.setText("手机号缺失");
            viewHolder.phoneEt.setTextColor(mContext.getResources().getColor(R.color.color_e65733));
        } else {
            viewHolder.phoneEt.setText(StringUtils.showPhoneNum(bean.getMember_phone(), true));
            viewHolder.phoneEt.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }
        // Tapping the phone opens a popup anchored to the phone view, and the number entered there
        // goes to onPhoneClickListener with the row position; the adapter never writes it back to
        // the bean itself.
        viewHolder.phoneEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowUtils.reservePhonePop(mContext, viewHolder.phoneEt, new PopupWindowUtils.ChangePhoneListener() {
                    @Override
                    public void onChangePhone(String phone) {
                        onPhoneClickListener.onPhoneClick(position, phone);
                    }
                });
            }
        });
        // With no department name the line is hidden and its text cleared; the isPersonal check
        // further down runs later and decides the final visibility.
        if (TextUtils.isEmpty(bean.getDepartment_name())) {
            viewHolder.departTv.setVisibility(View.GONE);
            viewHolder.departTv.setText("");
        } else {
            viewHolder.departTv.setVisibility(View.VISIBLE);
            viewHolder.departTv.setText(bean.getDepartment_name());
        }

        // The cost section appears only when AppConfig.PLANE_COST_CENTER is not "2" and the list
        // is not personal; within it, the value "0" adds a red_star_img to the label and any other
        // value clears it.
        if (!TextUtils.equals("2", AppConfig.PLANE_COST_CENTER) && !isPersonal) {
            viewHolder.costLayout.setVisibility(View.VISIBLE);
            // A null cost name becomes empty text so a recycled row does not keep the previous
            // passenger's cost centre.
            if (bean.getCost_name() == null) {
                viewHolder.costCenterTv.setText("");
            } else {
                viewHolder.costCenterTv.setText(bean.getCost_name());
            }
            viewHolder.costLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCostClickListener.onCostClick(position);
                }
            });
            String costType = AppConfig.PLANE_COST_CENTER;
            if (TextUtils.equals(costType, "0")) {
                viewHolder.costTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.red_star_img), null);
            } else {
                viewHolder.costTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            // Hidden rows also drop their click listener so a recycled row cannot report cost
            // clicks.
            viewHolder.costLayout.setVisibility(View.GONE);
            viewHolder.costCenterTv.setText("");
            viewHolder.costLayout.setOnClickListener(null);
        }
        // Because this comes after the department block, it overrides that visibility: hidden for
        // personal lists, visible otherwise.
        if (isPersonal) {
            viewHolder.departTv.setVisibility(View.GONE);
        } else {
            viewHolder.departTv.setVisibility(View.VISIBLE);
        }
        // In mode 0 the remove icon only opens the swipe menu, and the delete button closes the
        // menu before reporting the position to onRemoveClickListener.
        if (type == 0) {
            viewHolder.removeIv.setVisibility(View.VISIBLE);
            viewHolder.removeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.swipeMenuLayout.smoothExpand();
                }
            });
            viewHolder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.swipeMenuLayout.smoothClose();
                    onRemoveClickListener.onRemoveClick(position);
                }
            });
        } else {
            viewHolder.removeIv.setVisibility(View.GONE);
            viewHolder.removeIv.setOnClickListener(null);
            viewHolder.deleteTv.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Holds the row's child views so getView looks them up once per inflated row rather than on
     * every bind.
     */
    static class ViewHolder {
        TextView nameTv;
        TextView costTv;
        TextView paperTv;
        TextView numTv;
        TextView departTv;
        TextView costCenterTv;
        TextView phoneEt;
        ImageView removeIv;
        TextView deleteTv;
        TextView paperChangeTv;
        ImageView editIv;
        LinearLayout costLayout;
        SwipeMenuLayout swipeMenuLayout;
    }

    /**
     * Each callback is set through its matching setter and called straight from getView's click
     * handlers, so register it before rows can be tapped.
     */
    public interface OnRemoveClickListener {
        void onRemoveClick(int index);
    }

    public void setOnRemoveClickListener(OnRemoveClickListener click) {
        onRemoveClickListener = click;
    }

    public interface OnCostClickListener {
        void onCostClick(int index);
    }

    public void setOnCostClickListener(OnCostClickListener click) {
        onCostClickListener = click;
    }

    public interface OnPhoneClickListener {
        void onPhoneClick(int index, String phone);
    }

    public void setOnPhoneClickListener(OnPhoneClickListener click) {
        onPhoneClickListener = click;
    }

    public interface OnPaperChangeClickListener {
        void onPaperChangeClick(int index);
    }

    public void setOnPaperChangeClickListener(OnPaperChangeClickListener click) {
        onPaperChangeClickListener = click;
    }


    public interface OnEditClickListener {
        void onEditClick(int index);
    }

    public void setOnEditClickListener(OnEditClickListener click) {
        onEditClickListener = click;
    }
}
