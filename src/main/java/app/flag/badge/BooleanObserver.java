package app.flag.badge;

import kotlin.jvm.internal.Intrinsics;

import android.arch.lifecycle.Observer;

/**
 * Forwards each observed login value to the message fragment as a plain boolean.
 */
public final class BooleanObserver<T> implements Observer<Boolean> {
    public final MessageFragment $receiver;

    public BooleanObserver(MessageFragment receiver$0) {
        $receiver = receiver$0;
    }

    @Override
    public void onChanged(Boolean loggedIn) {
        MessageFragment.setLoginState($receiver, Intrinsics.areEqual(loggedIn, Boolean.valueOf(true)));
    }
}
