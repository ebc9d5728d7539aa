/*
 * Fills ForgetPWActivity's fields for three tab text views and the user name EditText. It also
 * hooks up the reg_login_go control, which has no field. Every clickable view forwards to the same
 * target.onClick, so that method has to branch on the clicked view's id. unbind nulls the fields,
 * detaches the four listeners and clears target, and a second call throws.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

/**
 * ButterKnife binding (as its processor writes it): the three route tabs, the user name field and
 * the clicks of the tabs and the next button.
 */
public class ForgetPWActivity_ViewBinding<T extends ForgetPWActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields keeps one clickable view, so unbind can remove its listener without
   * going through the activity.
   */
  private View pwText1View;

  private View pwText2View;

  private View pwText3View;

  private View regLoginGoView;

  @UiThread
  public ForgetPWActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message if pw_text1 is missing or is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.pw_text1, "field 'textView1' and method 'onClick'");
    target.textView1 = Utils.castView(view, R.id.pw_text1, "field 'textView1'", TextView.class);
    pwText1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pw_text2, "field 'textView2' and method 'onClick'");
    target.textView2 = Utils.castView(view, R.id.pw_text2, "field 'textView2'", TextView.class);
    pwText2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pw_text3, "field 'textView3' and method 'onClick'");
    target.textView3 = Utils.castView(view, R.id.pw_text3, "field 'textView3'", TextView.class);
    pwText3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Input only: a field is set but no listener and no local view are kept.
    target.forget_user_name = Utils.findRequiredViewAsType(source, R.id.forget_user_name, "field 'forget_user_name'", EditText.class);
    // reg_login_go has no field on the activity, so regLoginGoView is the only reference to it
    // here.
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

    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.forget_user_name = null;

    // Listeners are removed through the stored views, which stay valid even though the activity's
    // fields were nulled just above.
    pwText1View.setOnClickListener(null);
    pwText1View = null;
    pwText2View.setOnClickListener(null);
    pwText2View = null;
    pwText3View.setOnClickListener(null);
    pwText3View = null;
    regLoginGoView.setOnClickListener(null);
    regLoginGoView = null;

    // Clearing target last marks the binding as used up for the guard at the top.
    this.target = null;
  }
}
