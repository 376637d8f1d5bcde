/*
 * Checks that the main screen's bottom bar and ViewPager stay in step in both directions: choosing
 * a tab moves the pager, and moving the pager selects the tab. The four tabs map to pages by
 * position, from HomeFragment at 0 to SettingFragment at 3.
 */
package com.eltavik.notes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.eltavik.notes.R;
import com.eltavik.notes.Seeds;
import com.eltavik.notes.fragment.HomeFragment;
import com.eltavik.notes.fragment.SettingFragment;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    @Test
    public void fourTabsSwitchPages() {
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Drains work posted during setup before the views are read.
        Seeds.idle();
        BottomNavigationViewEx tabs = activity.findViewById(R.id.main_tabbar);
        ViewPager pages = activity.findViewById(R.id.main_viewpager);
        assertEquals(4, tabs.getMenu().size());
        // Checks only the type of the fragment that the adapter gives for each position.
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(0) instanceof HomeFragment);
        tabs.setSelectedItemId(R.id.tab_setting);
        assertEquals(3, pages.getCurrentItem());
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(3) instanceof SettingFragment);
        // Page 1 pairs with the search tab.
        pages.setCurrentItem(1);
        assertEquals(R.id.tab_search, tabs.getSelectedItemId());
    }
}
