package sdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Message header time stamps: 14 digits, a dot and milliseconds (yyyyMMddHHmmss.SSS).
 * SimpleDateFormat is not thread safe, so every use holds lock.
 */
public class DateUtil {
    public static final ReentrantLock lock = new ReentrantLock();
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss.SSS");

    public static long parseTime(String text) throws ParseException {
        lock.lock();
        try {
            return dateFormat.parse(text).getTime();
        } finally {
            lock.unlock();
        }
    }

    public static String format(Date date) {
        lock.lock();
        try {
            return dateFormat.format(date);
        } finally {
            lock.unlock();
        }
    }
}
