package com.brinoria.xrichtext;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** The image of an image row or a checklist box; it keeps the path of the file it shows. */
public class RoundImageView extends AppCompatImageView {
    private String absolutePath;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    /** Sets the height only; the width follows the row. */
    public void setMheight(int height) {
        getLayoutParams().height = height;
        requestLayout();
    }
}
