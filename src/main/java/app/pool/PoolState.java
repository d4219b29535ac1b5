package app.pool;

/**
 * The pool state of a Poolable object: whether it is back in its pool.
 */
public abstract class PoolState {

    public static class DefaultState extends PoolState {
        public volatile boolean released;
    }
}
