package com.huawei.bone.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One table of bone.db whose columns are the instance fields of its row class T
 * (int, long, float, double, boolean, String, byte[]). The key field (rowId unless said
 * otherwise) is the INTEGER PRIMARY KEY; a row whose key is below 1 gets a new one on insert.
 * A row class may name one value several ways: its static String[][] ALIASES lists groups of
 * field names, the first of each being the stored column. Reading a row fills every name of a
 * group; writing one stores the name that was changed since it was read (or since it was made).
 *
 * @param <T> the row class
 */
public class TableDb<T> {

    protected final Context mContext;

    private final String mTable;

    private final Class<T> mType;

    private final String mKey;

    private final List<Field> mFields = new ArrayList<Field>();

    private Field mKeyField;

    /** For each row read or made here, the values of its alias fields at that time. */
    private static final Map<Object, Object[]> SNAPSHOTS = new WeakHashMap<Object, Object[]>();

    private final List<Field[]> mAliases = new ArrayList<Field[]>();

    public TableDb(Context context, String table, Class<T> type) {
        this(context, table, type, "rowId");
    }

    public TableDb(Context context, String table, Class<T> type, String key) {
        mContext = context;
        mTable = table;
        mType = type;
        mKey = key;
        List<String> skip = new ArrayList<String>();
        for (String[] group : aliases(type)) {
            Field[] fs = new Field[group.length];
            for (int i = 0; i < group.length; i++) {
                fs[i] = field(type, group[i]);
                if (i > 0) {
                    skip.add(group[i]);
                }
            }
            mAliases.add(fs);
        }
        for (Class<?> k = type; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (!skip.contains(f.getName())) {
                    collect(f);
                }
            }
        }
    }

    private static String[][] aliases(Class<?> type) {
        for (Class<?> k = type; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField("ALIASES");
                f.setAccessible(true);
                return (String[][]) f.get(null);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return new String[0][];
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> k = type; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                continue;
            }
        }
        throw new IllegalArgumentException(type.getName() + " has no field " + name);
    }

    /**
     * Gives every alias of a row the value of its stored name. Used for rows made in code with
     * only the stored names set.
     */
    public static void syncAliases(Object row) {
        if (row == null) {
            return;
        }
        try {
            for (String[] group : aliases(row.getClass())) {
                Object v = field(row.getClass(), group[0]).get(row);
                for (int i = 1; i < group.length; i++) {
                    field(row.getClass(), group[i]).set(row, v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        snapshot(row);
    }

    private static void snapshot(Object row) {
        List<Object> values = new ArrayList<Object>();
        try {
            for (String[] group : aliases(row.getClass())) {
                for (String name : group) {
                    values.add(field(row.getClass(), name).get(row));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        synchronized (SNAPSHOTS) {
            SNAPSHOTS.put(row, values.toArray());
        }
    }

    /** Before a write: the name changed since the last snapshot wins in each group. */
    private void reconcile(T row) {
        if (mAliases.isEmpty()) {
            return;
        }
        Object[] before;
        synchronized (SNAPSHOTS) {
            before = SNAPSHOTS.get(row);
        }
        try {
            if (before == null) {
                // A row made elsewhere (from JSON, say) is compared with the row stored under its key.
                long key = keyOf(row);
                T base = key > 0 ? queryOne(mKey + "=?", String.valueOf(key)) : null;
                T fresh = base == null ? newRow() : base;
                List<Object> values = new ArrayList<Object>();
                for (Field[] group : mAliases) {
                    for (Field f : group) {
                        values.add(f.get(fresh));
                    }
                }
                before = values.toArray();
            }
            int n = 0;
            for (Field[] group : mAliases) {
                Field changed = null;
                for (int i = 0; i < group.length; i++) {
                    Object now = group[i].get(row);
                    Object was = before[n + i];
                    if (changed == null && (now == null ? was != null : !now.equals(was))) {
                        changed = group[i];
                    }
                }
                if (changed != null) {
                    Object v = changed.get(row);
                    for (Field f : group) {
                        f.set(row, v);
                    }
                }
                n += group.length;
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        snapshot(row);
    }

    private T newRow() {
        try {
            return mType.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void collect(Field f) {
        int mod = f.getModifiers();
        if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || Modifier.isTransient(mod)
                || sqlType(f.getType()) == null) {
            return;
        }
        f.setAccessible(true);
        if (f.getName().equals(mKey)) {
            mKeyField = f;
        } else {
            mFields.add(f);
        }
    }

    private static String sqlType(Class<?> c) {
        if (c == int.class || c == long.class || c == boolean.class || c == short.class) {
            return "INTEGER";
        }
        if (c == float.class || c == double.class) {
            return "REAL";
        }
        if (c == String.class) {
            return "TEXT";
        }
        if (c == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private String createSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(mTable)
                .append(" (").append(mKey).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : mFields) {
            sb.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
        }
        return sb.append(')').toString();
    }

    protected SQLiteDatabase db() {
        return BOneDbHelper.getInstance(mContext).open(mTable, createSql());
    }

    /** Makes the table if it is not there yet. */
    public void createTable() {
        db();
    }

    private ContentValues toValues(T row) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : mFields) {
                Object v = f.get(row);
                Class<?> c = f.getType();
                if (v == null) {
                    cv.putNull(f.getName());
                } else if (c == boolean.class) {
                    cv.put(f.getName(), ((Boolean) v) ? 1 : 0);
                } else if (c == String.class) {
                    cv.put(f.getName(), (String) v);
                } else if (c == byte[].class) {
                    cv.put(f.getName(), (byte[]) v);
                } else if (c == float.class || c == double.class) {
                    cv.put(f.getName(), ((Number) v).doubleValue());
                } else {
                    cv.put(f.getName(), ((Number) v).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    private long keyOf(T row) {
        if (mKeyField == null) {
            return -1;
        }
        try {
            return ((Number) mKeyField.get(row)).longValue();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setKey(T row, long id) throws IllegalAccessException {
        if (mKeyField == null) {
            return;
        }
        if (mKeyField.getType() == int.class) {
            mKeyField.setInt(row, (int) id);
        } else {
            mKeyField.setLong(row, id);
        }
    }

    private T fromCursor(Cursor c) {
        try {
            T row = newRow();
            setKey(row, c.getLong(c.getColumnIndexOrThrow(mKey)));
            for (Field f : mFields) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0 || c.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == int.class) {
                    f.setInt(row, c.getInt(i));
                } else if (t == long.class) {
                    f.setLong(row, c.getLong(i));
                } else if (t == short.class) {
                    f.setShort(row, c.getShort(i));
                } else if (t == boolean.class) {
                    f.setBoolean(row, c.getInt(i) != 0);
                } else if (t == float.class) {
                    f.setFloat(row, c.getFloat(i));
                } else if (t == double.class) {
                    f.setDouble(row, c.getDouble(i));
                } else if (t == String.class) {
                    f.set(row, c.getString(i));
                } else {
                    f.set(row, c.getBlob(i));
                }
            }
            syncAliases(row);
            return row;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds the row; returns its new key, or -1 when it failed. */
    public long insert(T row) {
        if (row == null) {
            return -1;
        }
        reconcile(row);
        ContentValues cv = toValues(row);
        long key = keyOf(row);
        if (key > 0) {
            cv.put(mKey, key);
        }
        long id = db().insert(mTable, null, cv);
        if (id != -1) {
            try {
                setKey(row, id);
                syncAliases(row);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return id;
    }

    /** Rewrites the row with the same key; returns the number of rows changed. */
    public int update(T row) {
        if (row == null) {
            return -1;
        }
        reconcile(row);
        return db().update(mTable, toValues(row), mKey + "=?",
                new String[] {String.valueOf(keyOf(row))});
    }

    /** Deletes the row with this key; returns the number deleted. */
    public int delete(long key) {
        return db().delete(mTable, mKey + "=?", new String[] {String.valueOf(key)});
    }

    public int deleteAll() {
        return db().delete(mTable, null, null);
    }

    /** Deletes the rows matching a where clause with ? for each argument. */
    public int deleteWhere(String where, String... args) {
        return db().delete(mTable, where, args);
    }

    /** The rows matching a where clause (null for all) with ? for each argument. */
    public ArrayList<T> queryList(String where, String orderBy, String... args) {
        ArrayList<T> list = new ArrayList<T>();
        Cursor c = db().query(mTable, null, where, args, null, null, orderBy);
        try {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** The first row matching, or null. */
    public T queryOne(String where, String... args) {
        ArrayList<T> list = queryList(where, mKey, args);
        return list.isEmpty() ? null : list.get(0);
    }

    public ArrayList<T> queryAll() {
        return queryList(null, mKey);
    }
}
