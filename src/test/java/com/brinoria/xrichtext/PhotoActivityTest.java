/*
 * Tests PhotoActivity, which is opened with a file path in the FILE_PATH extra. The first activity
 * shows a real picture, waits for its image to load and saves it. The second is given a path with
 * no file behind it and must report the failure toast.
 */
package com.brinoria.xrichtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoActivityTest {

    /**
     * The extra goes into the intent before the build, so onCreate already sees it; setup() takes
     * the activity through create, start and resume.
     */
    private PhotoActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("FILE_PATH", path);
        return Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
    }

    @Test
    public void showsAndSavesThePhoto() throws Exception {
        PhotoActivity activity = open(MyRichTextEditorTest.picture("photo.png"));
        ImageView photo = activity.findViewById(R.id.photoView);
        // The picture loads off the main thread, so this polls up to 100 times, 20 ms apart (about
        // 2 s), and drains the main looper each time so that a posted result reaches the view.
        for (int i = 0; i < 100 && photo.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(photo.getDrawable());
        activity.findViewById(R.id.photo_save).performClick();
        assertEquals(activity.getString(R.string.saved_in_gallery), ShadowToast.getTextOfLatestToast());

        // No file exists at this path, so pressing save must show saved_failed rather than the
        // success text.
        PhotoActivity missing = open("/nowhere/none.png");
        missing.findViewById(R.id.photo_save).performClick();
        assertEquals(missing.getString(R.string.saved_failed), ShadowToast.getTextOfLatestToast());
    }
}
