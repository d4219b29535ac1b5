package com.iqiyi.hcim.http;

/**
 * Turns the data string of an IM server reply into its body (HttpResult.fill hands it the "data" value).
 */
public interface ResponseParser<T> {
    T parse(String data);
}
