/*
 * Holds static bridge state and default policy. getInstance returns the installed config or throws
 * before init, and the instance methods return fixed defaults that a subclass may override.
 * defaultValue supplies the fallback returned when a remote call fails.
 */
package cable.bridge;

import cable.log.CableLog;

import java.lang.reflect.Array;

public class ModuleConfig {

    /**
     * Levels returned by getLogLevel; ModuleInvocationHandler.shouldStartProcess picks its
     * process-start rule from them.
     */
    static final int TYPE_DISABLED = 0;
    static final int TYPE_DEBUG = 1;
    static final int TYPE_RELEASE = 2;
    static final int TYPE_PUBLIC = 3;

    /**
     * 大数据阈值，800K
     */
    protected static final int BLOB_THRESHOLD = 800 * 1024;

    public static ModuleConfig instance;
    public static ModuleBridge bridge;
    public static AsyncHandler asyncHandler;
    public static boolean customized;

    public static ModuleConfig getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Cable not init");
        }
        return instance;
    }

    public static AsyncHandler getAsyncHandler() {
        return asyncHandler;
    }


    /**
     * 默认值生成
     *
     * @param cls 成员类型
     * @return 默认值
     */
    public Object defaultValue(Class<?> cls) {
        // Worked cases: int gives 0, boolean false, void null, String an empty string, int[] an
        // empty int array, and any other reference type null. Other primitives get their zero by
        // reading element 0 of a fresh one-element array.
        if (cls.isPrimitive()) {
            if ( cls ==  Void.TYPE){
                return null;
            } else if (cls == Boolean.TYPE){
                return false;
            }
            return Array.get(Array.newInstance(cls, 1), 0);
        } else if (cls == String.class) {
            return "";
        } else if (cls.isArray()) {
            return Array.newInstance(cls.getComponentType(), 0);
        }

        return null;
    }

    public boolean isAsyncEnabled() {
        return true;
    }

    public int getLogLevel() {
        return TYPE_DISABLED;
    }

    public Logger getLogger() {
        return new CableLog.AndroidLogger();
    }

    public boolean isEnabled() {
        return false;
    }

    public int getBlobThreshold() {
        return BLOB_THRESHOLD;
    }

    public boolean isTraceEnabled() {
        return false;
    }

    public interface AsyncHandler {
    }

    public interface ModuleBridge {
    }

    public interface Logger {

        void d(String module, String msg);

        void e(String module, String msg);

        void w(String module, String msg);
    }
}
