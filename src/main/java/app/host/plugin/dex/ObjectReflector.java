package app.host.plugin.dex;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.ConcurrentMap;

import app.host.plugin.error.PluginException;

/**
 * Calls methods and reads fields of one object by name, hidden ones included, looking them up
 * from the given class upwards. Found methods are kept in the caller's cache by name.
 */
public class ObjectReflector {
    public final Object target;
    public final Class<?> type;
    /** The value the last invokeMethod returned. */
    public Object result;

    public ObjectReflector(Object target) {
        this(target, target.getClass());
    }

    public ObjectReflector(Object target, Class<?> type) {
        this.target = target;
        this.type = type;
    }

    /**
     * Calls the method of that name whose parameters are types (or, with types null, that takes
     * args), keeping its value in result.
     */
    public ObjectReflector invokeMethod(String name, ConcurrentMap<String, Vector<Method>> cache, Class<?>[] types, Object... args) {
        if (args == null) {
            args = new Object[0];
        }
        Vector<Method> candidates = cache == null ? null : cache.get(name);
        if (candidates == null) {
            candidates = new Vector<>();
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals(name)) {
                        m.setAccessible(true);
                        candidates.add(m);
                    }
                }
            }
            if (cache != null) {
                cache.put(name, candidates);
            }
        }
        for (Method m : candidates) {
            if (!m.getDeclaringClass().isAssignableFrom(type) || !matches(m.getParameterTypes(), types, args)) {
                continue;
            }
            try {
                result = m.invoke(target, args);
                return this;
            } catch (Exception e) {
                throw new PluginException("invoke " + name + " failed", e);
            }
        }
        throw new PluginException("no method " + name + " with " + args.length + " arguments in " + type.getName());
    }

    private static boolean matches(Class<?>[] params, Class<?>[] types, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        if (types != null) {
            return java.util.Arrays.equals(params, types);
        }
        for (int i = 0; i < params.length; i++) {
            if (args[i] != null && !wrap(params[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == boolean.class) return Boolean.class;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == float.class) return Float.class;
        if (c == double.class) return Double.class;
        if (c == char.class) return Character.class;
        if (c == byte.class) return Byte.class;
        return Short.class;
    }

    /** The value of the named field, searched from type upwards. */
    public Object getField(String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // try the superclass
            } catch (Exception e) {
                throw new PluginException("read " + name + " failed", e);
            }
        }
        throw new PluginException("no field " + name + " in " + type.getName());
    }
}
