/*
 * Binds the widgets of a ReleaseAskbuyActivity into its fields and later releases them. The
 * constructor looks up each required view in the source view by id, casts it to the field's widget
 * type and assigns it to the target. Two of these views, the address row and the release button,
 * also get debounced click listeners that forward to the target's onClick. unbind must be called
 * once after the constructor: it nulls those fields and detaches the listeners, and a second call
 * throws.
 */
package com.dortetra.steelpipe.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

public class ReleaseAskbuyActivity_ViewBinding<T extends ReleaseAskbuyActivity> implements Unbinder {
  /**
   * Held until unbind runs; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the address row; the matching field on the
   * target is nulled separately.
   */
  private View releaseAddressTvLlView;

  private View buttonView;

  /**
   * Every lookup uses a required-view helper, so a layout missing any of these ids fails here with
   * the quoted field description instead of leaving a null field. Each listener captures the final
   * target, which is why unbind has to detach them.
   */
  @UiThread
  public ReleaseAskbuyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.release_address_tv_ll, "field 'release_address_tv_ll' and method 'onClick'");
    target.release_address_tv_ll = Utils.castView(view, R.id.release_address_tv_ll, "field 'release_address_tv_ll'", LinearLayout.class);
    releaseAddressTvLlView = view;
    // The debouncing listener lets a burst of rapid taps reach onClick once. Both clickable views
    // call the same target method, so onClick must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.release_address_tv = Utils.findRequiredViewAsType(source, R.id.release_address_tv, "field 'release_address_tv'", TextView.class);
    target.s1 = Utils.findRequiredViewAsType(source, R.id.release_product_s1, "field 's1'", Spinner.class);
    target.spinnerUnit = Utils.findRequiredViewAsType(source, R.id.release_product_s2, "field 'spinnerUnit'", Spinner.class);
    // The local view variable is reused for the second clickable view, after the first view's
    // reference has been saved in releaseAddressTvLlView.
    view = Utils.findRequiredView(source, R.id.release_button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.release_button, "field 'button'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_singleWeight = Utils.findRequiredViewAsType(source, R.id.et_singleWeight, "field 'et_singleWeight'", EditText.class);
    target.release_name = Utils.findRequiredViewAsType(source, R.id.release_name, "field 'release_name'", EditText.class);
    target.release_phone = Utils.findRequiredViewAsType(source, R.id.release_phone, "field 'release_phone'", EditText.class);
    target.release_phone2 = Utils.findRequiredViewAsType(source, R.id.release_phone2, "field 'release_phone2'", EditText.class);
    target.release_ask_need = Utils.findRequiredViewAsType(source, R.id.release_ask_need, "field 'release_ask_need'", EditText.class);
    target.release_ask_yxq = Utils.findRequiredViewAsType(source, R.id.release_ask_yxq, "field 'release_ask_yxq'", EditText.class);
    target.release_ask_pro_sl = Utils.findRequiredViewAsType(source, R.id.release_ask_pro_sl, "field 'release_ask_pro_sl'", EditText.class);
    target.release_ask_need_name = Utils.findRequiredViewAsType(source, R.id.release_ask_need_name, "field 'release_ask_need_name'", EditText.class);
    target.release_ask_count = Utils.findRequiredViewAsType(source, R.id.release_ask_count, "field 'release_ask_count'", EditText.class);
    target.release_ask_pro_ed1 = Utils.findRequiredViewAsType(source, R.id.release_ask_pro_ed1, "field 'release_ask_pro_ed1'", EditText.class);
    target.release_ask_pro_ed2 = Utils.findRequiredViewAsType(source, R.id.release_ask_pro_ed2, "field 'release_ask_pro_ed2'", EditText.class);
    target.release_ask_pro_ed3 = Utils.findRequiredViewAsType(source, R.id.release_ask_pro_ed3, "field 'release_ask_pro_ed3'", EditText.class);
    target.release_ask_pro_ed5 = Utils.findRequiredViewAsType(source, R.id.release_ask_pro_ed5, "field 'release_ask_pro_ed5'", EditText.class);
    target.release_issue_details = Utils.findRequiredViewAsType(source, R.id.release_issue_details, "field 'release_issue_details'", EditText.class);
  }

  /**
   * Reverses the constructor: the fields are nulled first, then both listeners are removed. target
   * is cleared last, so the guard below rejects any later call. Subclasses overriding this must
   * call it, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind ends here with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.release_address_tv_ll = null;
    target.release_address_tv = null;
    target.s1 = null;
    target.spinnerUnit = null;
    target.button = null;
    target.et_singleWeight = null;
    target.release_name = null;
    target.release_phone = null;
    target.release_phone2 = null;
    target.release_ask_need = null;
    target.release_ask_yxq = null;
    target.release_ask_pro_sl = null;
    target.release_ask_need_name = null;
    target.release_ask_count = null;
    target.release_ask_pro_ed1 = null;
    target.release_ask_pro_ed2 = null;
    target.release_ask_pro_ed3 = null;
    target.release_ask_pro_ed5 = null;
    target.release_issue_details = null;

    releaseAddressTvLlView.setOnClickListener(null);
    releaseAddressTvLlView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;

    this.target = null;
  }
}
