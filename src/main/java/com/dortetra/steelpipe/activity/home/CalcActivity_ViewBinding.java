/*
 * Connects a CalcActivity to its layout. The constructor fills the six text fields from the root
 * view and routes clicks on five views to knifeOnclick, keeping each clickable view in its own
 * field so unbind can detach its listener. It must run on the UI thread. unbind nulls the fields
 * and removes the listeners, and may be called only once.
 */
package com.dortetra.steelpipe.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

public class CalcActivity_ViewBinding<T extends CalcActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds one clickable view only so that unbind can reach it again; the
   * names are used as they stand.
   */
  private View view2131689761;

  private View view2131689763;

  private View view2131689768;

  private View view2131689771;

  private View view2131689783;

  @UiThread
  public CalcActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every clickable view; its value is copied to a field before the next
    // lookup overwrites it.
    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.ed_amount, "field 'etAmount'", EditText.class);
    target.tvHowDay = Utils.findRequiredViewAsType(source, R.id.tv_howDay, "field 'tvHowDay'", TextView.class);
    target.tvStartData = Utils.findRequiredViewAsType(source, R.id.tv_startData, "field 'tvStartData'", TextView.class);
    target.tvEndData = Utils.findRequiredViewAsType(source, R.id.tv_endData, "field 'tvEndData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_accept_time, "method 'knifeOnclick'");
    view2131689761 = view;
    // DebouncingOnClickListener forwards the click but drops further clicks that arrive before the
    // main thread has handled the first one, so a quick double tap opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on, so the switch on getId in knifeOnclick chooses the
        // action for all five views.
        target.knifeOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_accept_type, "method 'knifeOnclick'");
    view2131689763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.knifeOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_startData, "method 'knifeOnclick'");
    view2131689768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.knifeOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_endData, "method 'knifeOnclick'");
    view2131689771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.knifeOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_up, "method 'knifeOnclick'");
    view2131689783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.knifeOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit the click fields that were already
    // set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.tvType = null;
    target.etAmount = null;
    target.tvHowDay = null;
    target.tvStartData = null;
    target.tvEndData = null;

    // Removing each listener drops the listener's reference to target, so the views no longer call
    // into the activity.
    view2131689761.setOnClickListener(null);
    view2131689761 = null;
    view2131689763.setOnClickListener(null);
    view2131689763 = null;
    view2131689768.setOnClickListener(null);
    view2131689768 = null;
    view2131689771.setOnClickListener(null);
    view2131689771 = null;
    view2131689783.setOnClickListener(null);
    view2131689783 = null;

    // Cleared last so the check above rejects any later call.
    this.target = null;
  }
}
