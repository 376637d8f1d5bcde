/*
 * Binds MineFragment's group list and its rename and delete images to the fragment's fields. It
 * also sends clicks on the new, rename and delete views to MineFragment.onClick, and unbind
 * releases all of it. Each clicked view is kept here so unbind can detach its listener after the
 * fragment's fields are nulled. A second unbind throws IllegalStateException.
 */
package com.eltavik.notes.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltavik.notes.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the bindings as released.
   */
  private MineFragment target;

  private View renameView;

  private View deleteView;

  private View newGroupView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source, naming the field or method
    // from the quoted description.
    target.listView = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.group_rename_one, "field 'groupRenameOne' and method 'onClick'");
    target.groupRenameOne = Utils.castView(view, R.id.group_rename_one, "field 'groupRenameOne'", ImageView.class);
    renameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_delete_one, "field 'groupDeleteOne' and method 'onClick'");
    target.groupDeleteOne = Utils.castView(view, R.id.group_delete_one, "field 'groupDeleteOne'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The new-group view has no field on the fragment, so it is looked up only for its click
    // listener and kept in newGroupView.
    view = Utils.findRequiredView(source, R.id.group_new_one, "method 'onClick'");
    newGroupView = view;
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
    MineFragment target = this.target;
    // Nulling target before anything else makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.groupRenameOne = null;
    target.groupDeleteOne = null;

    // Listeners are removed through the saved views, since the fragment fields were nulled above.
    renameView.setOnClickListener(null);
    renameView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    newGroupView.setOnClickListener(null);
    newGroupView = null;
  }
}
