/*
 * Splash screen for the base splash-ad flow. It supplies the splash image and picks the next
 * screen. The guide is shown while "isShowPagerGuide" is true, which is the default when the key
 * was never stored.
 */
package com.eltavik.notes.activity;

import com.blankj.utilcode.util.SPUtils;
import com.cysano.common.BaseSplashAdActivity;
import com.eltavik.notes.R;
import com.eltavik.notes.activity.memo.GuideActivity;
import com.eltavik.notes.activity.memo.HomeActivity;

public class SplashActivith extends BaseSplashAdActivity {

	@Override
	public int getSplashImageResId() {
		return R.drawable.splash_start;
	}

	@Override
	public Class getNextActivityClass() {
		if (SPUtils.getInstance().getBoolean("isShowPagerGuide", true)) {
			return GuideActivity.class;
		} else {
			return HomeActivity.class;
		}
	}


}
