/*
 * LoadSir state that shows the loading layout while it is selected.
 */
package com.eltavik.notes.callback;

import com.kingja.loadsir.callback.Callback;
import com.eltavik.notes.R;

public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_loading;
    }
}
