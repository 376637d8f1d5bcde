/*
 * Gesture-password screen that either checks a drawn pattern against the one read through
 * SPUtil.getEncryptKey or, when none is stored, has the user draw a new one twice before saving
 * it. PwdGestureView hands each finished drawing as a string to the callback set in onCreate. That
 * callback branches on three fields: oldPwd (the stored pattern), firstPwd (a first draw awaiting
 * confirmation) and isResetStatus (reset chosen from the menu). The toolbar menu changes those
 * fields in onMenuItemClick and shows or hides its own items. A correct unlock or a confirmed new
 * pattern ends with RESULT_OK; the back arrow finishes without setting a result.
 */
package com.eltavik.notes.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltavik.notes.R;
import com.eltavik.notes.utils.SPUtil;
import com.eltavik.notes.utils.ToastUtils;
import com.eltavik.notes.views.PwdGestureView;

public class LoginActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.login_toolbar)
    Toolbar loginToolbar;
    @BindView(R.id.tv_title_login)
    TextView tvTitleLogin;
    @BindView(R.id.tv_subtitle_login)
    TextView tvSubtitleLogin;
    @BindView(R.id.pwd)
    PwdGestureView pwd;
    /**
     * Stored pattern to match; null means no pattern exists yet and the callback runs the two-draw
     * setup path instead.
     */
    private String oldPwd;
    /**
     * First accepted draw during setup; the next draw must equal it, and the redraw menu item
     * clears it.
     */
    private String firstPwd;
    /**
     * True after the reset menu item; a correct draw then clears oldPwd so that the next draws
     * define a new pattern.
     */
    private boolean isResetStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Read before any gesture arrives, so the first callback already knows whether to check or
        // set up a pattern.
        oldPwd = SPUtil.getEncryptKey();

        loginToolbar.setNavigationIcon(R.mipmap.ic_back);
        loginToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loginToolbar.inflateMenu(R.menu.activity_login_menu);
        loginToolbar.setOnMenuItemClickListener(this);

        // The reset item is shown only when a pattern exists, since reset starts by checking the
        // old one.
        if (oldPwd != null) {
            tvTitleLogin.setText(R.string.please_input_login_pw);
            loginToolbar.getMenu().findItem(R.id.login_action_reset).setVisible(true);
        } else {
            tvTitleLogin.setText(R.string.please_setup_login_pw);
            tvSubtitleLogin.setText(R.string.draw_login_pw_4_dot);
        }

        // 手势回调
        pwd.startWork(new PwdGestureView.GetPwd() {
            @Override
            public void onGetPwd(String pwdStr) {
                if (oldPwd != null) {
                    if (oldPwd.equals(pwdStr)) {
                        if (!isResetStatus) {
                            // A correct unlock finishes 300 ms later instead of at once, through
                            // the toolbar's message queue.
                            loginToolbar.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finishASetResult();
                                }
                            }, 300);
                        } else { // reset pw
                            // Clearing oldPwd sends later draws down the setup branch, so the new
                            // pattern is drawn twice and saved like a first-time one.
                            oldPwd = null;
                            tvTitleLogin.setText(getString(R.string.please_input_login_pw));
                            tvSubtitleLogin.setText(getString(R.string.draw_login_pw_4_dot));
                            loginToolbar.getMenu().findItem(R.id.login_action_cancel).setVisible(false);
                        }
                    } else {
                        tvSubtitleLogin.setText(R.string.pw_error_retry);
                        Animation anim = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.tv_shake_anim);
                        tvSubtitleLogin.startAnimation(anim);
                    }
                } else {
                    // Second setup draw: it must match firstPwd exactly; on a mismatch firstPwd is
                    // kept, so the user can retry the confirmation.
                    if (firstPwd != null) {
                        if (firstPwd.equals(pwdStr)) {
                            oldPwd = firstPwd;
                            // Only a confirmed pattern is persisted; the first draw lives only in
                            // firstPwd.
                            SPUtil.putEncryptKey(oldPwd);
                            ToastUtils.show(getString(R.string.pw_is_save_rememeber));
                            finishASetResult();
                        } else {
                            tvSubtitleLogin.setText(R.string.retry_differ_first_draw);
                            Animation anim = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.tv_shake_anim);
                            tvSubtitleLogin.startAnimation(anim);
                        }
                    } else {
                        // Length of the reported string is the minimum check; a draw shorter than
                        // 4 is rejected before it can become firstPwd.
                        if (pwdStr.length() < 4) {
                            tvSubtitleLogin.setText(R.string.at_least_4_dot);
                            Animation anim = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.tv_shake_anim);
                            tvSubtitleLogin.startAnimation(anim);
                        } else {
                            firstPwd = pwdStr;
                            tvSubtitleLogin.setText(R.string.redraw_for_ensure);
                            loginToolbar.getMenu().findItem(R.id.login_action_redraw).setVisible(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shared exit for a correct unlock and a saved new pattern, so the caller sees RESULT_OK in
     * both cases.
     */
    private void finishASetResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.login_action_redraw:
                // Drops the pending first draw, so the next gesture is treated as a new first
                // draw.
                firstPwd = null;
                tvSubtitleLogin.setText(getString(R.string.draw_login_pw_4_dot));
                loginToolbar.getMenu().findItem(R.id.login_action_redraw).setVisible(false);
                break;
            case R.id.login_action_reset:
                // Reset and cancel toggle each other: only one of the two items is visible at a
                // time.
                loginToolbar.getMenu().findItem(R.id.login_action_reset).setVisible(false);
                loginToolbar.getMenu().findItem(R.id.login_action_cancel).setVisible(true);
                tvSubtitleLogin.setText(R.string.input_old_pw_for_reset);
                isResetStatus = true; //  reset pw.
                break;
            case R.id.login_action_cancel:
                loginToolbar.getMenu().findItem(R.id.login_action_reset).setVisible(true);
                loginToolbar.getMenu().findItem(R.id.login_action_cancel).setVisible(false);
                // Leaves reset mode, so a correct draw unlocks again; oldPwd is unchanged because
                // no draw was accepted in reset mode.
                isResetStatus = false;
                tvTitleLogin.setText(R.string.please_input_login_pw);
                tvSubtitleLogin.setText("");
                break;
        }
        return true;
    }
}
