/*
 * Follows the launch chain by building each activity from the intent that the previous one
 * started, read from Robolectric's shadow, until a screen starts nothing. The variable last
 * carries across both runs, so the printed texts and the screenshot come from the screen where the
 * second run stops. The storage permission is granted up front, so no request dialog can halt the
 * chain.
 */
package com.eltavik.notes;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltavik.notes.activity.memo.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android does: the manifest's MAIN/LAUNCHER activity, then each screen that it
 * starts. On the guide it swipes to the last page and taps the start button, as a user would, and
 * when asked for storage it allows it. It starts the app twice, prints each screen's texts and
 * saves the last screen as target/screen.png. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Granted on the application once, so it holds for both runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity last = null;
        for (int run = 1; run <= 2; run++) {
            System.out.println("== start " + run);
            // Each run begins from a fresh launch intent, while state the first run left behind
            // persists. The second run therefore shows how the app starts once it has been through
            // the guide.
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            while (intent != null) {
                // The component's class name is loaded by reflection; asSubclass throws at once if
                // it is not an Activity.
                last = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
                // Advances the looper clock 2 s, so delayed hand-offs such as a splash timer fire
                // before the next intent is read.
                shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
                System.out.println("screen: " + last.getClass().getSimpleName());
                if (last instanceof GuideActivity) {
                    // The banner holds its ViewPager as child 0. Jumping to page count - 1 (page 2
                    // of 3) stands in for the swipe before the start button is tapped.
                    ViewPager pages = (ViewPager) ((ViewGroup) last.findViewById(R.id.banner)).getChildAt(0);
                    pages.setCurrentItem(pages.getAdapter().getCount() - 1);
                    last.findViewById(R.id.tv_do).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // This is null when the screen started nothing further, which ends the loop.
                intent = shadowOf(last).getNextStartedActivity();
            }
        }
        // last is non-null only if the launch intent resolved at least once; the decor view's size
        // comes from Robolectric's layout of the window.
        View screen = last.getWindow().getDecorView();
        printTexts(screen);
        // The bitmap matches the decor view's size. PNG is lossless, so the quality argument of
        // 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which under Maven is the project root, so
        // the file lands in target/.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png");
    }

    /**
     * Depth-first walk. A view that is not VISIBLE is skipped together with its whole subtree.
     * Only non-empty TextView texts are printed, and buttons and edit fields count because they
     * extend TextView.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
