/*
 * Binds GuideActivity's banner and start button to the layout and routes taps on the button to
 * onViewClicked, which takes no view argument. unbind clears both fields and the listener, and it
 * throws if it is called a second time.
 */
package com.eltavik.notes.activity.memo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.eltavik.notes.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;
  
  /**
   * Kept so unbind can remove the button's listener after the activity's tvDo field has been
   * nulled.
   */
  private View viewTvDo;
  
  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    View view = Utils.findRequiredView(source, R.id.tv_do, "field 'tvDo' and method 'onViewClicked'");
    target.tvDo = Utils.castView(view, R.id.tv_do, "field 'tvDo'", TextView.class);
    viewTvDo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked();
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tvDo = null;

    viewTvDo.setOnClickListener(null);
    viewTvDo = null;
  }
}
