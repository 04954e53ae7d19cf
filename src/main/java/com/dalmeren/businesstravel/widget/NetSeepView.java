package com.dalmeren.businesstravel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain view that CustomDialog keeps a static slot for.
 */
public class NetSeepView extends View {

    public NetSeepView(Context context) {
        super(context);
    }

    public NetSeepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
