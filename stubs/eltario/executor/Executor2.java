// Stand-in for the host library's task executor (eltario.executor); see Executor.
package eltario.executor;

public interface Executor2 extends Executor {
}
