/*
 * Settings screen that shows the installed version name and handles four taps: sync login, rating
 * in the app market, a survey, and QQ contact. ButterKnife binds the version label and the survey
 * icon after the layout is set, and onClick switches on the tapped view's id. The survey flow
 * registers a completion listener on SurveyActivity. Half a second after the survey ends, that
 * listener records a flag, swaps the survey icon and shows a confirmation dialog.
 */
package com.eltavik.notes.activity.memo;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.necer.ndialog.NDialog;
import com.eltavik.notes.R;
import com.eltavik.notes.activity.LoginActivity;
import com.eltavik.notes.activity.SurveyActivity;
import com.eltavik.notes.feedback.JumpContactOperation;
import com.eltavik.notes.utils.CategoryPrefs;
import com.eltavik.notes.utils.SPUtil;
import com.cysano.common.rate.RateUtils;
import com.eltavik.notes.utils.ToastUtils;

public class SettingActivity extends AppCompatActivity {
    @BindView(R.id.tab3_tv_current_version)
    TextView tvCurrentVersion;
    @BindView(R.id.tab3_survey_iv)
    ImageView tab3SurveyIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_new);
        // Must run before showVersion, which writes into the bound label.
        ButterKnife.bind(this);
        showVersion();
    }

    private void showVersion() {
        tvCurrentVersion.setText(getVersionName());
    }


    @OnClick({R.id.tab3_next_rateus, R.id.tab0_next_rateus, R.id.tab3_wenjuan_survey, R.id.tab3_qq_contact})
    @Instrumented
    public void onClick(View v) {
        // Reports the tap to the GrowingIO agent before the switch handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            //同步登录
            case R.id.tab0_next_rateus: {
                Intent data = new Intent(this, LoginActivity.class);
                data.putExtra("flag", true);
                startActivity(data);
            }
            break;
            //去评论
            case R.id.tab3_next_rateus: {
                // The rated flag is stored before the market is opened.
                CategoryPrefs.setRated(true);
                RateUtils.INSTANCE.openAppMarket(this);
            }
            break;
            //打开问卷调查
            case R.id.tab3_wenjuan_survey: {
                openSurvey();
            }
            break;
            //QQ联系
            case R.id.tab3_qq_contact: {
                //跳转到QQ交谈界面
                boolean installed_qq = JumpContactOperation.isQQInstalled(this);
                // The QQ chat is opened only when QQ is installed; otherwise a toast is shown.
                if (installed_qq) {
                    JumpContactOperation op = new JumpContactOperation(this);
                    op.jumpToQQ();
                } else {
                    ToastUtils.show(getString(R.string.no_install_qq));

                }
            }
            break;
        }
    }

    /**
     * 打开问卷调查
     */
    private void openSurvey() {
        SurveyActivity.start(this);
        // The listener is passed to a static setter on SurveyActivity rather than through an
        // activity result.
        SurveyActivity.setOnSurveyFinishedListener(new SurveyActivity.OnSurveyFinishedListener() {
            @Override
            public void onSurveyFinished(SurveyActivity surveyActivity) {
                // Posting through the label's handler delays the update by 500 ms and runs it on
                // the UI thread.
                tvCurrentVersion.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the survey flag before the icon changes and the dialog opens.
                        SPUtil.putSurveyDot(true);
                        tab3SurveyIv.setImageDrawable(ContextCompat.getDrawable(SettingActivity.this, R.drawable.ic_questionnaire));
                        new NDialog(SettingActivity.this).setTitle(getString(R.string.submit_success)).setTitleColor(Color.parseColor("#000000")).setTitleSize(21).setTitleCenter(false).setMessageCenter(false)
                                .setMessage(getString(R.string.survey_success_message)).setMessageSize(18).setMessageColor(Color.parseColor("#000000")).setPositiveTextColor(Color.parseColor("#ff0000")).setButtonCenter(false).setButtonSize(14).setOnConfirmListener(new NDialog.OnConfirmListener() {
                            // The confirm handler is empty, so the dialog only informs the user.
                            @Override
                            public void onClick(int position) {

                            }


                        }).create(NDialog.CONFIRM, 1)
                                .show();
                    }
                }, 500);
            }
        });
    }

    /**
     * Reads versionName from the package manager; "1.0" is returned if the lookup throws.
     */
    public String getVersionName() {
        String versionName = "1.0";
        try {
            PackageInfo packageInfo = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
