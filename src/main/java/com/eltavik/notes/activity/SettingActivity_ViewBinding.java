/*
 * Finds SettingActivity's version text and three icons by id, and wires six rows to target.onClick
 * through ButterKnife's debouncing listener. Every row calls the same onClick with the clicked
 * view, so that method must tell the rows apart by id. The clickable rows are kept in fields so
 * that unbind can detach their listeners after nulling the activity's fields. A second unbind
 * throws.
 */
package com.eltavik.notes.activity;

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

  private View viewSettingTitlebarIvBack;

  private View viewTab3NextRateus;

  private View viewTab3QqContact;

  private View viewTab3WenjuanSurvey;

  private View viewTab3NextFaceback;

  private View viewTab3NextShareApp;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Holds each clickable row just long enough for its listener to be set; the field assigned
    // after each lookup keeps it.
    View view;
    // Only these four are activity fields. The six rows below are click targets and are not stored
    // in the activity.
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tab3_tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    target.tab3SurveyIv = Utils.findRequiredViewAsType(source, R.id.tab3_survey_iv, "field 'tab3SurveyIv'", ImageView.class);
    target.tab3FacebackIv = Utils.findRequiredViewAsType(source, R.id.tab3_faceback_iv, "field 'tab3FacebackIv'", ImageView.class);
    target.tab3QqContactIv = Utils.findRequiredViewAsType(source, R.id.tab3_qq_contact_iv, "field 'tab3QqContactIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.setting_titlebar_iv_back, "method 'onClick'");
    viewSettingTitlebarIvBack = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // has been posted, so a double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each lookup throws if its id is missing from the layout, so every one of the six rows must
    // exist in it.
    view = Utils.findRequiredView(source, R.id.tab3_next_rateus, "method 'onClick'");
    viewTab3NextRateus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3_qq_contact, "method 'onClick'");
    viewTab3QqContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3_wenjuan_survey, "method 'onClick'");
    viewTab3WenjuanSurvey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3_next_faceback, "method 'onClick'");
    viewTab3NextFaceback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3_next_share_app, "method 'onClick'");
    viewTab3NextShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on the binding holds no activity reference, and a second unbind throws at the null
    // check above.
    this.target = null;

    target.tvCurrentVersion = null;
    target.tab3SurveyIv = null;
    target.tab3FacebackIv = null;
    target.tab3QqContactIv = null;

    // Clears each listener, because each one refers to the activity through target and would keep
    // it reachable from its view.
    viewSettingTitlebarIvBack.setOnClickListener(null);
    viewSettingTitlebarIvBack = null;
    viewTab3NextRateus.setOnClickListener(null);
    viewTab3NextRateus = null;
    viewTab3QqContact.setOnClickListener(null);
    viewTab3QqContact = null;
    viewTab3WenjuanSurvey.setOnClickListener(null);
    viewTab3WenjuanSurvey = null;
    viewTab3NextFaceback.setOnClickListener(null);
    viewTab3NextFaceback = null;
    viewTab3NextShareApp.setOnClickListener(null);
    viewTab3NextShareApp = null;
  }
}
