/*
 * Binds the views of DisSilverActivity's layout to its fields using Butter Knife's lookup helpers,
 * and sends taps on twelve views to target.knifeClick through debouncing listeners. The
 * constructor does a required lookup for each id. Display and input views are found and typed in
 * one step. Views that are both fields and click sources are fetched as View, cast, and stored on
 * both the target and this object. Views such as rl_startData, ll_toHome and tv_creat_order are
 * bound for clicks only. unbind nulls the activity's fields, detaches all twelve listeners, and
 * can run only once.
 */
package com.dortetra.steelpipe.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

/**
 * Generic in T so that a subclass of DisSilverActivity can be bound with this class.
 */
public class DisSilverActivity_ViewBinding<T extends DisSilverActivity> implements Unbinder {
    /**
     * Non-null only between construction and unbind; its null value marks finished bindings.
     */
    protected T target;

    /**
     * Kept so unbind can detach the listener from each clicked view, including views the activity
     * has no field for.
     */
    private View tvUpBillView;
    private View imageChooseView;
    private View tvDisclaimerView;
    private View rlStartDataView;
    private View rlEndDataView;
    private View llAcceptTypeView;
    private View tvAddView;
    private View tvRemoveView;
    private View llToHomeView;
    private View llBilledView;
    private View tvCreatOrderView;
    private View llGoHeaderView;

    /**
     * Call on the main thread with a source whose hierarchy contains every id used here. Any
     * missing id or mismatched view class throws at once, naming the field or method from the
     * description string.
     */
    @UiThread
    public DisSilverActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // tvUpBill is both a field and a click source, so a single lookup feeds the cast, the
        // stored view and the listener.
        View view = Utils.findRequiredView(source, R.id.tv_upbill, "field 'tvUpBill' and method 'knifeClick'");
        target.tvUpBill = Utils.castView(view, R.id.tv_upbill, "field 'tvUpBill'", TextView.class);
        tvUpBillView = view;
        // Every listener here forwards the tapped view to the single knifeClick method, which must
        // branch on that view. The debouncing base class ignores a tap that arrives before an
        // earlier tap from any debouncing listener has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.knifeClick(p0);
            }
        });
        // These display and input views are bound by type only and take no clicks from this class;
        // each lookup resolves on its own against source, so their order does not matter.
        target.tvEndData = Utils.findRequiredViewAsType(source, R.id.tv_endData, "field 'tvEndData'", TextView.class);
        target.tvStartData = Utils.findRequiredViewAsType(source, R.id.tv_startData, "field 'tvStartData'", TextView.class);
        target.tvHowDay = Utils.findRequiredViewAsType(source, R.id.tv_howDay, "field 'tvHowDay'", TextView.class);
        target.tvShou = Utils.findRequiredViewAsType(source, R.id.tv_shou, "field 'tvShou'", TextView.class);
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.ed_amount, "field 'etAmount'", EditText.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvIsChoose = Utils.findRequiredViewAsType(source, R.id.tv_isChoose, "field 'tvIsChoose'", TextView.class);
        target.tvBilled = Utils.findRequiredViewAsType(source, R.id.tv_billed, "field 'tvBilled'", TextView.class);
        target.etPaybank = Utils.findRequiredViewAsType(source, R.id.et_payBank, "field 'etPaybank'", EditText.class);
        target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
        // imageChoose gets both a field and a listener, so a layout change to another view class
        // fails the cast here rather than later in the activity.
        view = Utils.findRequiredView(source, R.id.image_choose, "field 'imageChoose' and method 'knifeClick'");
        target.imageChoose = Utils.castView(view, R.id.image_choose, "field 'imageChoose'", ImageView.class);
        imageChooseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.knifeClick(p0);
            }
        });
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_disclaimer, "field 'tvDisclaimer' and method 'knifeClick'");
        target.tvDisclaimer = Utils.castView(view, R.id.tv_disclaimer, "field 'tvDisclaimer'", TextView.class);
        tvDisclaimerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.knifeClick(p0);
            }
        });
        // rl_startData and rl_endData are containers without target fields, so this stored View is
        // the only reference used to remove their listeners.
        view = Utils.findRequiredView(source, R.id.rl_startData, "method 'knifeClick'");
        rlStartDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.knifeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_endData, "method 'knifeClick'");
        rlEndDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.knifeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_accept_type, "method 'knifeClick'");
        llAcceptTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.knifeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'knifeClick'");
        tvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.knifeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_remove, "method 'knifeClick'");
        tvRemoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.knifeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_toHome, "method 'knifeClick'");
        llToHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.knifeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_billed, "method 'knifeClick'");
        llBilledView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.knifeClick(p0);
            }
        });
        // tv_creat_order, like the other click-only views, reaches the activity only as the
        // argument to knifeClick.
        view = Utils.findRequiredView(source, R.id.tv_creat_order, "method 'knifeClick'");
        tvCreatOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.knifeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_goHeader, "method 'knifeClick'");
        llGoHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.knifeClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read once into a local; a null value means unbind has already run.
        T target = this.target;
        // Throws IllegalStateException on a repeated call, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this block the activity's view fields are null, so any later use of them in the
        // activity sees null.
        target.tvUpBill = null;
        target.tvEndData = null;
        target.tvStartData = null;
        target.tvHowDay = null;
        target.tvShou = null;
        target.etAmount = null;
        target.tvType = null;
        target.tvIsChoose = null;
        target.tvBilled = null;
        target.etPaybank = null;
        target.etNote = null;
        target.imageChoose = null;
        target.tvHeader = null;
        target.tvDisclaimer = null;

        // Each listener is removed before its reference is dropped, because the listener holds the
        // target and the view would otherwise keep calling knifeClick.
        tvUpBillView.setOnClickListener(null);
        tvUpBillView = null;
        imageChooseView.setOnClickListener(null);
        imageChooseView = null;
        tvDisclaimerView.setOnClickListener(null);
        tvDisclaimerView = null;
        rlStartDataView.setOnClickListener(null);
        rlStartDataView = null;
        rlEndDataView.setOnClickListener(null);
        rlEndDataView = null;
        llAcceptTypeView.setOnClickListener(null);
        llAcceptTypeView = null;
        tvAddView.setOnClickListener(null);
        tvAddView = null;
        tvRemoveView.setOnClickListener(null);
        tvRemoveView = null;
        llToHomeView.setOnClickListener(null);
        llToHomeView = null;
        llBilledView.setOnClickListener(null);
        llBilledView = null;
        tvCreatOrderView.setOnClickListener(null);
        tvCreatOrderView = null;
        llGoHeaderView.setOnClickListener(null);
        llGoHeaderView = null;

        // Set last; the null check above depends on it.
        this.target = null;
    }
}
