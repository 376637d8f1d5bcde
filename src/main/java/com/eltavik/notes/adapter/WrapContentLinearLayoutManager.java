package com.eltavik.notes.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** The lists' layout manager of the other version. */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
