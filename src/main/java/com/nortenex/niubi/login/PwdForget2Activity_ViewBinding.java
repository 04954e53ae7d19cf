/*
 * Connects PwdForget2Activity's title bar, both password fields and the complete button to the
 * views under a root by id. The constructor throws if a view is missing or of the wrong type.
 * unbind nulls them and works only once.
 */
package com.nortenex.niubi.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.nortenex.library.view.CommonTitleBar;
import com.nortenex.niubi.R;

public class PwdForget2Activity_ViewBinding implements Unbinder {
    private PwdForget2Activity target;

    public PwdForget2Activity_ViewBinding(PwdForget2Activity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
        target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
        target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", RoundTextView.class);
    }

    @Override
    public void unbind() {
        PwdForget2Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call throw instead of nulling the fields
        // again.
        this.target = null;

        target.titleBar = null;
        target.etNewPwd = null;
        target.etConfirmPwd = null;
        target.tvComplete = null;
    }
}
