package com.eltavik.notes.db;

import io.realm.RealmObject;

/** The app's one settings row; synced tells that the old notes database was moved into Realm. */
public class SettingsRecord extends RealmObject {
    private int id;
    private boolean synced;

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }
}
