// Stand-in for the host library's task executor (eltario.executor), which is not published: runs
// tasks, named by tag, off the calling thread. Only the members the app calls.
package eltario.executor;

public interface Executor {
    void execute(Runnable runnable, String tag);
}
