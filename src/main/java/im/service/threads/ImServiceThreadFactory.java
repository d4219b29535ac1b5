/*
 * Thread factory that names every thread "IMService-single"; the constructor accepts an IMService
 * but keeps no reference to it.
 */
package im.service.threads;

import com.iqiyi.hcim.service.IMService;

import java.util.concurrent.ThreadFactory;

public class ImServiceThreadFactory implements ThreadFactory {

            public ImServiceThreadFactory(IMService imService) {

            }

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "IMService-single");
            }
        }
