/*
 * Finds RegistCodeActivity's text view, code field and two buttons by id, and routes clicks on
 * both buttons to target.onClick. It keeps both button views so unbind can detach their listeners.
 * unbind then clears every field and the target, and a second call throws IllegalStateException.
 */
package com.dortetra.steelpipe.activity.mineactivity;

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

public class RegistCodeActivity_ViewBinding<T extends RegistCodeActivity> implements Unbinder {
  protected T target;

  private View regBtnGetcodeView;

  private View regLoginGoView;

  @UiThread
  public RegistCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_number_get = Utils.findRequiredViewAsType(source, R.id.tv_number_get, "field 'tv_number_get'", TextView.class);
    View view;
    // One lookup serves both the field cast and the click listener, and the error text names both
    // uses.
    view = Utils.findRequiredView(source, R.id.reg_phone_codent, "field 'regBtnGetcode' and method 'onClick'");
    target.regBtnGetcode = Utils.castView(view, R.id.reg_phone_codent, "field 'regBtnGetcode'", Button.class);
    regBtnGetcodeView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks into one before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editTextCode = Utils.findRequiredViewAsType(source, R.id.reg_phone_codeet, "field 'editTextCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reg_login_go, "field 'reg_login_go' and method 'onClick'");
    target.reg_login_go = Utils.castView(view, R.id.reg_login_go, "field 'reg_login_go'", Button.class);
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

    target.tv_number_get = null;
    target.regBtnGetcode = null;
    target.editTextCode = null;
    target.reg_login_go = null;

    // Removing the listeners stops the buttons from keeping a reference to the target after
    // unbind.
    regBtnGetcodeView.setOnClickListener(null);
    regBtnGetcodeView = null;
    regLoginGoView.setOnClickListener(null);
    regLoginGoView = null;

    this.target = null;
  }
}
