/*
 * Binds eleven views of a TodaySteelActivity layout to the activity's fields and later clears
 * them. The constructor looks up each view by id inside the source view, casts it to the field's
 * type and stores it on the target. unbind nulls every field and then drops the target reference,
 * so each binding can be unbound only once.
 */
package com.dortetra.steelpipe.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.util.CustomRadioGroup;

public class TodaySteelActivity_ViewBinding<T extends TodaySteelActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; kept until unbind, and null afterwards marks the binding
     * as cleared.
     */
    protected T target;

    @UiThread
    public TodaySteelActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing under source
        // or the view has a different type, so the layout must contain all eleven ids.
        target.ly_content = Utils.findRequiredViewAsType(source, R.id.ly_content, "field 'ly_content'", LinearLayout.class);
        target.draw_layout = Utils.findRequiredViewAsType(source, R.id.draw_layout, "field 'draw_layout'", DrawerLayout.class);
        target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", Button.class);
        target.tv_seleted_type = Utils.findRequiredViewAsType(source, R.id.tv_seleted_type, "field 'tv_seleted_type'", TextView.class);
        target.tv_steel_reset = Utils.findRequiredViewAsType(source, R.id.tv_steel_reset, "field 'tv_steel_reset'", TextView.class);
        target.tv_q_date = Utils.findRequiredViewAsType(source, R.id.tv_q_date, "field 'tv_q_date'", TextView.class);
        target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
        target.radioGroup_steelType = Utils.findRequiredViewAsType(source, R.id.radioGroup_steelType, "field 'radioGroup_steelType'", CustomRadioGroup.class);
        target.radioGroup_steelCate = Utils.findRequiredViewAsType(source, R.id.radioGroup_steelCate, "field 'radioGroup_steelCate'", CustomRadioGroup.class);
        target.spinner_City = Utils.findRequiredViewAsType(source, R.id.spinner_City, "field 'spinner_City'", Spinner.class);
        target.spinner_Province = Utils.findRequiredViewAsType(source, R.id.spinner_Province, "field 'spinner_Province'", Spinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind reaches this with a null target and throws, because the first call
        // nulled it at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ly_content = null;
        target.draw_layout = null;
        target.btn_search = null;
        target.tv_seleted_type = null;
        target.tv_steel_reset = null;
        target.tv_q_date = null;
        target.tv_reset = null;
        target.radioGroup_steelType = null;
        target.radioGroup_steelCate = null;
        target.spinner_City = null;
        target.spinner_Province = null;

        // Dropping the reference last means the activity is no longer held by this binding once
        // its fields are cleared.
        this.target = null;
    }
}
