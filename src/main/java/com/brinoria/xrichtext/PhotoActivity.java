/*
 * Shows an image file full screen in a zoomable PhotoView and can copy it into the device gallery.
 * onCreate reads the path from the FILE_PATH intent extra, and Glide loads it into the view. The
 * path is kept in a field so that onClick can decode the same file when the save view is clicked.
 * The back view just finishes the activity.
 */
package com.brinoria.xrichtext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PhotoActivity extends AppCompatActivity {

    private String filePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        PhotoView photoView = (PhotoView) findViewById(R.id.photoView);
        photoView.enable();

        // Stored rather than kept local because the save branch of onClick decodes this path
        // again.
        filePath = getIntent().getStringExtra("FILE_PATH");
        Glide.with(this)
                .load(filePath)
                .into(photoView);
    }

    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(v.getId() == R.id.photo_back){
            finish();
        }else if(v.getId() == R.id.photo_save){
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            // insertImage returns the new entry's content URI as a string, or null when the insert
            // fails; that result picks the success or failure toast below.
            String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
            if (url != null) {
                Toast toast = Toast.makeText(this, R.string.saved_in_gallery, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            } else {
                Toast toast = Toast.makeText(this, R.string.saved_failed, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        }
    }
}
