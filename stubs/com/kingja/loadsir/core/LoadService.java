package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for LoadSir's LoadService: the target view moved into a frame that shows either the
 * target (success) or one state page.
 */
public class LoadService {
    private final LoadSir loadSir;
    private final View target;
    private final FrameLayout layout;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();

    LoadService(LoadSir loadSir, View target, Callback.OnReloadListener onReloadListener) {
        this.loadSir = loadSir;
        this.target = target;
        this.onReloadListener = onReloadListener;
        layout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            parent.addView(layout, index, target.getLayoutParams());
        }
        layout.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (loadSir.defaultCallback != null) {
            showCallback(loadSir.defaultCallback);
        }
    }

    /**
     * Switches views on the calling thread, while LoadSir itself posts the switch to the main
     * thread when it is called from another thread.
     */
    public void showCallback(Class<? extends Callback> callback) {
        View page = page(callback);
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setVisibility(layout.getChildAt(i) == page ? View.VISIBLE : View.GONE);
        }
    }

    public void showSuccess() {
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setVisibility(layout.getChildAt(i) == target ? View.VISIBLE : View.GONE);
        }
    }

    public LoadService setCallBack(Class<? extends Callback> callback, Transport transport) {
        transport.order(target.getContext(), page(callback));
        return this;
    }

    private View page(Class<? extends Callback> type) {
        View page = pages.get(type);
        if (page == null) {
            for (Callback callback : loadSir.callbacks) {
                if (callback.getClass() == type) {
                    page = callback.createView(target.getContext(), onReloadListener);
                }
            }
            if (page == null) {
                throw new IllegalArgumentException("The callback (" + type.getSimpleName() + ") is not added");
            }
            pages.put(type, page);
            layout.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return page;
    }
}
