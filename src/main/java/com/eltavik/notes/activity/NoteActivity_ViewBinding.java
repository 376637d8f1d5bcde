/*
 * Looks up NoteActivity's views by id and wires three of them to target.onClick through
 * ButterKnife's debouncing listener. The clickable views are kept in their own fields so that
 * unbind can detach their listeners. unbind also nulls the activity's fields, and throws when it
 * is called twice.
 */
package com.eltavik.notes.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltavik.notes.R;

public class NoteActivity_ViewBinding implements Unbinder {
  private NoteActivity target;

  private View viewTitlebarIvBack;

  private View viewTitlebarIvShare;

  private View viewNoteCategory;

  @UiThread
  public NoteActivity_ViewBinding(final NoteActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; the field assigned right after each lookup keeps
    // that view.
    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.noteDate = Utils.findRequiredViewAsType(source, R.id.note_date, "field 'noteDate'", TextView.class);
    target.noteLlAd = Utils.findRequiredViewAsType(source, R.id.note_ll_ad, "field 'noteLlAd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.titlebar_iv_back, "method 'onClick'");
    viewTitlebarIvBack = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // has been posted, so a quick double tap on back runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_iv_share, "method 'onClick'");
    viewTitlebarIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // note_category is both a field and a click target, so it is found once and then cast with
    // castView, which throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.note_category, "field 'noteCategory' and method 'onClick'");
    target.noteCategory = Utils.castView(view, R.id.note_category, "field 'noteCategory'", TextView.class);
    viewNoteCategory = view;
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
    NoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.noteCategory = null;
    target.noteDate = null;
    target.noteLlAd = null;

    // Clears the listeners, because each one refers to the activity through target and would
    // otherwise stay attached to its view.
    viewTitlebarIvBack.setOnClickListener(null);
    viewTitlebarIvBack = null;
    viewTitlebarIvShare.setOnClickListener(null);
    viewTitlebarIvShare = null;
    viewNoteCategory.setOnClickListener(null);
    viewNoteCategory = null;
  }
}
