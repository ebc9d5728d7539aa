/*
 * Binds the views of an AccountFileActivity layout to the activity's fields and sends clicks on
 * six of them to the activity's single onClick(View). unbind undoes all of it. The constructor
 * needs the finished layout under source, because every lookup is required and fails when an id is
 * absent. The clicked views are also kept in private fields, so unbind can still detach their
 * listeners after it has nulled the activity's fields.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

/**
 * Generic over subclasses of AccountFileActivity, so a subclass instance can be bound too. The
 * direct assignments below only compile if the target's fields are visible within this package.
 */
public class AccountFileActivity_ViewBinding<T extends AccountFileActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Kept apart from target.go_button so unbind can still clear this view's listener after that
   * field is nulled.
   */
  private View goButtonView;

  private View dataLlView;

  private View startLlView;

  private View stopLlView;

  private View yearLlView;

  private View addressLlView;

  @UiThread
  public AccountFileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the target field,
    // remembered in a private field, then given a listener.
    View view;
    // findRequiredViewAsType fails when the id is missing from source or the view has another
    // type, so a layout change shows up at bind time rather than as a later null.
    target.accfile_name = Utils.findRequiredViewAsType(source, R.id.accfile_name, "field 'accfile_name'", TextView.class);
    target.accfile_price = Utils.findRequiredViewAsType(source, R.id.accfile_price, "field 'accfile_price'", EditText.class);
    target.accfile_organization = Utils.findRequiredViewAsType(source, R.id.accfile_organization, "field 'accfile_organization'", EditText.class);
    target.accfile_type = Utils.findRequiredViewAsType(source, R.id.accfile_type, "field 'accfile_type'", EditText.class);
    target.accfile_range = Utils.findRequiredViewAsType(source, R.id.accfile_range, "field 'accfile_range'", EditText.class);
    target.accfile_detail_address = Utils.findRequiredViewAsType(source, R.id.accfile_detail_address, "field 'accfile_detail_address'", EditText.class);
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'toggleButton'", CheckBox.class);
    target.toggleNJ = Utils.findRequiredViewAsType(source, R.id.toggleNJ, "field 'toggleNJ'", Switch.class);
    view = Utils.findRequiredView(source, R.id.accfile_go_button, "field 'go_button' and method 'onClick'");
    target.go_button = Utils.castView(view, R.id.accfile_go_button, "field 'go_button'", Button.class);
    goButtonView = view;
    // The debouncing listener ignores repeat clicks until the previous one has been handled, then
    // passes the view to the activity, which tells the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern for the date row. Every clickable view here shares target.onClick, so each new
    // id needs a matching case there.
    view = Utils.findRequiredView(source, R.id.accfile_data_tv_ll, "field 'accfile_data_ll' and method 'onClick'");
    target.accfile_data_ll = Utils.castView(view, R.id.accfile_data_tv_ll, "field 'accfile_data_ll'", LinearLayout.class);
    dataLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accfile_start_date_ll, "field 'accfile_start_ll' and method 'onClick'");
    target.accfile_start_ll = Utils.castView(view, R.id.accfile_start_date_ll, "field 'accfile_start_ll'", LinearLayout.class);
    startLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accfile_stop_date_ll, "field 'accfile_stop_ll' and method 'onClick'");
    target.accfile_stop_ll = Utils.castView(view, R.id.accfile_stop_date_ll, "field 'accfile_stop_ll'", LinearLayout.class);
    stopLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accfile_year_date_ll, "field 'accfile_year_ll' and method 'onClick'");
    target.accfile_year_ll = Utils.castView(view, R.id.accfile_year_date_ll, "field 'accfile_year_ll'", LinearLayout.class);
    yearLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accfile_address_tv_ll, "field 'accfile_address_ll' and method 'onClick'");
    target.accfile_address_ll = Utils.castView(view, R.id.accfile_address_tv_ll, "field 'accfile_address_ll'", LinearLayout.class);
    addressLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain text views with no listener; only the activity reads or writes them.
    target.address_tv = Utils.findRequiredViewAsType(source, R.id.accfile_address_tv, "field 'address_tv'", TextView.class);
    target.date_tv = Utils.findRequiredViewAsType(source, R.id.accfile_data_tv, "field 'date_tv'", TextView.class);
    target.start_date_tv = Utils.findRequiredViewAsType(source, R.id.accfile_start_date, "field 'start_date_tv'", TextView.class);
    target.stop_date_tv = Utils.findRequiredViewAsType(source, R.id.accfile_stop_date, "field 'stop_date_tv'", TextView.class);
    target.year_tv = Utils.findRequiredViewAsType(source, R.id.accfile_year_date, "field 'year_tv'", TextView.class);
  }

  /**
   * CallSuper obliges an overriding binder to call this, or the listeners below would stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is null only after a completed unbind, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields releases the views, and any later access through these fields
    // yields null.
    target.accfile_name = null;
    target.accfile_price = null;
    target.accfile_organization = null;
    target.accfile_type = null;
    target.accfile_range = null;
    target.accfile_detail_address = null;
    target.toggleButton = null;
    target.toggleNJ = null;
    target.go_button = null;
    target.accfile_data_ll = null;
    target.accfile_start_ll = null;
    target.accfile_stop_ll = null;
    target.accfile_year_ll = null;
    target.accfile_address_ll = null;
    target.address_tv = null;
    target.date_tv = null;
    target.start_date_tv = null;
    target.stop_date_tv = null;
    target.year_tv = null;

    // Listeners are removed before the references are dropped, since each anonymous listener holds
    // target and would keep the activity reachable from its view.
    goButtonView.setOnClickListener(null);
    goButtonView = null;
    dataLlView.setOnClickListener(null);
    dataLlView = null;
    startLlView.setOnClickListener(null);
    startLlView = null;
    stopLlView.setOnClickListener(null);
    stopLlView = null;
    yearLlView.setOnClickListener(null);
    yearLlView = null;
    addressLlView.setOnClickListener(null);
    addressLlView = null;

    // Cleared last, so the guard above rejects a repeat call.
    this.target = null;
  }
}
