/*
 * A fixed-size ring of log entries. append creates new entries until capacity is reached, then
 * wraps and overwrites the oldest in place, and toString returns them oldest first as formatted
 * lines. Timestamps come from the monotonic nanoTime clock shifted by an offset computed on first
 * use, which gives wall-clock values. Both append and toString lock on the entries list.
 */
package app.log.debug;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 日志缓存类，用于缓存预设数量的日志
 * <p/>
 * 使用一个可重复使用的队列缓存一些日志数据
 */
public class LogBuffer {
    /**
     * 日志缓存最大数量
     */
    public int capacity = 200;
    /**
     * 写入日志索引值
     */
    public int writeIndex = 0;
    /**
     * 时间格式化类
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss:SSS");
    /**
     * 日志缓存
     */
    public List<LogEntry> entries;
    /**
     * 是否已缓存完毕
     */
    public boolean wrapped = false;
    /**
     * 是否启用日志缓存
     */
    public boolean enabled = true;
    /**
     * 日志时间偏移
     */
    public volatile long timeOffset = 0;

    public LogBuffer() {
        entries = new ArrayList<>();
    }

    public LogBuffer(int capacity) {
        this.capacity = capacity;
        entries = new ArrayList<>();
    }

    /**
     * 写入一条日志
     *
     * @param tag     日志标签
     * @param level   日志级别
     * @param message 日志内容
     */
    public void append(String tag, String level, String message) {
        if (!enabled)
            return;
        if (entries == null)
            return;
        // 计算时间戳
        long now = System.nanoTime() / 1000000;
        // The offset is taken once, the first time it reads zero, and then reused, so later
        // wall-clock changes do not move the stamps.
        if (0 == timeOffset) {
            timeOffset = System.currentTimeMillis() - now;
        }
        long millis = timeOffset + now;
        // 获取进程和线程信息
        int pid = android.os.Process.myPid();
        int tid = android.os.Process.myTid();
        synchronized (entries) {
            // 判断队列位置，置换或新增日志条目
            if (writeIndex >= capacity) {
                writeIndex = 0;
                wrapped = true;
            }
            LogEntry entry;
            // Before wrapping, writeIndex equals the list size, so each append adds one new entry
            // at the end until the list holds capacity entries.
            if (!wrapped) {
                entry = new LogEntry();
                entries.add(writeIndex, entry);
            }
            if (entries.size() > 0 && writeIndex < entries.size()) {
                // 存入日志条目
                entry = entries.get(writeIndex);
                entry.tag = tag;
                entry.level = level;
                entry.message = message;
                entry.threadId = tid;
                entry.processId = pid;
                entry.timeMillis = millis;
                // 更新指针到下一个节点位置
                writeIndex++;
            }
        }
    }

    /**
     * 收集日志
     */
    @Override
    public String toString() {
        String str = "";
        if (entries != null && entries.size() > 0) {
            synchronized (entries) {
                StringBuilder builder = new StringBuilder();
                // After wrapping, writeIndex points at the oldest entry, so reading from there
                // modulo capacity gives oldest first; for example, with capacity 3 and writeIndex
                // 1 it reads entries 1, 2, 0.
                int index = wrapped ? writeIndex : 0;
                int count = wrapped ? capacity : entries.size();
                for (int i = 0; i < count; i++) {
                    // 将日志按时间排序
                    builder.append(entries.get((index + i) % count).toString());
                }
                str = builder.toString();
            }
        }
        return str;
    }

    /**
     * 日志实体，记录一条日志数据
     */
    class LogEntry {
        /**
         * 日志标签
         */
        public String tag;
        /**
         * 时间信息
         */
        public long timeMillis;
        /**
         * 日志级别
         */
        public String level;
        /**
         * 进程Id
         */
        public int processId;
        /**
         * 日志信息
         */
        public String message;
        /**
         * 线程Id
         */
        public int threadId;

        public LogEntry() {

        }

        /**
         * 日志格式化输出，超过512个字符时截断
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(dateFormat.format(timeMillis)).append(" ")
                    .append(processId).append(" ")
                    .append(threadId).append(" ")
                    .append(level).append(" ")
                    .append(tag).append(" ")
                    .append(message);
            // The 512-character cut drops the tail of the message, and the newline is then added
            // after the cut.
            if (builder.length() > 512) {
                return builder.toString().substring(0, 512) + "\n";
            }
            return builder.append("\n").toString();
        }
    }
}
