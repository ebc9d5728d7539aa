/*
 * Binds FindSteelActivity's find_steel_bt Button into the button field and the find_query_dialog
 * TextView into a field of the same name. Both forward debounced clicks to target.onClick. unbind
 * nulls both fields, removes both listeners and clears target.
 */
package com.dortetra.steelpipe.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

public class FindSteelActivity_ViewBinding<T extends FindSteelActivity> implements Unbinder {
  protected T target;

  /**
   * findSteelView and queryDialogView hold the two clickable views so their listeners can be
   * removed on unbind.
   */
  private View findSteelView;

  private View queryDialogView;

  @UiThread
  public FindSteelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Cast to Button; if the layout uses another type, construction throws with the field named in
    // the message.
    view = Utils.findRequiredView(source, R.id.find_steel_bt, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.find_steel_bt, "field 'button'", Button.class);
    findSteelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The second click source also reaches onClick, which has to check the view id to tell the two
    // apart.
    view = Utils.findRequiredView(source, R.id.find_query_dialog, "field 'find_query_dialog' and method 'onClick'");
    target.find_query_dialog = Utils.castView(view, R.id.find_query_dialog, "field 'find_query_dialog'", TextView.class);
    queryDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.button = null;
    target.find_query_dialog = null;

    findSteelView.setOnClickListener(null);
    findSteelView = null;
    queryDialogView.setOnClickListener(null);
    queryDialogView = null;

    this.target = null;
  }
}
