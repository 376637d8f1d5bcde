/*
 * Connects EditNoteActivity's fields to views in its layout and sends taps on the clickable ones
 * to the activity's single onClick(View) handler, following ButterKnife's Unbinder contract. The
 * constructor looks up each id in the given source view and fails at once if an id is absent or
 * the widget has another type. Clickable views are also kept in this object's own fields so unbind
 * can detach their listeners later. unbind undoes the constructor's work and may be called only
 * once.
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

import com.brinoria.xrichtext.MyRichTextEditor;
import com.eltavik.notes.R;

public class EditNoteActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views and click callbacks; unbind sets this to null, which is how a
   * second unbind call is detected.
   */
  private EditNoteActivity target;

  /**
   * Each view* field holds a view that got a listener here, so unbind can still remove that
   * listener after the activity's own field for it has been nulled.
   */
  private View viewNoteCategory;

  private View viewIvSave;

  private View viewTitlebarIvImage;

  private View viewTitlebarIvAudio;

  private View viewTitlebarIvChangeNoteBg;

  private View viewIvFont;

  private View viewIvParagraph;

  private View viewIvDraw;

  private View viewIvAd;

  private View viewIvClose1;

  private View viewIvShare;

  private View viewIvOcr;

  private View viewBannerLayout;

  /**
   * Kept only here: the back button gets a click listener but is never stored in an activity
   * field.
   */
  private View viewTitlebarIvBack;

  /**
   * Lookups run in order, so an id missing from source throws at that lookup and leaves every
   * later field and listener unset.
   */
  @UiThread
  public EditNoteActivity_ViewBinding(EditNoteActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType searches source for the id and casts the result; a missing view or a
    // different type raises an IllegalStateException whose message includes the quoted
    // description.
    target.et_new_content = Utils.findRequiredViewAsType(source, R.id.et_new_content, "field 'et_new_content'", MyRichTextEditor.class);
    // For clickable views the lookup and the cast are split so the same View object is both stored
    // in the activity and kept in viewNoteCategory for unbind.
    View view = Utils.findRequiredView(source, R.id.note_category, "field 'noteCategory' and method 'onClick'");
    target.noteCategory = Utils.castView(view, R.id.note_category, "field 'noteCategory'", TextView.class);
    this.viewNoteCategory = view;
    // After one accepted tap, DebouncingOnClickListener ignores further taps until a task it posts
    // to the main thread re-enables them, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            // Every clickable view here calls the same onClick with the tapped view itself, so the
            // activity has to tell the sources apart by view id.
            target.onClick(clickedView);
          }
        });
    // Views bound without a listener, such as noteBgIv and titlebarIvLl, are only stored; taps on
    // them are not routed by this class.
    target.noteBgIv = Utils.findRequiredViewAsType(source, R.id.iv_notebg, "field 'noteBgIv'", ImageView.class);
    target.titlebarIvLl = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_ll, "field 'titlebarIvLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'onClick'");
    target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", TextView.class);
    this.viewIvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onClick(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.titlebar_iv_image, "field 'titlebarIvImage' and method 'onClick'");
    target.titlebarIvImage = Utils.castView(view, R.id.titlebar_iv_image, "field 'titlebarIvImage'", ImageView.class);
    this.viewTitlebarIvImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onClick(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.titlebar_iv_audio, "field 'titlebarIvAudio' and method 'onClick'");
    target.titlebarIvAudio = Utils.castView(view, R.id.titlebar_iv_audio, "field 'titlebarIvAudio'", ImageView.class);
    this.viewTitlebarIvAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onClick(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.titlebar_iv_change_note_bg, "field 'titlebarIvChangeNoteBg' and method 'onClick'");
    target.titlebarIvChangeNoteBg = Utils.castView(view, R.id.titlebar_iv_change_note_bg, "field 'titlebarIvChangeNoteBg'", ImageView.class);
    this.viewTitlebarIvChangeNoteBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onClick(clickedView);
          }
        });
    // noteView is kept as a plain View, so no cast and no type check happen for it.
    target.noteView = Utils.findRequiredView(source, R.id.note_view, "field 'noteView'");
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.vwSet = Utils.findRequiredViewAsType(source, R.id.vw_set, "field 'vwSet'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_font, "field 'ivFont' and method 'onClick'");
    target.ivFont = Utils.castView(view, R.id.iv_font, "field 'ivFont'", ImageView.class);
    this.viewIvFont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onClick(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.iv_paragraph, "field 'ivParagraph' and method 'onClick'");
    target.ivParagraph = Utils.castView(view, R.id.iv_paragraph, "field 'ivParagraph'", ImageView.class);
    this.viewIvParagraph = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onClick(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.iv_draw, "field 'ivDraw' and method 'onClick'");
    target.ivDraw = Utils.castView(view, R.id.iv_draw, "field 'ivDraw'", ImageView.class);
    this.viewIvDraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onClick(clickedView);
          }
        });
    target.fmMemo = Utils.findRequiredViewAsType(source, R.id.fm_memo, "field 'fmMemo'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onClick'");
    target.ivAd = Utils.castView(view, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    this.viewIvAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onClick(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.iv_close1, "field 'ivClose1' and method 'onClick'");
    target.ivClose1 = Utils.castView(view, R.id.iv_close1, "field 'ivClose1'", ImageView.class);
    this.viewIvClose1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onClick(clickedView);
          }
        });
    target.flAd1 = Utils.findRequiredViewAsType(source, R.id.fl_ad1, "field 'flAd1'", FrameLayout.class);
    target.llNote = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'llNote'", LinearLayout.class);
    target.svHide = Utils.findRequiredViewAsType(source, R.id.sv_hide, "field 'svHide'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    this.viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onClick(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.iv_ocr, "field 'iv_ocr' and method 'onClick'");
    target.iv_ocr = Utils.castView(view, R.id.iv_ocr, "field 'iv_ocr'", ImageView.class);
    this.viewIvOcr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onClick(clickedView);
          }
        });
    // bannerLayout is both a RelativeLayout field and a click source, so a tap on that layout
    // reaches onClick.
    view = Utils.findRequiredView(source, R.id.bannerLayout, "field 'bannerLayout' and method 'onClick'");
    target.bannerLayout = Utils.castView(view, R.id.bannerLayout, "field 'bannerLayout'", RelativeLayout.class);
    this.viewBannerLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onClick(clickedView);
          }
        });
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    // The description names only the method, so a missing titlebar_iv_back is reported as the
    // onClick binding rather than as a field.
    View view_ = Utils.findRequiredView(source, R.id.titlebar_iv_back, "method 'onClick'");
    this.viewTitlebarIvBack = view_;
    view_.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onClick(clickedView);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNoteActivity target = this.target;
    // Reading target into a local and clearing this.target before any other work means a second
    // call finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity must not use its bound views, or it gets a
    // NullPointerException; dropping them lets the view tree be released while the activity object
    // lives on.
    target.et_new_content = null;
    target.noteCategory = null;
    target.noteBgIv = null;
    target.titlebarIvLl = null;
    target.ivSave = null;
    target.titlebarIvImage = null;
    target.titlebarIvAudio = null;
    target.titlebarIvChangeNoteBg = null;
    target.noteView = null;
    target.rootLayout = null;
    target.vwSet = null;
    target.ivFont = null;
    target.ivParagraph = null;
    target.ivDraw = null;
    target.fmMemo = null;
    target.ivAd = null;
    target.ivClose1 = null;
    target.flAd1 = null;
    target.llNote = null;
    target.svHide = null;
    target.ivShare = null;
    target.iv_ocr = null;
    target.bannerLayout = null;
    target.rlBanner = null;

    // Each listener captures the activity, so removing it stops the view from keeping the activity
    // reachable; nulling the holder field then drops this object's reference to the view.
    viewNoteCategory.setOnClickListener(null);
    viewNoteCategory = null;
    viewIvSave.setOnClickListener(null);
    viewIvSave = null;
    viewTitlebarIvImage.setOnClickListener(null);
    viewTitlebarIvImage = null;
    viewTitlebarIvAudio.setOnClickListener(null);
    viewTitlebarIvAudio = null;
    viewTitlebarIvChangeNoteBg.setOnClickListener(null);
    viewTitlebarIvChangeNoteBg = null;
    viewIvFont.setOnClickListener(null);
    viewIvFont = null;
    viewIvParagraph.setOnClickListener(null);
    viewIvParagraph = null;
    viewIvDraw.setOnClickListener(null);
    viewIvDraw = null;
    viewIvAd.setOnClickListener(null);
    viewIvAd = null;
    viewIvClose1.setOnClickListener(null);
    viewIvClose1 = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvOcr.setOnClickListener(null);
    viewIvOcr = null;
    viewBannerLayout.setOnClickListener(null);
    viewBannerLayout = null;
    viewTitlebarIvBack.setOnClickListener(null);
    viewTitlebarIvBack = null;
  }
}
