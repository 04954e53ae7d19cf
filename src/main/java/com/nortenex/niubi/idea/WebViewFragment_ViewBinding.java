/*
 * Connects WebViewFragment's view fields to the layout's views. The constructor finds each id
 * under the given root view and assigns the field; Utils.findRequired… fails when an id is missing
 * or has the wrong type. unbind clears every field and may run only once.
 */
package com.nortenex.niubi.idea;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortenex.library.view.CommonTitleBar;
import com.nortenex.niubi.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.wvWeb = Utils.findRequiredViewAsType(source, R.id.wv_web, "field 'wvWeb'", WebView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.iv404Img = Utils.findRequiredViewAsType(source, R.id.iv_404_img, "field 'iv404Img'", ImageView.class);
    target.ll404Parent = Utils.findRequiredViewAsType(source, R.id.ll_404_parent, "field 'll404Parent'", LinearLayout.class);
    // vSpace is a plain View field, so it is found without a type cast.
    target.vSpace = Utils.findRequiredView(source, R.id.v_space, "field 'vSpace'");
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    // target is nulled straight after this check, so a second unbind call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.wvWeb = null;
    target.pbProgress = null;
    target.iv404Img = null;
    target.ll404Parent = null;
    target.vSpace = null;
    target.ivLoading = null;
  }
}
