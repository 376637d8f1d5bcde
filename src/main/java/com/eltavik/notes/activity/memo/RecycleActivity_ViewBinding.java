/*
 * Connects RecycleActivity's annotated fields and click handler to the views of an inflated
 * layout, in ButterKnife style. The constructor finds each view by id, assigns it to the target,
 * and routes clicks on rl_group, rl_del and titlebar_iv_back to onViewClicked. The clickable views
 * are kept in fields so that unbind can detach their listeners and drop every reference.
 */
package com.eltavik.notes.activity.memo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinoria.xrichtext.MyRichTextEditor1;
import com.eltavik.notes.R;

public class RecycleActivity_ViewBinding implements Unbinder {
  private RecycleActivity target;

  private View viewTitlebarIvBack;

  private View viewRlGroup;

  private View viewRlDel;

  @UiThread
  public RecycleActivity_ViewBinding(final RecycleActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the view is missing or has another
    // type.
    target.et_new_content = Utils.findRequiredViewAsType(source, R.id.et_new_content, "field 'et_new_content'", MyRichTextEditor1.class);
    target.noteCategory = Utils.findRequiredViewAsType(source, R.id.note_category, "field 'noteCategory'", TextView.class);
    target.noteBgIv = Utils.findRequiredViewAsType(source, R.id.note_bg_iv, "field 'noteBgIv'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.fmMemo = Utils.findRequiredViewAsType(source, R.id.fm_memo, "field 'fmMemo'", FrameLayout.class);
    target.llNote = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'llNote'", LinearLayout.class);
    target.svHide = Utils.findRequiredViewAsType(source, R.id.sv_hide, "field 'svHide'", ScrollView.class);
    // rl_group is both a bound field and a click source, so it is looked up once, then cast and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.rl_group, "field 'rlGroup' and method 'onViewClicked'");
    target.rlGroup = Utils.castView(view, R.id.rl_group, "field 'rlGroup'", RelativeLayout.class);
    viewRlGroup = view;
    // The debouncing listener drops repeated taps until the main thread re-enables clicks, so a
    // double tap cannot open two dialogs or two group screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_del, "field 'rlDel' and method 'onViewClicked'");
    target.rlDel = Utils.castView(view, R.id.rl_del, "field 'rlDel'", RelativeLayout.class);
    viewRlDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button has no field in the activity and is held only here, so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.titlebar_iv_back, "method 'onViewClicked'");
    viewTitlebarIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecycleActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_new_content = null;
    target.noteCategory = null;
    target.noteBgIv = null;
    target.rootLayout = null;
    target.fmMemo = null;
    target.llNote = null;
    target.svHide = null;
    target.rlGroup = null;
    target.rlDel = null;

    // Removing the listeners ends the views' hold on the listeners, which reference the activity.
    viewRlGroup.setOnClickListener(null);
    viewRlGroup = null;
    viewRlDel.setOnClickListener(null);
    viewRlDel = null;
    viewTitlebarIvBack.setOnClickListener(null);
    viewTitlebarIvBack = null;
  }
}
