/*
 * Connects the views of DisBusinessActivity's layout to its fields and click handler using Butter
 * Knife's helpers. The constructor looks up each view by id in source, casts it to the field's
 * declared type and assigns it on the target. Eleven clickable views also get a debouncing
 * listener that forwards the clicked view to target.btnOnclick, so that one method must tell them
 * apart by the view it receives. The clickable views are also kept in this object's own fields, so
 * unbind can detach their listeners later. unbind reverses all of this once and refuses a second
 * call.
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
 * The type parameter lets a subclass of DisBusinessActivity reuse these bindings with its own type
 * as target.
 */
public class DisBusinessActivity_ViewBinding<T extends DisBusinessActivity> implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * These references are kept so unbind can remove the click listeners. The ll_*, tv_add and
     * tv_remove views have no field on the target and are reachable only through them.
     */
    private View tvGetDataView;
    private View tvStartDataView;
    private View tvEndDataView;
    private View imageUpDataView;
    private View tvCommitView;
    private View llAcceptTimeView;
    private View llModeView;
    private View llBilledView;
    private View tvAddView;
    private View tvRemoveView;
    private View llGoHeaderView;

    /**
     * Must run on the main thread with a source whose hierarchy holds every id used here. A
     * missing id or a view of the wrong class makes the lookup throw, with the description string
     * naming the field or method, so layout edits must keep these ids and types.
     */
    @UiThread
    public DisBusinessActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.etAmount = Utils.findRequiredViewAsType(source, R.id.ed_amount, "field 'etAmount'", EditText.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
        target.tvBilled = Utils.findRequiredViewAsType(source, R.id.tv_billed, "field 'tvBilled'", TextView.class);
        target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
        // A view that is both a field and a click source is looked up once as a plain View and
        // then cast, so the field and the listener share the same instance.
        View view = Utils.findRequiredView(source, R.id.tv_getData, "field 'tvGetData' and method 'btnOnclick'");
        target.tvGetData = Utils.castView(view, R.id.tv_getData, "field 'tvGetData'", TextView.class);
        tvGetDataView = view;
        // DebouncingOnClickListener ignores a tap that arrives before an earlier tap from any
        // debouncing listener has been handled, so a quick double tap does not call btnOnclick
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_startData, "field 'tvStartData' and method 'btnOnclick'");
        target.tvStartData = Utils.castView(view, R.id.tv_startData, "field 'tvStartData'", TextView.class);
        tvStartDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_endData, "field 'tvEndData' and method 'btnOnclick'");
        target.tvEndData = Utils.castView(view, R.id.tv_endData, "field 'tvEndData'", TextView.class);
        tvEndDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_updata, "field 'imageUpData' and method 'btnOnclick'");
        target.imageUpData = Utils.castView(view, R.id.image_updata, "field 'imageUpData'", ImageView.class);
        imageUpDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'btnOnclick'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        tvCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnclick(p0);
            }
        });
        // These views are bound by type only and take no clicks from this class; each lookup
        // resolves on its own against source, so their order does not matter.
        target.tvHowBusiness = Utils.findRequiredViewAsType(source, R.id.tv_howBusiness, "field 'tvHowBusiness'", TextView.class);
        target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
        // Layout containers with no field on the activity are bound for clicks only, so the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.ll_accept_time, "method 'btnOnclick'");
        llAcceptTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mode, "method 'btnOnclick'");
        llModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_billed, "method 'btnOnclick'");
        llBilledView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'btnOnclick'");
        tvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_remove, "method 'btnOnclick'");
        tvRemoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_goHeader, "method 'btnOnclick'");
        llGoHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnclick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the null check and the field clearing work on one value.
        T target = this.target;
        // A second unbind fails here, before any field is touched, instead of failing on the null
        // views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the activity's fields drops its references to the view hierarchy; activity code
        // that reads them after unbind sees null.
        target.etAmount = null;
        target.tvTime = null;
        target.tvMode = null;
        target.tvBilled = null;
        target.tvShow = null;
        target.tvGetData = null;
        target.tvStartData = null;
        target.tvEndData = null;
        target.imageUpData = null;
        target.tvCommit = null;
        target.tvHowBusiness = null;
        target.etNote = null;
        target.tvHeader = null;

        // Each listener is removed before its reference is dropped, because the anonymous listener
        // holds the target and the view would otherwise keep calling btnOnclick.
        tvGetDataView.setOnClickListener(null);
        tvGetDataView = null;
        tvStartDataView.setOnClickListener(null);
        tvStartDataView = null;
        tvEndDataView.setOnClickListener(null);
        tvEndDataView = null;
        imageUpDataView.setOnClickListener(null);
        imageUpDataView = null;
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
        llAcceptTimeView.setOnClickListener(null);
        llAcceptTimeView = null;
        llModeView.setOnClickListener(null);
        llModeView = null;
        llBilledView.setOnClickListener(null);
        llBilledView = null;
        tvAddView.setOnClickListener(null);
        tvAddView = null;
        tvRemoveView.setOnClickListener(null);
        tvRemoveView = null;
        llGoHeaderView.setOnClickListener(null);
        llGoHeaderView = null;

        // Cleared last; the null check at the top of unbind depends on this value.
        this.target = null;
    }
}
