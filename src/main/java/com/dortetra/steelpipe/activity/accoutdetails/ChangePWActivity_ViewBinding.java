/*
 * Binds the two password fields of ChangePWActivity and forwards debounced taps on the
 * reg_login_go button to its OnClick. unbind clears both fields and the listener, and throws if
 * called twice.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

public class ChangePWActivity_ViewBinding<T extends ChangePWActivity> implements Unbinder {
  protected T target;

  private View view2131689786;

  @UiThread
  public ChangePWActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.pw1 = Utils.findRequiredViewAsType(source, R.id.pw1, "field 'pw1'", EditText.class);
    target.pw2 = Utils.findRequiredViewAsType(source, R.id.pw2, "field 'pw2'", EditText.class);
    View view;
    // The button has no field, so only the raw view is looked up, for its click handler.
    view = Utils.findRequiredView(source, R.id.reg_login_go, "method 'OnClick'");
    // Kept only so unbind can detach the listener.
    view2131689786 = view;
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

    target.pw1 = null;
    target.pw2 = null;

    view2131689786.setOnClickListener(null);
    view2131689786 = null;

    this.target = null;
  }
}
