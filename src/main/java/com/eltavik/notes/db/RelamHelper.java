package com.eltavik.notes.db;

import android.content.Context;

import io.realm.u;

public class RelamHelper {
    /**
     * Assigned only in the constructor and never reassigned within this class.
     */
    private u realm;

    public RelamHelper(Context context) {

        realm = u.m();

    }


}
