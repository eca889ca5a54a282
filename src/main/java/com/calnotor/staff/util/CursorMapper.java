/*
 * Turns the rows of a database cursor into a list of objects by copying each column into the field
 * with the same name, which is found by reflection across the class and its superclasses.
 * fromCursor walks the rows, getAllFields collects the fields once per call, and findField matches
 * each column name against them.
 */
package com.calnotor.staff.util;

import android.database.Cursor;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public final class CursorMapper {

    /**
     * Linear search that returns the first field whose name equals the column, or null. Because
     * getAllFields lists the class's own fields before its parents', a subclass field hides a
     * parent field with the same name.
     */
    private static Field findField(Field[] fields, String colName) {
	Field f = null;
	for (Field field : fields) {
	    if (field.getName().equals(colName)) {
		f = field;
		break;
	    }
	}
	return f;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static <T> ArrayList<T> fromCursor(Cursor cursor, Class<T> type) {
	ArrayList<T> list = new ArrayList<T>();
	T instance;
	// A null or empty cursor yields an empty list. Rows are read from the cursor's current
	// position, so any rows before it are skipped.
	if (cursor != null && cursor.getCount() > 0) {
	    Field[] AllFields = getAllFields(type);

	    String[] colNames = cursor.getColumnNames();
	    try {
		while (cursor.moveToNext()) {
		    // When the requested type is String, each row contributes the text of its first column
		    // and no instance is built.
		    if (type == String.class) {
			list.add((T) cursor.getString(0));
			continue;
		    }
		    // Needs an accessible no-argument constructor. Reflection failures are printed, and
		    // the rows mapped so far are still returned.
		    instance = type.newInstance();
		    for (String name : colNames) {
			Field field = findField(AllFields, name);
			if (field != null) {
			    field.setAccessible(true);
			    Object value = null;
			    int index = cursor.getColumnIndex(name);
			    // A field whose type matches no branch, or an array field whose column is null, is
			    // set to null.
			    if (index != -1) {
				Class fieldType = field.getType();
				if (fieldType == String.class) {
				    value = cursor.getString(index);
				} else if (fieldType == int.class
					|| fieldType == Integer.class) {
				    value = cursor.getInt(index);
				} else if (fieldType == Long.class
					|| fieldType == long.class) {
				    value = cursor.getLong(index);
				} else if (fieldType == Double.class
					|| fieldType == double.class) {
				    value = cursor.getDouble(index);
				} else if (fieldType == Float.class
					|| fieldType == float.class) {
				    value = cursor.getFloat(index);
				} else if (fieldType == Short.class
					|| fieldType == short.class) {
				    value = cursor.getShort(index);
				} else if (fieldType.isArray() && !cursor.isNull(index)) {
				    // array fields are stored as comma-separated text
				    value = TextUtils.split(cursor.getString(index), ",");
				}
			    }
			    field.set(instance, value);
			}
		    }
		    list.add(instance);
		}
	    } catch (IllegalAccessException e) {
		e.printStackTrace();
	    } catch (InstantiationException e) {
		e.printStackTrace();
	    }
	}
	return list;

    }

    @SuppressWarnings("rawtypes")
    private static Field[] getAllFields(Class type) {
	Field[] fields = type.getDeclaredFields();
	Class parent = type.getSuperclass();
	// Appends each ancestor's declared fields after the class's own and stops before Object, so
	// for C extends B extends A the order is C, B, A.
	while (parent != Object.class) {
	    try {
		Field[] parentFields = parent.getDeclaredFields();
		Field[] mFields = new Field[fields.length + parentFields.length];
		System.arraycopy(fields, 0, mFields, 0, fields.length);
		System.arraycopy(parentFields, 0, mFields, fields.length,
			parentFields.length);
		fields = mFields;
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    parent = parent.getSuperclass();
	}
	return fields;
    }
}
