/*
 * Proxy invocation handler that answers every call with a neutral value picked only from the
 * method's declared return type; the proxy and arguments are ignored. Primitive and wrapper types
 * get false or a zero of the matching type, String gets "", arrays get an empty array, and void,
 * Void and all other reference types get null.
 */
package app.module;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 按方法的返回类型返回默认值。
 */
public final class DefaultValueHandler implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        Class<?> returnType = method.getReturnType();
        // A primitive return type must not receive null, because the proxy would then throw
        // NullPointerException when unboxing the result.
        if (returnType.isPrimitive()) {
            if (returnType == void.class) {
                return null;
            }
            if (returnType == boolean.class) {
                return false;
            }
            return zeroOf(returnType);
        } else {
            if (returnType == String.class) {
                return "";
            }
            if (returnType == Boolean.class) {
                return false;
            }
            if (returnType == Byte.class
                    || returnType == Character.class
                    || returnType == Double.class
                    || returnType == Float.class
                    || returnType == Integer.class
                    || returnType == Long.class
                    || returnType == Short.class) {
                return zeroOf(returnType);
            }
            if (returnType == Void.class) {
                return null;
            }
            // Array types get a new zero-length array of the component type, so a String[] method
            // returns new String[0].
            if (returnType.isArray()) {
                return Array.newInstance(returnType.getComponentType(), 0);
            }
        }
        // Any other reference type, such as a List or an interface, gets null.
        return null;
    }

    /**
     * The boxed zero must match the exact type, because a proxy returning Integer 0 for a long
     * method fails with ClassCastException. For that case this returns 0L.
     */
    private static Object zeroOf(Class<?> type) {
        if (type == long.class || type == Long.class) {
            return 0L;
        }
        if (type == double.class || type == Double.class) {
            return 0d;
        }
        if (type == float.class || type == Float.class) {
            return 0f;
        }
        if (type == char.class || type == Character.class) {
            return (char) 0;
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) 0;
        }
        if (type == short.class || type == Short.class) {
            return (short) 0;
        }
        // Only int and Integer reach this line.
        return 0;
    }
}
