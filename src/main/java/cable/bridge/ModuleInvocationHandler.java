/*
 * Client side of the bridge: as a dynamic-proxy InvocationHandler for one implementation class in
 * one named process, it turns each interface call into an IpcInvocation sent over that process's
 * binder. The binder comes from the static per-process cache, or else from a content-provider
 * query whose cursor extras carry it. When the last argument is a ResultCallback, the call is
 * asynchronous: the callback waits in pendingCallbacks under its hash code, and that token travels
 * in its place. deliverResult pops and runs the callback when ReplyDispatcher receives the reply.
 * Failed calls return a default value from ModuleConfig instead of throwing.
 */
package cable.bridge;

import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.SparseArray;

import cable.log.CableLog;
import cable.log.MainThreadHelper;

import com.iqiyi.cable.CableProvider;

import app.common.util.AppUtilsKt;
import app.util.StringUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.video.module.icommunication.Callback;

import support.bridge.BridgeInitializer;
import support.bridge.CallbackListener;

/**
 * <pre>
 *     反射调用处理器
 * </pre>
 *
 */
public class ModuleInvocationHandler implements InvocationHandler {

    /**
     * Maps process name to binder. Access is guarded by synchronizing on the map itself, and
     * entries are dropped when their binder dies or is found dead.
     */
    public static final Map<String, IBinder> binderCache = new HashMap<>();

    /**
     * 异步调用回调池
     */
    public static final SparseArray<List<ResultCallback>> pendingCallbacks = new SparseArray<>();

    /**
     * processName keys the binder cache and the provider URI; implClassName is sent as the target
     * class name the serving side resolves.
     */
    public final String processName;
    public final String implClassName;

    /**
     * On death it removes that process's cache entry and unlinks itself, so the next call fetches
     * a fresh binder from the provider.
     */
    private static class BinderDeathRecipient implements IBinder.DeathRecipient {

        public String processKey;
        public IBinder binder;

        public BinderDeathRecipient(String processKey, IBinder binder) {
            this.processKey = processKey;
            this.binder = binder;
        }

        @Override
        public void binderDied() {
            CableLog.logDebug("Handler", "binderDied %s", processKey);
            synchronized (binderCache) {
                binderCache.remove(processKey);
            }
            binder.unlinkToDeath(this, 0);
        }
    }

    public ModuleInvocationHandler(String processName, String implClassName) {
        this.processName = processName;
        this.implClassName = implClassName;
    }

    /**
     * Pops the oldest callback for a token in FIFO order and deletes the list once it is empty;
     * returns null when nothing is waiting.
     */
    public static ResultCallback takePending(int token) {
        synchronized (pendingCallbacks) {
            List<ResultCallback> array = pendingCallbacks.get(token);
            if (array == null || array.isEmpty()) {
                return null;
            }
            ResultCallback cb = array.remove(0);
            if (array.isEmpty()) {
                pendingCallbacks.remove(token);
            }
            return cb;
        }
    }

    public static Object createDefaultValue(Class<?> cls) {
        return ModuleConfig.getInstance().defaultValue(cls);
    }

    /**
     * For a null result, reads the first type argument of the callback's first generic interface,
     * using the raw type if that argument is parameterized, and substitutes that type's default.
     * With no parameterized interface, the type stays Object and the default is null.
     */
    public static void deliverResult(int token, Object result, String message) {
        ResultCallback callback = takePending(token);

        if (callback != null) {
            if (result == null) {
                Type[] genericInterfaces = callback.getClass().getGenericInterfaces();
                Class<?> resultCls = Object.class;
                if (genericInterfaces != null && genericInterfaces.length > 0) {
                    Type firstInterface = genericInterfaces[0];
                    if (firstInterface instanceof ParameterizedType) {
                        Type[] types = ((ParameterizedType) firstInterface).getActualTypeArguments();
                        if (types != null && types.length > 0) {
                            Type targetType = types[0];
                            if (targetType instanceof ParameterizedType) {
                                targetType = ((ParameterizedType) targetType).getRawType();
                            }
                            resultCls = (Class<?>) targetType;
                        }
                    }
                }
                result = createDefaultValue(resultCls);
            }
            // Posts to the main thread when async mode is on and the caller is off the main
            // thread; otherwise the callback runs on the current thread.
            if (ModuleConfig.getInstance().isAsyncEnabled() && !MainThreadHelper.isMainThread()) {
                MainThreadHelper.mainHandler.post(new MainThreadDelivery(callback, result));
            } else {
                callback.onResult(result);
            }
        } else {
            // Only logged: this happens when the token was never registered or its callbacks were
            // already consumed.
            CableLog.logError("Handler", "mCallback null %s", message);
        }
    }

    /**
     * Keeps only the first live binder per process and links a death recipient so binderDied
     * clears it. If linking fails, the binder stays cached without that cleanup.
     */
    public final void cacheBinder(IBinder binder) {

        synchronized (binderCache) {
            if (!binderCache.containsKey(processName) && binder != null && binder.isBinderAlive()) {
                binderCache.put(processName, binder);
                try {
                    binder.linkToDeath(new BinderDeathRecipient(processName, binder), 0);
                } catch (RemoteException e) {
                    CableLog.logError("Handler", "linkToDeath err %s", e);
                }
            }
        }
    }

    /**
     * Appends, so several callbacks sharing one token are answered in the order they were
     * registered.
     */
    public static void addPending(int token, ResultCallback callback) {
        synchronized (pendingCallbacks) {
            List<ResultCallback> array = pendingCallbacks.get(token);
            if (array == null) {
                array = new ArrayList<>();
                pendingCallbacks.put(token, array);
            }
            array.add(callback);
        }
    }

    /**
     * 目标进程是否需要启动
     *
     * @param targetProcessName 验证进程名
     * @return true 启动
     */
    public final boolean shouldStartProcess(String targetProcessName) {

        // Picks by configured level: disabled, the default, always allows a start; release only
        // when isCurrentPackage reports false; debug only when it reports true; public never; any
        // other value allows it.
        switch (ModuleConfig.getInstance().getLogLevel()) {
            case ModuleConfig.TYPE_DISABLED:
                return true;
            case ModuleConfig.TYPE_RELEASE:
                return !AppUtilsKt.isCurrentPackage(Cable.getContext(), targetProcessName);
            case ModuleConfig.TYPE_DEBUG:
                return AppUtilsKt.isCurrentPackage(Cable.getContext(), targetProcessName);
            case ModuleConfig.TYPE_PUBLIC:
                return false;
            default:
                break;
        }
        return true;
    }

    /**
     * 从 CableProvider 里面拿 Binder 对象
     *
     * @return IBinder
     */
    public final IBinder fetchBinderFromProvider() {
        // Reads the binder from the cursor's extras via BinderCursor.getBinder. Any exception
        // yields null, the cursor is closed in every case, and a binder that is found is cached.
        CableLog.logDebug("Handler", "getBinderFromProvider");
        IBinder binder = null;
        Cursor cursor = null;
        try {
            Uri serviceUri = CableProvider.getUri(processName);
            cursor = Cable.getContext().getContentResolver().query(serviceUri, null, null, null, null);
            if (cursor != null) {
                binder = BinderCursor.getBinder(cursor);
            } else {
                CableLog.logWarning("Handler", "bfp null," + serviceUri);
            }
        } catch (Exception e) {
            CableLog.logError("Handler", "call CableProvider %s", e);
        } finally {
            if (cursor != null)
                cursor.close();
        }

        if (binder != null) {
            cacheBinder(binder);
        }
        return binder;
    }

    /**
     * Returns the cached binder only while it is alive; a dead or null entry is removed here, so
     * the caller falls back to the provider.
     */
    public final IBinder getCachedBinder() {
        synchronized (binderCache) {
            if (binderCache.containsKey(processName)) {
                IBinder binder = binderCache.get(processName);
                if (binder != null && binder.isBinderAlive()) {
                    CableLog.logDebug("Handler", "getBinderFromCache");
                    return binder;
                } else {
                    binderCache.remove(processName);
                }
            }
            return null;
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {

        // With an async handler configured, a host Callback in last position is wrapped in a
        // CallbackListener, and the async check below sees the wrapped object.
        if (args != null && args.length > 0) {
            if (ModuleConfig.getAsyncHandler() != null) {
                Object lastArg = args[args.length - 1];
                Object userCallback = null;

                // 包装宿主的 Callback
                if (lastArg instanceof Callback) {
                    Callback delegate = (Callback) lastArg;
                    userCallback = new CallbackListener((BridgeInitializer) ModuleConfig.getAsyncHandler(), delegate);
                }

                if (userCallback != null) {
                    args[args.length - 1] = userCallback;
                }
            }
        }

        // Async means a non-empty argument list whose last value is a ResultCallback; anything
        // else, including a null args array for no-argument methods, goes the synchronous way.
        boolean isAsync = args != null && args.length > 0 && args[args.length - 1] instanceof ResultCallback;

        if (isAsync) {

            String methodName = method.getName();
            String methodKey = implClassName + "." + methodName;
            CableLog.logDebug("Handler", StringUtils.concat("invokeAsync ", methodKey));

            // 异步调用，保存到一个全局的回调池子
            ResultCallback callback = (ResultCallback) args[args.length - 1];
            // Example: a callback whose hashCode is 42 is parked under 42, and the int 42 later
            // replaces it in args; two different callbacks with equal hashes share one list and
            // are answered in call order.
            int token = callback.hashCode();

            // Registered before any remote work, so the early exits below call deliverResult with
            // null to release it.
            addPending(token, callback);

            IBinder binder = getCachedBinder();

            // 缓存对象失效
            if (binder == null) {

                /*
                 * 从 provider query 中获取 binder 可能触发服务进程的启动，
                 * 所以先做进程预判，服务进程未启动时不去拉起。
                 */
                if (shouldStartProcess(processName)
                        || AppUtilsKt.isProcessRunning(Cable.getContext(), processName)) {
                    binder = fetchBinderFromProvider();
                } else {
                    CableLog.logDebug("Handler", "invokeAsync process not alive, %s", processName);
                    // The callback receives its type's default through the null result, and the
                    // proxy call returns the default for its declared return type.
                    deliverResult(token, null, methodKey);
                    return createDefaultValue(method.getReturnType());
                }
            }

            if (binder != null) {
                IpcService stub = IpcService.IpcServiceStub.asInterface(binder);
                // The callback object cannot cross processes, so the int token replaces it. The
                // server swaps the token for a ReplyCallback whose reply reaches ReplyDispatcher,
                // which is passed here as the reply channel.
                args[args.length - 1] = token;
                IpcInvocation invocation = IpcInvocation.newInstance(implClassName, methodName, args, method.getParameterTypes(), ReplyDispatcher.getInstance());
                ModuleConfig.getInstance().isTraceEnabled();
                try {
                    // The direct return value comes back at once, while the callback result
                    // arrives separately. A null IpcResult returns a default without touching the
                    // callback, because the server answers it with null on its own failure paths.
                    IpcResult result = stub.invokeAsync(invocation);
                    if (result == null) {
                        CableLog.logWarning("Handler", "Async invocationResult null, %s", methodKey);
                        return createDefaultValue(method.getReturnType());
                    } else {
                        return result.getValue();
                    }
                } catch (Exception e) {
                    CableLog.logError("Handler", "invokeAsync err %s\n%s", e, invocation);
                    deliverResult(token, null, methodKey);
                } finally {
                    invocation.recycle();
                }

            } else {
                CableLog.logDebug("Handler", "invokeAsync binder null, %s", processName);
                deliverResult(token, null, methodKey);
            }
        } else {
            // Synchronous path: the same binder lookup, but with no callback to release; each
            // failure returns the default for the method's return type.
            IBinder binder = getCachedBinder();

            // 缓存对象失效
            if (binder == null) {

                /*
                 * 从 provider query 中获取 binder 可能触发服务进程的启动，
                 * 所以先做进程预判，服务进程未启动时不去拉起。
                 */

                if (shouldStartProcess(processName)
                        || AppUtilsKt.isProcessRunning(Cable.getContext(), processName)) {
                    binder = fetchBinderFromProvider();
                } else {
                    CableLog.logDebug("Handler", "invokeSync process not alive, %s", processName);
                    return createDefaultValue(method.getReturnType());
                }
            }

            if (binder != null) {

                String methodName = method.getName();
                String methodKey = implClassName + "." + methodName;
                CableLog.logDebug("Handler", StringUtils.concat("invokeSync ", methodKey));

                IpcService stub = IpcService.IpcServiceStub.asInterface(binder);
                // No reply binder is passed, since the result comes back inside the IpcResult
                // itself.
                IpcInvocation invocation = IpcInvocation.newInstance(implClassName, methodName, args, method.getParameterTypes(), null);

                try {
                    IpcResult result = stub.invoke(invocation);
                    if (result == null) {
                        CableLog.logWarning("Handler", "invocationResult null, %s", methodKey);
                        return createDefaultValue(method.getReturnType());
                    }
                    return result.getValue();
                } catch (Exception e) {
                    CableLog.logError("Handler", "invokeSync err %s\n%s", e, invocation);
                    return createDefaultValue(method.getReturnType());
                } finally {
                    invocation.recycle();
                }
            } else {
                CableLog.logDebug("Handler", "invokeSync binder null, %s", processName);
            }
            return createDefaultValue(method.getReturnType());
        }
        // Reached only after the async branch logs a remote exception or finds no binder; in both
        // cases the callback has already been given null.
        return createDefaultValue(method.getReturnType());
    }
}
