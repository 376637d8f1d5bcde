/*
 * Holds the default Realm instance, fetched on construction, so Realm must already be initialized.
 */
package com.eltavik.notes.db;

import android.content.Context;

import io.realm.Realm;

public class RelamHelper {
    private Realm realm;

    public RelamHelper(Context context) {

        realm = Realm.getDefaultInstance();

    }


}
