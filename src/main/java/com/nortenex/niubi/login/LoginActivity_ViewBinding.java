/*
 * Connects LoginActivity's view fields to the views under a root by id, and disconnects them
 * later. The constructor looks up each id with findRequiredViewAsType, which throws if the view is
 * missing or of the wrong type; the field-name string is used in that error message. unbind can
 * succeed only once: it drops the target reference first, then nulls every field, and a second
 * call throws IllegalStateException.
 */
package com.nortenex.niubi.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.nortenex.idea.LoginEditView;
import com.nortenex.niubi.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.itemCompanyNumber = Utils.findRequiredViewAsType(source, R.id.item_company_number, "field 'itemCompanyNumber'", LoginEditView.class);
        target.itemStaffNumber = Utils.findRequiredViewAsType(source, R.id.item_staff_number, "field 'itemStaffNumber'", LoginEditView.class);
        target.itemPwd = Utils.findRequiredViewAsType(source, R.id.item_pwd, "field 'itemPwd'", LoginEditView.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", RoundTextView.class);
        target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
        target.svParent = Utils.findRequiredViewAsType(source, R.id.sv_parent, "field 'svParent'", ScrollView.class);
        target.cbRememberPwd = Utils.findRequiredViewAsType(source, R.id.cb_remember_pwd, "field 'cbRememberPwd'", CheckBox.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means any later unbind call fails the check above
        // instead of touching the activity.
        this.target = null;

        target.ivLogo = null;
        target.itemCompanyNumber = null;
        target.itemStaffNumber = null;
        target.itemPwd = null;
        target.tvLogin = null;
        target.tvForgetPwd = null;
        target.svParent = null;
        target.cbRememberPwd = null;
    }
}
