package log.pattern;

import org.apache.log4j.RollingFileAppender;

/**
 * File appender of the log files (LogWriter): once a file passes maxFileBytes it rolls over to a
 * backup, so each log stays small enough to upload.
 */
public class FileAppender extends RollingFileAppender {
    public long getMaxFileBytes() {
        return getMaximumFileSize();
    }

    public void setMaxFileBytes(long maxFileBytes) {
        setMaximumFileSize(maxFileBytes);
    }
}
