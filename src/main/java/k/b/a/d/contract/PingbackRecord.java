/*
 * Represents one pingback event as a batch handed to a PingbackService. Subclasses set the public
 * fields, supply the event name, URL and key fields, and may add values in fillPingback. send
 * looks up the service by the sender key and queues this record there. reset returns every field
 * to its initial value so an instance can be reused.
 */
package k.b.a.d.contract;

import android.support.annotation.NonNull;

import app.pingback2.PingbackBatch;
import app.pingback2.PingbackInitializer;
import app.pingback2.PingbackManagerFactory;
import app.pingback2.PingbackService;

import java.util.Map;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.annotations.PingbackKeep;

/**
 * 一条打点数据
 *
 */
public abstract class PingbackRecord implements PingbackBatch<Pingback> {
    // 协议参数
    public Map<String, String> params = null;
    // 页面
    public String page = null;
    // 序号
    public int sequence = -1;
    // 时间戳
    public long timestamp = -1;
    // 开关
    public boolean enabled = true;
    // 是否本地化
    public boolean saveLocal = true;
    // 是否需要加密
    public boolean encrypted = false;
    // 是否需要压缩
    public boolean compressed = false;

    // 是否发送
    public boolean sent = false;
    // 是否掉落
    public boolean dropped = false;
    // 是否废弃
    public boolean cleared = false;

    // block
    public String block = null;

    public boolean hasBlock = false;
    // 发送时取PingbackService的key，为空时使用默认key
    public String sender = null;

    /**
     * params is cleared in place rather than set to null, so an assigned map is kept for the next
     * use; page, block and sender go back to null.
     */
    public void reset() {
        sequence = -1;
        timestamp = -1;
        enabled = true;
        saveLocal = true;
        encrypted = false;
        compressed = false;
        sent = false;
        dropped = false;
        cleared = false;

        if (params != null) {
            params.clear();
        }

        page = null;
        block = null;
        hasBlock = false;

        sender = null;
    }

    /**
     * 事件ID
     * @return  事件ID
     */
    @PingbackKeep
    public abstract String getEventName();

    /**
     * PingbackRecord要发到的地址。
     *
     * @return 发到的地址
     */
    public abstract String getUrl();

    /**
     * PingbackRecord的KeyField字段。
     *
     * @return PingbackRecord的KeyField
     */
    public abstract String[] getKeyFields();

    /**
     * 填充必要的字段到Pingback。
     *
     * @param dest 填充的Pingback。
     */
    public void fillPingback(@NonNull Pingback dest) {
    }

    /**
     * 构造。
     */
    public PingbackRecord() {
        // Runs PingbackInitializer.preInit on every construction, before any subclass field
        // initializer executes.
        PingbackInitializer.preInit();
    }

    /**
     * 发送。
     */
    public final void send() {
        // A null sender falls back to defaultBizKey and stays assigned, so later sends reuse that
        // key until reset clears it.
        if (sender == null) {
            sender = PingbackInitializer.defaultBizKey;
        }
        PingbackService manager = PingbackManagerFactory.get(sender);
        // When no service is registered for the key, the record is not queued and no error is
        // raised.
        if (manager != null) {
            manager.addPingbacks(this);
        }
    }
}
