/*
 * Settings tab that shows the installed app version and sends four tappable rows to a survey, a QQ
 * contact jump, the app market or the login screen. onCreateView inflates the layout, binds the
 * views through ButterKnife and fills the version label, and each bound row calls onClick, which
 * chooses the action by view id. Starting the survey also registers a static finish listener. Half
 * a second after the survey completes, that listener stores the survey flag, swaps the survey icon
 * and shows a confirmation dialog. Lifecycle and visibility callbacks are passed to VdsAgent after
 * the superclass call.
 */
package com.eltavik.notes.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

@Instrumented
public class SettingFragment extends Fragment {

    /**
     * Filled once in onCreateView with the package version name; its postDelayed also schedules
     * the survey-finished work.
     */
    @BindView(R.id.tab3_tv_current_version)
    TextView tvCurrentVersion;

    /**
     * Switched to the questionnaire drawable once a survey completes.
     */
    @BindView(R.id.tab3_survey_iv)
    ImageView tab3SurveyIv;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Binding has to come before showVersion, because tvCurrentVersion stays null until
        // ButterKnife assigns it.
        ButterKnife.bind(this, view);
        showVersion(view);
        return view;
    }

    private void showVersion(View view) {
        tvCurrentVersion.setText(getVersionName());
    }

    /**
     * One handler serves four ids. The binding class gives each of these views a debounced
     * listener that forwards the click here.
     */
    @OnClick({R.id.tab3_wenjuan_survey, R.id.tab3_qq_contact, R.id.tab3_next_rateus,R.id.tab0_next_rateus})
    @Instrumented
    public void onClick(View view) {
        // The click is reported to VdsAgent before any action runs.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tab3_wenjuan_survey:
                startSurvey();
                break;
            case R.id.tab3_qq_contact:
                // The app jumps only when QQ is detected; otherwise it shows a toast with
                // no_install_qq and does nothing else.
                if (JumpContactOperation.isQQInstalled(getContext())) {
                    new JumpContactOperation(getContext()).jumpToQQ();
                } else {
                    ToastUtils.show(getString(R.string.no_install_qq));
                }
                break;
            case R.id.tab3_next_rateus:
                // The rated flag is stored before the market is opened.
                CategoryPrefs.setRated(true);
                RateUtils.INSTANCE.openAppMarket(getActivity());
                break;
            case R.id.tab0_next_rateus:
                // Although its id says rate-us, this row opens LoginActivity with the boolean
                // extra "flag" set to true.
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.putExtra("flag", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void startSurvey() {
        SurveyActivity.start(getContext());
        // The listener is registered after start() and uses this fragment's context and views. A
        // fragment that is no longer attached when the survey finishes only stores the flag.
        SurveyActivity.setOnSurveyFinishedListener(new SurveyActivity.OnSurveyFinishedListener() {
            @Override
            public void onSurveyFinished(SurveyActivity activity) {
                // The 500 ms delay is queued on tvCurrentVersion's message queue, so the flag, the
                // icon and the dialog come half a second after the survey reports completion.
                tvCurrentVersion.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //改变菜单状态
                        SPUtil.putSurveyDot(true);
                        if (getContext() == null) return;
                        tab3SurveyIv.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_questionnaire));
                        // Confirmation dialog with a black title and message and red
                        // positive-button text, built from the fragment's current context.
                        new NDialog(getContext())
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
                                .setButtonSize(14)
                                .setOnConfirmListener(new NDialog.OnConfirmListener() {
                                    @Override
                                    public void onClick(int i) {

                                    }
                                }).create(NDialog.CONFIRM, 1).show();
                    }
                }, 500);
            }
        });
    }

    /**
     * Reads versionName for this app's own package. Any exception, including a null context before
     * the fragment is attached, is logged and replaced with "1.0".
     */
    public String getVersionName() {
        String versionName;
        try {
            versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "1.0";
        }
        return versionName;
    }

    /**
     * This override and the three after it each call super first and then report the same event to
     * VdsAgent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
