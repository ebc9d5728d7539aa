/*
 * Binds the login_qq_iv image view and forwards its debounced clicks to target.onClck. unbind
 * detaches the listener and clears the field and target, and it throws if run twice.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

/**
 * ButterKnife binding (as its processor writes it): the QQ button and its click.
 */
public class LoginMoreActivity_ViewBinding<T extends LoginMoreActivity> implements Unbinder {
  protected T target;

  private View loginQqIvView;

  @UiThread
  public LoginMoreActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A single lookup provides the view for both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.login_qq_iv, "field 'login_qq_iv' and method 'onClck'");
    target.login_qq_iv = Utils.castView(view, R.id.login_qq_iv, "field 'login_qq_iv'", ImageView.class);
    loginQqIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls onClck with the spelling used on the activity. Renaming that method there means
        // this call has to change too.
        target.onClck(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.login_qq_iv = null;

    // Detaching the listener releases the anonymous class's hold on the activity.
    loginQqIvView.setOnClickListener(null);
    loginQqIvView = null;

    this.target = null;
  }
}
