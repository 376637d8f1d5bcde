/*
 * Binds EditGroupActivity's views by id and routes clicks on five of them to onViewClicked, then
 * undoes all of it in unbind. The constructor looks up each required view in source and casts it
 * to the field's type. For clickable views it also keeps the View itself, so unbind can remove the
 * listener after the target's fields are cleared.
 */
package com.eltavik.notes.activity.memo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltavik.notes.R;

public class EditGroupActivity_ViewBinding implements Unbinder {
  private EditGroupActivity target;

  private View viewIvBack;

  private View viewIvSure;

  private View viewTvNewGroup;

  private View viewLlGroup1;

  private View viewLlGroup2;

  @UiThread
  public EditGroupActivity_ViewBinding(final EditGroupActivity target, View source) {
    // target is set to null in unbind; unbind uses that to detect a second call.
    this.target = target;

    View view;
    // findRequiredView throws, using the given description, when the id is absent from source, so
    // a layout missing any of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Clicks go through ButterKnife's debouncing listener, which drops further clicks until it
    // re-enables itself, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sure, "field 'ivSure' and method 'onViewClicked'");
    target.ivSure = Utils.castView(view, R.id.iv_sure, "field 'ivSure'", TextView.class);
    viewIvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // rvGroup and the display-only views get no listener, so no View handle is kept for them.
    target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rvGroup'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_new_group, "field 'tvNewGroup' and method 'onViewClicked'");
    target.tvNewGroup = Utils.castView(view, R.id.tv_new_group, "field 'tvNewGroup'", TextView.class);
    viewTvNewGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.vwLine1 = Utils.findRequiredView(source, R.id.vw_line1, "field 'vwLine1'");
    target.ivOk1 = Utils.findRequiredViewAsType(source, R.id.iv_ok1, "field 'ivOk1'", ImageView.class);
    target.tvAll1 = Utils.findRequiredViewAsType(source, R.id.tv_all1, "field 'tvAll1'", TextView.class);
    target.vwLine2 = Utils.findRequiredView(source, R.id.vw_line2, "field 'vwLine2'");
    target.ivOk2 = Utils.findRequiredViewAsType(source, R.id.iv_ok2, "field 'ivOk2'", ImageView.class);
    target.tvAll2 = Utils.findRequiredViewAsType(source, R.id.tv_all2, "field 'tvAll2'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_group1, "field 'llGroup1' and method 'onViewClicked'");
    target.llGroup1 = Utils.castView(view, R.id.ll_group1, "field 'llGroup1'", LinearLayout.class);
    viewLlGroup1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group2, "field 'llGroup2' and method 'onViewClicked'");
    target.llGroup2 = Utils.castView(view, R.id.ll_group2, "field 'llGroup2'", LinearLayout.class);
    viewLlGroup2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGroupActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivSure = null;
    target.rvGroup = null;
    target.tvNewGroup = null;
    target.vwLine1 = null;
    target.ivOk1 = null;
    target.tvAll1 = null;
    target.vwLine2 = null;
    target.ivOk2 = null;
    target.tvAll2 = null;
    target.rootLayout = null;
    target.llGroup1 = null;
    target.llGroup2 = null;

    // Listeners are removed through the saved View handles, because the target's fields were
    // nulled just above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSure.setOnClickListener(null);
    viewIvSure = null;
    viewTvNewGroup.setOnClickListener(null);
    viewTvNewGroup = null;
    viewLlGroup1.setOnClickListener(null);
    viewLlGroup1 = null;
    viewLlGroup2.setOnClickListener(null);
    viewLlGroup2 = null;
  }
}
