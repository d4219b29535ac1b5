/*
 * Wraps a JSON HTTP response of code, msg and data, and can turn data into a typed body through a
 * ResponseParser. Success is decided by comparing code against either A00000 or a successCode set
 * by the caller.
 */
package com.iqiyi.hcim.entity;

import android.text.TextUtils;

import com.iqiyi.hcim.http.ResponseParser;
import com.iqiyi.hcim.utils.json.HCJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResult<T> {
    public String code;
    public String msg;
    public String data;
    public T body;

    /**
     * Not filled from JSON; callers set it to change what isSuccess accepts.
     */
    public String successCode;

    public enum ResultCode {
        A00000,
        ZERO
    }

    /**
     * Raw-typed shortcut that passes no parser, so body stays null and only the data string is
     * kept.
     */
    public static HttpResult fill(JSONObject object) {
        return HttpResult.fill(object, null);
    }

    public static <T> HttpResult<T> fill(JSONObject object, ResponseParser<T> parser) {
        HttpResult<T> httpResult = new HttpResult<>();
        if (!object.isNull("code")) {
            httpResult.setCode(object.optString("code"));
        }
        if (!object.isNull("msg")) {
            httpResult.setMsg(object.optString("msg"));
        }
        // data is kept as a string, so a nested object comes back as its JSON text. The parser
        // runs on that string only when data is present and a parser was supplied.
        if (!object.isNull("data")) {
            httpResult.setData(object.optString("data"));
            if (parser != null) {
                httpResult.setBody(parser.parse(httpResult.getData()));
            }
        }
        return httpResult;
    }

    public T getBody() {
        return body;
    }

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getSuccessCode() {
        return successCode;
    }

    /**
     * With no successCode, the code must be exactly "A00000". With one set, success means
     * successCode ends with code: successCode "A00000" accepts code "00000" as well as "A00000",
     * but rejects "A00001".
     */
    public boolean isSuccess() {
        if (TextUtils.isEmpty(successCode)) {
            return ResultCode.A00000.name().equals(code);
        } else {
            return code != null && successCode.endsWith(code);
        }
    }

    public HttpResult<T> setBody(T t) {
        this.body = t;
        return this;
    }

    public HttpResult<T> setCode(String code) {
        this.code = code;
        return this;
    }

    public HttpResult<T> setData(String data) {
        this.data = data;
        return this;
    }

    public HttpResult<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public HttpResult<T> setSuccessCode(String successCode) {
        this.successCode = successCode;
        return this;
    }

    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("msg", msg);
            // data is passed through HCJsonUtils.parseJson instead of being put as a raw string. A
            // JSONException is printed, and the partly built object is still returned.
            object.put("data", HCJsonUtils.parseJson(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
