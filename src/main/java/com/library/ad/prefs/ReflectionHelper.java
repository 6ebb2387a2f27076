package com.library.ad.prefs;

import java.lang.reflect.Field;

public class ReflectionHelper {

    /**
     * The value of the named field of target, declared in its class or a superclass; null if
     * there is none.
     */
    public static Object getField(Object target, String name) {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * obj as a cls, or null when it is not one.
     */
    public static <T> T cast(Object obj, Class<T> cls) {
        return cls.isInstance(obj) ? cls.cast(obj) : null;
    }
}
