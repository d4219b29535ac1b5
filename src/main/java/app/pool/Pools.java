/*
 * Builds object pools on top of the support library's Pool types, creating items on demand and
 * resetting them on return. FactoryPool takes items from its source pool and calls the factory
 * only when the source is empty. On release it flags Poolable items as released, applies the
 * resetter, then returns the item to the source.
 */
package app.pool;

import android.support.v4.util.Pools.SynchronizedPool;
import android.support.v4.util.Pools.Pool;
import android.support.v4.util.Pools.SimplePool;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.List;

public final class Pools {

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(@NonNull T object);
    }

    public interface Poolable {

        @NonNull
        PoolState getState();
    }


    @NonNull
    public static <T> Pool<List<T>> createListPool() {
        // Keeps at most 20 idle lists and clears each one on release; SimplePool is not
        // synchronized, so each pool stays on one thread.
        return createPool(new SimplePool(20), new ListFactory(), new ListResetter());
    }

    @NonNull
    public static <T extends Poolable> Pool<T> createSynchronizedPool(int size,
                                                                      @NonNull Factory<T> factory) {

        return createPool(new SynchronizedPool(size), factory);
    }

    @NonNull
    public static <T extends Poolable> Pool<T> createSimplePool(int size,
                                                                @NonNull Factory<T> factory) {
        return createPool(new SimplePool(size), factory);
    }


    @NonNull
    public static <T extends Poolable> Pool<T> createPool(
            @NonNull Pool<T> pool,
            @NonNull Factory<T> factory) {
        // Poolable pools get the shared noOpResetter, cast to the item type through a wildcard.
        Resetter<T> resetter = (Resetter<T>) (Resetter<?>) noOpResetter;
        return new FactoryPool<T>(pool, factory, resetter);
    }

    @NonNull
    public static <T> Pool<T> createPool(
            @NonNull Pool<T> pool,
            @NonNull Factory<T> factory,
            @NonNull Resetter<T> resetter) {
        return new FactoryPool<T>(pool, factory, resetter);
    }


    public static final Resetter<Object> noOpResetter = new NoOpResetter();

    private static final class FactoryPool<T> implements Pool<T> {
        @NonNull
        public final Factory<T> factory;
        @NonNull
        public final Resetter<T> resetter;
        @NonNull
        public final Pool<T> source;

        public FactoryPool(@NonNull Pool<T> source, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.source = source;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = source.acquire();
            // A null from the source means it is empty, so the factory builds a new item. Creation
            // is logged only when the FactoryPools tag allows verbose output.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // The cast requires that Poolable items return a PoolState.DefaultState; any other
            // state type throws ClassCastException here.
            if (result instanceof Poolable) {
                ((PoolState.DefaultState) ((Poolable) result).getState()).released = false;
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The released flag is set before the reset. The source's result is passed through:
            // false when a SimplePool is full, and a throw if the item is already pooled.
            if (instance instanceof Poolable) {
                ((PoolState.DefaultState) ((Poolable) instance).getState()).released = true;
            }
            resetter.reset(instance);
            return source.release(instance);
        }
    }


}
