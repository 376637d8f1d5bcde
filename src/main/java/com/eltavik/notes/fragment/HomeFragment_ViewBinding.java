/*
 * Binds HomeFragment's views to its fields and sends clicks on six of them to
 * HomeFragment.onClick. unbind undoes all of it. The constructor looks up each view under the
 * source view and assigns it to the fragment. It keeps each clicked view in its own field so
 * unbind can remove that view's listener after the fragment's fields are nulled. unbind can run
 * only once, because the target reference is cleared on the first call.
 */
package com.eltavik.notes.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltavik.notes.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Once it is null the bindings count as released,
   * so a second unbind throws.
   */
  private HomeFragment target;

  /**
   * This and the next five View fields each hold one clicked view, so unbind can detach its
   * listener without going through the fragment.
   */
  private View naviLeftbtnView;

  private View naviRightbtnView;

  private View selectAllView;

  private View deleteView;

  private View addBtnView;

  private View floatAdView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the id under source and casts the view. The quoted description
    // names the field in the error thrown when the view is missing or has another type.
    target.contentRecycler = Utils.findRequiredViewAsType(source, R.id.content_recycler, "field 'contentRecycler'", RecyclerView.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast. The same instance gets the field, the listener and the saved reference.
    view = Utils.findRequiredView(source, R.id.navi_leftbtn, "field 'navi_leftbtn' and method 'onClick'");
    target.navi_leftbtn = Utils.castView(view, R.id.navi_leftbtn, "field 'navi_leftbtn'", LinearLayout.class);
    naviLeftbtnView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick. All six listeners call
    // the one target.onClick, which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_rightbtn, "field 'navi_rightbtn' and method 'onClick'");
    target.navi_rightbtn = Utils.castView(view, R.id.navi_rightbtn, "field 'navi_rightbtn'", RelativeLayout.class);
    naviRightbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rightbtn_bianji = Utils.findRequiredViewAsType(source, R.id.rightbtn_bianji, "field 'rightbtn_bianji'", ImageView.class);
    target.rightbtn_wancheng = Utils.findRequiredViewAsType(source, R.id.rightbtn_wancheng, "field 'rightbtn_wancheng'", TextView.class);
    target.main_bottom_ll = Utils.findRequiredViewAsType(source, R.id.main_bottom_ll, "field 'main_bottom_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.main_ll_select_all, "field 'main_ll_select_all' and method 'onClick'");
    target.main_ll_select_all = Utils.castView(view, R.id.main_ll_select_all, "field 'main_ll_select_all'", TextView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_ll_delete, "field 'main_ll_delete' and method 'onClick'");
    target.main_ll_delete = Utils.castView(view, R.id.main_ll_delete, "field 'main_ll_delete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.noteCategory = Utils.findRequiredViewAsType(source, R.id.noteCategory, "field 'noteCategory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_addbtn, "field 'main_addbtn' and method 'onClick'");
    target.main_addbtn = Utils.castView(view, R.id.main_addbtn, "field 'main_addbtn'", ImageView.class);
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_float_ad, "field 'ivFloatAd' and method 'onClick'");
    target.ivFloatAd = Utils.castView(view, R.id.iv_float_ad, "field 'ivFloatAd'", ImageView.class);
    floatAdView = view;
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
    HomeFragment target = this.target;
    // target is read and nulled before anything else, which makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentRecycler = null;
    target.navi_leftbtn = null;
    target.navi_rightbtn = null;
    target.rightbtn_bianji = null;
    target.rightbtn_wancheng = null;
    target.main_bottom_ll = null;
    target.main_ll_select_all = null;
    target.main_ll_delete = null;
    target.noteCategory = null;
    target.main_addbtn = null;
    target.ivFloatAd = null;

    // Listeners are removed through the saved views, because the fragment's own fields were nulled
    // just above.
    naviLeftbtnView.setOnClickListener(null);
    naviLeftbtnView = null;
    naviRightbtnView.setOnClickListener(null);
    naviRightbtnView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    floatAdView.setOnClickListener(null);
    floatAdView = null;
  }
}
