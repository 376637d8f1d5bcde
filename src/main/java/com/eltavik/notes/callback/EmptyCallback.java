/*
 * Supplies LoadSir's empty-state layout. A tap on that view is only logged.
 */
package com.eltavik.notes.callback;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.eltavik.notes.R;

public class EmptyCallback extends Callback {

    private static final String TAG = EmptyCallback.class.getSimpleName();
    @Override
    protected int onCreateView() {
        return R.layout.layout_empty;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        Log.d(TAG, "onReloadEvent: Empty");
        return true;
    }
}
