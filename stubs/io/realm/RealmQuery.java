package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for Realm's RealmQuery: conditions on the fields of one stored class. */
public class RealmQuery<E extends RealmObject> {

    private final BaseRealm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();
    private boolean negateNext;

    RealmQuery(BaseRealm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return add(fieldName, value, false);
    }

    /** Negates the condition that follows. */
    public RealmQuery<E> not() {
        negateNext = !negateNext;
        return this;
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        BaseRealm.field(clazz, fieldName);
        // An empty array is accepted and then matches nothing, or everything after not(); Realm
        // rejects empty values with an IllegalArgumentException.
        conditions.add(new Condition(fieldName, Arrays.asList((Object[]) values), !negateNext));
        negateNext = false;
        return this;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(realm, this, null, null);
        results.changed();
        return results;
    }

    /** Empty at first; the results load on the main thread and then tell their listeners. */
    public RealmResults<E> findAllAsync() {
        final RealmResults<E> results = new RealmResults<>(realm, this, null, null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                results.changed();
            }
        });
        return results;
    }

    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    List<E> find() {
        List<E> found = new ArrayList<>();
        synchronized (realm) {
            for (RealmObject row : realm.table(clazz)) {
                if (matches(row)) {
                    found.add((E) row);
                }
            }
        }
        return found;
    }

    private boolean matches(RealmObject row) {
        for (Condition condition : conditions) {
            Object value = BaseRealm.value(row, condition.fieldName);
            // Matching uses equals on the boxed value, so an Integer condition never matches a
            // long or short field; Realm compares by number.
            if (condition.values.contains(value) != condition.included) {
                return false;
            }
        }
        return true;
    }

    private RealmQuery<E> add(String fieldName, Object value, boolean equal) {
        BaseRealm.field(clazz, fieldName);
        conditions.add(new Condition(fieldName, Arrays.asList(value), equal != negateNext));
        negateNext = false;
        return this;
    }

    private static class Condition {
        final String fieldName;
        final List<Object> values;
        final boolean included;

        Condition(String fieldName, List<Object> values, boolean included) {
            this.fieldName = fieldName;
            this.values = values;
            this.included = included;
        }
    }
}
