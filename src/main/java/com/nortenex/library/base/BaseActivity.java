/*
 * Adds keyboard dismissal on background touches and optional toolbar setup to the activity base.
 */
package com.nortenex.library.base;

import androidx.appcompat.widget.Toolbar;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

/**
 * 功    能：Activity基类封装
 */
public abstract class BaseActivity extends BaseAppCompatActivity {

    protected Toolbar toolbar;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached for touches no view consumed; when a view has focus the keyboard is hidden, and
        // the event counts as handled if hiding succeeded.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (manager != null)
                return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // toolbar must already be non-null when the superclass setContentView returns; it then
        // becomes the action bar with an up button.
        if (toolbar != null) {
            // Support toolbar
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
