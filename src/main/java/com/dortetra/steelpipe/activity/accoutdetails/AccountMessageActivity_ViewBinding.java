/*
 * Binds AccountMessageActivity's annotated fields to views found in a source hierarchy and sends
 * button clicks to the activity's onClick. The constructor fills name, pw and button and attaches
 * the click listener, and unbind clears them all. Unbind works only once, because it nulls the
 * target at the end.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

public class AccountMessageActivity_ViewBinding<T extends AccountMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the button view so unbind can detach the click listener it attached.
   */
  private View view2131689669;

  @UiThread
  public AccountMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the quoted
    // text names the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.account_message_name, "field 'name'", TextView.class);
    target.pw = Utils.findRequiredViewAsType(source, R.id.account_message_pw, "field 'pw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.account_message_button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.account_message_button, "field 'button'", Button.class);
    view2131689669 = view;
    // The debouncing listener drops rapid repeat clicks before calling the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.pw = null;
    target.button = null;

    // Clearing the listener releases the anonymous class, which holds the target activity.
    view2131689669.setOnClickListener(null);
    view2131689669 = null;

    this.target = null;
  }
}
