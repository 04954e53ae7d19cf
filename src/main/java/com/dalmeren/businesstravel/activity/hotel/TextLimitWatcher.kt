package com.dalmeren.businesstravel.activity.hotel

import android.text.Editable
import android.text.TextWatcher

import com.dalmeren.businesstravel.utils.ToastUtil

class TextLimitWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // Warns once the text reaches 150 characters; the field's maxLength (150) in the layout
        // keeps it from growing past that.
        if (s.toString().length >= 150) {
            ToastUtil.showShort("最多可输入150字")
        }
    }
}
