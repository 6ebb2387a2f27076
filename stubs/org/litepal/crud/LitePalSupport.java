// Stand-in for LitePal's LitePalSupport (org.litepal, not served): save() writes the model's mapped fields
// to its table (see LitePal).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {
    /**
     * Updates the row of the model's id when there is one, else inserts a row and sets the id field.
     * Returns false when the database refuses it, e.g. a unique column clash.
     */
    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : LitePal.fields(getClass())) {
                Object value = field.get(this);
                if (field.getName().equals("id")) idField = field;
                else if (value instanceof Boolean) values.put(field.getName(), (Boolean) value);
                else if (value instanceof Integer) values.put(field.getName(), (Integer) value);
                else if (value instanceof Long) values.put(field.getName(), (Long) value);
                else values.put(field.getName(), (String) value);
            }
            SQLiteDatabase db = LitePal.getDatabase();
            String table = getClass().getSimpleName();
            long id = idField.getLong(this);
            if (id > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0) return true;
            if (id > 0) values.put("id", id);
            idField.setLong(this, db.insertOrThrow(table, null, values));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
