/*
 * Runs submitted tasks one at a time, in submission order, on a single background thread that
 * every instance shares through the static executor.
 */
package core.executor;

import core.TaskExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadExecutor
    implements TaskExecutor
{

    public void execute(Runnable runnable)
    {
        EXECUTOR.execute(runnable);
    }


    public SingleThreadExecutor()
    {
    }

    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
}
