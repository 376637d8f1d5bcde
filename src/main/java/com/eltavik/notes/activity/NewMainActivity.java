/*
 * Hosts the app's main screen: a bottom tab bar tied to a ViewPager of four fragments, built in
 * onCreate after the layout and views are bound. The activity registers with EventBus for its
 * whole life and receives NoteSelectEvent on the main thread, which triggers a plain-text share of
 * the chosen note's text from the home fragment's adapter. onCreate opens the note database and
 * starts analytics, and onDestroy reverses both. Back uses a two-press exit with a 2 second
 * window.
 */
package com.eltavik.notes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.zhuge.analysis.stat.ZhugeSDK;
import com.cysano.common.BaseActivity;
import com.eltavik.notes.App;
import com.eltavik.notes.R;
import com.eltavik.notes.db.NoteDB;
import com.eltavik.notes.event.NoteSelectEvent;
import com.eltavik.notes.fragment.HomeFragment;
import com.eltavik.notes.fragment.MineFragment;
import com.eltavik.notes.fragment.SearchFragment;
import com.eltavik.notes.fragment.SettingFragment;
import com.eltavik.notes.utils.CategoryPrefs;
import com.eltavik.notes.utils.NoteContentParser;
import com.eltavik.notes.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMainActivity extends BaseActivity {
	private BottomNavigationViewEx tabBar;
	private ViewPager viewPager;
	private View selectItem;
	private List<Fragment> fragments;
	private MainPagerAdapter adapter;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
	 * the first press always shows the toast.
	 */
	private long lastBackPressTime;

	private HomeFragment homeFragment;
	private SearchFragment searchFragment;
	private MineFragment mineFragment;
	private SettingFragment settingFragment;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newmain);
		ButterKnife.bind(this);
		// Registration must stay paired with the unregister in onDestroy, or the bus keeps a
		// reference to a destroyed activity.
		EventBus.getDefault().register(this);
		CategoryPrefs.applyTheme(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
		ZhugeSDK.getInstance().openLog();
		initViews();
		initFragments();
		// The shared database stays open for as long as this activity lives and is closed in
		// onDestroy.
		NoteDB.getInstance().open(App.getInstance());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(NoteSelectEvent event) {
		shareNote(event.getPosition());
	}

	//分享笔记
	public void shareNote (int p) {
		// Does nothing until the home fragment and its adapter exist.
		if (homeFragment != null && homeFragment.getAdapter() != null) {
			List<String> result = NoteContentParser.splitContent(homeFragment.getAdapter().getContentFromPos(p));
			StringBuilder shareStr = new StringBuilder();
			for (int i = 0; i < result.size(); i++) {
				String s = result.get(i);
				// Pattern.matches must match the whole segment, so only a segment that starts with
				// <img or <audio, has a quoted src or path value and ends with > is skipped. Text
				// after the closing > keeps the segment.
				if (Pattern.matches("((<img)|(<audio)).*?((src=)|(path=))\"(.*?)\".*?>", s)) {
					continue;
				} else {
					shareStr.append(s).append("\n");
				}
			}

			// The builder is empty when there were no segments or all of them were media tags. In
			// that case a toast is shown instead of the chooser.
			if ("".equals(shareStr.toString())) {
				ToastUtils.show(getString(R.string.no_text_in_note));
			} else {
				Intent its = new Intent();
				its.setAction(Intent.ACTION_SEND);
				its.putExtra(Intent.EXTRA_TEXT, shareStr.toString());
				its.setType("text/plain");
				//启动分享页面
				startActivity(Intent.createChooser(its, getString(R.string.share_note_to)));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CategoryPrefs.applyTheme(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		NoteDB.getInstance().close();
		ZhugeSDK.getInstance().flush(getApplicationContext());
	}

	@Override
	public ViewGroup getContentContainer() {
		return null;
	}

	private void initViews() {
		tabBar = findViewById(R.id.main_tabbar);
		viewPager = findViewById(R.id.main_viewpager);
		selectItem = findViewById(R.id.main_selectitem);
		// The tab bar shows icons only, with no shifting or animation.
		tabBar.setTextVisibility(false);
		tabBar.enableShiftingMode(false);
		tabBar.enableAnimation(false);
		tabBar.enableItemShiftingMode(false);
	}

	private void initFragments() {
		fragments = new ArrayList<>();
		homeFragment = new HomeFragment();
		searchFragment = new SearchFragment();
		mineFragment = new MineFragment();
		settingFragment = new SettingFragment();
		fragments.add(homeFragment);
		fragments.add(searchFragment);
		fragments.add(mineFragment);
		fragments.add(settingFragment);
		// The list order fixes the page order, so tab i shows fragments.get(i).
		adapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		// This must run after the pager has its adapter, because the tab bar links its items to
		// the pager's pages.
		tabBar.setupWithViewPager(viewPager);
	}

	@Override
	public void onBackPressed() {
		// A press more than 2000 ms after the last recorded one shows the toast and restarts the
		// window. For example, presses at 10000 and 11500 differ by 1500, so the second press
		// finishes the activity.
		if ((System.currentTimeMillis() - lastBackPressTime) > 2000L) {
			Toast toast = Toast.makeText(this, getString(R.string.again_to_exit_app), Toast.LENGTH_SHORT);
			toast.show();
			// Reports the shown toast to the GrowingIO agent.
			VdsAgent.showToast(toast);
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	/**
	 * Serves pages straight from the activity's fragment list. The count and positions follow that
	 * list.
	 */
	private static class MainPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;

		public MainPagerAdapter(FragmentManager fm, List<Fragment> fs) {
			super(fm);
			fragments = fs;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}
}
