/*
 * Connects ResetPWActivity to a Button stored as regBtnGetcode, a tv_number_get text view, the
 * reg_phone_codeet input, and a reg_login_go control with no field. Both clickable views forward
 * to target.onClick, which has to tell them apart by id. unbind reverses every step and throws on
 * a repeat call.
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

/**
 * ButterKnife binding (as its processor writes it): resend button, hint, code field and the next
 * button's click.
 */
public class ResetPWActivity_ViewBinding<T extends ResetPWActivity> implements Unbinder {
  protected T target;

  private View regBtnGetcodeView;

  private View regLoginGoView;

  @UiThread
  public ResetPWActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The id reg_phone_codent and the field name regBtnGetcode differ. The cast requires a Button,
    // so if the layout uses another view type, binding throws.
    view = Utils.findRequiredView(source, R.id.reg_phone_codent, "field 'regBtnGetcode' and method 'onClick'");
    target.regBtnGetcode = Utils.castView(view, R.id.reg_phone_codent, "field 'regBtnGetcode'", Button.class);
    regBtnGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display only: a field is bound, with no click handling.
    target.tv_number_get = Utils.findRequiredViewAsType(source, R.id.tv_number_get, "field 'tv_number_get'", TextView.class);
    // The code entry field; it is bound by type only and needs no stored view.
    target.reg_phone_codeet = Utils.findRequiredViewAsType(source, R.id.reg_phone_codeet, "field 'reg_phone_codeet'", EditText.class);
    // reg_login_go has no activity field, so its only reference is kept here.
    view = Utils.findRequiredView(source, R.id.reg_login_go, "method 'onClick'");
    regLoginGoView = view;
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

    target.regBtnGetcode = null;
    target.tv_number_get = null;
    target.reg_phone_codeet = null;

    // Both stored views are detached so neither can call into the activity after unbind.
    regBtnGetcodeView.setOnClickListener(null);
    regBtnGetcodeView = null;
    regLoginGoView.setOnClickListener(null);
    regLoginGoView = null;

    this.target = null;
  }
}
