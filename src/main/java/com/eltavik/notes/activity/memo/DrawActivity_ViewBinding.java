/*
 * Binds DrawActivity's views. The constructor finds each required view by id, casts it into the
 * target's matching field, and gives nine clickable views a debouncing listener that forwards to
 * onViewClicked. Those nine views are also kept in fields of this binding so unbind can detach
 * their listeners. unbind nulls the target's fields and listeners once; a second call throws.
 */
package com.eltavik.notes.activity.memo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltavik.notes.R;
import com.eltavik.notes.tuyaui.EXRelativeLayout;
import com.eltavik.notes.views.DrawView;

/**
 * The Unbinder is produced when DrawActivity calls ButterKnife.bind(this); the activity's bound
 * fields are usable only between this constructor and unbind.
 */
public class DrawActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private DrawActivity target;

    /**
     * These references exist only so unbind can remove the click listeners installed in the
     * constructor.
     */
    private View backView;
    private View saveView;
    private View paintView;
    private View clearView;
    private View colorView;
    private View photoView;
    private View undoView;
    private View redoView;
    private View clearAllView;

    @UiThread
    public DrawActivity_ViewBinding(final DrawActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the layout. The description string
        // names the field and method in that failure message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // The debouncing listener drops a click that arrives before the previous click's posted
        // reset has run, so quick repeated taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling are found and cast in one step and are not kept in this
        // binding.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.dvCanvans = Utils.findRequiredViewAsType(source, R.id.dv_canvans, "field 'dvCanvans'", DrawView.class);
        target.elDraw = Utils.findRequiredViewAsType(source, R.id.el_draw, "field 'elDraw'", EXRelativeLayout.class);
        target.vwDrawset = Utils.findRequiredViewAsType(source, R.id.vw_drawset, "field 'vwDrawset'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_paint, "field 'ivPaint' and method 'onViewClicked'");
        target.ivPaint = Utils.castView(view, R.id.iv_paint, "field 'ivPaint'", ImageView.class);
        paintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_color, "field 'ivColor' and method 'onViewClicked'");
        target.ivColor = Utils.castView(view, R.id.iv_color, "field 'ivColor'", ImageView.class);
        colorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onViewClicked'");
        target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        photoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_undo, "field 'ivUndo' and method 'onViewClicked'");
        target.ivUndo = Utils.castView(view, R.id.iv_undo, "field 'ivUndo'", ImageView.class);
        undoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_redo, "field 'ivRedo' and method 'onViewClicked'");
        target.ivRedo = Utils.castView(view, R.id.iv_redo, "field 'ivRedo'", ImageView.class);
        redoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clearall, "field 'ivClearall' and method 'onViewClicked'");
        target.ivClearall = Utils.castView(view, R.id.iv_clearall, "field 'ivClearall'", ImageView.class);
        clearAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rootLayout is the last required view; a missing id here also fails binding.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied locally and the field cleared first, so a second unbind hits the
        // exception instead of touching the activity again.
        DrawActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field means any later use of these views in DrawActivity fails at
        // once instead of reaching a detached layout.
        target.ivBack = null;
        target.tvSave = null;
        target.tvTitle = null;
        target.dvCanvans = null;
        target.elDraw = null;
        target.vwDrawset = null;
        target.ivPaint = null;
        target.ivClear = null;
        target.ivColor = null;
        target.ivPhoto = null;
        target.ivUndo = null;
        target.ivRedo = null;
        target.ivClearall = null;
        target.rootLayout = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // hold the target through the listener classes.
        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        paintView.setOnClickListener(null);
        paintView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        colorView.setOnClickListener(null);
        colorView = null;
        photoView.setOnClickListener(null);
        photoView = null;
        undoView.setOnClickListener(null);
        undoView = null;
        redoView.setOnClickListener(null);
        redoView = null;
        clearAllView.setOnClickListener(null);
        clearAllView = null;
    }
}
