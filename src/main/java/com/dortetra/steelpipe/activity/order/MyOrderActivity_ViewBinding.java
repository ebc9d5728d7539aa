/*
 * Butter Knife binding: finds the required load_more_lv view in the source, casts it and assigns
 * it to the activity's loadMoreListView; unbind clears that field and the target, so calling
 * unbind a second time throws IllegalStateException.
 */
package com.dortetra.steelpipe.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.ui.LoadMoreListView;
import com.dortetra.steelpipe.R;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.loadMoreListView = Utils.findRequiredViewAsType(source, R.id.load_more_lv, "field 'loadMoreListView'", LoadMoreListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadMoreListView = null;

    this.target = null;
  }
}
