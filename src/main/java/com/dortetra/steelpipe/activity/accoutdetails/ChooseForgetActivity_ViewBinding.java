/*
 * Stores the ll_duanxin view in the activity's field and forwards its clicks to target.OnClick
 * through a debouncing listener. unbind reverses both steps and then drops the target, and it
 * throws if called again.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

/**
 * ButterKnife binding (as its processor writes it): the SMS row and its click.
 */
public class ChooseForgetActivity_ViewBinding<T extends ChooseForgetActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.ll_duanxin so the listener can still be removed after the activity's
   * field has been nulled.
   */
  private View llDuanxinView;

  @UiThread
  public ChooseForgetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both purposes: the same view is cast into the field and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_duanxin, "field 'll_duanxin' and method 'OnClick'");
    target.ll_duanxin = Utils.castView(view, R.id.ll_duanxin, "field 'll_duanxin'", LinearLayout.class);
    llDuanxinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_duanxin = null;

    // Removing the listener also drops the anonymous class's reference to the activity.
    llDuanxinView.setOnClickListener(null);
    llDuanxinView = null;

    this.target = null;
  }
}
