/*
 * Names each thread it creates ACK-CHECK- plus a counter that starts at 0 and rises by one per
 * thread, giving ACK-CHECK-0, ACK-CHECK-1 and so on.
 */
package app.upload;

import app.util.StringUtils;
import com.iqiyi.hcim.manager.AckCheckManager;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class AckCheckThreadFactory implements ThreadFactory {
    public AtomicInteger counter = new AtomicInteger(0);

    public AckCheckThreadFactory(AckCheckManager manager) {}

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, StringUtils.newBuilder("ACK-CHECK-")
                .append(counter.getAndIncrement())
                .toString());
    }
}
