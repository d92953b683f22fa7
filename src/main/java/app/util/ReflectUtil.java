package app.util;

import java.lang.reflect.Field;

/**
 * Reads a chain of fields by name, private ones and inherited ones included, e.g.
 * adapter.serverExtraInfo.h.
 */
public class ReflectUtil {

    /** Follows path[index], path[index + 1], ... from obj; a null link ends the walk with null. */
    public static Object getFieldByPath(Object obj, String[] path, int index) throws IllegalAccessException, NoSuchFieldException {
        if (obj == null || index >= path.length) {
            return obj;
        }
        Field field = findField(obj.getClass(), path[index]);
        field.setAccessible(true);
        return getFieldByPath(field.get(obj), path, index + 1);
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
