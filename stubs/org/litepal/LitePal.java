// Stand-in for LitePal 3.x (org.litepal, not served): a small ORM over android.database.sqlite. Each class
// that assets/litepal.xml maps gets a table of its simple name, with a column per declared non-static
// field (int, long, boolean, String); the field `id` is the row id.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.annotation.Column;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;

    public static synchronized void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
        helper = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) helper = openHelper();
        return helper.getWritableDatabase();
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> found = query(modelClass, "id = ?", new String[]{String.valueOf(id)}, "1");
        return found.isEmpty() ? null : found.get(0);
    }

    /** conditions[0] is the where clause, the rest its ? arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /**
     * Only Long.class works as columnType here, because the value is read with getLong and then
     * cast; LitePal reads the column by the requested type.
     */
    public static <T> T max(Class<?> modelClass, String columnName, Class<T> columnType) {
        try (Cursor cursor = getDatabase().rawQuery("SELECT MAX(" + columnName + ") FROM " + modelClass.getSimpleName(), null)) {
            cursor.moveToFirst();
            return columnType.cast(cursor.getLong(0));
        }
    }

    /** The mapped fields of a model class, shared with LitePalSupport. */
    public static List<Field> fields(Class<?> modelClass) {
        // Only the class's own declared fields are taken; LitePal also maps fields inherited from
        // superclasses below LitePalSupport.
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    static <T> List<T> query(Class<T> modelClass, String selection, String[] args, String limit) {
        List<T> items = new ArrayList<>();
        try (Cursor cursor = getDatabase().query(modelClass.getSimpleName(), null, selection, args, null, null, "id", limit)) {
            while (cursor.moveToNext()) items.add(read(cursor, modelClass));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return items;
    }

    /** Built like LitePal does: the constructor with the fewest parameters, given default values; then the fields are filled. */
    private static <T> T read(Cursor cursor, Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<?> constructor = null;
        for (Constructor<?> c : modelClass.getDeclaredConstructors()) {
            if (constructor == null || c.getParameterTypes().length < constructor.getParameterTypes().length) constructor = c;
        }
        Class<?>[] types = constructor.getParameterTypes();
        Object[] defaults = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            defaults[i] = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
        }
        constructor.setAccessible(true);
        T item = modelClass.cast(constructor.newInstance(defaults));
        for (Field field : fields(modelClass)) {
            int i = cursor.getColumnIndexOrThrow(field.getName());
            Class<?> type = field.getType();
            if (type == String.class) field.set(item, cursor.getString(i));
            else if (type == boolean.class) field.setBoolean(item, cursor.getInt(i) != 0);
            else if (type == int.class) field.setInt(item, cursor.getInt(i));
            else field.setLong(item, cursor.getLong(i));
        }
        return item;
    }

    private static SQLiteOpenHelper openHelper() {
        String dbName = null;
        int version = 1;
        final List<Class<?>> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                String value = parser.getAttributeValue(null, "value");
                if ("dbname".equals(parser.getName())) dbName = value;
                else if ("version".equals(parser.getName())) version = Integer.parseInt(value);
                else if ("mapping".equals(parser.getName())) classes.add(Class.forName(parser.getAttributeValue(null, "class")));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read assets/litepal.xml", e);
        }
        return new SQLiteOpenHelper(context, dbName.endsWith(".db") ? dbName : dbName + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> modelClass : classes) db.execSQL(createTable(modelClass));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Only runs CREATE TABLE IF NOT EXISTS again, so a table that already exists keeps
                // its old columns; LitePal's upgrade also adds the columns of new fields.
                onCreate(db);
            }
        };
    }

    private static String createTable(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName() + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(modelClass)) {
            if (field.getName().equals("id")) continue;
            Column column = field.getAnnotation(Column.class);
            sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER")
                    .append(column != null && column.unique() ? " UNIQUE" : "");
        }
        return sql.append(")").toString();
    }
}
