package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for TakePhoto's TakePhotoActivity. getTakePhoto() opens Android's own picture picker;
 * the picked picture's file path comes back through takeSuccess. A content Uri is copied into the
 * cache folder, since the callers read files; nothing is cropped or compressed.
 */
public class TakePhotoActivity extends Activity {
    private static final int REQUEST_PICK = 1008;

    public TakePhoto getTakePhoto() {
        return new TakePhoto() {
            @Override
            public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
            }

            @Override
            public void onPickMultipleWithCrop(int limit, CropOptions options) {
                // Ignores limit: one picture comes back, where the library lets the user pick up
                // to limit pictures.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        .setType("image/*"), REQUEST_PICK);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            takeCancel();
            return;
        }
        Uri uri = data.getData();
        TResult result = new TResult(new TImage(uri.getPath()));
        if ("file".equals(uri.getScheme())) {
            takeSuccess(result);
            return;
        }
        File copy = new File(getCacheDir(), "pick_" + System.currentTimeMillis());
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            takeSuccess(new TResult(new TImage(copy.getAbsolutePath())));
        } catch (IOException | RuntimeException e) {
            takeFail(result, e.toString());
        }
    }

    public void takeSuccess(TResult result) {
    }

    public void takeFail(TResult result, String msg) {
    }

    public void takeCancel() {
    }
}
