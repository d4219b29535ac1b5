/*
 * Generic single-method callback that receives one result of type T.
 */
package im.service.threads;

public interface ResultCallback<T> {

    void onResult(T data);
}
