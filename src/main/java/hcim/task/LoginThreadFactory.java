/*
 * Makes the threads that run login work.
 */
package hcim.task;

import com.iqiyi.hcim.core.im.HCLogin;

import java.util.concurrent.ThreadFactory;

public class LoginThreadFactory implements ThreadFactory {
    public LoginThreadFactory(final HCLogin mgr) {
    }

    @Override
    public Thread newThread(final Runnable r) {
        // Each thread gets the same fixed name.
        return new Thread(r, "HCLogin-single");
    }
}
