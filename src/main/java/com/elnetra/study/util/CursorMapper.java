/*
 * Runs a raw SQL query on an SQLiteDatabase and maps result rows onto new instances of a bean
 * class by reflection. queryObject maps the first row and queryList every row; both hand the
 * cursor to a converter that closes it and calls cursorToObject for each row. That method fills
 * public non-static fields whose names equal a column name, ignoring case. Only numeric, Boolean
 * and String fields are filled, primitives being matched through the primitiveToBoxed table.
 * Errors are printed and turned into null or an empty list rather than thrown.
 */
package com.elnetra.study.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CursorMapper {
    /**
     * Lets an int or other primitive field be treated as its box class, whose String constructor
     * then builds the value; char is absent, so char fields are never filled.
     */
    private static Map<Class, Class> primitiveToBoxed
            = new HashMap<Class, Class>();



    static {
        primitiveToBoxed.put(Integer.TYPE, Integer.class);
        primitiveToBoxed.put(Long.TYPE, Long.class);
        primitiveToBoxed.put(Float.TYPE, Float.class);
        primitiveToBoxed.put(Double.TYPE, Double.class);
        primitiveToBoxed.put(Boolean.TYPE, Boolean.class);
        primitiveToBoxed.put(Byte.TYPE, Byte.class);
        primitiveToBoxed.put(Short.TYPE, Short.class);
    }

    /**
     * The SQL runs with no bind arguments, and any failure gives null.
     */
    public static <T> T queryObject(SQLiteDatabase db, String sql, Class<T> beanClass) {
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(sql,null);
            return (T) cursorToSingle(cursor, beanClass);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static <T> List<T> queryList(SQLiteDatabase db, String sql, Class<T> beanClass) {
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(sql,null);
            List list = cursorToList(cursor, beanClass);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An exception before the cursor is read gives an empty list, as a mapping error does in
        // cursorToList.
        return new LinkedList();
    }
    /**
     * The bean class needs an accessible no-argument constructor for newInstance; getFields sees
     * only public fields, inherited ones included.
     */
    private static Object cursorToObject(Cursor cursor, Class beanClass) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        String[] columnNames = cursor.getColumnNames();
        Field[] fields = beanClass.getFields();
        Object voObject = beanClass.newInstance();
        for (Field eachFiled : fields) {
            // A constant belongs to the class, not to the row.
            if (Modifier.isStatic(eachFiled.getModifiers())) {
                continue;
            }
            Class fieldType = eachFiled.getType();
            String fildName = eachFiled.getName();
            for(String columnName:columnNames){
                // Boxing before the type test is what lets primitive fields pass isSimpleType.
                fieldType = toBoxedType(fieldType);
                if (isSimpleType(fieldType)) {
                    if (columnName.equalsIgnoreCase(fildName)) {
                        // Every column is read as text and turned into the field's box type
                        // through its String constructor; a Boolean is true for "true", ignoring
                        // case, or for SQLite's integer 1.
                        String tmp = cursor.getString(cursor.getColumnIndex(columnName));
                        Object value = null;
                        if (tmp != null) {
                            if(tmp == null){
                                tmp = "";
                            }
                            // Example: column text "42" for an int field becomes new
                            // Integer("42"), which Field.set unboxes; "1" or "TRUE" for a boolean
                            // gives true and "0" gives false. A NULL column leaves the field at
                            // its default.
                            value = fieldType == Boolean.class ? (Object) ("1".equals(tmp) || Boolean.parseBoolean(tmp))
                                    : fieldType.getConstructor(String.class).newInstance(tmp);
                    /* 
                     * 已知的标准类，都有将String作为参数的构造函数，只需调Wrapper类的构造函数即可生成包装类的对象 
                     */
                            eachFiled.setAccessible(true);
                            eachFiled.set(voObject, value);
                        }
                        // A field takes at most one column, the first whose name matches.
                        break;
                    }
                } else {
                    // A field of any other type has no column; it keeps what the bean gives it.
                    break;
                }
            }
        }

        return voObject;
    }

    private static Object cursorToSingle(Cursor cursor, Class beanClass) {
        if (cursor == null) {
            return null;
        } else {
            try {
                Object vo = null;
                // Only the first row is mapped, and the cursor is closed whether mapping succeeds
                // or fails.
                cursor.moveToNext();
                vo = cursorToObject(cursor, beanClass);
                return vo;
            } catch (Exception e) {
                System.out.println(e);
                System.out.println("ERROR @：cursor2VO");
            } finally {
                cursor.close();
            }
            return null;
        }
    }

    private static List cursorToList(Cursor cursor, Class beanClass) {
        if (cursor == null) {
            return new LinkedList();
        } else {
            List voList = new LinkedList();

            try {
                // Each successful moveToNext maps one row and appends it; one failing row discards
                // every row, giving an empty list.
                for(;cursor.moveToNext();voList.add(cursorToObject(cursor,beanClass))) {
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("ERROR @：cursor2VOList");
                return new LinkedList();
            } finally {
                cursor.close();
            }

            return voList;
        }
    }
    /**
     * Classes without an entry come back unchanged: String stays String while int becomes Integer.
     */
    public static Class<? extends Object> toBoxedType(Class cls) {  
        Class boxed = primitiveToBoxed.get(cls);  
        if(null != boxed) {  
            return boxed;  
        } else {  
            return cls;  
        }  
    }  
    
    /**
     * These are the types cursorToObject will fill; Boolean is parsed separately and the rest go
     * through their String constructors.
     */
    private static boolean isSimpleType(Class clazz) {
        if (clazz.equals(Integer.class)
                || clazz.equals(Long.class)
                || clazz.equals(Float.class)
                || clazz.equals(Double.class)
                || clazz.equals(Boolean.class)
                || clazz.equals(Byte.class)
                || clazz.equals(Short.class)
                || clazz.equals(String.class))
            return true;
        else
            return false;
    }
}
