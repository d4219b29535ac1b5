/*
 * Receives cross-process calls on the serving side. validate checks each incoming IpcInvocation,
 * obtainModule finds or creates the target object, and the named public method is then invoked by
 * reflection with the sent parameter types. invoke wraps the return value in an IpcResult.
 * invokeAsync and invokeAsyncCallback first swap the trailing int callback token for a
 * ReplyCallback, which later sends the result back through the caller's IpcCallback binder. Module
 * objects created here are kept in the static moduleInstances map, so every caller in this process
 * shares one instance per class name.
 */
package cable.bridge;

import android.os.RemoteException;
import android.text.TextUtils;

import cable.log.CableLog;

import support.bridge.BridgeInitializer;
import support.bridge.CallbackDelegate;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.video.module.v2.internal.ModuleCenter;

/**
 * <pre>
 *     输出接口，其它进程连接本进程，进来的方法调用到这里。
 * </pre>
 *
 */
public class BridgeStub extends IpcService.IpcServiceStub {

    /**
     * Keyed by implementation class name; objects created by obtainModule are stored here and
     * reused for every later invocation naming the same class.
     */
    public static final Map<String, Object> moduleInstances = new ConcurrentHashMap<>();

    /**
     * Lazy holder: INSTANCE is built only when getInstance first touches this nested class and the
     * JVM initializes it.
     */
    private static class InstanceHolder {
        public static BridgeStub INSTANCE = new BridgeStub();
    }

    public BridgeStub() {
    }

    public static BridgeStub getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Prefers ModuleCenter's module when a bridge is configured and it returns one. Otherwise it
     * looks up the cached instance or creates one reflectively, and throws if the class is missing
     * or cannot be instantiated.
     */
    public final Object obtainModule(String moduleImplClassName) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // 配置了模块桥接时，优先从 ModuleCenter 获取模块
        if (ModuleConfig.bridge != null) {
            Object module = ModuleCenter.getInstance().getModule(moduleImplClassName);

            if (module != null) {
                return module;
            }
        }

        Object targetObj;

        // The fast path reads without the lock. The miss path re-reads under the lock, so two
        // threads racing on the same new name create and store only one instance.
        if (moduleInstances.containsKey(moduleImplClassName)) {
            targetObj = moduleInstances.get(moduleImplClassName);
        } else {
            synchronized (moduleInstances) {
                targetObj = moduleInstances.get(moduleImplClassName);
                if (targetObj == null) {
                    // Needs an accessible no-argument constructor; Class.forName resolves the name
                    // through this class's loader.
                    targetObj = Class.forName(moduleImplClassName).newInstance();
                    moduleInstances.put(moduleImplClassName, targetObj);
                }
            }
        }

        return targetObj;
    }

    /**
     * Synchronous entry point: returns null for an invalid invocation or when lookup or the
     * reflective call throws. The client turns that null into a default value.
     */
    @Override
    public IpcResult invoke(IpcInvocation invocation) {
        if (!validate(invocation)) {
            return null;
        }

        IpcResult result = null;
        String method = invocation.methodName;
        String clazz = invocation.className;
        Object[] params = invocation.args;
        Class[] paramTypes = invocation.paramTypes;

        try {
            Object targetObj = obtainModule(clazz);
            // getMethod finds only public methods, inherited ones included, whose parameter types
            // match the sent types exactly; a mismatch throws NoSuchMethodException and the result
            // stays null.
            Method methodObj = targetObj.getClass().getMethod(method, paramTypes);
            Object rs = methodObj.invoke(targetObj, params);
            result = new IpcResult();
            result.value = rs;
        } catch (Exception e) {
            // Failures, including exceptions thrown inside the module method and wrapped by
            // Method.invoke, are only logged, leaving result null.
            CableLog.logError("Bridge", "invoke err %s", e);
        }
        return result;
    }

    /**
     * The invocation's binder is the caller's reply channel; without it no result can be sent
     * back, so the call is refused at once.
     */
    @Override
    public IpcResult invokeAsync(IpcInvocation invocation) throws RemoteException {
        if (invocation.binder == null) {
            CableLog.logError("Bridge", "isNotAsyncInvocation %s", invocation);
            return null;
        }

        IpcCallback reply = IpcCallback.IpcCallbackStub.asInterface(invocation.binder);

        // An invalid invocation is answered with null on the reply channel, so the caller's parked
        // callback is released rather than left waiting.
        if (!validate(invocation)) {
            reply.onResult(null);
            return null;
        }

        String clazz = invocation.className;
        String method = invocation.methodName;
        String methodKey = clazz + "." + method;
        Object[] params = invocation.args;
        Class[] paramTypes = invocation.paramTypes;
        // The client puts its int callback token last; an empty params array or a non-Integer last
        // value throws here, before the try block.
        int callbackId = (int) params[params.length - 1];

        try {
            Object targetObj = obtainModule(clazz);
            Method methodObj = targetObj.getClass().getMethod(method, paramTypes);

            /**
             * params 最后一个为 Callback 的 id，需要替换为可跨进程的 {@link ReplyCallback}
             */
            params[params.length - 1] = new ReplyCallback(this, reply, callbackId, methodKey);

            // Applies only when the declared last parameter type is not ResultCallback itself and
            // an async handler is configured; the ReplyCallback is then wrapped in a
            // CallbackDelegate built from that handler.
            if (paramTypes[params.length - 1] != ResultCallback.class) {
                if (ModuleConfig.getAsyncHandler() != null) {
                    // 如果用户定义了子类，需要用代理的方式替换该子类。
                    ResultCallback delegate = (ResultCallback) params[params.length - 1];
                    params[params.length - 1] = new CallbackDelegate((BridgeInitializer) ModuleConfig.getAsyncHandler(), delegate);
                }
            }

            // The callback's result travels later through ReplyCallback; the method's immediate
            // return value is still wrapped and returned directly.
            Object rs = methodObj.invoke(targetObj, params);
            IpcResult result = new IpcResult();
            result.value = rs;
            return result;
        } catch (Exception e) {
            CableLog.logError("Bridge", "invokeAsync err %s", e);

            // 调用方 监听到空结果做异常处理。
            reply.onResult(null);
            return null;
        }
    }

    /**
     * 校验数据有效性
     *
     * @param invocation mInvocation
     * @return 有效结果
     */
    public final boolean validate(IpcInvocation invocation) {
        // Checks run in order and only the first problem is logged: null invocation, null
        // className, then null or empty methodName. An empty className passes.
        boolean isSuc = true;

        if (invocation == null) {
            CableLog.logWarning("Bridge", "invocation null");
            isSuc = false;
        } else if (invocation.className == null) {
            CableLog.logWarning("Bridge", "mImplClass null");
            isSuc = false;
        } else if (TextUtils.isEmpty(invocation.methodName)) {
            CableLog.logWarning("Bridge", "mMethodName null");
            isSuc = false;
        }
        return isSuc;
    }

    /**
     * Follows the same flow as invokeAsync but reads through getters and returns nothing. Success
     * sends no direct reply, while any exception falls through to the null reply at the end.
     */
    public void invokeAsyncCallback(IpcInvocation invocation) throws RemoteException {

        if (invocation.getBinder() == null) {
            CableLog.logError("Bridge", "isNotAsyncInvocation %s", invocation);
            return;
        }

        IpcCallback reply = IpcCallback.IpcCallbackStub.asInterface(invocation.getBinder());

        if (!validate(invocation)) {
            reply.onResult(null);
            return;
        }

        String clazz = invocation.className;
        String method = invocation.methodName;
        String methodKey = clazz + "." + method;
        Object[] params = invocation.getArgs();
        Class[] paramTypes = invocation.getParamTypes();
        int callbackId = (int) params[params.length - 1];

        try {
            Object targetObj = obtainModule(clazz);
            Method methodObj = targetObj.getClass().getMethod(method, paramTypes);

            /**
             * params 最后一个为 Callback 的 id，需要替换为可跨进程的 {@link ReplyCallback}
             */
            params[params.length - 1] = new ReplyCallback(this, reply, callbackId, methodKey);
            if (paramTypes[params.length - 1] != ResultCallback.class) {
                if (ModuleConfig.getAsyncHandler() != null) {
                    // 如果用户定义了子类，需要用代理的方式替换该子类。
                    ResultCallback delegate = (ResultCallback) params[params.length - 1];
                    params[params.length - 1] = new CallbackDelegate((BridgeInitializer) ModuleConfig.getAsyncHandler(), delegate);
                }
            }
            Object rs = methodObj.invoke(targetObj, params);
            IpcResult.newInstance(rs);
            return;
        } catch (Exception e) {
            CableLog.logError("Bridge", "invokeAsync err %s", e);
        }

        // 调用方 监听到空结果做异常处理。
        reply.onResult(null);
    }
}
