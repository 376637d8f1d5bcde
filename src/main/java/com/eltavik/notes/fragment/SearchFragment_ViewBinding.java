/*
 * Binds SearchFragment's search box, search button and result RecyclerView to its fields, and
 * unbind nulls them again. No listeners are set here. A second unbind throws
 * IllegalStateException, because target is already null.
 */
package com.eltavik.notes.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavik.notes.R;
import com.eltavik.notes.views.EditText_Clear;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type, naming
    // the field from the quoted description.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'searchView'", EditText_Clear.class);
    target.search_btn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'search_btn'", TextView.class);
    target.searchRecycler = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'searchRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // target is read and cleared before the fields, which makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.search_btn = null;
    target.searchRecycler = null;
  }
}
