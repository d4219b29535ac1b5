/*
 * Runnable that tells the binder's registered service callback that initialization is complete,
 * then logs; the constructor keeps nothing.
 */
package im.service.threads;

import com.iqiyi.hcim.service.IMBinder;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.hcim.utils.L;

/**
 * 执行初始化创建后的回调操作
 */
public class InitCallbackTask implements Runnable {

        public InitCallbackTask(IMService imService) {

        }

        @Override
        public void run() {
            // Any exception, including a NullPointerException from a missing binder, is printed
            // and swallowed, so the completion log still runs.
            try {
                IMBinder.ImServiceCallback callback = IMService.sImBinder.getImServiceCallback();
                if (callback != null) {
                    callback.onInitComplete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            L.d("IMService single thread-1 over.");
        }
    }
