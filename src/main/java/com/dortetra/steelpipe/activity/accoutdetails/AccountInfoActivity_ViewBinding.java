/*
 * Binds the three input fields, the address text, the submit button and the address row of
 * AccountInfoActivity, and sends clicks on the button and the row to the activity's onClick(View).
 * The source layout must contain every id, because each lookup is required. unbind nulls the
 * fields, detaches both listeners and clears target, so a second call throws.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

public class AccountInfoActivity_ViewBinding<T extends AccountInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove this view's listener after target.go_button has been nulled.
   */
  private View goButtonView;

  private View addressLlView;

  @UiThread
  public AccountInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.accinfo_name, "field 'name'", EditText.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.accinfo_company, "field 'company'", EditText.class);
    target.registeredAddress = Utils.findRequiredViewAsType(source, R.id.accinfo_address, "field 'registeredAddress'", EditText.class);
    target.accinfo_address = Utils.findRequiredViewAsType(source, R.id.accinfo_address_tv, "field 'accinfo_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.accinfo_go_button, "field 'go_button' and method 'onClick'");
    target.go_button = Utils.castView(view, R.id.accinfo_go_button, "field 'go_button'", Button.class);
    goButtonView = view;
    // Both listeners forward to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accinfo_address_tv_ll, "field 'address_ll' and method 'onClick'");
    target.address_ll = Utils.castView(view, R.id.accinfo_address_tv_ll, "field 'address_ll'", LinearLayout.class);
    addressLlView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.company = null;
    target.registeredAddress = null;
    target.accinfo_address = null;
    target.go_button = null;
    target.address_ll = null;

    // Detaching matters because each listener captures target and would otherwise keep the
    // activity reachable from its view.
    goButtonView.setOnClickListener(null);
    goButtonView = null;
    addressLlView.setOnClickListener(null);
    addressLlView = null;

    this.target = null;
  }
}
