// Stand-in for LitePal's model base (org.litepal.crud.LitePalSupport): a table per model class, a column per non-static field plus the "id" key; a List<Model> field is a one-to-many kept in the child's "<Owner>_id".
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class LitePalSupport {

    /** Row id, 0 until saved or loaded. */
    private long baseObjId;

    /** Inserts a new row or updates this one's, then saves the listed children with this id as their owner. */
    public boolean save() {
        // LitePal's save() catches any failure and returns false; here only a failed insert
        // returns false, a reflection failure throws IllegalStateException, and an update error is
        // not caught.
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            if (baseObjId > 0) {
                db.update(table(getClass()), values(), "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                long id = db.insert(table(getClass()), "id", values());
                if (id == -1) {
                    return false;
                }
                assignId(this, id);
            }
            for (Field field : fields(getClass())) {
                Class<?> childClass = elementType(field);
                Field key = childClass == null ? null : ownerKey(childClass, getClass());
                Collection<?> children = key == null ? null : (Collection<?>) field.get(this);
                if (children != null) {
                    for (Object child : children) {
                        setId(key, child, baseObjId);
                        ((LitePalSupport) child).save();
                    }
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Without conditions as save(); else updates the matching rows, or saves when none match. */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions.length > 0) {
            List<?> found = query(getClass(), conditions, null, "1", false);
            if (!found.isEmpty()) {
                LitePal.getDatabase().update(table(getClass()), values(), conditions[0], args(conditions));
                assignId(this, ((LitePalSupport) found.get(0)).baseObjId);
                return true;
            }
        }
        return save();
    }

    /** Rows of modelClass; conditions[0] is the where clause, the rest its ? arguments. */
    public static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit,
                                    boolean isEager) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().query(table(modelClass), null,
                conditions == null || conditions.length == 0 ? null : conditions[0], args(conditions),
                null, null, orderBy, limit)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : columns(modelClass)) {
                    int i = cursor.getColumnIndex(field.getName());
                    if (i >= 0 && !cursor.isNull(i)) {
                        field.set(model, read(cursor, i, field.getType()));
                    }
                }
                LitePalSupport owner = (LitePalSupport) model;
                assignId(owner, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                for (Field field : isEager ? fields(modelClass) : new ArrayList<Field>()) {
                    Class<?> childClass = elementType(field);
                    Field key = childClass == null ? null : ownerKey(childClass, modelClass);
                    if (key != null) {
                        field.set(model, query(childClass, new String[]{"\"" + key.getName() + "\" = ?",
                                String.valueOf(owner.baseObjId)}, null, null, false));
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** Deletes the rows of modelClass matching conditions (all rows without conditions). */
    public static int deleteRows(Class<?> modelClass, String... conditions) {
        return LitePal.getDatabase().delete(table(modelClass),
                conditions == null || conditions.length == 0 ? null : conditions[0], args(conditions));
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** Makes the table on first use and returns its name. */
    private static String table(Class<?> modelClass) {
        // LitePal builds and upgrades tables from its litepal.xml mapping; this stub runs create
        // table if not exists on every call, so a table made earlier keeps its old columns when
        // fields are added.
        StringBuilder sql = new StringBuilder("create table if not exists \"" + modelClass.getSimpleName()
                + "\" (id integer primary key autoincrement");
        for (Field field : columns(modelClass)) {
            Class<?> type = field.getType();
            sql.append(", \"").append(field.getName()).append("\" ").append(
                    type == float.class || type == double.class || type == Float.class || type == Double.class ? "real"
                            : type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class
                            ? "integer" : "text");
        }
        LitePal.getDatabase().execSQL(sql.append(')').toString());
        return "\"" + modelClass.getSimpleName() + "\"";
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** Stored fields: all but "id" and collections. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> columns = new ArrayList<>();
        for (Field field : fields(modelClass)) {
            if (!field.getName().equalsIgnoreCase("id") && !Collection.class.isAssignableFrom(field.getType())) {
                columns.add(field);
            }
        }
        return columns;
    }

    /** The model class listed by a List<Model> field, else null. */
    private static Class<?> elementType(Field field) {
        if (!Collection.class.isAssignableFrom(field.getType()) || !(field.getGenericType() instanceof ParameterizedType)) {
            return null;
        }
        Type type = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
        if (type instanceof WildcardType) {
            type = ((WildcardType) type).getUpperBounds()[0];
        }
        return type instanceof Class && LitePalSupport.class.isAssignableFrom((Class<?>) type) ? (Class<?>) type : null;
    }

    /** The child's field "<OwnerSimpleName>_id" that holds its owner's id, else null. */
    private static Field ownerKey(Class<?> childClass, Class<?> ownerClass) {
        for (Field field : fields(childClass)) {
            if (field.getName().equalsIgnoreCase(ownerClass.getSimpleName() + "_id")) {
                return field;
            }
        }
        return null;
    }

    private static void assignId(LitePalSupport model, long id) {
        model.baseObjId = id;
        for (Field field : fields(model.getClass())) {
            if (field.getName().equals("id")) {
                setId(field, model, id);
            }
        }
    }

    private static void setId(Field field, Object target, long id) {
        try {
            Class<?> type = field.getType();
            field.set(target, type == int.class || type == Integer.class ? (Object) (int) id : (Object) id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (type == int.class || type == Integer.class) return cursor.getInt(i);
        if (type == long.class || type == Long.class) return cursor.getLong(i);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(i) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(i);
        if (type == double.class || type == Double.class) return cursor.getDouble(i);
        return cursor.getString(i);
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                String name = field.getName();
                if (value == null) values.putNull(name);
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else if (value instanceof Float || value instanceof Double) values.put(name, ((Number) value).doubleValue());
                else if (value instanceof Number) values.put(name, ((Number) value).longValue());
                else values.put(name, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }
}
