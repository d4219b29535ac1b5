/*
 * Merges a new pingback record with one kept in preferences, letting the manager decide whether to
 * fold it into the stored aggregate or to send it. The stored record counts merged records in
 * createTime and sums their elapsed time in appElapsed.
 */
package app.upload;

import android.content.Context;

import app.util.StringUtils;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.manager.IMPingBackManager;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.L;

public class PingbackCollector implements Runnable {
    public final IMPingBackManager manager;
    public final IMPingBackManager.PingbackInfo info;

    public PingbackCollector(IMPingBackManager manager, IMPingBackManager.PingbackInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        final Context context = HCSDK.INSTANCE.getSDKContext();
        IMPingBackManager.PingbackInfo collect = this.manager.getStorePingback(context);
        if (collect == null) {
            collect = new IMPingBackManager.PingbackInfo();
        }

        // 应该存贮
        if (this.manager.shouldCollect(collect, this.info)) {
            L.d(StringUtils.newBuilder("IMPingBackManager addIMPingBackInfo, collect: ")
                    .append(collect.describe())
                    .toString());

            // Example: stored createTime 2 and appElapsed 300 plus a new elapsed of 50 give
            // createTime 3 and appElapsed 350; the new record replaces the stored one and is not
            // sent.
            this.info.createTime = collect.createTime + 1L;
            this.info.appElapsed = collect.appElapsed + this.info.elapsed;

            // 存贮到preference中
            HCPrefUtils.setBadPingback(context, this.info.toJson().toString());
            return;
        }
        // 应该发送
        if (this.manager.shouldDeliverCollection(collect, this.info)) {
            L.d(StringUtils.newBuilder("IMPingBackManager addIMPingBackInfo, deliver: ")
                    .append(collect.describe())
                    .toString());

            // Before delivery the aggregate's elapsed becomes the mean per record, e.g. 350 over
            // 3; the stored copy is then cleared, and the new record is still sent on its own
            // below.
            collect.elapsed = collect.appElapsed / collect.createTime;
            this.manager.sendSinglePingback(collect);
            HCPrefUtils.setBadPingback(context, "");
        }
        this.manager.sendSinglePingback(this.info);
    }
}
