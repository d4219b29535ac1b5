/*
 * Names pool threads "dual-scheduled-1", "dual-scheduled-2" and so on from an atomic counter, so
 * concurrent calls get distinct numbers, and logs each name.
 */
package e.k.k.push.dual;

import com.iqiyi.hcim.utils.L;


import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class DualThreadFactory implements ThreadFactory {
    public final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        String str = new StringBuilder("dual-scheduled-").append(this.threadNumber.getAndIncrement()).toString();
        L.d("dual scheduled: " + str);
        return new Thread(r, str);
    }
}
