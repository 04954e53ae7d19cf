package com.dalmeren.businesstravel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.nortenex.library.util.CipherUtils;

import java.util.List;

public class LoginHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public LoginHistoryAdapter(List data) {
        super(R.layout.item_login_account, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Each item must contain "===". The text before the first one goes to tv and the next part,
        // the encrypted password, goes decrypted to pwd_tv.
        helper.setText(R.id.tv,item.split("===")[0]);
        helper.setText(R.id.pwd_tv,CipherUtils.decrypt(item.split("===", -1)[1]));
    }
}
