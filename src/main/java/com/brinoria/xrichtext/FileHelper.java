package com.brinoria.xrichtext;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Where the editor's recordings and pictures go: the shared Music and Pictures folders. */
public class FileHelper {

    /** A new file name for a recording. */
    public static String getAudioPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC);
        dir.mkdirs();
        return new File(dir, "note_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
    }

    /** Writes bitmap as a PNG and returns its path, or null when it can't be written. */
    public static String saveBitmap(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "note_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
