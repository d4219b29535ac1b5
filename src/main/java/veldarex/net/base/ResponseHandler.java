package veldarex.net.base;

import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 *    对okhttp响应的处理器
 */
public interface ResponseHandler {
    /**
     * @param response 已经有的response实例
     * @param result  已有Result实例
     */
    boolean shouldRetry(@NotNull Response response, @NotNull ObjectResult result);
}
