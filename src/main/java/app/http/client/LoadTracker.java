/*
 * Measures image load times. recordStart stores a start time under the MD5 of the URL, and
 * recordEnd removes it and, on success, folds the elapsed time into a running average for type
 * 512, 768 or 256. All access to startTimes goes through its own lock, and the bounded map drops
 * the oldest starts whose end never arrives.
 */
package app.http.client;

import android.os.SystemClock;
import android.util.Log;

import java.security.MessageDigest;
import java.util.Map;

public final class LoadTracker
{
    public static final char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public boolean debugEnabled = false;


    /**
     * Keyed by md5Hex of the URL and bounded by LruTimestampMap; guarded by synchronizing on the
     * map itself.
     */
    public final Map<String, Long> startTimes = new LruTimestampMap(this);

    public volatile float avgTime512 = 0.0F;
    public volatile float avgTime768 = 0.0F;
    public volatile float avgTime256 = 0.0F;
    public volatile int count512 = 0;
    public volatile int count768 = 0;
    public volatile int count256 = 0;

    /**
     * 将文本转换成 MD5 摘要的十六进制字符串，失败时返回原文本
     */
    public static String md5Hex(String text)
    {
        try
        {

            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(text.getBytes("UTF-8"));
            byte[] bytes = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes)
            {
                // The high nibble and then the low nibble of each byte give 32 lowercase hex
                // characters for the 16-byte digest; for example byte 0xA5 becomes "a5".
                builder.append(hexDigits[((b >> 4) & 0xF)]);
                builder.append(hexDigits[(b & 0xF)]);
            }
            text = builder.toString();
        }
        catch (Exception e)
        {
        }
        // On any exception, a null text included, the input is returned unchanged.
        return text;
    }


    /**
     * 请求开始进入
     */
    public void recordStart(String url, int type)
    {
        url = md5Hex(url);
        synchronized (this.startTimes)
        {
            // A second start for the same URL keeps the first timestamp, so the measured time runs
            // from the earliest start.
            if (!this.startTimes.containsKey(url)) {
                this.startTimes.put(url, SystemClock.elapsedRealtime());
            }
            return;
        }
    }

    public void recordEnd(String url, boolean success, int type)
    {
        url = md5Hex(url);
        synchronized (this.startTimes)
        {
            Long startTime = this.startTimes.get(url);
            if (startTime != null) {
                this.startTimes.remove(url);
            }
            // Failures and ends with no recorded start only clear the entry and leave the averages
            // untouched; types other than 512, 768 and 256 are ignored as well.
            if ((success) && (startTime != null))
            {
                long l = SystemClock.elapsedRealtime() - startTime.longValue();
                if (type == 512)
                {
                    ++this.count512;
                    // Running mean: avg = avg*(n-1)/n + t/n; for example, with avg 100 after one
                    // load and t = 200, the result is 100*1/2 + 200/2 = 150.
                    this.avgTime512 = (this.avgTime512 * (this.count512 - 1) / this.count512 + l * 1.0F / this.count512);
                    // When debugEnabled is set, the average is logged on every 50th success of
                    // this type.
                    if ((this.debugEnabled) && (this.count512 % 50 == 0)) {
                        Log.e("ImageLoaderTracker", "" + this.avgTime512);
                    }
                }
                else if (type == 768)
                {
                    ++this.count768;
                    this.avgTime768 = (this.avgTime768 * (this.count768 - 1) / this.count768 + 1.0F * l / this.count768);
                }
                else if (type == 256)
                {
                    this.count256 += 1;
                    this.avgTime256 = (this.avgTime256 * (this.count256 - 1) / this.count256 + 1.0F * l / this.count256);
                }
            }
            return;
        }
    }
}
