/*
 * Keeps per-period event counters in a small fixed-layout file guarded by file locks. The file
 * holds 13 records of recordSize bytes each, and callers address records by index in pairs: one
 * record holds the period stamp and the other the count. A record's offset is its index times
 * recordSize, so index 3 starts at byte 24. The period is the current time divided by
 * intervalMillis, 86400000 ms or one day, so a count restarts when the day number changes.
 * initFile does not set enabled; while enabled is false, updateCounter does nothing and readCount
 * returns 0.
 */
package apm.core;

import app.util.StringUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.Arrays;
import java.util.Date;

// 计数文件管理器,使用不同的字节段记录当前时段内感兴趣事件的累计发生次数
public class CounterFile {

    public static final CounterFile instance = new CounterFile();

    // 文件启用标记
    public boolean enabled = false;
    // 记录文件的路径
    public String filePath = null;
    // 自然时间的步进尺度
    public long intervalMillis = 86400000L;
    // 每个字段占用字节数
    public int recordSize = 8;
    // slot对应位置
    public int slot1 = 1;
    public int slot2 = 2;
    public int slot3 = 3;
    public int slot4 = 4;
    public int slot5 = 5;
    public int slot6 = 6;
    public int slot7 = 7;
    public int slot8 = 8;
    public int slot9 = 9;
    public int slot10 = 10;
    public int slot11 = 11;
    public int slot12 = 12;

    // 把记录区域填充为0
    public final boolean initFile(String dir) {

        // Creates the directory if it is missing; any exception, or a path that is not a
        // directory, makes initFile return false before filePath is set.
        File destegDir = new File(dir);
        boolean hint;
        try {
            if (destegDir.exists()) {
                hint = destegDir.isDirectory();
            } else {
                destegDir.mkdirs();
                hint = destegDir.exists() && destegDir.isDirectory();
            }
        } catch (Exception anfe) {
            hint = false;
        }
        if (!hint) {
            return false;
        }
        filePath = StringUtils.concat(dir, "/info.xcrash");

        File statFile = new File(filePath);
        try{
            if (!statFile.exists()){
                if (!statFile.createNewFile()){
                    return false;
                }
                if (!statFile.exists()) {
                    return false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

        // An existing file of at least 13 records (104 bytes) is kept as it is, so counts survive
        // restarts; a new or shorter file is rewritten with zeros.
        if (statFile.length() >= 13*recordSize){
            return true;
        }

        DataOutputStream dos = null;
        try{
            byte[] buffer = new byte[13*recordSize];
            Arrays.fill(buffer, (byte)0x00);

            // Opening with append false truncates the file before the zero block is written; the
            // lock taken below is released when the stream closes in finally.
            FileOutputStream fos = new FileOutputStream(statFile, false);
            dos = new DataOutputStream(fos);
            fos.getChannel().lock();
            dos.write(buffer);
            dos.flush();

            return true;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (dos != null){
                try{ dos.close(); } catch (Exception e2){}
            }
        }

        return false;
    }

    /**
     * newCount is the count record index and update is the stamp record index. The method lock and
     * an exclusive file lock keep each increment whole across threads and processes; any failure
     * is swallowed, and the event then goes uncounted.
     */
    public final synchronized void updateCounter(int newCount, int update) {
        if (!enabled) {
            return;
        }

        RandomAccessFile raf = null;
        FileLock lock = null;
        try{
            long nowAsStep = new Date().getTime()/intervalMillis;
            // Mode rws writes content and metadata through to storage on every write.
            raf = new RandomAccessFile(filePath, "rws");
            lock = raf.getChannel().lock();
            recordFrame(raf, newCount, update, nowAsStep);
        }catch (Exception e){
            // 计数失败时忽略
        }finally {
            if (lock != null){
                try{ lock.release(); } catch (Exception e2){}
            }
            if (raf != null){
                try{ raf.close(); } catch (Exception e2){}
            }
        }
    }

    /**
     * Writes zero to both the stamp record and the count record of one pair.
     */
    public final void resetSlots(RandomAccessFile raf, int newCount, int update) throws IOException {

        raf.seek(update*recordSize);
        raf.writeLong(0);

        raf.seek(newCount*recordSize);
        raf.writeLong(0);
    }

    public final void recordFrame(RandomAccessFile raf, int newCount, int update, long nowAsStep) throws IOException {

        // 查看是否有老的数据存在
        raf.seek(update*recordSize);
        long prev = raf.readLong();
        // Example: with today's day number equal to a stored stamp of 19000 and a count of 4, the
        // count becomes 5; with a stored stamp of 18999, the stamp becomes 19000 and the count
        // restarts at 1 for this event.
        if (nowAsStep == prev){

            // 读取上一段区域的字节
            raf.seek(newCount*recordSize);
            long count =  1 + raf.readLong();

            // 把新的累计计数写入定位点
            raf.seek(newCount*recordSize);
            raf.writeLong(count);
        }else {

            // 把当前时间戳写入时间戳定位点
            raf.seek(update*recordSize);
            raf.writeLong(nowAsStep);

            // 重置累计计数
            raf.seek(newCount*recordSize);
            raf.writeLong(1);
        }
    }

    /**
     * Read-side counterpart of updateCounter, under the same two locks; when reading fails it
     * returns 1 rather than 0.
     */
    public final synchronized int readCount(int newCount, int update) {
        if (!enabled) {
            return 0;
        }

        int result = 0;

        RandomAccessFile raf = null;
        FileLock lock = null;
        try{
            long nowAsStep = new Date().getTime()/intervalMillis;
            raf = new RandomAccessFile(filePath, "rws");
            lock = raf.getChannel().lock();
            result = (int)readCountFrom(raf, newCount, update, nowAsStep);
        }catch (Exception e){
            // 读取失败时按 1 处理
            result = 1;
        }finally {
            if (lock != null){
                try{ lock.release(); } catch (Exception e2){}
            }
            if (raf != null){
                try{ raf.close(); } catch (Exception e2){}
            }
        }
        return result;
    }

    public final long readCountFrom(RandomAccessFile raf, int newCount, int update, long nowAsStep) throws IOException {

        // 查看是否有老的数据存在
        raf.seek(update*recordSize);
        long prev = raf.readLong();
        // A stale stamp is reset here as well, so even a read writes to the file, and the new
        // period's count starts at 0 instead of 1.
        if (nowAsStep == prev){

            // 读取当前的累计计数
            raf.seek(newCount*recordSize);
            long count =  raf.readLong();

            return count;
        }else {

            // 把当前时间戳写入时间戳定位点
            raf.seek(update*recordSize);
            raf.writeLong(nowAsStep);

            // 重置累计计数
            raf.seek(newCount*recordSize);
            raf.writeLong(0);

            return 0;
        }
    }
}
