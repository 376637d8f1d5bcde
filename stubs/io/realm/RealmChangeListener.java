package io.realm;

/** Stand-in for Realm's RealmChangeListener: told of live results after each change. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
