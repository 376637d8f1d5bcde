/*
 * The Application subclass stores itself in a static field in onCreate, before any activity is
 * created, and then sets up shared libraries. The static getters return that stored object and its
 * context to the rest of the code.
 */
package com.eltavik.notes;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.kingja.loadsir.core.LoadSir;
import com.eltavik.notes.callback.EmptyCallback;
import com.eltavik.notes.callback.ErrorCallback;
import com.eltavik.notes.callback.LoadingCallback;
import com.eltavik.notes.utils.CategoryPrefs;
import com.eltavik.notes.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * Sets up, before any screen, what the screens read: Realm, utilcode, the preference helpers,
 * LoadSir's state pages and the eight typefaces of the font panel. It also counts the activities
 * started and not yet stopped.
 */
public class App extends Application {
    /**
     * Set in onCreate. Before that, getInstance returns null and getContext throws when it
     * dereferences it.
     */
    private static App instance;
    /** The font panel's typefaces; a note's typeface index n is entry n - 1. */
    public static List<Typeface> typefaces = new ArrayList<>();
    /**
     * Goes up on each start and down on each stop, so it counts activities between onStart and
     * onStop. Zero means none is in that state.
     */
    private long activityCount;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public long getActivityCount() {
        return activityCount;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the library setup, so any code run from this point on can already use
        // getInstance and getContext.
        instance = this;
        Realm.init(this);
        Utils.init(this);
        SPUtil.init(this);
        CategoryPrefs.init(this);
        // Registers the loading, empty and error pages once for the whole app. LoadingCallback is
        // the page that a newly registered target shows first.
        LoadSir.beginBuilder()
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new ErrorCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
        // Cleared before filling, so the list holds exactly these eight in panel order; entry 0 is
        // sans-serif-light.
        typefaces.clear();
        for (String family : new String[]{"sans-serif-light", "sans-serif-thin", "sans-serif-medium",
                "sans-serif-condensed", "serif", "monospace", "casual", "cursive"}) {
            typefaces.add(Typeface.create(family, Typeface.NORMAL));
        }
        // Only the start and stop hooks do any work. The other hooks stay empty because the
        // interface requires all of them.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
