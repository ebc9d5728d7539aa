/*
 * Binds the views of a BillActivity to its fields and clears them again. The constructor looks up
 * each required view by id inside the given root and stores it on the target, and unbind later
 * nulls every one of those fields. The constructor must run on the UI thread once the layout is in
 * place, and unbind may be called only once per instance.
 */
package com.dortetra.steelpipe.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.jude.rollviewpager.RollPagerView;

public class BillActivity_ViewBinding<T extends BillActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BillActivity_ViewBinding(T target, View source) {
    // The target is kept so unbind can reach the same fields, and while it is non-null it also
    // marks the bindings as live.
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, fails here with the quoted
    // field name in the message instead of leaving a null field for later code.
    target.rp = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'rp'", RadioGroup.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.home_bill_view_pager, "field 'pager'", RollPagerView.class);
    target.llEnquiry = Utils.findRequiredViewAsType(source, R.id.ll_yin_enquiry, "field 'llEnquiry'", LinearLayout.class);
    target.llYinDis = Utils.findRequiredViewAsType(source, R.id.ll_yin_discount, "field 'llYinDis'", LinearLayout.class);
    target.llSaDis = Utils.findRequiredViewAsType(source, R.id.ll_shang_discount, "field 'llSaDis'", LinearLayout.class);
    target.llCalc = Utils.findRequiredViewAsType(source, R.id.ll_calc, "field 'llCalc'", LinearLayout.class);
    // These four are stored as plain View, so any widget type with these ids is accepted.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.find_title, "field 'titleBar'", CustomTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rp = null;
    target.pager = null;
    target.llEnquiry = null;
    target.llYinDis = null;
    target.llSaDis = null;
    target.llCalc = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.titleBar = null;

    // Clearing target last makes any later unbind call fail the check above.
    this.target = null;
  }
}
