/*
 * Declares a pingback processor's contract: a name, start, sending single, prioritized or batched
 * pingbacks, saving them with a priority, and cancelling single or batched ones.
 */
package pingback.processor;

import android.support.annotation.Nullable;

import java.util.List;

import org.velreren.android.pingback.Pingback;

public interface PingbackProcessor {
    String getName();
    void start();
    void send(@Nullable Pingback pb);
    void sendWithPriority(Pingback pb, int priority);
    void sendAll(List<Pingback> pingbacks);
    void save(@Nullable Pingback pb, int priority);
    void saveAll(List<Pingback> pingbacks);
    void cancel(Pingback pb, int priority);
    void cancelAll(List<Pingback> pingbacks);
}
