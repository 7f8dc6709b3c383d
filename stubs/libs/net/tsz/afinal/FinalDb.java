/*
 * Stand-in for net.tsz.afinal.FinalDb (the afinal framework's ORM): no registry serves afinal, so
 * it is written here from the app's call sites. Beans are rows of Android's SQLite database
 * "afinal.db" (one per process, kept across create calls), one table per bean class named, as in
 * afinal, after the class's full name with '.' replaced by '_' (created when first used). The
 * columns are the class's declared non-static fields (TEXT, INTEGER or REAL); a field named "id"
 * is the integer primary key, numbered by SQLite on save. Values always go as SQL parameters; the
 * where text given to findAllByWhere is used as the SQL condition as given (afinal's contract).
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {

    private static final String DB_NAME = "afinal.db";
    private static FinalDb instance;

    private final Context appContext;
    private final SQLiteDatabase db;
    private final Set<String> checkedTables = new HashSet<>();

    private FinalDb(Context appContext) {
        this.appContext = appContext;
        db = new SQLiteOpenHelper(appContext, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /** The application's database (opened again if the application or the connection is new). */
    public static synchronized FinalDb create(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext || !instance.db.isOpen()) {
            instance = new FinalDb(appContext);
        }
        return instance;
    }

    public synchronized void save(Object entity) {
        String table = checkTable(entity.getClass());
        db.insert(table, null, values(entity, false));
    }

    /** Updates the row with the entity's id; fields that are null keep their stored value. */
    public synchronized void update(Object entity) {
        String table = checkTable(entity.getClass());
        Field id = idField(entity.getClass());
        if (id == null) {
            throw new IllegalStateException(entity.getClass().getName() + " has no id field");
        }
        try {
            db.update(table, values(entity, true), "id=?", new String[]{String.valueOf(id.get(entity))});
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, null);
    }

    public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return query(clazz, strWhere);
    }

    private <T> List<T> query(Class<T> clazz, String where) {
        String table = checkTable(clazz);
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(table, null, where, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T entity = clazz.getDeclaredConstructor().newInstance();
                for (Field field : columns(clazz)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + clazz.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static String tableName(Class<?> clazz) {
        return clazz.getName().replace('.', '_');
    }

    private String checkTable(Class<?> clazz) {
        String table = tableName(clazz);
        if (checkedTables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
            String separator = "";
            for (Field field : columns(clazz)) {
                sql.append(separator).append('"').append(field.getName()).append("\" ");
                if (field.getName().equals("id")) {
                    sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
                } else {
                    sql.append(sqlType(field.getType()));
                }
                separator = ", ";
            }
            db.execSQL(sql.append(')').toString());
        }
        return table;
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                    && !sqlType(field.getType()).isEmpty()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> clazz) {
        for (Field field : columns(clazz)) {
            if (field.getName().equals("id")) {
                return field;
            }
        }
        return null;
    }

    /** The SQLite type of a field's Java type, or "" for a type that is not stored. */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "";
    }

    /** The entity's column values: without the id on insert; on update also without null fields. */
    private static ContentValues values(Object entity, boolean update) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(entity.getClass())) {
                String name = field.getName();
                Object value = field.get(entity);
                if (name.equals("id") || (value == null && update)) {
                    continue;
                }
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    if (value instanceof Double || value instanceof Float) {
                        values.put(name, ((Number) value).doubleValue());
                    } else {
                        values.put(name, ((Number) value).longValue());
                    }
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getString(index);
    }
}
