/*
 * Draws history strings in a list, one TextView per item, with a custom transformation method
 * applied to the display. In mode 2 each item is read as two parts around "-", each shortened by
 * three characters. The "清空" item is never reshaped and is drawn in blue; every other item uses
 * the app's dark grey colour.
 */
package com.dalmeren.businesstravel.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.utils.AlphabetReplaceMethod;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int mType;
    public HistoryAdapter(int layoutResId, List data, int type) {
        super(layoutResId, data);
        mType = type;

    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = (TextView) helper.getView(R.id.tv);
        // A new transformation object is set on each bind. It changes how the text is shown, not
        // the text that is set.
        textView.setTransformationMethod(new AlphabetReplaceMethod());

        // Mode 2 example: "ABC123-DEF456" splits into "ABC123" and "DEF456", each loses its last
        // three characters, and the result is "ABC-DEF". An item with no "-", or with a part
        // shorter than three characters, throws.
        if (mType == 2 && !TextUtils.equals(item, "清空")) {
            textView.setText(item.split("-")[0].substring(0, item.split("-")[0].length() - 3) + "-" + item.split("-")[1].substring(0, item.split("-")[1].length() - 3));
        } else {
            textView.setText(item);
        }

        if (TextUtils.equals(item, "清空")) {
            helper.setTextColor(R.id.tv, Color.parseColor("#1E89FF"));
        } else {
            helper.setTextColor(R.id.tv, mContext.getResources().getColor(R.color.color_333333));
        }
    }


}
