/*
 * Converts a batch record into a Pingback and feeds it to the manager. run needs the PingbackBatch
 * to be a PingbackRecord. It copies the record's flags, URL, signature, name and parameters onto a
 * newly obtained Pingback, calls addPingback, and finally resets the record.
 */
package app.pingback2;

import java.util.Map;

import org.velreren.android.pingback.Pingback;

import k.b.a.d.contract.PingbackRecord;

public class PingbackSendTask implements Runnable {

    public final PingbackManagerImpl manager;

    public final PingbackBatch callback;

    public PingbackSendTask(PingbackManagerImpl manager, PingbackBatch callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        PingbackBatch callback = this.callback;
        String channel = manager.bizConfig.bizKey;

        PingbackRecord pb = (PingbackRecord) callback;
        String url = pb.getUrl();
        if (pb.hasBlock) {
            // 都升级成https
            url = url.replaceFirst("http://", "https://");
        }
        Pingback pingback = Pingback.obtain(1)
                .setUrl(url)
                .setChannel(channel);

        if (!pb.saveLocal) {
            pingback.setNoMerge();
        }
        if (pb.enabled) {
            pingback.asPost();
        } else {
            pingback.asGet();
        }
        if (pb.compressed) {
            pingback.disableDefaultParams();
        }
        if (pb.sequence > 0) {
            pingback.retryTimes(pb.sequence);
        }
        if (pb.timestamp > 0) {
            pingback.setDelay(pb.timestamp);
        }
        pingback.setPersistent(pb.encrypted);
        pingback.setGuaranteed(pb.sent);
        pingback.setInstant(pb.dropped);
        // The signature is computed once and cached in page. Key fields are joined with ||, and a
        // null field contributes nothing, so {a, null, c} gives a||||c once the trailing || is
        // cut. No fields leave an empty signature.
        if (pb.page == null) {
            String[] fields = pb.getKeyFields();
            String signature = "";
            if (fields != null && fields.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0;i < fields.length;i ++) {
                    String f = fields[i];
                    if (f != null) {
                        sb.append(f);
                    }
                    sb.append("||");
                }
                int len = sb.length();
                // Any non-empty field array leaves at least one trailing ||, which this branch
                // removes.
                if (len > 1) {
                    signature = sb.delete(len - 2, len).toString();
                } else {
                    signature = sb.toString();
                }
            }
            pb.page = signature;
        }
        pingback.setSignature(pb.page);
        pingback.setName(pb.getEventName());
        pingback.setNoOp(pb.block);
        pingback.merged = pb.cleared;
        pb.fillPingback(pingback);

        Map<String, String> params = pb.params;
        if (params != null) {
            pingback.addParams(params);
        }

        // to add
        manager.addPingback(pingback);

        // to recycle
        ((PingbackRecord)this.callback).reset();
    }
}
