/*
 * Binds six views of the feedback layout to FeedbackActivity fields: three text inputs, a submit
 * button and two contact entries. A debounced tap on any of them goes to target.onClick. The
 * constructor casts each view to its declared type, then collects the six in clickViews. unbind
 * uses that same array to detach the listeners, so the array must name every view that got one.
 */
package com.dortetra.steelpipe.activity.mineactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetra.steelpipe.R;

/**
 * 意见反馈
 */
public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * Filled only after all six casts succeed and nulled by unbind; it drives both attaching and
   * detaching the listeners.
   */
  private View[] clickViews;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.feedback_issue, "field 'feedback_issue' and method 'onClick'");
    // castView throws if the found view is not an EditText, so a change of view type in the layout
    // fails at bind time.
    target.feedback_issue = Utils.castView(view, R.id.feedback_issue, "field 'feedback_issue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.feedback_contact, "field 'feedback_contact' and method 'onClick'");
    target.feedback_contact = Utils.castView(view, R.id.feedback_contact, "field 'feedback_contact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.feedback_issue_details, "field 'feedback_issue_details' and method 'onClick'");
    target.feedback_issue_details = Utils.castView(view, R.id.feedback_issue_details, "field 'feedback_issue_details'", EditText.class);
    view = Utils.findRequiredView(source, R.id.feedback_sava, "field 'feedback_sava' and method 'onClick'");
    target.feedback_sava = Utils.castView(view, R.id.feedback_sava, "field 'feedback_sava'", Button.class);
    view = Utils.findRequiredView(source, R.id.feedback_phone_tv, "field 'feedback_phone' and method 'onClick'");
    target.feedback_phone = Utils.castView(view, R.id.feedback_phone_tv, "field 'feedback_phone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.feedback_qq_tv, "field 'feedback_qq' and method 'onClick'");
    target.feedback_qq = Utils.castView(view, R.id.feedback_qq_tv, "field 'feedback_qq'", TextView.class);

    // Built from the target fields just assigned, so it must come after every cast. The input
    // fields are included too, so taps on them also reach onClick.
    clickViews = new View[]{target.feedback_sava, target.feedback_phone, target.feedback_qq,
        target.feedback_issue, target.feedback_contact, target.feedback_issue_details};
    for (View clickView : clickViews) {
      clickView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Checked first, so a repeat call throws instead of looping over a null clickViews.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.feedback_issue = null;
    target.feedback_contact = null;
    target.feedback_issue_details = null;
    target.feedback_sava = null;
    target.feedback_phone = null;
    target.feedback_qq = null;

    // Must run before clickViews is nulled on the next line.
    for (View clickView : clickViews) {
      clickView.setOnClickListener(null);
    }
    clickViews = null;
    this.target = null;
  }
}
