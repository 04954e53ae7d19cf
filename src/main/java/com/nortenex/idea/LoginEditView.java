/*
 * A rounded input row built from an inflated layout holding a left icon, an EditText, a right icon
 * and a code image. The constructor copies styled attributes into fields, then initViews applies
 * them through the public setters, with showType last choosing the input type, length limit and
 * right-side behaviour. Every text change runs afterTextChanged, which forwards to the registered
 * listener and then, from the trimmed text, toggles the clear icon for types 3 and 4 and swaps the
 * left icon between its normal and light forms. Clicks on the right icon either clear the text or
 * flip password visibility, depending on showType.
 */
package com.nortenex.idea;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.StringUtils;
import com.flyco.roundview.RoundRelativeLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nortenex.niubi.R;

/**
 * 输入框控件
 */
public class LoginEditView extends RoundRelativeLayout implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    /**
     * 输入框TextWatcher监听
     */
    public interface OnInputTextChangedListener {
        /**
         * 文字变动
         *
         * @param s
         */
        void afterTextChanged(Editable s);
    }

    /**
     * 内容
     */
    private EditText editText;
    /**
     * 最左端的icon
     */
    private ImageView leftIcon;

    /**
     * 最右端的icon
     */
    private ImageView rightIcon;

    /**
     * 验证码
     */
    private RoundedImageView rightImage;

    /**
     * 提示的文字
     */
    private String hint;
    /**
     * Hint color and size as read from attributes; hintSize is overwritten by every setHintSize
     * call.
     */
    private int hintColor;
    private float hintSize;

    /**
     * Set once from attributes and applied in initViews; the size is in pixels.
     */
    private final int editTextColor;
    private final float editTextSize;
    /**
     * Starts false, matching the masked input type that setShowType(2) applies; only clicks on the
     * right icon flip it.
     */
    private boolean passwordVisible;
    /**
     * 输入框的类型
     */
    private int showType;

    /**
     * 是否把右端的icon置为隐藏状态
     */
    private boolean rightIsHide;

    /**
     * 左端icon
     */
    private int leftIconNormal;
    /**
     * Light variant of the left icon, used while the trimmed text is non-empty; -1 means none was
     * given.
     */
    private int leftIconLight;

    /**
     * 右端icon
     */
    private int rightIconNormal;


    /**
     * 输入框TextWatcher监听器
     */
    private OnInputTextChangedListener listener;

    public LoginEditView(Context context) {
        this(context, null);
    }

    /**
     * Each missing resource attribute defaults to -1, which setLeftIcon, setRightIcon and
     * updateIconsForText treat as no icon. Hint and text sizes default to 16sp converted by
     * spToPx, so they are pixels like any XML dimension.
     */
    public LoginEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoginEditView);
        leftIconNormal = ta.getResourceId(R.styleable.LoginEditView_left_icon_normal, -1);
        leftIconLight = ta.getResourceId(R.styleable.LoginEditView_left_icon_light, -1);
        hint = ta.getString(R.styleable.LoginEditView_middle_edit_hint);
        hintColor = ta.getColor(R.styleable.LoginEditView_middle_edit_hint_color, ContextCompat.getColor(context, R.color.color_cbcbcb));
        hintSize = ta.getDimension(R.styleable.LoginEditView_middle_edit_hint_size, spToPx(16));
        editTextColor = ta.getColor(R.styleable.LoginEditView_middle_edit_text_color, ContextCompat.getColor(context, R.color.white));
        editTextSize = ta.getDimension(R.styleable.LoginEditView_middle_edit_text_size, spToPx(16));
        rightIsHide = ta.getBoolean(R.styleable.LoginEditView_right_is_hide, true);
        showType = ta.getInt(R.styleable.LoginEditView_right_show_type, 0);
        rightIconNormal = ta.getResourceId(R.styleable.LoginEditView_right_icon_normal, -1);

        // Recycled before initViews, since everything needed has already been copied into fields.
        ta.recycle();

        initViews();

    }

    /**
     * Flips both the transformation and the input type. From masked: passwordVisible is now true,
     * so HideReturns is set, and input type TEXT|PASSWORD becomes TEXT|VISIBLE_PASSWORD; the next
     * click reverses both.
     */
    private void togglePasswordVisibility() {
        if (passwordVisible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // 处理输入类型，以保持切换后的可见性
        if (editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // 移动光标到文本末尾
        editText.setSelection(editText.getText().length());
    }

    /**
     * Only types 3 and 4 have a clear icon; other types leave the right icon's visibility
     * untouched. Callers pass trimmed text, so whitespace-only input counts as empty.
     */
    private void updateClearIconVisibility(String text) {
        if (showType == 3 || showType == 4) {
            // 根据输入文本显示或隐藏清空图标
            rightIcon.setVisibility(StringUtils.isEmpty(text) ? GONE : VISIBLE);
        }
    }

    /**
     * 初始化控件，并应用从属性读取的值
     */
    private void initViews() {
        // Inflates into this view itself, so the ids below are found among its children; this
        // object is both the text watcher and the focus listener.
        inflate(getContext(), R.layout.view_input_et, this);
        editText = findViewById(R.id.et_middle);
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);
        rightIcon = findViewById(R.id.iv_right);
        rightIcon.setOnClickListener(this);
        rightImage = findViewById(R.id.iv_right_img_code);
        rightImage.setOnClickListener(this);
        leftIcon = findViewById(R.id.iv_left);

        setLeftIcon(leftIconNormal);

        setRightIcon(rightIconNormal);

        // setHint must come before setHintSize, because setHintSize wraps whatever hint is current
        // and returns early when there is none.
        setHint(hint);

        setHintColor(hintColor);

        setHintSize(hintSize);

        setTextSize(editTextSize);

        setTextColor(editTextColor);

        setRightIconHidden(rightIsHide);

        // Applied last, after the right icon's initial visibility; for types 3 and 4 that icon is
        // then shown or hidden by text and focus changes.
        setShowType(showType);

    }


    /**
     * 更新左侧图标的亮暗状态
     *
     * @param text 输入框的文本
     */
    private void updateIconsForText(String text) {
        // With non-empty text the delegate's c receives white and the light icon is used,
        // otherwise it receives the cbcbcb color and the normal icon. The color call happens
        // before the -1 check, so a missing icon still changes the color but keeps the current
        // image.
        int iconResId;
        // 文本非空时，使用白色，左侧图标为亮图标
        if (!TextUtils.isEmpty(text)) {
            getDelegate().c(ContextCompat.getColor(getContext(), R.color.white));
            iconResId = leftIconLight; // 亮图标ID
            if (iconResId == -1) return;
        } else {
            // 文本为空时，使用较淡的颜色，左侧图标为暗图标
            getDelegate().c(ContextCompat.getColor(getContext(), R.color.color_cbcbcb));
            iconResId = leftIconNormal; // 暗图标ID
            if (iconResId == -1) return;
        }
        leftIcon.setImageResource(iconResId);
    }


    private void setTextColor(int textColor) {
        editText.setTextColor(textColor);
    }

    private void setTextSize(float textSize) {
        // The size is taken as raw pixels, matching getDimension and spToPx.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Rounds to the nearest pixel: 15sp at scaledDensity 1.5 gives 22.5 + 0.5 = 23.0, cast to 23.
     */
    protected int spToPx(float spValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 设置提示语
     *
     * @param msg
     */
    public void setHint(String msg) {
        // Null or empty messages are ignored, so the layout's own hint stays.
        if (!TextUtils.isEmpty(msg)) {
            editText.setHint(msg);
        }
    }


    /**
     * 设置提示语颜色
     *
     * @param color
     */
    public void setHintColor(int color) {
        editText.setHintTextColor(color);
    }

    /**
     * 设置提示语大小
     *
     * @param textSize
     */
    public void setHintSize(float textSize) {
        // Stored even when there is no hint. The cast truncates, so 22.9px becomes 22. A later
        // setHint replaces this hint with plain text, dropping the span.
        hintSize = textSize;
        CharSequence currentHint = editText.getHint();
        if (currentHint == null) {
            return;
        }
        SpannableString sizedHint = new SpannableString(currentHint);
        sizedHint.setSpan(new AbsoluteSizeSpan((int) textSize), 0, sizedHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(sizedHint);
    }

    /**
     * 设置验证码图片
     *
     * @param btmap
     */
    public void setRightBitmap(Bitmap btmap) {
        rightImage.setImageBitmap(btmap);
    }

    public void setLeftDrawable(Drawable drawable) {
        leftIcon.setImageDrawable(drawable);
    }


    /**
     * Values outside 1 to 5, like 0, only store the type. Earlier effects are not undone:
     * switching from 3 to 1 keeps the 11-character filter.
     */
    public void setShowType(int showType) {
        this.showType = showType;

        switch (this.showType) {
            case 0:
                break;
            case 1:
                // 电话号码
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 2:
                // 密码
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 3:
                // 11位数字，可清空
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                setMaxEditNum(11);
                break;
            case 4:
                // 6位数字，可清空
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                setMaxEditNum(6);
                break;
            case 5:
                // 图片验证码
                rightImage.setVisibility(VISIBLE);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                // Adds a rule to the existing layout params so the EditText is placed to the left
                // of the code image.
                RelativeLayout.LayoutParams inputTxtLp = (RelativeLayout.LayoutParams) editText.getLayoutParams();
                inputTxtLp.addRule(RelativeLayout.LEFT_OF, R.id.iv_right_img_code);
                break;

        }
    }

    /**
     * 设置输入框最大输入数
     *
     * @param maxInputNum
     */
    public void setMaxEditNum(int maxInputNum) {
        // Replaces every existing input filter with one length filter; zero or negative leaves the
        // filters unchanged.
        if (maxInputNum > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInputNum)});
        }
    }

    public void setRightIconHidden(boolean rightIconHidden) {
        rightIcon.setVisibility(rightIconHidden ? GONE : VISIBLE);

    }

    /**
     * 返回编辑框内容
     *
     * @return String
     */
    public String getInputTxt() {
        // Trimmed, so "  ab " returns "ab"; the icon updates use this trimmed value too.
        return editText.getText().toString().trim();
    }

    /**
     * Null and empty both clear the field; either way setText fires afterTextChanged, so the
     * listener and icons update.
     */
    public void setInputTxt(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            editText.setText(txt);
        } else {
            editText.setText("");
        }
    }

    public EditText getEditTxt() {
        return editText;
    }

    /**
     * 设置左端图片
     *
     * @param resID
     */
    public void setLeftIcon(int resID) {
        // -1 is the no-resource marker used by the constructor defaults.
        if (resID != -1) {
            leftIcon.setImageResource(resID);
        }
    }

    /**
     * 设置右端图片
     *
     * @param resID
     */
    public void setRightIcon(int resID) {
        if (resID != -1) {
            rightIcon.setImageResource(resID);
        }
    }

    public void setRightDrable(Drawable drawable) {
        rightIcon.setImageDrawable(drawable);
    }


    @Override
    public void onClick(View v) {
        // The code image shares this listener, but only the right icon is handled here.
        if (v == rightIcon) {
            // Clearing fires afterTextChanged, which then hides the clear icon because the text is
            // empty.
            if(showType == 4 || showType == 3){
                // 清除编辑框文字
                editText.setText("");
            }else if(showType == 2){
                // The flag flips before togglePasswordVisibility, which reads it to pick the
                // transformation.
                passwordVisible = !passwordVisible;
                rightIcon.setImageResource(passwordVisible ? R.drawable.icon_login_pwd_show : R.drawable.icon_login_pwd_hide);
                // 根据可见性状态设置密码显隐
                togglePasswordVisibility();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called before the icon updates, with the raw Editable rather than the trimmed text.
        if (listener != null) {
            listener.afterTextChanged(s);
        }
        // 确保输入框不为空时才显示清空图标
        String txt = getInputTxt();
        updateClearIconVisibility(txt);
        updateIconsForText(txt);

    }

    /**
     * Only one listener is kept; a new call replaces the old one and null removes it.
     */
    public void setOnViewClickListener(OnInputTextChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus always hides the clear icon; regaining it shows the icon only when the
        // trimmed text is non-empty.
        if (showType == 4 || showType == 3) {
            if (!hasFocus) {
                // 当EditText失去焦点时，隐藏清空图标
                rightIcon.setVisibility(GONE);
            } else {
                // 当EditText获得焦点时，按内容显示清空图标
                updateClearIconVisibility(getInputTxt());
            }
        }
    }
}
