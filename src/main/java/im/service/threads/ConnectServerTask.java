/*
 * Runnable that connects the socket and then synchronizes time. It logs the start, opens the
 * connection through the Connector singleton, passes the held IMService to the time sync and logs
 * completion. The sync starts only after connectSocket returns.
 */
package im.service.threads;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.StandardTimeUtils;

/**
 * 连接服务器并同步时间
 */
public class ConnectServerTask implements Runnable {

        public final IMService imService;

        public ConnectServerTask(IMService service) {
            this.imService = service;
        }

        @Override
        public void run() {
            QuillHelper.writeLog("IMService, connectServer, connect on tread");
            Connector.INSTANCE.connectSocket();
            StandardTimeUtils.sync(imService);
            L.d("IMService cached-thread connectServer over.");
        }
    }
