// Stand-in for PickerView (com.bigkoo.pickerview): called when a picker closes.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
