/*
 * Binds SettingActivity's version label and survey icon, and sends taps on four views to its
 * onClick, in ButterKnife style. The four click views are kept in fields so that unbind can remove
 * their listeners.
 */
package com.eltavik.notes.activity.memo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltavik.notes.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewWenjuanSurvey;

  private View viewQqContact;

  private View viewNextRateus;

  private View viewLogin;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the view is missing or has another
    // type.
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tab3_tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    target.tab3SurveyIv = Utils.findRequiredViewAsType(source, R.id.tab3_survey_iv, "field 'tab3SurveyIv'", ImageView.class);
    // The click-only views have no field in the activity and are held here only for unbind.
    view = Utils.findRequiredView(source, R.id.tab3_wenjuan_survey, "method 'onClick'");
    viewWenjuanSurvey = view;
    // The debouncing listener drops repeated taps until the main thread re-enables clicks, so a
    // quick double tap does not launch two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3_qq_contact, "method 'onClick'");
    viewQqContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3_next_rateus, "method 'onClick'");
    viewNextRateus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The view with id tab0_next_rateus is stored as viewLogin; onClick treats that id as the
    // login entry.
    view = Utils.findRequiredView(source, R.id.tab0_next_rateus, "method 'onClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentVersion = null;
    target.tab3SurveyIv = null;

    // Detaching each listener releases the view's reference to the activity before the field is
    // cleared.
    viewWenjuanSurvey.setOnClickListener(null);
    viewWenjuanSurvey = null;
    viewQqContact.setOnClickListener(null);
    viewQqContact = null;
    viewNextRateus.setOnClickListener(null);
    viewNextRateus = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
