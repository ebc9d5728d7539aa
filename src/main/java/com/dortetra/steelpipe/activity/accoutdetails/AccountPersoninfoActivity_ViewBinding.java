/*
 * Connects AccountPersoninfoActivity's view fields to the views in its layout, and routes taps on
 * the go button, the address row and the date row to the activity's single onClick method. The
 * constructor looks up each view by id and fails fast if one is missing or of the wrong type.
 * unbind reverses all of it and may be called only once.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

public class AccountPersoninfoActivity_ViewBinding<T extends AccountPersoninfoActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners.
   */
  private View view2131689680;

  private View view2131689674;

  private View view2131689678;

  @UiThread
  public AccountPersoninfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.accperindo_name_tv = Utils.findRequiredViewAsType(source, R.id.accperindo_name_tv, "field 'accperindo_name_tv'", TextView.class);
    target.accperindo_phone = Utils.findRequiredViewAsType(source, R.id.accperindo_phone, "field 'accperindo_phone'", EditText.class);
    target.accperindo_fax = Utils.findRequiredViewAsType(source, R.id.accperindo_fax, "field 'accperindo_fax'", EditText.class);
    target.accperinfo_address = Utils.findRequiredViewAsType(source, R.id.accperinfo_address, "field 'accperinfo_address'", EditText.class);
    target.accperinfo_qq = Utils.findRequiredViewAsType(source, R.id.accperinfo_qq, "field 'accperinfo_qq'", EditText.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    // The field and id names differ here: person_address_tv is bound to accperinfo_address_tv, and
    // data_tv below is bound to accperinfo_date_tv.
    target.person_address_tv = Utils.findRequiredViewAsType(source, R.id.accperinfo_address_tv, "field 'person_address_tv'", TextView.class);
    // findRequiredView returns the raw View, so one lookup serves both the field cast and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.accperinfo_go_button, "field 'go_button' and method 'onClick'");
    target.go_button = Utils.castView(view, R.id.accperinfo_go_button, "field 'go_button'", Button.class);
    view2131689680 = view;
    // The debouncing listener drops rapid repeat taps, and all three listeners call the same
    // onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.data_tv = Utils.findRequiredViewAsType(source, R.id.accperinfo_date_tv, "field 'data_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.accperinfo_address_tv_ll, "field 'address_ll' and method 'onClick'");
    target.address_ll = Utils.castView(view, R.id.accperinfo_address_tv_ll, "field 'address_ll'", LinearLayout.class);
    view2131689674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accperinfo_date_tv_ll, "field 'date_ll' and method 'onClick'");
    target.date_ll = Utils.castView(view, R.id.accperinfo_date_tv_ll, "field 'date_ll'", LinearLayout.class);
    view2131689678 = view;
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
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accperindo_name_tv = null;
    target.accperindo_phone = null;
    target.accperindo_fax = null;
    target.accperinfo_address = null;
    target.accperinfo_qq = null;
    target.iv_head = null;
    target.person_address_tv = null;
    target.go_button = null;
    target.data_tv = null;
    target.address_ll = null;
    target.date_ll = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // listener classes.
    view2131689680.setOnClickListener(null);
    view2131689680 = null;
    view2131689674.setOnClickListener(null);
    view2131689674 = null;
    view2131689678.setOnClickListener(null);
    view2131689678 = null;

    this.target = null;
  }
}
