/*
 * Binds BillManageActivity's radiogroup field to the view with id radiogroup, and clears it again
 * on unbind.
 */
package com.dortetra.steelpipe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

public class BillManageActivity_ViewBinding<T extends BillManageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BillManageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing or not a RadioGroup, naming the field in the message.
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radiogroup = null;

    this.target = null;
  }
}
