package io.realm;

/** Stand-in for Realm's RealmAsyncTask: the handle of an asynchronous transaction. */
public interface RealmAsyncTask {
}
