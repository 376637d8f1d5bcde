/*
 * All stored objects live in memory as plain Java objects and are written whole to one file with
 * Java serialization, not kept in Realm's native storage.
 */
package io.realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import io.realm.annotations.PrimaryKey;

/**
 * Stand-in for Realm's BaseRealm: the tables of stored objects, their file and the live results
 * that are told of each change.
 */
public abstract class BaseRealm {

    final File file;
    private HashMap<String, ArrayList<RealmObject>> tables = new HashMap<>();
    private final List<WeakReference<RealmResults<?>>> liveResults = new ArrayList<>();

    BaseRealm(File file) {
        this.file = file;
        load();
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    /** Writes the stored objects to destination, a file that must not exist yet. */
    public synchronized void writeCopyTo(File destination) {
        if (destination.exists()) {
            throw new IllegalArgumentException("The destination file already exists: " + destination);
        }
        save(destination);
    }

    synchronized List<RealmObject> table(Class<?> clazz) {
        ArrayList<RealmObject> rows = tables.get(clazz.getName());
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(clazz.getName(), rows);
        }
        return rows;
    }

    /**
     * Works without a transaction and ignores an object that is not stored, whereas Realm throws
     * in both cases.
     */
    synchronized void remove(RealmObject object) {
        List<RealmObject> rows = table(object.getClass());
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == object) {
                rows.remove(i);
                return;
            }
        }
    }

    synchronized void track(RealmResults<?> results) {
        liveResults.add(new WeakReference<RealmResults<?>>(results));
    }

    /**
     * Among the calls shown, only executeTransactionAsync leads here, so copyToRealm or
     * deleteFromRealm outside it tell no results; Realm notifies after every committed write.
     */
    void notifyResults() {
        List<RealmResults<?>> results = new ArrayList<>();
        synchronized (this) {
            for (Iterator<WeakReference<RealmResults<?>>> it = liveResults.iterator(); it.hasNext(); ) {
                RealmResults<?> result = it.next().get();
                if (result == null) {
                    it.remove();
                } else {
                    results.add(result);
                }
            }
        }
        for (RealmResults<?> result : results) {
            result.changed();
        }
    }

    void save(File destination) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(destination))) {
            out.writeObject(tables);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void load() {
        tables = new HashMap<>();
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                tables = (HashMap<String, ArrayList<RealmObject>>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static <E> E copy(E object) {
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            try (ObjectInputStream in = new ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray()))) {
                return (E) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object value(Object object, String name) {
        try {
            return field(object.getClass(), name).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object primaryKey(Object object) {
        for (Field f : object.getClass().getDeclaredFields()) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return value(object, f.getName());
            }
        }
        throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key");
    }
}
