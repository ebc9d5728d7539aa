/*
 * Looks up the required load_more_lv view and stores it in HistoryActivity's loadMoreListView
 * field; unbind clears the field and works only once.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.ui.LoadMoreListView;
import com.dortetra.steelpipe.R;

public class HistoryActivity_ViewBinding<T extends HistoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.loadMoreListView = Utils.findRequiredViewAsType(source, R.id.load_more_lv, "field 'loadMoreListView'", LoadMoreListView.class);
  }

  @Override
  @CallSuper public void unbind() {
    // A second call finds target already null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadMoreListView = null;

    this.target = null;
  }
}
