/*
 * Binds four fields of HDialogActivity to their views by id, and nulls them all on unbind.
 */
package com.dortetra.steelpipe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

public class HDialogActivity_ViewBinding<T extends HDialogActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HDialogActivity_ViewBinding(T target, View source) {
    this.target = target;

    // tvFinish is bound as an ImageView; a view of another type under that id throws here.
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // findRequiredView gives a plain View with no type cast, so any view type under that id is
    // accepted.
    target.viewupMessage = Utils.findRequiredView(source, R.id.view_upMessage, "field 'viewupMessage'");
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFinish = null;
    target.webView = null;
    target.viewupMessage = null;
    target.btnShare = null;

    this.target = null;
  }
}
