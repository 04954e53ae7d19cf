package com.dalmeren.businesstravel.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dalmeren.businesstravel.R;

/**
 * A TextView that colours every occurrence of its sign keyword (a searched word, a phone number).
 * The keyword stays set across later setText calls; "" clears the colouring.
 */
public class SignKeyWordTextView extends AppCompatTextView {

    private String signText;
    private int signTextColor;

    public SignKeyWordTextView(Context context) {
        super(context);
    }

    public SignKeyWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSignText(String signText) {
        this.signText = signText;
        setText(getText().toString());
    }

    /** The keyword's colour (a colour value); color_208cff until set. */
    public void setSignTextColor(int color) {
        this.signTextColor = color;
        setText(getText().toString());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || TextUtils.isEmpty(signText)) {
            super.setText(text, type);
            return;
        }
        String plain = text.toString();
        SpannableString span = new SpannableString(plain);
        int color = signTextColor != 0 ? signTextColor : ContextCompat.getColor(getContext(), R.color.color_208cff);
        for (int i = plain.indexOf(signText); i >= 0; i = plain.indexOf(signText, i + signText.length())) {
            span.setSpan(new ForegroundColorSpan(color), i, i + signText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(span, BufferType.SPANNABLE);
    }
}
