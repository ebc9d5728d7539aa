/*
 * Connects a BJNowActivity's button, two edit fields, a text view and a details layout to views
 * found by id under a source view, and later clears those references. The constructor fails when a
 * required view is absent or of the wrong type. unbind may run only once per binding, because it
 * nulls target and a second call then throws.
 */
package com.dortetra.steelpipe.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

public class BJNowActivity_ViewBinding<T extends BJNowActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BJNowActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btn_baojia = Utils.findRequiredViewAsType(source, R.id.btn_baojia, "field 'btn_baojia'", Button.class);
    target.tv_bhzq = Utils.findRequiredViewAsType(source, R.id.tv_bhzq, "field 'tv_bhzq'", EditText.class);
    target.tv_yxq = Utils.findRequiredViewAsType(source, R.id.tv_yxq, "field 'tv_yxq'", TextView.class);
    target.tv_bcsm = Utils.findRequiredViewAsType(source, R.id.tv_bcsm, "field 'tv_bcsm'", EditText.class);
    target.lyDetails = Utils.findRequiredViewAsType(source, R.id.lyDetails, "field 'lyDetails'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_baojia = null;
    target.tv_bhzq = null;
    target.tv_yxq = null;
    target.tv_bcsm = null;
    target.lyDetails = null;

    // Nulling target marks this binding as cleared, so a repeated unbind hits the check above
    // instead of silently passing.
    this.target = null;
  }
}
