/*
 * Fills item_result_list rows with department names, one row per DepartmentsBean in the list given
 * to the constructor.
 */
package com.dalmeren.businesstravel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.DepartmentListResultBean;

import java.util.List;

public class DepartmentListAdapter extends BaseQuickAdapter<DepartmentListResultBean.DepartmentsBean, BaseViewHolder> {

    public DepartmentListAdapter(List data) {
        super(R.layout.item_result_list, data);
    }

    /**
     * Only name_tv is set; the layout's other views keep their inflated content.
     */
    @Override
    protected void convert(BaseViewHolder helper, DepartmentListResultBean.DepartmentsBean item) {
        helper.setText(com.nortenex.niubi.R.id.name_tv,item.getDepartment_name());
    }
}
