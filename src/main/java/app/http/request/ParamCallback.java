/*
 * A callback whose onSuccess is empty, so subclasses get their results through handle instead.
 */
package app.http.request;

public abstract class ParamCallback<T, M> implements HttpCallback<T> {
    @Override
    public void onSuccess(T data) {

    }

    public abstract void handle(T data, M param);
}
