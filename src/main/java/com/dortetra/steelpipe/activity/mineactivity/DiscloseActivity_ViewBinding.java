/*
 * Binds DiscloseActivity's two text fields and its submit button from a source view, routes submit
 * clicks to the activity's onClick, and releases all of these in unbind.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

/**
 * 我要爆料
 */
public class DiscloseActivity_ViewBinding<T extends DiscloseActivity> implements Unbinder {
  protected T target;

  /**
   * This reference is kept only so that unbind can remove the click listener.
   */
  private View submitSaveView;//提交按钮

  @UiThread
  public DiscloseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The required lookups throw if the id is absent or the view has the wrong type; the quoted
    // strings only name the field in that error message.
    target.dis_title = Utils.findRequiredViewAsType(source, R.id.disclose_title, "field 'dis_title'", EditText.class);
    target.dis_content = Utils.findRequiredViewAsType(source, R.id.disclose_content, "field 'dis_content'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.disclose_submit_save, "field 'dis_button_sub' and method 'onClick'");
    target.dis_button_sub = Utils.castView(view, R.id.disclose_submit_save, "field 'dis_button_sub'", Button.class);
    submitSaveView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap submits once.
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
    // A second unbind throws, because target was nulled the first time. The fields are cleared so
    // the activity stops holding references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dis_title = null;
    target.dis_content = null;
    target.dis_button_sub = null;

    submitSaveView.setOnClickListener(null);
    submitSaveView = null;
    this.target = null;
  }
}
