// Stand-in for FlycoTabLayout (com.flyco.tablayout), obfuscated name as called: shows an unread count on a badge.
package com.flyco.tablayout.e;

import android.view.View;

import com.flyco.tablayout.widget.MsgView;

public class b_2 {

    /** Shows the badge with the count as its text. */
    public static void a(MsgView msgView, int num) {
        if (msgView == null) {
            return;
        }
        msgView.setVisibility(View.VISIBLE);
        msgView.setText(String.valueOf(num));
    }
}
