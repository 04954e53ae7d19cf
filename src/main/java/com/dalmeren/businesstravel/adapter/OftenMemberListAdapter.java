/*
 * Binds a list of frequent-passenger records to rows that show a name, a masked certificate
 * number, a masked phone number and a department or status icon. setData, setFrom and setType each
 * replace state and then call notifyDataSetChanged, so every visible row is rebound through
 * getView. getView reuses row views through a ViewHolder stored as the view tag, and it sends row
 * taps out as positions to the two listener interfaces. When mType is 2, rows switch from
 * selection mode (check image shown, whole row clickable) to edit mode (edit icon shown). The
 * private setData draws only the check image, and updateView reruns it on one row already on
 * screen so that a selection change does not rebind the whole list.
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
import com.dalmeren.businesstravel.bean.respone.MemberListResultBean;
import com.dalmeren.businesstravel.utils.StringUtils;

import java.util.List;

public class OftenMemberListAdapter extends BaseAdapter {

    private Context mContext;
    private final LayoutInflater mInflater;
    private List<MemberListResultBean.CommonPassengerBookInfosBean> infoBeans;
    /**
     * Starts at -1. Any value other than 2 keeps rows in selection mode.
     */
    private int mType = -1;
    private String from = "";
    private OnItemClickListener onItemClickListener;
    private OnEditDeleteClickListener onEditDeleteClickListener;

    public OftenMemberListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<MemberListResultBean.CommonPassengerBookInfosBean> infoBeans) {
        // The list is held by reference, not copied. Passing null makes getCount return 0 and
        // shows an empty list.
        this.infoBeans = infoBeans;
        notifyDataSetChanged();
    }

    public List<MemberListResultBean.CommonPassengerBookInfosBean> getData() {
        return infoBeans;
    }

    public void setFrom(String s) {
        from = s;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        mType = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infoBeans == null ? 0 : infoBeans.size();
    }

    @Override
    public Object getItem(int position) {

        // Indexes infoBeans directly, so it needs a non-null list and a position below getCount.
        return infoBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its views are looked up only once. Recycled rows get their
        // holder back from the tag, so every field set below must be set on every bind, or values
        // from an earlier item would stay on the row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_member_often1, null);
            viewHolder.frontLayout = convertView.findViewById(R.id.front_layout);
            viewHolder.editTv = convertView.findViewById(R.id.edit_tv);
            viewHolder.deleteTv = convertView.findViewById(R.id.delete_tv);
            viewHolder.nameTv = convertView.findViewById(R.id.name_tv);
            viewHolder.typeTv = convertView.findViewById(R.id.type_tv);
            viewHolder.paperNumTv = convertView.findViewById(R.id.paper_num_tv);
            viewHolder.phoneTv = convertView.findViewById(R.id.phone_tv);
            viewHolder.cb = convertView.findViewById(R.id.cb);
            viewHolder.editIv = convertView.findViewById(R.id.edit_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MemberListResultBean.CommonPassengerBookInfosBean item = infoBeans.get(position);

        // Visibility and click handlers are set in both branches, because a recycled row may have
        // been bound in the other mode.
        if (mType != 2) {
            // The lambda calls the listener without a null check, so setOnItemClickListener must
            // be called before the user can tap a row.
            viewHolder.frontLayout.setOnClickListener(v -> onItemClickListener.onItemClick(position));
            viewHolder.cb.setVisibility(View.VISIBLE);
            viewHolder.editIv.setVisibility(View.GONE);
            viewHolder.editIv.setOnClickListener(null);
        } else {
            viewHolder.frontLayout.setOnClickListener(null);
            viewHolder.cb.setVisibility(View.GONE);
            viewHolder.editIv.setVisibility(View.VISIBLE);
            // In edit mode the edit icon reports action 0, the same code as editTv, so the
            // listener cannot tell the two apart.
            viewHolder.editIv.setOnClickListener(v -> onEditDeleteClickListener.onEditDeleteClick(position, 0));
        }
        // The handlers are rebuilt on each bind so that they capture this row's current position
        // and not the position of the item the recycled view last showed. The second argument is 0
        // for edit and 1 for delete.
        viewHolder.editTv.setOnClickListener(v -> onEditDeleteClickListener.onEditDeleteClick(position, 0));
        viewHolder.deleteTv.setOnClickListener(v -> onEditDeleteClickListener.onEditDeleteClick(position, 1));

        //设置人员中英名、证件名及证件码
        if (item.getCommon_passenger_certificates().size() > 0 && item.getCommon_passenger_certificates().get(0).getCertification_type() != null) {
            // Only the first certificate is used. The enclosing check asks for at least one
            // certificate with a non-null type, so the String switch below cannot throw on null.
            String num = item.getCommon_passenger_certificates().get(0).getCertification_number();
            String type = item.getCommon_passenger_certificates().get(0).getCertification_type();
            String showPaperNum = num;
            // The switch chooses both the masking mode and the name source. Codes "00", "02", "09"
            // and "10" use member_name only; "00" is masked with mode 0 and the other three with
            // mode 2. Any other code masks with mode 1 for "01" and mode 2 otherwise, and it shows
            // the English name first, falling back to member_name. For example, type "10" gives
            // showIdNum(num, 2, true) and member_name, while type "05" gives mode 2 and the
            // English name if it is not empty.
            switch (type) {
                case "00":
                case "02":
                case "09":
                case "10":
                    if (type.equals("00")) {
                        showPaperNum = StringUtils.showIdNum(num, 0, true);
                    } else {
                        showPaperNum = StringUtils.showIdNum(num, 2, true);
                    }
                    if (!TextUtils.isEmpty(item.getMember_name())) {
                        viewHolder.nameTv.setText(item.getMember_name());
                        viewHolder.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    } else {
                        // If no usable name is found, a placeholder text is shown in the warning
                        // colour.
                        viewHolder.nameTv.setText("姓名缺失");
                        viewHolder.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_e65733));
                    }
                    break;
                default:
                    if (type.equals("01")) {
                        showPaperNum = StringUtils.showIdNum(num, 1, true);
                    } else {
                        showPaperNum = StringUtils.showIdNum(num, 2, true);
                    }
                    if (!TextUtils.isEmpty(item.getMember_english_name())) {
                        viewHolder.nameTv.setText(item.getMember_english_name());
                        viewHolder.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    } else if (!TextUtils.isEmpty(item.getMember_name())) {
                        viewHolder.nameTv.setText(item.getMember_name());
                        viewHolder.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    } else {
                        viewHolder.nameTv.setText("姓名缺失");
                        viewHolder.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_e65733));
                    }
                    break;
            }
            // The label is the certificate name, then a full-width colon, then the masked number.
            viewHolder.paperNumTv.setText(item.getCommon_passenger_certificates().get(0).getCertification_name() + "：" + showPaperNum);
        } else {
            // With no certificate, member_name is shown in the normal colour even when it is
            // empty. The number text is cleared so that a recycled row does not keep the last
            // item's value.
            viewHolder.nameTv.setText(item.getMember_name());
            viewHolder.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            viewHolder.paperNumTv.setText("");
        }
        //设置手机
        if (TextUtils.isEmpty(item.getPhone())) {
            //设置成红色
            viewHolder.phoneTv.setText(("手机号缺失"));
            viewHolder.phoneTv.setTextColor(mContext.getResources().getColor(R.color.color_e65733));
        } else {
            // A present phone number is passed through showPhoneNum with masking on and shown in
            // grey. A missing one gets a red placeholder instead.
            viewHolder.phoneTv.setText(StringUtils.showPhoneNum(item.getPhone(), true));
            viewHolder.phoneTv.setTextColor(mContext.getResources().getColor(R.color.color_7c7b7b));
        }
        //设置出行人类型
        if (TextUtils.equals(item.getOut_reservation(), "1")) {
            // When out_reservation is "1", the row shows the department name, and an extra icon
            // with 5px padding appears only when approval_id is "1". Otherwise the icon is
            // cleared, because recycled rows may still carry it.
            viewHolder.typeTv.setText(item.getDepartment_name());
            if (TextUtils.equals(item.getApproval_id(), "1")) {
                viewHolder.typeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.member_uncheck_img), null);
                viewHolder.typeTv.setCompoundDrawablePadding(5);
            } else {
                viewHolder.typeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            viewHolder.typeTv.setText("");
            // Any other out_reservation value clears the text and always shows the out icon with
            // zero padding.
            viewHolder.typeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.member_out_img), null);
            viewHolder.typeTv.setCompoundDrawablePadding(0);
        }

        // This calls the private overload below, not the public setData(List), so it does not
        // trigger another notifyDataSetChanged.
        setData(viewHolder, position);

        return convertView;
    }

    /**
     * An audited item always shows the plain unchecked image, whatever its checked flag. Only
     * items that are not audited show checked or blue-unchecked.
     */
    private void setData(ViewHolder viewHolder, int position) {
        //设置选中
        MemberListResultBean.CommonPassengerBookInfosBean bean = infoBeans.get(position);
        if (bean.isAudit()) {
            viewHolder.cb.setImageResource(R.mipmap.check_false_round);
        } else {
            if (bean.isChecked()) {
                viewHolder.cb.setImageResource(R.mipmap.check_true_round);
            } else {
                viewHolder.cb.setImageResource(R.mipmap.check_false_round_blue);
            }
        }
    }

    /**
     * A null view returns quietly. itemIndex must be the data position of the item this view
     * currently shows, or another item's check state will be drawn on it.
     */
    public void updateView(View view, int itemIndex) {
        if (view == null) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // The check image is looked up again and written into the holder before the redraw.
        viewHolder.cb = view.findViewById(R.id.cb);
        setData(viewHolder, itemIndex);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder {
        ImageView cb;
        RelativeLayout frontLayout;
        TextView nameTv, typeTv, editTv, deleteTv;
        TextView paperNumTv, phoneTv;
        ImageView editIv;
    }

    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    public interface OnEditDeleteClickListener {
        void onEditDeleteClick(int postion, int type);
    }

    public void setOnEditDeleteClickListener(OnEditDeleteClickListener onEditDeleteClickListener) {
        this.onEditDeleteClickListener = onEditDeleteClickListener;
    }
}
