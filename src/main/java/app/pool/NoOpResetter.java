package app.pool;

import android.support.annotation.NonNull;

/**
 * Leaves released objects as they are.
 */
public class NoOpResetter implements Pools.Resetter<Object> {
    @Override
    public void reset(@NonNull Object object) {
    }
}
