/*
 * Binds EnquiryActivity's form. Ten views go into fields, and seven clickable views forward to
 * target.btnClick through debouncing listeners. Three of them, tv_silver, ll_accept_type and
 * image_updata, are both fields and click sources. Four, ll_accept_time, rl_startData, rl_endData
 * and tv_inquiry, are click-only. btnClick therefore gets the clicked view and must branch on its
 * id. unbind clears the fields, then detaches each listener, then clears target.
 */
package com.dortetra.steelpipe.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

public class EnquiryActivity_ViewBinding<T extends EnquiryActivity> implements Unbinder {
  protected T target;

  /**
   * These seven view fields match the seven clickable ids one for one, and exist only so unbind
   * can remove their listeners.
   */
  private View llAcceptTimeView;

  private View llAcceptTypeView;

  private View rlStartDataView;

  private View rlEndDataView;

  private View imageUpdataView;

  private View tvInquiryView;

  private View tvSilverView;

  @UiThread
  public EnquiryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup and type check happen at construction, so a missing id fails as soon as binding
    // runs rather than on the first click.
    view = Utils.findRequiredView(source, R.id.tv_silver, "field 'tvSilver' and method 'btnClick'");
    target.tvSilver = Utils.castView(view, R.id.tv_silver, "field 'tvSilver'", TextView.class);
    tvSilverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    // From here to tvHowDay the views are fields only, with no listeners attached.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // Field etDay is bound to the id ed_tiaoDay; the names differ, so search the layout by id.
    target.etDay = Utils.findRequiredViewAsType(source, R.id.ed_tiaoDay, "field 'etDay'", EditText.class);
    target.tvStartData = Utils.findRequiredViewAsType(source, R.id.tv_startData, "field 'tvStartData'", TextView.class);
    target.tvEndData = Utils.findRequiredViewAsType(source, R.id.tv_endData, "field 'tvEndData'", TextView.class);
    target.tvHowDay = Utils.findRequiredViewAsType(source, R.id.tv_howDay, "field 'tvHowDay'", TextView.class);
    // Cast to LinearLayout; a different container type in the layout makes binding throw.
    view = Utils.findRequiredView(source, R.id.ll_accept_type, "field 'llAcceptType' and method 'btnClick'");
    target.llAcceptType = Utils.castView(view, R.id.ll_accept_type, "field 'llAcceptType'", LinearLayout.class);
    llAcceptTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    // The id, field and method names are taken as written on the activity.
    view = Utils.findRequiredView(source, R.id.image_updata, "field 'image_updata' and method 'btnClick'");
    target.image_updata = Utils.castView(view, R.id.image_updata, "field 'image_updata'", ImageView.class);
    imageUpdataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    // A plain input field with no click handling.
    target.etMount = Utils.findRequiredViewAsType(source, R.id.et_mount, "field 'etMount'", EditText.class);
    // ll_accept_time has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.ll_accept_time, "method 'btnClick'");
    llAcceptTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    // rl_startData is click-only as well; the date shown beside it is the separately bound
    // tvStartData.
    view = Utils.findRequiredView(source, R.id.rl_startData, "method 'btnClick'");
    rlStartDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    // Same click-only pattern for rl_endData, whose text is held in tvEndData.
    view = Utils.findRequiredView(source, R.id.rl_endData, "method 'btnClick'");
    rlEndDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    // tv_inquiry is click-only, and btnClick is its only handler.
    view = Utils.findRequiredView(source, R.id.tv_inquiry, "method 'btnClick'");
    tvInquiryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All ten activity fields are cleared first.
    target.tvSilver = null;
    target.tvTime = null;
    target.tvType = null;
    target.etDay = null;
    target.tvStartData = null;
    target.tvEndData = null;
    target.tvHowDay = null;
    target.llAcceptType = null;
    target.image_updata = null;
    target.etMount = null;

    // Each of the seven stored views loses its listener, which releases the references to the
    // activity.
    tvSilverView.setOnClickListener(null);
    tvSilverView = null;
    llAcceptTypeView.setOnClickListener(null);
    llAcceptTypeView = null;
    imageUpdataView.setOnClickListener(null);
    imageUpdataView = null;
    llAcceptTimeView.setOnClickListener(null);
    llAcceptTimeView = null;
    rlStartDataView.setOnClickListener(null);
    rlStartDataView = null;
    rlEndDataView.setOnClickListener(null);
    rlEndDataView = null;
    tvInquiryView.setOnClickListener(null);
    tvInquiryView = null;

    // Set last so a repeat unbind hits the guard at the top.
    this.target = null;
  }
}
