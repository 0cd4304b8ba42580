// Replaces io.realm.Realm (Realm database): a store kept in memory for the life of the process,
// one per configuration name, holding the objects the callers copy into it.
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.PrimaryKey;

public class Realm {

    private static final Map<String, Map<Class<?>, Map<Object, RealmObject>>> FILES = new HashMap<>();

    /** Rows by class, each table keyed by the row's @PrimaryKey value, in insertion order. */
    private final Map<Class<?>, Map<Object, RealmObject>> tables;

    private Realm(Map<Class<?>, Map<Object, RealmObject>> tables) {
        this.tables = tables;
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

    /** Nothing to set up: the store keeps no files. */
    public static void init(Context context) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (FILES) {
            Map<Class<?>, Map<Object, RealmObject>> tables = FILES.get(configuration.name);
            if (tables == null) {
                tables = new HashMap<>();
                FILES.put(configuration.name, tables);
            }
            return new Realm(tables);
        }
    }

    private Map<Object, RealmObject> table(Class<?> clazz) {
        synchronized (tables) {
            Map<Object, RealmObject> table = tables.get(clazz);
            if (table == null) {
                table = new LinkedHashMap<>();
                tables.put(clazz, table);
            }
            return table;
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(table(clazz));
    }

    /** Runs the transaction; transactions on one store run one at a time. */
    public void executeTransaction(Transaction transaction) {
        synchronized (tables) {
            transaction.execute(this);
        }
    }

    /** Runs the transaction at once, then reports its outcome to the callbacks. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        try {
            executeTransaction(transaction);
        } catch (RuntimeException e) {
            if (onError != null) {
                onError.onError(e);
            }
            return;
        }
        if (onSuccess != null) {
            onSuccess.onSuccess();
        }
    }

    /**
     * Stores a copy of the object under its primary key, or copies its fields onto the row that
     * already has that key. Returns the stored row.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Map<Object, RealmObject> table = table(object.getClass());
        Object key = null;
        for (Field field : fields(object.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                key = get(object, field.getName());
            }
        }
        synchronized (table) {
            E row = (E) table.get(key);
            try {
                if (row == null) {
                    row = (E) object.getClass().getDeclaredConstructor().newInstance();
                    row.realm$table = table;
                    row.realm$key = key;
                    table.put(key, row);
                }
                for (Field field : fields(object.getClass())) {
                    field.set(row, field.get(object));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
            return row;
        }
    }

    /** The rows stay in the process's store; an instance holds nothing to release. */
    public void close() {
    }

    /** The model's own instance fields, from its class up to RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    list.add(field);
                }
            }
        }
        return list;
    }

    static Object get(Object row, String name) {
        for (Field field : fields(row.getClass())) {
            if (field.getName().equals(name)) {
                try {
                    return field.get(row);
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + row.getClass().getName());
    }
}
