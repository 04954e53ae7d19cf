/*
 * Binds project search results to item_result_list rows through BaseQuickAdapter, and convert sets
 * each row's name text from the project bean.
 */
package com.dalmeren.businesstravel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.ProjectResultBean;

import java.util.List;

public class SearchProjectAdapter extends BaseQuickAdapter<ProjectResultBean.ProjectsBean.Bean, BaseViewHolder> {

    public SearchProjectAdapter(List data) {
        super(R.layout.item_result_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectResultBean.ProjectsBean.Bean item) {
        // Only the project name is bound, and the library handles row creation and recycling.
        helper.setText(R.id.name_tv, item.getProject_name());

    }
}
