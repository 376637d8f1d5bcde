/*
 * Gives every grid cell the same inset on all four sides, fixed once at construction from 2 dp.
 */
package com.eltavik.notes.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Spaces the cells of a grid a few pixels apart. */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public DividerGridItemDecoration(Context context) {
        space = DensityUtils.dp2px(context, 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each side gets the full space, so two neighbouring cells sit two spaces apart while an
        // outer edge keeps one.
        outRect.set(space, space, space, space);
    }
}
