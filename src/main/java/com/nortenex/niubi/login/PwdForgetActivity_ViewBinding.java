/*
 * Connects PwdForgetActivity's title bar, phone and code fields, countdown view and next button to
 * the views under a root by id. findRequiredViewAsType throws, naming the field, if a view is
 * missing or of the wrong type. unbind nulls all five fields and works only once.
 */
package com.nortenex.niubi.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.nortenex.idea.VerifyCodeView;
import com.nortenex.library.view.CommonTitleBar;
import com.nortenex.niubi.R;

public class PwdForgetActivity_ViewBinding implements Unbinder {
    private PwdForgetActivity target;

    public PwdForgetActivity_ViewBinding(PwdForgetActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
        target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", VerifyCodeView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", RoundTextView.class);
    }

    @Override
    public void unbind() {
        PwdForgetActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means any later unbind call fails the check above.
        this.target = null;

        target.titleBar = null;
        target.etPhone = null;
        target.etVerifyCode = null;
        target.tvCountdown = null;
        target.tvNext = null;
    }
}
