/*
 * Lists a passenger's certificates to pick from. Each row shows the certificate name and a line of
 * holder name plus masked number. setMember supplies the holder and redraws; until it is set, the
 * name line is never written. The check icon goes by row position, not by data.
 */
package com.dalmeren.businesstravel.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.MemberListResultBean;
import com.dalmeren.businesstravel.utils.StringUtils;

import java.util.List;

public class ChangePaperAdapter extends BaseQuickAdapter<MemberListResultBean.CommonPassengerBookInfosBean.CommonPassengerCertificatesBean, BaseViewHolder> {

    private MemberListResultBean.CommonPassengerBookInfosBean mMember;

    public ChangePaperAdapter(List data) {
        super(R.layout.item_change_paper, data);
    }

    public void setMember(MemberListResultBean.CommonPassengerBookInfosBean member) {
        this.mMember = member;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListResultBean.CommonPassengerBookInfosBean.CommonPassengerCertificatesBean commonPassengerCertificatesBean) {

        String certificationNumber = commonPassengerCertificatesBean.getCertification_number();
        helper.setText(R.id.type_tv, commonPassengerCertificatesBean.getCertification_name());

        String certificationNumberS;

        String certification_type = commonPassengerCertificatesBean.getCertification_type();

        // Type "00" masks with mode 0, "01" with mode 1, and every other type with mode 2.
        switch (certification_type) {
            case "00":
                certificationNumberS = StringUtils.showIdNum(certificationNumber, 0, true);
                break;
            case "01":
                certificationNumberS = StringUtils.showIdNum(certificationNumber, 1, true);
                break;
            default:
                certificationNumberS = StringUtils.showIdNum(certificationNumber, 2, true);
                break;
        }

        if (mMember != null) {
            // Types "00", "02", "09" and "10" always use the member name. Other types use the
            // English name when it is non-empty and otherwise fall back to the member name.
            switch (certification_type) {
                case "00":
                case "02":
                case "09":
                case "10":
                    helper.setText(com.nortenex.niubi.R.id.name_tv, mMember.getMember_name() + "：" + certificationNumberS);
                    break;
                default:
                    if (!TextUtils.isEmpty(mMember.getMember_english_name())) {
                        helper.setText(com.nortenex.niubi.R.id.name_tv, mMember.getMember_english_name() + "：" + certificationNumberS);
                    } else {
                        helper.setText(com.nortenex.niubi.R.id.name_tv, mMember.getMember_name() + "：" + certificationNumberS);
                    }
                    break;
            }
        }

        // Only the first row gets the checked icon; all others show unchecked, whatever
        // certificate they hold.
        if (helper.getPosition() == 0) {
            helper.setImageResource(com.nortenex.niubi.R.id.cb, R.mipmap.check_true_round);
        } else {
            helper.setImageResource(com.nortenex.niubi.R.id.cb, R.mipmap.check_false_round);
        }
    }
}
