/*
 * Shared singleton observer that casts each value to Boolean and does nothing with it.
 */
package flag.ui;

import android.arch.lifecycle.Observer;

public final class NoOpObserver implements Observer<Object> {
    public static final NoOpObserver INSTANCE = new NoOpObserver();

    @Override
    public void onChanged(Object o) {
        Boolean b = (Boolean) o;
    }
}
