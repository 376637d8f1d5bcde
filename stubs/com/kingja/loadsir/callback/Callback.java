package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for LoadSir's Callback: one state page (loading, empty, error) that a LoadService
 * shows in place of its target view.
 */
public abstract class Callback {

    protected abstract int onCreateView();

    /** true keeps a tap on the page from reaching the reload listener. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** The page's view, inflated from onCreateView; a tap on it goes to onReloadEvent, then listener. */
    public View createView(final Context context, final OnReloadListener listener) {
        final View view = View.inflate(context, onCreateView(), null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onReloadEvent(context, view) && listener != null) {
                    listener.onReload(view);
                }
            }
        });
        return view;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
