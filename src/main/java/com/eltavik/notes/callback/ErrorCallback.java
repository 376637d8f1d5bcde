/*
 * LoadSir state that shows the error layout when it is selected.
 */
package com.eltavik.notes.callback;

import com.kingja.loadsir.callback.Callback;
import com.eltavik.notes.R;

public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_error;
    }
}
