/*
 * Connects ShopAuditActivity's view fields to the views with matching ids under a given root, and
 * releases them again. The constructor looks up each id with findRequiredViewAsType, which fails
 * when a view is missing or has the wrong type. So the layout must contain every one of these ids
 * with a matching widget class. unbind nulls each field and then the stored target. The
 * assignments and the clearings must stay in step: a field added to only one list would either
 * never be bound or keep a view after unbind.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

/**
 * Generic over ShopAuditActivity subclasses; target stays set until unbind runs.
 */
public class ShopAuditActivity_ViewBinding<T extends ShopAuditActivity> implements Unbinder {
    protected T target;

    /**
     * Must run on the main thread after the content view exists, since every field is read from
     * source.
     */
    @UiThread
    public ShopAuditActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted description names the field in the error raised when the lookup fails.
        target.iv_audit_yyzz = Utils.findRequiredViewAsType(source, R.id.iv_audit_yyzz, "field 'iv_audit_yyzz'", ImageView.class);
        target.iv_audit_zzjg = Utils.findRequiredViewAsType(source, R.id.iv_audit_zzjg, "field 'iv_audit_zzjg'", ImageView.class);
        target.iv_audit_swdj = Utils.findRequiredViewAsType(source, R.id.iv_audit_swdj, "field 'iv_audit_swdj'", ImageView.class);
        target.tv_audit_name = Utils.findRequiredViewAsType(source, R.id.tv_audit_name, "field 'tv_audit_name'", EditText.class);
        target.tv_faren_name = Utils.findRequiredViewAsType(source, R.id.tv_faren_name, "field 'tv_faren_name'", EditText.class);
        target.et_xaddress = Utils.findRequiredViewAsType(source, R.id.et_xaddress, "field 'et_xaddress'", EditText.class);
        target.tv_audit_result = Utils.findRequiredViewAsType(source, R.id.tv_audit_result, "field 'tv_audit_result'", TextView.class);
        target.tv_audit_yyzz = Utils.findRequiredViewAsType(source, R.id.tv_audit_yyzz, "field 'tv_audit_yyzz'", EditText.class);
        target.tv_audit_zzjg = Utils.findRequiredViewAsType(source, R.id.tv_audit_zzjg, "field 'tv_audit_zzjg'", EditText.class);
        target.tv_audit_swdj = Utils.findRequiredViewAsType(source, R.id.tv_audit_swdj, "field 'tv_audit_swdj'", EditText.class);
        // The field and id names differ in case here, lyPic_SWDJ against lyPic_swdj; the lookup
        // follows the id, and the assignment follows the field.
        target.lyPic_SWDJ = Utils.findRequiredViewAsType(source, R.id.lyPic_swdj, "field 'lyPic_SWDJ'", RelativeLayout.class);
        target.lyPic_ZZJG = Utils.findRequiredViewAsType(source, R.id.lyPic_zzjg, "field 'lyPic_ZZJG'", RelativeLayout.class);
        target.ll_regist_add = Utils.findRequiredViewAsType(source, R.id.ll_regist_add, "field 'll_regist_add'", LinearLayout.class);
        target.ll_center = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'll_center'", LinearLayout.class);
        target.tv_center = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tv_center'", TextView.class);
        target.radio_szhy = Utils.findRequiredViewAsType(source, R.id.radio_szhy, "field 'radio_szhy'", RadioButton.class);
        target.radio_notszhy = Utils.findRequiredViewAsType(source, R.id.radio_notszhy, "field 'radio_notszhy'", RadioButton.class);
        target.audit_button = Utils.findRequiredViewAsType(source, R.id.audit_button, "field 'audit_button'", Button.class);
        target.ll_accept_type=Utils.findRequiredViewAsType(source, R.id.ll_accept_type, "field 'll_accept_type'", LinearLayout.class);
        target.ll_accept_type2=Utils.findRequiredViewAsType(source, R.id.ll_accept_type2, "field 'll_accept_type2'", LinearLayout.class);
        // tvType is bound to tv_type; keep this pairing when renaming either side.
        target.tvType=Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tv_type2=Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tv_type2'", TextView.class);
        target.tv_chooseType=Utils.findRequiredViewAsType(source, R.id.tv_chooseType, "field 'tv_chooseType'", TextView.class);
        target.tv_regist_add=Utils.findRequiredViewAsType(source, R.id.tv_regist_add, "field 'tv_regist_add'", TextView.class);
        target.tv_add_choose=Utils.findRequiredViewAsType(source, R.id.tv_add_choose, "field 'tv_add_choose'", TextView.class);
        target.tv_company_choose=Utils.findRequiredViewAsType(source, R.id.tv_company_choose, "field 'tv_company_choose'", TextView.class);
        target.tv_toro=Utils.findRequiredViewAsType(source, R.id.tv_toro, "field 'tv_toro'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets the null check and all the clearings work on the same reference.
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_audit_yyzz = null;
        target.iv_audit_zzjg = null;
        target.iv_audit_swdj = null;
        target.tv_audit_name = null;
        target.tv_faren_name = null;
        target.et_xaddress = null;
        target.tv_audit_result = null;
        target.tv_audit_yyzz = null;
        target.tv_audit_zzjg = null;
        target.tv_audit_swdj = null;
        target.lyPic_SWDJ = null;
        target.lyPic_ZZJG = null;
        target.ll_regist_add = null;
        target.ll_center = null;
        target.tv_center = null;
        target.radio_szhy = null;
        target.radio_notszhy = null;
        target.audit_button = null;
        target.ll_accept_type=null;
        target.ll_accept_type2=null;
        target.tvType=null;
        target.tv_type2=null;
        target.tv_chooseType=null;
        target.tv_regist_add=null;
        target.tv_add_choose=null;
        target.tv_company_choose=null;
        target.tv_toro=null;
        // Clearing target last makes any later unbind fail the check above.
        this.target = null;
    }
}
