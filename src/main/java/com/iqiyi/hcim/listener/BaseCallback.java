package com.iqiyi.hcim.listener;

/** Result of an SDK command: onNext with the data or onError, then onComplete. */
public interface BaseCallback<T> {
    void onNext(T result);

    void onError(Throwable e);

    void onComplete();
}
