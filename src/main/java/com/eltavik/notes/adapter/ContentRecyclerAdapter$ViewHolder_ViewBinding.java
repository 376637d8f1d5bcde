/*
 * Wires the six row views of a ContentRecyclerAdapter.ViewHolder to their layout ids and later
 * lets them go. The constructor looks up each view under the given source view and fails if any is
 * missing or has the wrong type. unbind drops every reference and may run only once per binding.
 */
package com.eltavik.notes.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavik.notes.R;

public class ContentRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. Null afterwards marks the binding as cleared.
   */
  private ContentRecyclerAdapter.ViewHolder target;

  @UiThread
  public ContentRecyclerAdapter$ViewHolder_ViewBinding(ContentRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rvItemRL = Utils.findRequiredViewAsType(source, R.id.rv_item_rl, "field 'rvItemRL'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.recycler_item_content, "field 'content'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.recycler_item_date, "field 'date'", TextView.class);
    target.moreOperate = Utils.findRequiredViewAsType(source, R.id.recycler_item_more, "field 'moreOperate'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.recycler_item_cb, "field 'checkBox'", CheckBox.class);
    target.imgColor = Utils.findRequiredViewAsType(source, R.id.recycler_item_color, "field 'imgColor'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind call ends up here and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItemRL = null;
    target.content = null;
    target.date = null;
    target.moreOperate = null;
    target.checkBox = null;
    target.imgColor = null;
  }
}
