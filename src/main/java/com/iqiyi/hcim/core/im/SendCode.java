/*
 * Enumerates result codes for send operations. Each constant carries a fixed numeric code plus a
 * mutable detail code, elapsed time and message. Because enum constants are single shared
 * instances, the setters change that constant for every holder; checkParams, for example, writes
 * its bitmask into BAD_PARAMS before throwing. The static helpers validate inputs and throw a
 * SendException carrying the given code.
 */
package com.iqiyi.hcim.core.im;

import android.text.TextUtils;

import com.iqiyi.hcim.utils.SendException;

public enum SendCode {
    INIT(0), // INIT 默认
    BAD_PARAMS(1000),  // BAD_PARAMS 设置参数异常
    HTTP_SERVER_CODE(1001), // HTTP_SERVER_CODE 响应code异常
    NO_RESPONSE(1002), // NO_RESPONSE 请求异常时，判断是连接异常还是响应异常，发现是响应异常
    // 60xx
    INVALID_STATE(6000), // INVALID_STATE socket无效状态
    PERSISTENT_TIMEOUT(6001), // PERSISTENT_TIMEOUT 持久化队列消息超时未收到回执
    // 其他
    UNKNOWN(8000), // UNKNOWN [默认] 未知
    BAD_JSON(8001),  // BAD_JSON [内部] 错误的json数据
    NULL_CONTEXT(8002); // NULL_CONTEXT [内部] 上下文为null

    public final int code;
    public long elapsed; // 耗时
    /**
     * Starts at -1, which satisfies neither isBadResponseCode (> 0) nor isHttpSuccessful (== 0)
     * until a detail code is set.
     */
    public long detailCode = -1L; // 细节异常
    public String message; // 消息详细

    SendCode(int code) {
        this.code = code;
    }

    public boolean isBadResponseCode() {
        return equals(HTTP_SERVER_CODE) && detailCode > 0;
    }

    public boolean isHttpSuccessful() {
        return equals(HTTP_SERVER_CODE) && detailCode == 0;
    }

    public boolean isBadParams() {
        return equals(BAD_PARAMS) && detailCode > 0;
    }

    public boolean isNoResponse() {
        return equals(NO_RESPONSE);
    }

    public boolean isOtherException() {
        // Matches UNKNOWN, BAD_JSON and NULL_CONTEXT, the constants whose codes are 8000 and
        // above.
        return getCode() >= 8000;
    }

    public int getCode() {
        return code;
    }

    public long getElapsed() {
        return elapsed;
    }

    public long getDetailCode() {
        return detailCode;
    }

    public String getMessage() {
        return message;
    }

    public SendCode setDetailCode(long detailCode) {
        this.detailCode = detailCode;
        return this;
    }

    public SendCode setElapsed(long elapsed) {
        this.elapsed = elapsed;
        return this;
    }

    public SendCode setMessage(String message) {
        this.message = message;
        return this;
    }

    public static int isEmpty(String content) {
        // Returns an int rather than a boolean so that checkParams can shift it into a bit
        // position.
        return TextUtils.isEmpty(content) ? 1 : 0;
    }

    public static String checkNotEmpty(String content, SendCode errorCode) {
        if (TextUtils.isEmpty(content)) {
            throw new SendException(errorCode);
        }
        return content;
    }

    /***
     * 判空，参数都不为空时返回0；任一参数为空时抛出SendException，
     * 其detailCode的第i位对应第i个参数，例如 detailCode & (1<<i)
     * @param params
     * @return 0
     */
    public static int checkParams(String... params) {
        // Example: checkParams("a", "", null) yields 0, 1 and 1 at positions 0, 1 and 2, so result
        // is 2 | 4 = 6 and SendException is thrown with BAD_PARAMS detail code 6. Java uses only
        // the low five bits of an int shift count, so the bit mapping stays unique for at most 32
        // parameters.
        int result = 0;

        for (int i = 0; i < params.length; i++) {
            String param = params[i];
            int r = isEmpty(param) << i;
            result |= r;
        }

        if (result != 0) {
            throw new SendException(BAD_PARAMS.setDetailCode(result));
        }
        return result;
    }

    public static <T> T checkNotNullObject(T object, SendCode errorCode) {
        if (null == object) {
            throw new SendException(errorCode);
        }
        return object;
    }
}
