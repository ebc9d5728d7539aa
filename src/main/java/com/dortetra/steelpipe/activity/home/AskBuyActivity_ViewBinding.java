/*
 * Binds the activity's smoothListView field to the view with id smooth_listView_askbuy in the
 * constructor and sets it back to null in unbind.
 */
package com.dortetra.steelpipe.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;

public class AskBuyActivity_ViewBinding<T extends AskBuyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AskBuyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.smoothListView = Utils.findRequiredViewAsType(source, R.id.smooth_listView_askbuy, "field 'smoothListView'", SmoothListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, so any repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.smoothListView = null;

    this.target = null;
  }
}
