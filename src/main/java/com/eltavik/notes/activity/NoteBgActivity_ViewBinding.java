/*
 * Wires NoteBgActivity's views through ButterKnife. The constructor looks up required views,
 * assigns the activity's fields and attaches debounced click listeners that forward to the
 * activity's onClick. unbind clears those fields and listeners, and it may run only once.
 */
package com.eltavik.notes.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltavik.notes.R;

public class NoteBgActivity_ViewBinding implements Unbinder {
  private NoteBgActivity target;

  /**
   * These views are kept so that unbind can detach their listeners.
   */
  private View zhuanpanView;
  private View backView;

  @UiThread
  public NoteBgActivity_ViewBinding(final NoteBgActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw IllegalStateException if the layout lacks the view.
    target.recyclerNoteBg = Utils.findRequiredViewAsType(source, R.id.recycler_note_bg, "field 'recyclerNoteBg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_zhuanpan, "field 'ivZhuanpan' and method 'onClick'");
    target.ivZhuanpan = Utils.castView(view, R.id.iv_zhuanpan, "field 'ivZhuanpan'", RelativeLayout.class);
    zhuanpanView = view;
    // A DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.note_bg_titlebar_iv_back, "method 'onClick'");
    backView = view;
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
    NoteBgActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerNoteBg = null;
    target.ivZhuanpan = null;

    zhuanpanView.setOnClickListener(null);
    zhuanpanView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
