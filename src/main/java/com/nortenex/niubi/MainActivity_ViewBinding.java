/*
 * A Butter Knife binding that finds vp_main and tab_home in the source view and stores them in
 * MainActivity's fields, failing if either is missing. unbind nulls those fields and the target.
 */
package com.nortenex.niubi;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortenex.library.view.BaseViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", BaseViewPager.class);
    target.tabHome = Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'tabHome'", SuperBottomView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMain = null;
    target.tabHome = null;
  }
}
