/*
 * Runnable that runs the service's one-time initialization and then reports completion. It checks
 * the service's mIsLaunched flag, runs initService, sets the flag and notifies the binder
 * callback. Later runs skip all of this and only log.
 */
package im.service.threads;

import com.iqiyi.hcim.service.IMBinder;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.hcim.utils.L;

/**
     * 执行初始化操作
     */
    public class ServiceInitTask implements Runnable {

        public final IMService imService;

        public ServiceInitTask(IMService imService) {
            this.imService = imService;
        }

        @Override
        public void run() {
            if (!imService.mIsLaunched) {
                //避免多次调用
                // 触发init动作
                imService.initService();
                // The flag is set only after initService returns, so if initService throws, the
                // flag stays false and a later run tries again.
                imService.mIsLaunched = true;
                L.d("IMService onStartCommand, init done.");

                try {
                    IMBinder.ImServiceCallback callback =
                            IMService.sImBinder.getImServiceCallback();
                    if (callback != null) {
                        callback.onInitComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            L.d("IMService single thread-2 over.");
        }
    }
