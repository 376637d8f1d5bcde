/*
 * Settings screen that shows the app version and gives entries for rating, feedback, a survey,
 * contact options and sharing the app. Three stored flags from SPUtil decide whether the survey,
 * feedback and contact icons carry a dot badge; onResume redraws them from the flags and the click
 * handlers set a flag once its entry is used. Clicks on all the rows go to one ButterKnife onClick
 * switch. The contact entry opens a chooser dialog whose items lead to either JumpContactOperation
 * or a confirm dialog that copies a group number. A finished survey is reported back through a
 * listener registered on SurveyActivity.
 */
package com.eltavik.notes.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cysano.common.base.BaseActivity;
import com.necer.ndialog.NDialog;
import com.eltavik.notes.R;
import com.eltavik.notes.feedback.JumpContactOperation;
import com.eltavik.notes.utils.AlertUtil;
import com.eltavik.notes.utils.SPUtil;
import com.eltavik.notes.utils.ToastUtils;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tab3_tv_current_version)
    TextView tvCurrentVersion;
    @BindView(R.id.tab3_survey_iv)
    ImageView tab3SurveyIv;
    @BindView(R.id.tab3_faceback_iv)
    ImageView tab3FacebackIv;
    @BindView(R.id.tab3_qq_contact_iv)
    ImageView tab3QqContactIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // ButterKnife.bind must run before this, or the bound view is still null.
        tvCurrentVersion.setText(getVersion());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag set to true means the entry was used, so the plain icon is shown; false shows
        // the variant with the dot badge.
        if(SPUtil.getSurveyDot()){
            tab3SurveyIv.setImageDrawable(getDrawable(R.drawable.ic_questionnaire));
        }else {
            tab3SurveyIv.setImageDrawable(getDrawable(R.drawable.shape_ic_questionnaire_dot));
        }
        if(SPUtil.getFacebackDot()){
            tab3FacebackIv.setImageDrawable(getDrawable(R.drawable.ic_faceback));
        }else {
            tab3FacebackIv.setImageDrawable(getDrawable(R.drawable.shape_ic_faceback_dot));
        }
        if(SPUtil.getQqContactDot()){
            tab3QqContactIv.setImageDrawable(getDrawable(R.drawable.ic_qq_contact));
        }else {
            tab3QqContactIv.setImageDrawable(getDrawable(R.drawable.shape_ic_qq_contact_dot));
        }
    }

    /**
     * Views listed here share this one handler, which branches on the id of the clicked view.
     */
    @OnClick({R.id.setting_titlebar_iv_back, R.id.tab3_next_rateus,
            R.id.tab3_qq_contact, R.id.tab3_wenjuan_survey, R.id.tab3_next_faceback, R.id.tab3_next_share_app})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.setting_titlebar_iv_back:
                finish();
                break;
            case R.id.tab3_next_rateus:
                // Rating sets the feedback flag, swaps the feedback icon at once and then shows
                // the dialog from AlertUtil.
                SPUtil.putFacebackDot(true);
                tab3FacebackIv.setImageDrawable(getDrawable(R.drawable.ic_faceback));
                AlertUtil.showAlertDialog(this);
                break;
            case R.id.tab3_next_faceback:
                // Only the flag is set here; the feedback icon is redrawn by onResume when the
                // user returns from FeedbackActivity.
                SPUtil.putFacebackDot(true);
                startActivity(new Intent(SettingActivity.this, FeedbackActivity.class));
                break;
            case R.id.tab3_wenjuan_survey:
                startSurveyActivity();
                break;
            case R.id.tab3_qq_contact:
                SPUtil.putQqContactDot(true);
                tab3QqContactIv.setImageDrawable(getDrawable(R.drawable.ic_qq_contact));
                // Chooser with two text items; the listener below tells them apart by comparing
                // the chosen text with the same string resources.
                new NDialog(this).setItems(new String[]{getString(R.string.QQ_contact_customer_service), getString(R.string.QQ_exchange_group)})
                        .setItemGravity(Gravity.LEFT)
                        .setItemColor(Color.parseColor("#000000"))
                        .setItemHeigh(50)
                        .setItemSize(16)
                        .setDividerHeigh(1)
                        .setAdapter(null)
                        .setDividerColor(Color.parseColor("#c1c1c1"))
                        .setHasDivider(true)
                        .setOnChoiceListener(new NDialog.OnChoiceListener() {
                            @Override
                            public void onClick(String text, int position) {
                                // Opens the contact target only when JumpContactOperation reports
                                // the needed app as installed; otherwise a toast says it is
                                // missing.
                                if (text.equals(getString(R.string.QQ_contact_customer_service))) {
                                    if (JumpContactOperation.isQQInstalled(SettingActivity.this)) {
                                        JumpContactOperation mJumpContactOperation = new JumpContactOperation(SettingActivity.this);
                                        mJumpContactOperation.jumpToQQ();
                                    } else {
                                        ToastUtils.show(getString(R.string.no_install_qq));
                                    }
                                } else if (text.equals(getString(R.string.QQ_exchange_group))) {
                                    new NDialog(SettingActivity.this)
                                            .setTitle("")
                                            .setTitleColor(Color.parseColor("#000000"))
                                            .setTitleSize(21)
                                            .setTitleCenter(false)
                                            .setMessageCenter(false)
                                            .setMessage(getString(R.string.join_qq_group))
                                            .setMessageSize(18)
                                            .setMessageColor(Color.parseColor("#000000"))
                                            .setNegativeButtonText(getString(R.string.cancel))
                                            .setPositiveButtonText(getString(R.string.copy_qq_group))
                                            .setButtonCenter(false)
                                            .setButtonSize(14).setOnConfirmListener(new NDialog.OnConfirmListener() {
                                        @Override
                                        public void onClick(int option) {
                                            // In this two-button confirm dialog only option 1, the
                                            // copy button, does anything; any other option just
                                            // closes the dialog.
                                            switch (option) {
                                                case 1:
                                                    // 复制到剪切板
                                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                    // Copies a fixed group number string to the
                                                    // clipboard and confirms it with a toast.
                                                    clipboard.setText("100000000");
                                                    ToastUtils.show(getString(R.string.cpoy_to_clipborad));
                                                    break;
                                            }
                                        }
                                    }).create(NDialog.CONFIRM, 2).show();
                                }
                            }
                        })
                        .create(NDialog.CHOICE, 2)
                        .show();
                break;
            case R.id.tab3_next_share_app:                                  //分享
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Share text is the share prompt string followed directly by the app name, sent as
                // plain text through the system chooser.
                String shareContent = getString(R.string.tab3_share_app) + getString(R.string.app_name);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
                startActivity(shareIntent);
                break;
            default:
                break;
        }
    }

    private void startSurveyActivity() {
        // Starts the survey and then registers a listener that SurveyActivity calls when the
        // survey is finished.
        SurveyActivity.start(this);
        // The listener is set through a static method, so it is not tied to this SettingActivity
        // instance.
        SurveyActivity.setOnSurveyFinishedListener(new SurveyActivity.OnSurveyFinishedListener() {
            @Override
            public void onSurveyFinished(SurveyActivity obj) {
                // 延迟500ms后显示提交成功对话框
                tvCurrentVersion.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 500 ms after the finish callback, posted through a view of this
                        // screen, then marks the survey as done, drops its badge and shows a
                        // one-button success dialog.
                        SPUtil.putSurveyDot(true);
                        tab3SurveyIv.setImageDrawable(getDrawable(R.drawable.ic_questionnaire));
                        new NDialog(SettingActivity.this)
                                .setTitle(getString(R.string.submit_success))
                                .setTitleColor(Color.parseColor("#000000"))
                                .setTitleSize(21)
                                .setTitleCenter(false)
                                .setMessageCenter(false)
                                .setMessage(getString(R.string.survey_success_message))
                                .setMessageSize(18)
                                .setMessageColor(Color.parseColor("#000000"))
                                .setPositiveTextColor(Color.parseColor("#ff0000"))
                                .setButtonCenter(false)
                                .setButtonSize(14).setOnConfirmListener(new NDialog.OnConfirmListener() {
                            @Override
                            public void onClick(int option) {

                            }
                        }).create(NDialog.CONFIRM, 1).show();
                    }
                },500);
            }
        });
    }

    /**
     * 获取apk版本号
     */
    public String getVersion() {
        // Reads versionName of this app's own package from PackageManager.
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading package info falls back to showing 1.0.
            return "1.0";
        }
    }
}
