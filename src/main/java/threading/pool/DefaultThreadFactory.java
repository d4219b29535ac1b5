/*
 * Names each new thread from the pool's shared counter, so threads made for one pool get distinct,
 * increasing numbers.
 */
package threading.pool;

import java.util.concurrent.ThreadFactory;

import app.util.StringUtils;
import org.velreren.video.module.utils.ThreadUtils;

public class DefaultThreadFactory implements ThreadFactory {
    public final ThreadUtils.DefaultThreadPool pool;

    public DefaultThreadFactory(ThreadUtils.DefaultThreadPool pool) {
        this.pool = pool;
    }

    @Override
    public Thread newThread(Runnable r) {
        // If the counter holds 0, the first thread is named DefaultThreadPool#0 and the next
        // DefaultThreadPool#1.
        StringBuilder name = StringUtils.newBuilder("DefaultThreadPool#");
        name.append(pool.index.getAndIncrement());
        return new Thread(r, name.toString());
    }
}
