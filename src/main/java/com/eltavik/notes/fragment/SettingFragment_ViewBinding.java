/*
 * Connects SettingFragment to its layout. The constructor assigns the fragment's two view fields
 * and gives each of four rows a debounced click listener that forwards to SettingFragment.onClick.
 * unbind undoes all of this. The row views are kept in fields so that unbind can detach their
 * listeners later.
 */
package com.eltavik.notes.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltavik.notes.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while the bindings are active; unbind checks for null to detect a second call.
   */
  private SettingFragment target;

  private View surveyView;

  private View qqContactView;

  private View rateUsView;

  private View loginRateUsView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View view) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has the wrong type, and the quoted text
    // names the field in that error.
    target.tvCurrentVersion = Utils.findRequiredViewAsType(view, R.id.tab3_tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    target.tab3SurveyIv = Utils.findRequiredViewAsType(view, R.id.tab3_survey_iv, "field 'tab3SurveyIv'", ImageView.class);
    surveyView = Utils.findRequiredView(view, R.id.tab3_wenjuan_survey, "method 'onClick'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap starts only one
    // action.
    surveyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    qqContactView = Utils.findRequiredView(view, R.id.tab3_qq_contact, "method 'onClick'");
    qqContactView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    rateUsView = Utils.findRequiredView(view, R.id.tab3_next_rateus, "method 'onClick'");
    rateUsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id also ends in SettingFragment.onClick, where it opens LoginActivity.
    loginRateUsView = Utils.findRequiredView(view, R.id.tab0_next_rateus, "method 'onClick'");
    loginRateUsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind throws here instead of running on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentVersion = null;
    target.tab3SurveyIv = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // classes.
    surveyView.setOnClickListener(null);
    surveyView = null;
    qqContactView.setOnClickListener(null);
    qqContactView = null;
    rateUsView.setOnClickListener(null);
    rateUsView = null;
    loginRateUsView.setOnClickListener(null);
    loginRateUsView = null;
  }
}
