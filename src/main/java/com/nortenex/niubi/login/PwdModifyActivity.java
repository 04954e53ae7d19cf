/*
 * Reuses the new-password screen to change the password. It sends the new password through
 * modifyPassword with an empty first argument, and always shows its own fixed title, ignoring the
 * one passed in.
 */
package com.nortenex.niubi.login;

import android.content.Context;
import android.content.Intent;

public class PwdModifyActivity extends PwdForget2Activity {

    @Override
    protected void submitPassword(String pwd) {
        presenter.modifyPassword("", pwd);
    }

    @Override
    protected void setTitleText(String title) {
        super.setTitleText("修改密码");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PwdModifyActivity.class);
        context.startActivity(intent);
    }
}
