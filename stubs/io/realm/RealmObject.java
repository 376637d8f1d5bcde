package io.realm;

import java.io.Serializable;

/** Stand-in for Realm's RealmObject: the base of the stored models. */
public abstract class RealmObject implements Serializable {

    /** Removes this stored object; a detached copy is not stored, so nothing changes for it. */
    public final void deleteFromRealm() {
        Realm.getDefaultInstance().remove(this);
    }
}
