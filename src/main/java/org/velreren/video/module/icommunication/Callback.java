package org.velreren.video.module.icommunication;

/**
 * Result of a module call: onSuccess carries the value, onFail the error (often null).
 */
public abstract class Callback<T> {

    public abstract void onSuccess(T result);

    public void onFail(Object error) {
    }
}
