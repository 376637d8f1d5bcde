package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm (io.realm), whose native library does not run here: an object store with the
 * members the app calls. It keeps the app's objects, queries and sorts them, runs transactions,
 * notifies live results, and keeps its data in one file of the app's storage.
 */
public class Realm extends BaseRealm {

    private static Realm defaultInstance;

    private Realm(File file) {
        super(file);
    }

    /** Opens default.realm in the app's files folder; it becomes the default instance. */
    public static synchronized void init(Context context) {
        defaultInstance = new Realm(new File(context.getFilesDir(), "default.realm"));
    }

    public static synchronized Realm getDefaultInstance() {
        return defaultInstance;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** Stores a copy of object and returns the stored one. */
    public synchronized <E extends RealmObject> E copyToRealm(E object) {
        E stored = copy(object);
        table(object.getClass()).add(stored);
        return stored;
    }

    /** As copyToRealm, replacing a stored object with the same primary key. */
    public synchronized <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Object key = primaryKey(object);
        List<RealmObject> rows = table(object.getClass());
        for (int i = 0; i < rows.size(); i++) {
            if (key != null && key.equals(primaryKey(rows.get(i)))) {
                rows.set(i, copy(object));
                return (E) rows.get(i);
            }
        }
        return copyToRealm(object);
    }

    /** Detached copies: changing them leaves the stored objects alone. */
    public synchronized <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copy(object));
        }
        return copies;
    }

    /**
     * Runs transaction against the stored objects and writes them to the file; on an exception the
     * file's last state is read back. onSuccess or onError follows on the main thread, after the
     * live results have been told of the change.
     */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction,
                                                  final Transaction.OnSuccess onSuccess,
                                                  final Transaction.OnError onError) {
        Throwable failure = null;
        synchronized (this) {
            try {
                transaction.execute(this);
                save(file);
            } catch (Throwable e) {
                load();
                failure = e;
            }
        }
        final Throwable error = failure;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifyResults();
                if (error == null) {
                    if (onSuccess != null) onSuccess.onSuccess();
                } else if (onError != null) {
                    onError.onError(error);
                }
            }
        });
        return new RealmAsyncTask() {
        };
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
