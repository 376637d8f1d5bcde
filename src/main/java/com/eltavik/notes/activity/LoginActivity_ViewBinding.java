/*
 * Binds LoginActivity's toolbar, two title texts and gesture password view from the given root
 * view when constructed, and nulls those fields again on unbind. findRequiredViewAsType throws if
 * an id is missing or has another type, and names the quoted field in its message.
 */
package com.eltavik.notes.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltavik.notes.R;
import com.eltavik.notes.views.PwdGestureView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;
    target.loginToolbar = Utils.findRequiredViewAsType(source, R.id.login_toolbar, "field 'loginToolbar'", Toolbar.class);
    target.tvTitleLogin = Utils.findRequiredViewAsType(source, R.id.tv_title_login, "field 'tvTitleLogin'", TextView.class);
    target.tvSubtitleLogin = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_login, "field 'tvSubtitleLogin'", TextView.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", PwdGestureView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of running again
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginToolbar = null;
    target.tvTitleLogin = null;
    target.tvSubtitleLogin = null;
    target.pwd = null;
  }
}
