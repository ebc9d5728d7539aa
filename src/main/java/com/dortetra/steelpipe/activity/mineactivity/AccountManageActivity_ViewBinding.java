/*
 * Connects three tappable rows and two text labels of the layout to AccountManageActivity's
 * fields. Every row tap goes to the single target.onClick, which must tell the rows apart by view
 * id. The constructor does all lookups at once and fails if any id is missing. unbind reverses the
 * work and may run only once.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

/**
 * 账户管理：三行都调用 onClick
 */
public class AccountManageActivity_ViewBinding<T extends AccountManageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target fields so that unbind can still detach the listeners after those
   * fields are nulled.
   */
  private View accountInfoView;

  private View accountFileView;

  private View accountAuditView;

  @UiThread
  public AccountManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so a layout without this row fails
    // here rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.account_info, "field 'account_info' and method 'onClick'");
    target.account_info = Utils.castView(view, R.id.account_info, "field 'account_info'", LinearLayout.class);
    accountInfoView = view;
    // Debounced: a rapid repeat tap is dropped instead of reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_file, "field 'account_file' and method 'onClick'");
    target.account_file = Utils.castView(view, R.id.account_file, "field 'account_file'", LinearLayout.class);
    accountFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_audit, "field 'account_audit' and method 'onClick'");
    target.account_audit = Utils.castView(view, R.id.account_audit, "field 'account_audit'", LinearLayout.class);
    accountAuditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_isquan = Utils.findRequiredViewAsType(source, R.id.tv_isquan, "field 'tv_isquan'", TextView.class);
    target.tv_qesh = Utils.findRequiredViewAsType(source, R.id.tv_qesh, "field 'tv_qesh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here before touching anything, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.account_info = null;
    target.account_file = null;
    target.account_audit = null;
    target.tv_isquan = null;
    target.tv_qesh = null;

    // Removing the listeners stops these views from holding the target through the anonymous
    // listeners, which captured it.
    accountInfoView.setOnClickListener(null);
    accountInfoView = null;
    accountFileView.setOnClickListener(null);
    accountFileView = null;
    accountAuditView.setOnClickListener(null);
    accountAuditView = null;

    this.target = null;
  }
}
