/*
 * Connects JoinProceActivity's annotated fields and its click method to the views under a layout
 * root. The constructor looks up each required view and casts it into the target field. For the
 * five clickable ids, it installs a listener that forwards to knifeOnclick and keeps the view so
 * unbind can detach it. unbind nulls every field, removes the listeners and clears target, so a
 * second call throws IllegalStateException.
 */
package com.dortetra.steelpipe.activity.processors;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

public class JoinProceActivity_ViewBinding<T extends JoinProceActivity> implements Unbinder {
  protected T target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View lyPicSwdjView;

  private View lyPicZzjgView;

  private View tvLocationView;

  private View lyPicYyzzView;

  private View auditButtonView;

  @UiThread
  public JoinProceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so the layout must contain every
    // bound id.
    target.r_group_szhy = Utils.findRequiredViewAsType(source, R.id.r_group_szhy, "field 'r_group_szhy'", RadioGroup.class);
    target.radio_szhy = Utils.findRequiredViewAsType(source, R.id.radio_szhy, "field 'radio_szhy'", RadioButton.class);
    target.radio_notszhy = Utils.findRequiredViewAsType(source, R.id.radio_notszhy, "field 'radio_notszhy'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.lyPic_swdj, "field 'lyPic_SWDJ' and method 'knifeOnclick'");
    target.lyPic_SWDJ = Utils.castView(view, R.id.lyPic_swdj, "field 'lyPic_SWDJ'", LinearLayout.class);
    lyPicSwdjView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.knifeOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyPic_zzjg, "field 'lyPic_ZZJG' and method 'knifeOnclick'");
    target.lyPic_ZZJG = Utils.castView(view, R.id.lyPic_zzjg, "field 'lyPic_ZZJG'", LinearLayout.class);
    lyPicZzjgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.knifeOnclick(p0);
      }
    });
    // The names cross over relative to the ids. tv_getLocation becomes tvLocation with no click,
    // while tv_location becomes reTvLocation and gets the listener.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_getLocation, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'reTvLocation' and method 'knifeOnclick'");
    target.reTvLocation = Utils.castView(view, R.id.tv_location, "field 'reTvLocation'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.knifeOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyPic_yyzz, "field 'lyPic_yyzz' and method 'knifeOnclick'");
    target.lyPic_yyzz = Utils.castView(view, R.id.lyPic_yyzz, "field 'lyPic_yyzz'", LinearLayout.class);
    lyPicYyzzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.knifeOnclick(p0);
      }
    });
    target.iv_audit_yyzz = Utils.findRequiredViewAsType(source, R.id.iv_audit_yyzz, "field 'iv_audit_yyzz'", ImageView.class);
    // audit_button has no field. Its view is kept only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.audit_button, "method 'knifeOnclick'");
    auditButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.knifeOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.r_group_szhy = null;
    target.radio_szhy = null;
    target.radio_notszhy = null;
    target.lyPic_SWDJ = null;
    target.lyPic_ZZJG = null;
    target.tvLocation = null;
    target.reTvLocation = null;
    target.lyPic_yyzz = null;
    target.iv_audit_yyzz = null;

    lyPicSwdjView.setOnClickListener(null);
    lyPicSwdjView = null;
    lyPicZzjgView.setOnClickListener(null);
    lyPicZzjgView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    lyPicYyzzView.setOnClickListener(null);
    lyPicYyzzView = null;
    auditButtonView.setOnClickListener(null);
    auditButtonView = null;

    // Clearing target last keeps the guard above effective for later calls.
    this.target = null;
  }
}
