/*
 * Binds three views from a ProcessorsActivity layout into the activity's fields, sends clicks on
 * the message button and on the region text view to knifeClick, and undoes all of this in unbind.
 * The constructor looks up each id in the given source view and fails if a view is missing or has
 * the wrong type. unbind may run only once, because a second call finds target null and throws.
 */
package com.dortetra.steelpipe.activity.processors;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;

public class ProcessorsActivity_ViewBinding<T extends ProcessorsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from this same view after the target's field has
   * been set to null.
   */
  private View btnMessageView;

  private View tvRegionView;

  @UiThread
  public ProcessorsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'knifeClick'");
    target.btnMessage = Utils.castView(view, R.id.btn_message, "field 'btnMessage'", Button.class);
    btnMessageView = view;
    // Both click listeners call the same knifeClick and pass the clicked view, so knifeClick has
    // to use that view to tell the button from the text view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.knifeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_region, "field 'tv_region' and method 'knifeClick'");
    target.tv_region = Utils.castView(view, R.id.tv_region, "field 'tv_region'", TextView.class);
    tvRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.knifeClick(p0);
      }
    });
    // Bound as a field only, with no click handler, so unbind has no listener to clear for this
    // view.
    target.smooth_listView1 = Utils.findRequiredViewAsType(source, R.id.smooth_listView1, "field 'smooth_listView1'", SmoothListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnMessage = null;
    target.tv_region = null;
    target.smooth_listView1 = null;

    // Listeners are cleared through the saved views, because the target's fields were set to null
    // just above.
    btnMessageView.setOnClickListener(null);
    btnMessageView = null;
    tvRegionView.setOnClickListener(null);
    tvRegionView = null;

    this.target = null;
  }
}
