/*
 * Connects AccountChangePWActivity's fields and click handler to its inflated layout. The
 * constructor looks up each required view in source by id and casts it into the matching target
 * field. It also routes clicks on the name text and the go button to target.onClick through
 * debouncing listeners. unbind undoes all of this and may be called only once.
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

public class AccountChangePWActivity_ViewBinding<T extends AccountChangePWActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the click listener from the name text view.
   */
  private View view2131689629;

  private View view2131689633;

  @UiThread
  public AccountChangePWActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, for the error that ButterKnife raises
    // when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.accchangepw_name_tv, "field 'name_tv' and method 'onClick'");
    target.name_tv = Utils.castView(view, R.id.accchangepw_name_tv, "field 'name_tv'", TextView.class);
    view2131689629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.old_pw = Utils.findRequiredViewAsType(source, R.id.accchangepw_oldpw, "field 'old_pw'", EditText.class);
    target.new_pw = Utils.findRequiredViewAsType(source, R.id.accchangepw_newpw, "field 'new_pw'", EditText.class);
    target.renew_pw = Utils.findRequiredViewAsType(source, R.id.accchangepw_reoldpw, "field 'renew_pw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.accchangepw_go_button, "field 'go_button' and method 'onClick'");
    target.go_button = Utils.castView(view, R.id.accchangepw_go_button, "field 'go_button'", Button.class);
    view2131689633 = view;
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
    // target is set to null at the end of unbind, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.name_tv = null;
    target.old_pw = null;
    target.new_pw = null;
    target.renew_pw = null;
    target.go_button = null;

    // Listeners are removed before the references are dropped, so the views stop calling onClick
    // on an activity that is being torn down.
    view2131689629.setOnClickListener(null);
    view2131689629 = null;
    view2131689633.setOnClickListener(null);
    view2131689633 = null;

    this.target = null;
  }
}
