/*
 * Checks the launch flow from SplashActivith. On a first run the splash leads to a three-page
 * guide, and the guide's last page leads to HomeActivity. Once the guide has been passed, the
 * splash goes straight to HomeActivity. Both splashes run in one test, so the state the first run
 * leaves behind is what changes the second one's target.
 */
package com.eltavik.notes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.eltavik.notes.R;
import com.eltavik.notes.activity.memo.GuideActivity;
import com.eltavik.notes.activity.memo.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Builds the splash and runs 2 s of looper time so its delayed hand-off fires. It then asserts
     * that the splash finished and returns the intent it started, which is null if it started
     * none.
     */
    static Intent afterSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivith.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideThenHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent next = afterSplash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        // The guide's ViewPager is child 0 of the banner; page 2 is the last of the three, so the
        // tap on tv_do happens where a user would finish.
        ViewPager pages = (ViewPager) ((android.view.ViewGroup) guide.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        guide.findViewById(R.id.tv_do).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // A second splash in the same test sees the state the guide left, so it must skip the
        // guide.
        assertEquals("later runs go straight home", HomeActivity.class.getName(), afterSplash().getComponent().getClassName());
    }
}
