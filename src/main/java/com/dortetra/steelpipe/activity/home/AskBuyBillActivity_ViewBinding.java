/*
 * Connects twenty-four view fields of an AskBuyBillActivity to views found under a source view,
 * and later clears them again. The constructor looks up each id in the source and casts it to the
 * stated widget type, writing straight into the target's fields, so those fields cannot be
 * private. unbind sets every one of those fields to null and then drops the target reference. Each
 * instance is meant to be used once: bind in the constructor, then unbind a single time.
 */
package com.dortetra.steelpipe.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

public class AskBuyBillActivity_ViewBinding<T extends AskBuyBillActivity> implements Unbinder {
  /**
   * Set in the constructor and held until unbind; null afterwards marks the binding as used up.
   */
  protected T target;

  @UiThread
  public AskBuyBillActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at once if an id is missing from source or holds a view of
    // another type, and the quoted text names the field in that error, so removing or retyping one
    // of these ids in the layout breaks binding here rather than later. textView1 and textView2
    // take ids askbuybill_text1 and askbuybill_text2; every other field has the same name as its
    // id.
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.askbuybill_text1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.askbuybill_text2, "field 'textView2'", TextView.class);
    target.askbuybill_text3 = Utils.findRequiredViewAsType(source, R.id.askbuybill_text3, "field 'askbuybill_text3'", TextView.class);
    target.askbuybill_text4 = Utils.findRequiredViewAsType(source, R.id.askbuybill_text4, "field 'askbuybill_text4'", TextView.class);
    target.askbuybill_text5 = Utils.findRequiredViewAsType(source, R.id.askbuybill_text5, "field 'askbuybill_text5'", TextView.class);
    target.askbuybill_name = Utils.findRequiredViewAsType(source, R.id.askbuybill_name, "field 'askbuybill_name'", TextView.class);
    target.askbuybill_phone = Utils.findRequiredViewAsType(source, R.id.askbuybill_phone, "field 'askbuybill_phone'", TextView.class);
    target.askbuybill_phonenum = Utils.findRequiredViewAsType(source, R.id.askbuybill_phonenum, "field 'askbuybill_phonenum'", TextView.class);
    target.askbuybill_contrastive = Utils.findRequiredViewAsType(source, R.id.askbuybill_contrastive, "field 'askbuybill_contrastive'", TextView.class);
    target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    target.askbuybill_need1 = Utils.findRequiredViewAsType(source, R.id.askbuybill_need1, "field 'askbuybill_need1'", TextView.class);
    target.askbuybill_need2 = Utils.findRequiredViewAsType(source, R.id.askbuybill_need2, "field 'askbuybill_need2'", TextView.class);
    target.askbuybill_need3 = Utils.findRequiredViewAsType(source, R.id.askbuybill_need3, "field 'askbuybill_need3'", TextView.class);
    target.askbuybill_need4 = Utils.findRequiredViewAsType(source, R.id.askbuybill_need4, "field 'askbuybill_need4'", TextView.class);
    target.askbuybill_need5 = Utils.findRequiredViewAsType(source, R.id.askbuybill_need5, "field 'askbuybill_need5'", TextView.class);
    target.askbuybill_need6 = Utils.findRequiredViewAsType(source, R.id.askbuybill_need6, "field 'askbuybill_need6'", TextView.class);
    target.askbuybill_need7 = Utils.findRequiredViewAsType(source, R.id.askbuybill_need7, "field 'askbuybill_need7'", TextView.class);
    target.askbuybill_need8 = Utils.findRequiredViewAsType(source, R.id.askbuybill_need8, "field 'askbuybill_need8'", TextView.class);
    // The two ListView fields are bound the same way as the TextViews; only the class argument
    // differs, as it also does for btn_baojia and iv_top_ad below.
    target.lstDetail = Utils.findRequiredViewAsType(source, R.id.lstDetail, "field 'lstDetail'", ListView.class);
    target.lstReceive = Utils.findRequiredViewAsType(source, R.id.lstReceive, "field 'lstReceive'", ListView.class);
    target.tv_bcsm = Utils.findRequiredViewAsType(source, R.id.tv_bcsm, "field 'tv_bcsm'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.btn_baojia = Utils.findRequiredViewAsType(source, R.id.btn_baojia, "field 'btn_baojia'", Button.class);
    target.iv_top_ad = Utils.findRequiredViewAsType(source, R.id.iv_top_ad, "field 'iv_top_ad'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // No field is touched when the binding is already used up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each line here matches one assignment in the constructor. A new binding added above needs
    // its own null here, or the activity keeps the view after unbind.
    target.textView1 = null;
    target.textView2 = null;
    target.askbuybill_text3 = null;
    target.askbuybill_text4 = null;
    target.askbuybill_text5 = null;
    target.askbuybill_name = null;
    target.askbuybill_phone = null;
    target.askbuybill_phonenum = null;
    target.askbuybill_contrastive = null;
    target.tv_buy = null;
    target.askbuybill_need1 = null;
    target.askbuybill_need2 = null;
    target.askbuybill_need3 = null;
    target.askbuybill_need4 = null;
    target.askbuybill_need5 = null;
    target.askbuybill_need6 = null;
    target.askbuybill_need7 = null;
    target.askbuybill_need8 = null;
    target.lstDetail = null;
    target.lstReceive = null;
    target.tv_bcsm = null;
    target.tv_status = null;
    target.btn_baojia = null;
    target.iv_top_ad = null;

    // Cleared last, so the guard above rejects every later call.
    this.target = null;
  }
}
