/*
 * Connects the views of the address editing screen to the fields of an EditAddressActivity and
 * sends clicks on three of those views to its onClick method. The constructor expects source to
 * already hold the inflated layout with every id listed. Each lookup is required, so a missing id
 * or a view of the wrong type fails at once rather than leaving a null field. The three clickable
 * views are also kept here so that unbind can detach their listeners. unbind reverses every
 * assignment and leaves the activity's view fields null.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

/**
 * The generic bound lets a subclass of EditAddressActivity use this binding, since it reaches the
 * same fields.
 */
public class EditAddressActivity_ViewBinding<T extends EditAddressActivity> implements Unbinder {
  /**
   * Stays set until unbind; once it is null, the guard in unbind treats the binding as cleared.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the click listener; the same view object is also stored in
   * target.go_button.
   */
  private View goButtonView;

  private View deliveryDateView;

  private View addressLlView;

  @UiThread
  public EditAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is absent or the view is not
    // of the given class.
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.accedit_name, "field 'ed_name'", EditText.class);
    target.sex_rg = Utils.findRequiredViewAsType(source, R.id.accedit_sex_rg, "field 'sex_rg'", RadioGroup.class);
    target.sex_man = Utils.findRequiredViewAsType(source, R.id.accedit_sex_man, "field 'sex_man'", RadioButton.class);
    target.sex_woman = Utils.findRequiredViewAsType(source, R.id.accedit_sex_woman, "field 'sex_woman'", RadioButton.class);
    target.default_rg = Utils.findRequiredViewAsType(source, R.id.accedit_default_rg, "field 'default_rg'", RadioGroup.class);
    target.default_yes = Utils.findRequiredViewAsType(source, R.id.accedit_default_yes, "field 'default_yes'", RadioButton.class);
    target.default_no = Utils.findRequiredViewAsType(source, R.id.accedit_default_no, "field 'default_no'", RadioButton.class);
    // Clickable views are fetched untyped first, so the one object can be cast into the field and
    // also given a listener.
    view = Utils.findRequiredView(source, R.id.accedit_go_button, "field 'go_button' and method 'onClick'");
    target.go_button = Utils.castView(view, R.id.accedit_go_button, "field 'go_button'", Button.class);
    goButtonView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same onClick, which must tell them apart by view id.
        target.onClick(p0);
      }
    });
    target.ed_tele = Utils.findRequiredViewAsType(source, R.id.accedit_tele, "field 'ed_tele'", EditText.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.accedit_phone, "field 'ed_phone'", EditText.class);
    target.ed_fax = Utils.findRequiredViewAsType(source, R.id.accedit_fax, "field 'ed_fax'", EditText.class);
    target.ed_detail = Utils.findRequiredViewAsType(source, R.id.accedit_detail_address, "field 'ed_detail'", EditText.class);
    target.ed_postcode = Utils.findRequiredViewAsType(source, R.id.accedit_postcode, "field 'ed_postcode'", EditText.class);
    target.ed_sort = Utils.findRequiredViewAsType(source, R.id.accedit_sort, "field 'ed_sort'", EditText.class);
    view = Utils.findRequiredView(source, R.id.accedit_delivery_date_ll, "field 'll_delivery_date' and method 'onClick'");
    target.ll_delivery_date = Utils.castView(view, R.id.accedit_delivery_date_ll, "field 'll_delivery_date'", LinearLayout.class);
    deliveryDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_delivery_date = Utils.findRequiredViewAsType(source, R.id.accedit_delivery_date_tv, "field 'tv_delivery_date'", TextView.class);
    target.address_tv = Utils.findRequiredViewAsType(source, R.id.accedit_address_tv, "field 'address_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.accedit_address_tv_ll, "field 'address_ll' and method 'onClick'");
    target.address_ll = Utils.castView(view, R.id.accedit_address_tv_ll, "field 'address_ll'", LinearLayout.class);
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
    // A second unbind call throws instead of passing silently, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ed_name = null;
    target.sex_rg = null;
    target.sex_man = null;
    target.sex_woman = null;
    target.default_rg = null;
    target.default_yes = null;
    target.default_no = null;
    target.go_button = null;
    target.ed_tele = null;
    target.ed_phone = null;
    target.ed_fax = null;
    target.ed_detail = null;
    target.ed_postcode = null;
    target.ed_sort = null;
    target.ll_delivery_date = null;
    target.tv_delivery_date = null;
    target.address_tv = null;
    target.address_ll = null;

    // The anonymous listeners hold the activity through target, so they are removed; otherwise a
    // view that outlives the screen would keep the activity reachable.
    goButtonView.setOnClickListener(null);
    goButtonView = null;
    deliveryDateView.setOnClickListener(null);
    deliveryDateView = null;
    addressLlView.setOnClickListener(null);
    addressLlView = null;

    // Cleared last, so that any later call trips the guard above.
    this.target = null;
  }
}
