/*
 * Callback contract: onResponse receives parsed data on success, and onError receives the failure.
 */
package app.net.callback;

import app.http.error.RequestException;

public interface ResponseCallback<T> {
    /*
    * 成功返回数据
    * */
    void onResponse(T data);

    /*
     * 失败处理数据
     * */
    void onError(RequestException error);

}
