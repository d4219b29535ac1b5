/*
 * Holds one category's QoS counters and compression statistics for a monitoring period. These are
 * built up by QosHandler messages, persisted through the storage data source, and merged again by
 * QosReporter. fromJson rebuilds an instance from stored JSON, finish turns the running
 * compression totals into an average and clears the unset ratio, and isEmpty decides whether an
 * instance is worth dumping. Timestamps are wall-clock milliseconds from System.currentTimeMillis.
 */
package pingback.qos;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data entity for qos monitored data.
 */
public class QosData {
    /**
     * Sentinel for "no ratio seen yet". Merges keep the smaller ratio, so starting at the maximum
     * lets the first real value win; for example, min(MAX_VALUE, 40) is 40. finish turns an
     * untouched sentinel into 0.
     */
    private static final int INITIAL_COMPRESS_RATIO = Integer.MAX_VALUE;

    /**
     * Stays -1 for an instance built in memory. fromJson copies the stored "_id", which becomes 0
     * when that key is absent.
     */
    public long rowId = -1;

    public String category = "";

    /** 收到所有的 pingback 数量 */
    public int total = 0;
    /** 收到的延迟发送的 pingback 数量*/
    public int delay = 0;
    /** 收到的即时发送的 pingback 数量 */
    public int instant = 0;
    /** 统计的 pingback 成功次数 */
    public int success = 0;
    /**
     * Counted by QosHandler for counter message type 9.
     */
    public int handled = 0;
    /** 发送产生异常 pingback 丢弃个数 */
    public int discard = 0;
    /** Send调用次数 */
    public int send = 0;
    /** 执行 http 请求次数 */
    public int request = 0;
    /** 一次普通失败个数 */
    public int fail = 0;
    /** 需要重试的 pingback 个数 */
    public int retry = 0;
    /** 保存到数据库的个数 */
    public int dbSave = 0;
    /** 从数据库删除的个数 */
    public int dbDel = 0;
    /** 请求发送成功的个数校验 */
    public int reqSuccess = 0;
    /** 请求发送失败的个数校验 */
    public int reqFail = 0;
    /** 压缩最大时间 */
    public long maxCompressTime = 0;
    /** 压缩平均时间 */
    public long avgCompressTime = 0;
    /** 压缩前大小 */
    public long originalSize = 0;
    /** 压缩后大小 */
    public long compressedSize = 0;
    /** 压缩比 */
    public int compressRatio = INITIAL_COMPRESS_RATIO;
    /** 压缩总时长 */
    public int compressTimeTotal = 0;
    /** 压缩次数 */
    public int compressCount = 0;

    /**
     * Time stamp info.
     */
    public long startTime;
    /**
     * Stays -1 until QosHolder.dumpAll stamps the dump time. QosReporter treats any value of zero
     * or less as unset when merging.
     */
    public long endTime = -1;

    public QosData() {
        // Starts the period now. QosHolder.getOrCreate overwrites this with the holder's own start
        // time.
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Parse QosData fromJson by a json-formatted string.
     *
     * @param data json data
     * @return QosData object if valid
     */
    public static @Nullable QosData fromJson(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        try {
            // Missing keys fall back to 0 or an empty string through the opt getters rather than
            // failing. Only malformed JSON reaches the catch and yields null.
            JSONObject json = new JSONObject(data);
            QosData d = new QosData();
            d.rowId = json.optLong("_id");
            d.startTime = json.optLong("startTime");
            d.endTime = json.optLong("endTime");
            d.total = json.optInt("total");
            d.delay = json.optInt("delay");
            d.instant = json.optInt("instant");
            d.success = json.optInt("success");
            d.handled = json.optInt("handled");
            d.send = json.optInt("send");
            d.request = json.optInt("request");
            d.fail = json.optInt("fail");
            d.discard = json.optInt("discard");
            d.retry = json.optInt("retry");
            d.dbSave = json.optInt("dbSave");
            d.dbDel = json.optInt("dbDel");
            d.reqSuccess = json.optInt("reqSuccess");
            d.reqFail = json.optInt("reqFail");
            d.category = json.optString("category");
            // Compression fields are stored under the same short keys that toString prints, such
            // as cmTime and cSize.
            d.maxCompressTime = json.optInt("cmTime");
            d.avgCompressTime = json.optInt("cTime");
            d.originalSize = json.optInt("oSize");
            d.compressedSize = json.optInt("cSize");
            d.compressRatio = json.optInt("cmRatio");
            d.compressCount = json.optInt("compressCount");
            d.compressTimeTotal = json.optInt("compressTimeTotal");
            return d;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void finish() {
        if (compressCount != 0) {
            // Uses integer division; for example, compressTimeTotal 90 over compressCount 4 gives
            // 22. The zero check avoids dividing when nothing was compressed.
            avgCompressTime = compressTimeTotal / compressCount;
        }

        if (compressRatio == INITIAL_COMPRESS_RATIO) {
            compressRatio = 0;
        }
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Check if this QosData entity is empty.
     *
     * @return true if all counters are zero
     */
    public boolean isEmpty() {
        // compressRatio must be 0 here. A fresh instance still holding the Integer.MAX_VALUE
        // sentinel therefore counts as non-empty until finish runs or a parsed ratio of 0 is
        // stored.
        return total == 0 && delay == 0 && instant == 0 && success == 0 && handled == 0 && send == 0 && request == 0
                && fail == 0 && discard == 0 && retry == 0 && dbSave == 0 && dbDel == 0 && reqSuccess == 0
                && reqFail == 0 && maxCompressTime == 0 && avgCompressTime == 0 && originalSize == 0 && compressedSize == 0
                && compressRatio == 0 && compressCount == 0 && compressTimeTotal == 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("QosData{");
        sb.append("category=").append(category);
        sb.append(", total=").append(total);
        sb.append(", delay=").append(delay);
        sb.append(", instant=").append(instant);
        sb.append(", success=").append(success);
        sb.append(", handled=").append(handled);
        sb.append(", send=").append(send);
        sb.append(", request=").append(request);
        sb.append(", fail=").append(fail);
        sb.append(", discard=").append(discard);
        sb.append(", retry=").append(retry);
        sb.append(", dbSave=").append(dbSave);
        sb.append(", dbDel=").append(dbDel);
        sb.append(", reqSuccess=").append(reqSuccess);
        sb.append(", reqFail=").append(reqFail);
        sb.append(", cmTime: ").append(maxCompressTime);
        sb.append(", cTime: ").append(avgCompressTime);
        sb.append(", oSize: ").append(originalSize);
        sb.append(", cSize: ").append(compressedSize);
        sb.append(", cmRatio: ").append(compressRatio);
        sb.append(", compressCount: ").append(compressCount);
        sb.append(", compressTimeTotal: ").append(compressTimeTotal);
        sb.append('}');
        return sb.toString();
    }
}
