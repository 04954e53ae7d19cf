/*
 * Shows one row per travel document whose holder name is missing, with a document label plus
 * masked number and a note on which name is missing. The document type code picks both the masking
 * mode passed to StringUtils.showIdNum and, through getIdName, the label.
 */
package com.dalmeren.businesstravel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.PaperBean;
import com.dalmeren.businesstravel.utils.StringUtils;

import java.util.List;

public class LostNameAdapter extends BaseQuickAdapter<PaperBean, BaseViewHolder> {


    public LostNameAdapter(List data) {
        super(R.layout.item_lost_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaperBean item) {
        String str;
        String no=item.getNo();
        // The type must not be null, as switching on a null String throws. Code "00" and the "02",
        // "10", "09" group report the Chinese name as missing; "01" and all other codes report the
        // name as missing.
        switch (item.getType()) {
            case "00":
                str = StringUtils.showIdNum(no,0,true);
                helper.setText(R.id.no_tv,getIdName(item.getType())+str);
                helper.setText(R.id.ce_tv,"中文姓名缺失");
                break;
            case "01":
                str = StringUtils.showIdNum(no,1,true);
                helper.setText(R.id.no_tv,getIdName(item.getType())+str);
                helper.setText(R.id.ce_tv,"姓名缺失");
                break;
            case "02":
            case "10":
            case "09":
                str = StringUtils.showIdNum(no,2,true);
                helper.setText(R.id.no_tv,getIdName(item.getType())+str);
                helper.setText(R.id.ce_tv,"中文姓名缺失");
                break;
            default:
                str = StringUtils.showIdNum(no,2,true);
                helper.setText(R.id.no_tv,getIdName(item.getType())+str);
                helper.setText(R.id.ce_tv,"姓名缺失");
                break;
        }


    }

    /**
     * Maps a type code to its label; codes without a case, including "09", fall back to the
     * other-document label.
     */
    private String getIdName(String code) {
        switch (code) {
            case "00":
                return "证件（身份证）";
            case "01":
                return "证件（护照）";
            case "02":
                return "证件（军官证）";
            case "03":
                return "证件（回乡证）";
            case "04":
                return "证件（港澳通行证）";
            case "05":
                return "证件（台湾通行证）";
            case "06":
                return "证件（台胞证）";
            case "07":
                return "证件（海员证）";
            case "10":
                return "证件（士官证）";
            default:
                return "证件（其它）";
        }
    }
}
