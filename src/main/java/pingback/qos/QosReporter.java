/*
 * Drains stored QoS rows, merges them into one QosData per category, and reports each merged
 * result as an instant pingback. When the manager has no context, it writes the merged rows back
 * for a later run instead. Counters and sizes are summed, the period widens to the earliest start
 * and latest end, maxCompressTime keeps the largest value and compressRatio the smallest. Each
 * source row is deleted right after it is merged, and finish is applied to every merged entry
 * before it is saved or sent.
 */
package pingback.qos;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.device.DeliverUtils;
import app.deviceid.DeviceIdManager;
import app.pingback2.PingbackInitializer;
import k.b.a.d.context.PingbackContext;
import k.b.a.d.internal.PingbackProperties;
import pingback.log.PingbackLog;
import pingback.storage.PingbackStorageHolder;
import pingback.storage.QosSQLiteDataSource;
import app.plugin.util.PluginUtils;

import org.velreren.android.pingback.Pingback;

/**
 * Qos task reporter
 */
public class QosReporter implements Runnable {
    /**
     * Load QosData from database, then send them by Pingback
     */
    @Override
    public void run() {
        final PingbackStorageHolder holder = PingbackStorageHolder.getInstance();
        QosSQLiteDataSource storage = holder.qosDataSource;
        // A missing data source or an empty load ends the run with nothing deleted or sent.
        List<QosData> qosList = storage != null ? storage.loadQosData() : null;
        if (qosList != null && !qosList.isEmpty()) {
            // Keyed by category name; the capacity of 3 matches the three entries of
            // QosHolder.CATEGORIES.
            Map<String, QosData> map = new HashMap<>(3);
            for (QosData data : qosList) {
                final String key = data.category;
                QosData mergedData;
                // The first row of a category creates the accumulator. Its counters start at zero,
                // compressRatio at the Integer.MAX_VALUE sentinel and endTime at -1.
                if (!map.containsKey(key)) {
                    mergedData = new QosData();
                    mergedData.category = key;
                    map.put(key, mergedData);
                } else {
                    mergedData = map.get(key);
                }

                if (mergedData != null) {
                    // check category
                    if (!TextUtils.equals(mergedData.category, data.category)) {
                        PingbackLog.logError("PingbackQosData", "category not match! ", mergedData.category, " vs ", data.category);
                    } else {
                        // update merged data startTime
                        long mergedStartTime = mergedData.startTime;
                        // A new accumulator's startTime is its creation time, so this usually
                        // takes the minimum; for example, rows starting at 1000 and 2000 give
                        // 1000. Rows with startTime 0, as fromJson gives for a missing key, are
                        // ignored.
                        if (mergedStartTime <= 0) {
                            mergedData.startTime = mergedStartTime = data.startTime;
                        } else {
                            if (data.startTime > 0) {
                                mergedData.startTime = Math.min(mergedStartTime, data.startTime);
                            }
                        }

                        // update merged data endTime
                        long mergedEndTime = mergedData.endTime;
                        // The accumulator's -1 endTime lets the first row's endTime through, and
                        // later rows raise it; for example, 3000 then 5000 gives 5000. Values of
                        // zero or less from later rows are skipped.
                        if (mergedEndTime <= 0) {
                            mergedData.endTime = mergedEndTime = data.endTime;
                        } else {
                            if (data.endTime > 0) {
                                mergedData.endTime = Math.max(mergedEndTime, data.endTime);
                            }
                        }

                        // update merged data
                        mergedData.total += data.total;
                        mergedData.delay += data.delay;
                        mergedData.instant += data.instant;
                        mergedData.success += data.success;
                        mergedData.handled += data.handled;
                        mergedData.send += data.send;
                        mergedData.request += data.request;
                        mergedData.fail += data.fail;
                        mergedData.retry += data.retry;
                        mergedData.dbSave += data.dbSave;
                        mergedData.dbDel += data.dbDel;
                        mergedData.reqSuccess += data.reqSuccess;
                        mergedData.reqFail += data.reqFail;
                        // discard is summed like the rest. QosHandler also counted each discard in
                        // fail, so fail already includes these.
                        mergedData.discard += data.discard;

                        mergedData.originalSize += data.originalSize;
                        mergedData.compressedSize += data.compressedSize;
                        // Keeps the slowest per-message average compression time found in any row.
                        if (mergedData.maxCompressTime < data.maxCompressTime) {
                            mergedData.maxCompressTime = data.maxCompressTime;
                        }

                        // The sentinel start lets the first stored ratio win; for example, rows
                        // with 40 and 25 merge to 25.
                        if (mergedData.compressRatio > data.compressRatio) {
                            mergedData.compressRatio = data.compressRatio;
                        }

                        // Raw totals are summed so finish can average over all rows. For example,
                        // 90 ms over 4 compressions plus 30 ms over 2 gives 120 over 6, an average
                        // of 20.
                        mergedData.compressTimeTotal += data.compressTimeTotal;
                        mergedData.compressCount += data.compressCount;
                    }
                }
                // delete specified data
                QosSQLiteDataSource source = holder.qosDataSource;
                if (source != null) {
                    source.deleteQosData(data);
                }
            }

            // handled merged data map
            if (!map.isEmpty()) {
                // Without a manager context nothing is sent. Each merged entry is finished and
                // saved back, so the next run merges it with newer rows.
                if (PingbackInitializer.getManager().getContext() == null) {
                    PingbackLog.logWarn("PingbackManager.QosMonitor", "Qos Data not delivering");

                    /* collect data by merging it first, then save it to database */
                    Set<Map.Entry<String, QosData>> entries = map.entrySet();
                    for (Map.Entry<String, QosData> entry : entries) {
                        QosData data = entry.getValue();
                        // finish computes avgCompressTime and turns an unset ratio into 0 before
                        // the values are stored.
                        data.finish();

                        // save merged qos data
                        QosSQLiteDataSource source = holder.qosDataSource;
                        if (source != null) {
                            source.saveQosData(data);
                        }
                    }
                } else {
                    /* collect data by merging it first, then send it via pingback directly*/
                    Set<Map.Entry<String, QosData>> entries = map.entrySet();
                    for (Map.Entry<String, QosData> entry : entries) {
                        final QosData data = entry.getValue();
                        data.finish();

                        // Built without default parameters, so every field the report needs is
                        // added explicitly below.
                        Pingback pingback = Pingback.obtain(0)
                                .setDelay(5000L)
                                .setUrl(PingbackInitializer.getSdkVersion() + "/qos")
                                .setInstant(true)
                                .setAddDefaultParams(false);

                        final Context context = DeliverUtils.context;
                        // One timestamp feeds both rn and stime, so the two parameters agree.
                        final long now = System.currentTimeMillis();
                        pingback.addParam("rn", String.valueOf(now))
                                .addParam("p1", "7_72_722")
                                .addParam("stime", String.valueOf(now))
                                .addParam("ct", "pbsdkmtris")
                                .addParam("t", "11");

                        // Device and app identifiers are added only when both the delivery context
                        // and the manager context exist. Otherwise the error is logged and the
                        // pingback is still sent without them.
                        if (context == null) {
                            PingbackLog.logError("ERROR", "PingbackContextHolder has a NULL Context");
                        } else {
                            PingbackContext manager = PingbackInitializer.getManager().getContext();
                            if (manager == null) {
                                PingbackLog.logError("ERROR", "ParameterDelegate is Null");
                            } else {
                                pingback.addParam("pkg_p1", manager.getP1())
                                        .addParam("v", manager.getVersion())
                                        .addParam("dfp", manager.getDfp())
                                        .addParam("de", manager.getDe())
                                        .addParam("pu", manager.getPu())
                                        .addParam("u", manager.getUserId())
                                        .addParam("iqid", DeviceIdManager.getCloudId(context))
                                        .addParam("biqid", DeviceIdManager.getDeviceId(context));
                            }
                        }

                        final String pkgName;
                        // The package name is cached in PluginUtils.sKeyText on first use. With no
                        // context available, "NA" is sent and nothing is cached, so a later run
                        // tries again.
                        if (TextUtils.isEmpty(PluginUtils.sKeyText)) {
                            final Context appContext = DeliverUtils.context;
                            if (appContext != null) {
                                PluginUtils.sKeyText = appContext.getPackageName();
                                pkgName = PluginUtils.sKeyText;
                            } else {
                                pkgName = "NA";
                            }
                        } else {
                            pkgName = PluginUtils.sKeyText;
                        }

                        // Times and counters are sent as decimal strings under snake_case
                        // parameter names, followed by the SDK version, and send then hands the
                        // pingback on.
                        pingback.addParam("pkg_name", pkgName)
                                .addParam("start_time", String.valueOf(data.startTime))
                                .addParam("end_time", String.valueOf(data.endTime))
                                .addParam("category", data.category)
                                .addParam("total", String.valueOf(data.total))
                                .addParam("instant", String.valueOf(data.instant))
                                .addParam("delay", String.valueOf(data.delay))
                                .addParam("handled", String.valueOf(data.handled))
                                .addParam("send", String.valueOf(data.send))
                                .addParam("request", String.valueOf(data.request))
                                .addParam("success", String.valueOf(data.success))
                                .addParam("fail", String.valueOf(data.fail))
                                .addParam("retry", String.valueOf(data.retry))
                                .addParam("db_save", String.valueOf(data.dbSave))
                                .addParam("db_del", String.valueOf(data.dbDel))
                                .addParam("req_success", String.valueOf(data.reqSuccess))
                                .addParam("req_fail", String.valueOf(data.reqFail))
                                .addParam("discard", String.valueOf(data.discard))

                                .addParam("cm_time", String.valueOf(data.maxCompressTime))
                                .addParam("cm_ratio", String.valueOf(data.compressRatio))
                                .addParam("c_time", String.valueOf(data.avgCompressTime))
                                .addParam("o_size", String.valueOf(data.originalSize))
                                .addParam("c_size", String.valueOf(data.compressedSize))
                                .addParam("sdk_v", PingbackProperties.sdkVersion)
                                .send();
                    }
                }
            }
        }
    }

    public QosReporter(QosMonitor monitor) {
    }
}
