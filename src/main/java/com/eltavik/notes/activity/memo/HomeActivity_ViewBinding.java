/*
 * Connects HomeActivity's fields to views in its layout and sends taps on its clickable views,
 * including several that have no activity field, to the single onViewClicked(View) handler. The
 * constructor looks up each id in the given source view, which must be the inflated root, and
 * throws at once if an id is absent or a widget has another type. Views that get a listener are
 * also kept in this object's view* fields so unbind can detach listeners after clearing the
 * activity's references. unbind may be called once; a second call throws.
 */
package com.eltavik.notes.activity.memo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltavik.notes.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views and click callbacks; unbind sets it to null, and a later
   * unbind call detects that and throws.
   */
  private HomeActivity target;
  
  /**
   * Each view* field keeps a view that got a listener in the constructor, so unbind can reach that
   * view even after the matching activity field is nulled.
   */
  private View viewIvSetting;
  
  private View viewNoteCategory;
  
  private View viewIvAddbtn;
  
  private View viewIvSearch;
  
  private View viewIvAllchoice;
  
  private View viewRlGroup;
  
  private View viewRlDel;
  
  private View viewRlSet1;
  
  private View viewRlSet2;
  
  private View viewRlSet3;
  
  private View viewRlSet4;
  
  private View viewRlSet5;
  
  private View viewIvSave;
  
  private View viewTvSearch1;
  
  private View viewTvCancel1;
  
  private View viewIvQuan;
  
  private View viewRlSet7;
  
  private View viewRlSet8;
  
  private View viewRlSet9;
  
  private View viewRlSet10;
  
  private View viewTvLoginOut;
  
  private View viewRlSet0;
  
  /**
   * viewRlSet6, viewIvAggregation, viewIvClose and viewIvClose1 belong to views looked up only for
   * clicks; the activity has no field for these views.
   */
  private View viewRlSet6;
  
  private View viewIvAggregation;
  
  private View viewIvClose;
  
  private View viewIvClose1;
  
  /**
   * Must run on the UI thread. Lookups go in order, so a missing id throws at that lookup and
   * leaves every later field and listener unset.
   */
  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;
    // For clickable views the lookup and the cast are split so the same View object is both stored
    // in the activity and kept in viewIvSetting. The quoted description only appears in the error
    // message when the lookup or the cast fails.
    View view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    this.viewIvSetting = view;
    // After one accepted tap, DebouncingOnClickListener ignores further taps until a task it posts
    // to the main thread re-enables them, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            // Every listener in this class passes the tapped view to the same onViewClicked, so
            // the activity has to branch on the view's id to know which control was used.
            target.onViewClicked(clickedView);
          }
        });
    // This id is camel-cased, unlike the underscored ids around it; the field and holder names do
    // not depend on that.
    view = Utils.findRequiredView(source, R.id.noteCategory, "field 'noteCategory' and method 'onViewClicked'");
    target.noteCategory = Utils.castView(view, R.id.noteCategory, "field 'noteCategory'", TextView.class);
    this.viewNoteCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    // rlTop and rvContent are bound as fields only; findRequiredViewAsType does the lookup and the
    // cast in one step and gets no listener.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_addbtn, "field 'ivAddbtn' and method 'onViewClicked'");
    target.ivAddbtn = Utils.castView(view, R.id.iv_addbtn, "field 'ivAddbtn'", ImageView.class);
    this.viewIvAddbtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    this.viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.iv_allchoice, "field 'ivAllchoice' and method 'onViewClicked'");
    target.ivAllchoice = Utils.castView(view, R.id.iv_allchoice, "field 'ivAllchoice'", ImageView.class);
    this.viewIvAllchoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.rl_group, "field 'rlGroup' and method 'onViewClicked'");
    target.rlGroup = Utils.castView(view, R.id.rl_group, "field 'rlGroup'", RelativeLayout.class);
    this.viewRlGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.rl_del, "field 'rlDel' and method 'onViewClicked'");
    target.rlDel = Utils.castView(view, R.id.rl_del, "field 'rlDel'", RelativeLayout.class);
    this.viewRlDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    // llMoveordel and tvSet are only stored, so taps on them are not routed by this class.
    target.llMoveordel = Utils.findRequiredViewAsType(source, R.id.ll_moveordel, "field 'llMoveordel'", LinearLayout.class);
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
    // rl_set1 to rl_set5 are bound one after another in the same pattern; rl_set0 and rl_set6 to
    // rl_set10 come further down and go to the same handler.
    view = Utils.findRequiredView(source, R.id.rl_set1, "field 'rlSet1' and method 'onViewClicked'");
    target.rlSet1 = Utils.castView(view, R.id.rl_set1, "field 'rlSet1'", RelativeLayout.class);
    this.viewRlSet1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.rl_set2, "field 'rlSet2' and method 'onViewClicked'");
    target.rlSet2 = Utils.castView(view, R.id.rl_set2, "field 'rlSet2'", RelativeLayout.class);
    this.viewRlSet2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.rl_set3, "field 'rlSet3' and method 'onViewClicked'");
    target.rlSet3 = Utils.castView(view, R.id.rl_set3, "field 'rlSet3'", RelativeLayout.class);
    this.viewRlSet3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.rl_set4, "field 'rlSet4' and method 'onViewClicked'");
    target.rlSet4 = Utils.castView(view, R.id.rl_set4, "field 'rlSet4'", RelativeLayout.class);
    this.viewRlSet4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.rl_set5, "field 'rlSet5' and method 'onViewClicked'");
    target.rlSet5 = Utils.castView(view, R.id.rl_set5, "field 'rlSet5'", RelativeLayout.class);
    this.viewRlSet5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    // tvVersion and drawerLayout are bound without listeners, so taps on them are not routed by
    // this class.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // ivSave is cast to TextView, so the iv_save element in the layout has to be a TextView or a
    // subclass of it, or the binding throws.
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'onViewClicked'");
    target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", TextView.class);
    this.viewIvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    // rlNomemo, flAd and flAd1 are stored without listeners, so taps on them do not reach
    // onViewClicked through this class.
    target.rlNomemo = Utils.findRequiredViewAsType(source, R.id.rl_nomemo, "field 'rlNomemo'", RelativeLayout.class);
    target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
    target.flAd1 = Utils.findRequiredViewAsType(source, R.id.fl_ad1, "field 'flAd1'", FrameLayout.class);
    // vwLine0 is kept as a plain View, so any widget type under that id passes.
    target.vwLine0 = Utils.findRequiredView(source, R.id.vw_line0, "field 'vwLine0'");
    // The id tv_search1 fills the field tvSearch, while its holder is named viewTvSearch1; the
    // description names the field, so a failure here is reported as tvSearch.
    view = Utils.findRequiredView(source, R.id.tv_search1, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search1, "field 'tvSearch'", TextView.class);
    this.viewTvSearch1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_cancel1, "field 'tvCancel1' and method 'onViewClicked'");
    target.tvCancel1 = Utils.castView(view, R.id.tv_cancel1, "field 'tvCancel1'", TextView.class);
    this.viewTvCancel1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    // rlTop1, the two ivMinidot views and bannerLayout are stored as fields only; in this class
    // bannerLayout gets no click listener, unlike in EditNoteActivity's binding.
    target.rlTop1 = Utils.findRequiredViewAsType(source, R.id.rl_top1, "field 'rlTop1'", RelativeLayout.class);
    target.ivMinidot1 = Utils.findRequiredViewAsType(source, R.id.iv_minidot1, "field 'ivMinidot1'", ImageView.class);
    target.ivMinidot0 = Utils.findRequiredViewAsType(source, R.id.iv_minidot0, "field 'ivMinidot0'", ImageView.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.bannerLayout, "field 'bannerLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_quan, "field 'ivQuan' and method 'onViewClicked'");
    target.ivQuan = Utils.castView(view, R.id.iv_quan, "field 'ivQuan'", ImageView.class);
    this.viewIvQuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    // ivGroup is stored without a listener.
    target.ivGroup = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'ivGroup'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_set7, "field 'rlSet7' and method 'onViewClicked'");
    target.rlSet7 = Utils.castView(view, R.id.rl_set7, "field 'rlSet7'", RelativeLayout.class);
    this.viewRlSet7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.rl_set8, "field 'rlSet8' and method 'onViewClicked'");
    target.rlSet8 = Utils.castView(view, R.id.rl_set8, "field 'rlSet8'", RelativeLayout.class);
    this.viewRlSet8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.rl_set9, "field 'rlSet9' and method 'onViewClicked'");
    target.rlSet9 = Utils.castView(view, R.id.rl_set9, "field 'rlSet9'", RelativeLayout.class);
    this.viewRlSet9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.rl_set10, "field 'rlSet10' and method 'onViewClicked'");
    target.rlSet10 = Utils.castView(view, R.id.rl_set10, "field 'rlSet10'", RelativeLayout.class);
    this.viewRlSet10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    // The id tv_login_in fills the field tvLoginInfo, which gets no listener; the next view,
    // tv_login_out, is clickable.
    target.tvLoginInfo = Utils.findRequiredViewAsType(source, R.id.tv_login_in, "field 'tvLoginInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onViewClicked'");
    target.tvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    this.viewTvLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.rl_set0, "field 'rlSet0' and method 'onViewClicked'");
    target.rlSet0 = Utils.castView(view, R.id.rl_set0, "field 'rlSet0'", RelativeLayout.class);
    this.viewRlSet0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    // Assigned straight to the holder field because no activity field takes this view; the
    // description names only the method, so a missing rl_set6 is reported as the onViewClicked
    // binding.
    this.viewRlSet6 = Utils.findRequiredView(source, R.id.rl_set6, "method 'onViewClicked'");
    this.viewRlSet6.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    // iv_aggregation follows the same click-only pattern as rl_set6: no activity field, only the
    // holder and a listener.
    this.viewIvAggregation = Utils.findRequiredView(source, R.id.iv_aggregation, "method 'onViewClicked'");
    this.viewIvAggregation.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    this.viewIvClose = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    this.viewIvClose.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    // iv_close1 is also bound in EditNoteActivity, but here it is only a click source and is not
    // stored in an activity field.
    this.viewIvClose1 = Utils.findRequiredView(source, R.id.iv_close1, "method 'onViewClicked'");
    this.viewIvClose1.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Reading target into a local and clearing this.target before any other work means a second
    // call finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity must not use its bound views, or it gets a
    // NullPointerException; dropping them lets the view tree be released while the activity object
    // lives on.
    target.ivSetting = null;
    target.noteCategory = null;
    target.rlTop = null;
    target.rvContent = null;
    target.ivAddbtn = null;
    target.ivSearch = null;
    target.ivAllchoice = null;
    target.rlGroup = null;
    target.rlDel = null;
    target.llMoveordel = null;
    target.tvSet = null;
    target.rlSet1 = null;
    target.rlSet2 = null;
    target.rlSet3 = null;
    target.rlSet4 = null;
    target.rlSet5 = null;
    target.tvVersion = null;
    target.drawerLayout = null;
    target.ivSave = null;
    target.rlNomemo = null;
    target.flAd = null;
    target.flAd1 = null;
    target.vwLine0 = null;
    target.tvSearch = null;
    target.tvCancel1 = null;
    target.rlTop1 = null;
    target.ivMinidot1 = null;
    target.ivMinidot0 = null;
    target.bannerLayout = null;
    target.ivQuan = null;
    target.ivGroup = null;
    target.rlSet7 = null;
    target.rlSet8 = null;
    target.rlSet9 = null;
    target.rlSet10 = null;
    target.tvLoginInfo = null;
    target.tvLoginOut = null;
    target.rlSet0 = null;

    // Each listener captures the activity, so removing it stops the view from keeping the activity
    // reachable; nulling the holder then drops this object's reference to the view.
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewNoteCategory.setOnClickListener(null);
    viewNoteCategory = null;
    viewIvAddbtn.setOnClickListener(null);
    viewIvAddbtn = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewIvAllchoice.setOnClickListener(null);
    viewIvAllchoice = null;
    viewRlGroup.setOnClickListener(null);
    viewRlGroup = null;
    viewRlDel.setOnClickListener(null);
    viewRlDel = null;
    viewRlSet1.setOnClickListener(null);
    viewRlSet1 = null;
    viewRlSet2.setOnClickListener(null);
    viewRlSet2 = null;
    viewRlSet3.setOnClickListener(null);
    viewRlSet3 = null;
    viewRlSet4.setOnClickListener(null);
    viewRlSet4 = null;
    viewRlSet5.setOnClickListener(null);
    viewRlSet5 = null;
    viewIvSave.setOnClickListener(null);
    viewIvSave = null;
    viewTvSearch1.setOnClickListener(null);
    viewTvSearch1 = null;
    viewTvCancel1.setOnClickListener(null);
    viewTvCancel1 = null;
    viewIvQuan.setOnClickListener(null);
    viewIvQuan = null;
    viewRlSet7.setOnClickListener(null);
    viewRlSet7 = null;
    viewRlSet8.setOnClickListener(null);
    viewRlSet8 = null;
    viewRlSet9.setOnClickListener(null);
    viewRlSet9 = null;
    viewRlSet10.setOnClickListener(null);
    viewRlSet10 = null;
    viewTvLoginOut.setOnClickListener(null);
    viewTvLoginOut = null;
    viewRlSet0.setOnClickListener(null);
    viewRlSet0 = null;
  }
}
