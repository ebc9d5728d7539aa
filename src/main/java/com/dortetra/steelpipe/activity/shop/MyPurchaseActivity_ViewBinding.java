/*
 * Binds the MyPurchaseActivity list view, its radio group and seven radio buttons into the
 * activity's fields, and clears them again in unbind. Each lookup in the constructor fails at once
 * if the id is absent from the source view or if the view has another type. No listeners are set
 * here, so the activity attaches its own after binding.
 */
package com.dortetra.steelpipe.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.widget.SmoothListView.SmoothListView;

public class MyPurchaseActivity_ViewBinding<T extends MyPurchaseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyPurchaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The activity binds after setMyContentView, so these ids are looked up in the layout that
    // call has inflated.
    target.smoothListView = Utils.findRequiredViewAsType(source, R.id.smooth_listView_purchase, "field 'smoothListView'", SmoothListView.class);
    target.radioAskType = Utils.findRequiredViewAsType(source, R.id.radioAskType, "field 'radioAskType'", RadioGroup.class);
    target.radioAskType_GC = Utils.findRequiredViewAsType(source, R.id.radioAskType_GC, "field 'radioAskType_GC'", RadioButton.class);
    target.radioAskType_BC = Utils.findRequiredViewAsType(source, R.id.radioAskType_BC, "field 'radioAskType_BC'", RadioButton.class);
    target.radioAskType_XC = Utils.findRequiredViewAsType(source, R.id.radioAskType_XC, "field 'radioAskType_XC'", RadioButton.class);
    target.radioAskType_JC = Utils.findRequiredViewAsType(source, R.id.radioAskType_JC, "field 'radioAskType_JC'", RadioButton.class);
    target.radioAskType_GJ = Utils.findRequiredViewAsType(source, R.id.radioAskType_GJ, "field 'radioAskType_GJ'", RadioButton.class);
    target.radioAskType_FL = Utils.findRequiredViewAsType(source, R.id.radioAskType_FL, "field 'radioAskType_FL'", RadioButton.class);
    target.radioAskType_ZM = Utils.findRequiredViewAsType(source, R.id.radioAskType_ZM, "field 'radioAskType_ZM'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.smoothListView = null;
    target.radioAskType = null;
    target.radioAskType_GC = null;
    target.radioAskType_BC = null;
    target.radioAskType_XC = null;
    target.radioAskType_JC = null;
    target.radioAskType_GJ = null;
    target.radioAskType_FL = null;
    target.radioAskType_ZM = null;

    // Dropping the reference lets the activity be collected and marks this binding as used.
    this.target = null;
  }
}
