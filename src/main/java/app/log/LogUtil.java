/*
 * Writes debug log lines both to a text file and to logcat, each prefixed with the calling class,
 * line and method taken from the current thread's stack. printLog works only while sDebug is true:
 * it asks getCallerInfo for a tag, message and header, appends a timestamped line to sLogFileName
 * inside the sLogFilePath directory, then prints header and message to logcat in chunks through
 * logWithLevel. The public static path, name and flag are shared settings that callers may change
 * before logging.
 */
package app.log;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {

    /**
     * A directory, not a file: printLog creates it if absent and writes sLogFileName inside it.
     */
    public static String sLogFilePath = Environment.getExternalStorageDirectory().toString();

    public static String sLogFileName = "bsapp.txt";

    /**
     * Gates both the file write and the logcat output of printLog; while false, printLog does
     * nothing.
     */
    public static boolean sDebug = false;


    /**
     * 获取函数调用者信息
     *
     * @return tag[0], log msg[1], head string[2]
     */
    public static String[] getCallerInfo(int deep, String customTag, Object... args) {
        StackTraceElement[] element = Thread.currentThread().getStackTrace();
        // deep counts frames from the top of the returned trace, so it must match the number of
        // frames between getStackTrace and the call of interest; a value past the end throws
        // ArrayIndexOutOfBoundsException.
        StackTraceElement targetElement = element[deep];
        String className = targetElement.getClassName();
        // Example: "a.b.Foo$Inner" becomes "Foo$Inner.java" here and then "Foo.java" below, so
        // inner classes report their outer file.
        String[] classNameInfo = className.split("\\.");
        if (classNameInfo.length > 0) {
            className = classNameInfo[classNameInfo.length - 1] + ".java";
        }
        if (className.contains("$")) {
            className = className.split("\\$")[0] + ".java";
        }
        String methodName = targetElement.getMethodName();
        int lineNumber = targetElement.getLineNumber();
        // StackTraceElement gives a negative number when the line is unknown or the frame is
        // native; such frames print as 0.
        if (lineNumber < 0) {
            lineNumber = 0;
        }
        // A null customTag falls back to the class name; an empty one becomes "KLog" below.
        String tag = (customTag == null ? className : customTag);

        if (TextUtils.isEmpty(tag)) {
            tag = "KLog";
        }

        String msg = (args == null) ? "Log with null object" : "";
        // With several arguments each goes on its own line as "Param[i] = value" after a leading
        // newline; with one, its toString or "null". A non-null empty array reaches args[0] and
        // throws.
        if (args != null) {
            if (args.length > 1) {
                StringBuilder sb = new StringBuilder("\n");
                for (int i = 0; i < args.length; ++i) {
                    Object object = args[i];
                    if (object == null) {
                        sb.append("Param").append("[").append(i).append("]").append(" = ").append("null").append("\n");
                    } else {
                        sb.append("Param").append("[").append(i).append("]").append(" = ").append(object.toString()).append("\n");
                    }
                }
                msg = sb.toString();
            } else {
                Object object = args[0];
                msg = object == null ? "null" : object.toString();
            }
        }

        String headString = "[ (" + className + ":" + lineNumber + ")#" + methodName + " ] ";

        return new String[]{tag, msg, headString};
    }

    /**
     * 调试模式下将日志追加到日志文件，并分段打印到logcat
     */
    public static void printLog(String tag, String message) {
        String filePath = sLogFilePath;
        String fileName = sLogFileName;
        File file = new File(filePath);
        if (sDebug) {
            // Depth 5 selects a frame a fixed number of levels above getCallerInfo, so adding or
            // removing a wrapper between the real caller and printLog changes which frame is
            // reported.
            String[] contents = getCallerInfo(5, tag, new Object[]{message});
            String tag2 = contents[0];
            String msg = contents[1];
            String headString = contents[2];

            // Reached only if sLogFileName has been set to null.
            if (fileName == null) {
                fileName = "KLog_" + ".txt";
            }

            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            String time = format.format(date);
            String content = time + " [ " + tag2 + " ] " + headString + msg;

            boolean isSuccess = false;
            // If the directory neither exists nor can be created, nothing is written and the
            // failure message is logged.
            if (file.exists() || file.mkdirs()) {
                File outputFile = new File(file, fileName);
                FileOutputStream fos = null;
                try {
                    // Opened in append mode, so earlier lines stay and each call adds one more
                    // line.
                    fos = new FileOutputStream(outputFile, true);
                    OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
                    osw.write("\n");
                    osw.write(content);
                    osw.write("\n");
                    osw.flush();
                    fos.close();
                    isSuccess = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            if (isSuccess) {
                Log.d(tag2, headString + " save log success ! location is >>>" + file.getAbsolutePath() + "/" + fileName);
            } else {
                Log.e(tag2, headString + "save log fails !");
            }
        }

        Object[] args = {message};
        if (sDebug) {
            // Recomputes caller info with the same depth from the same method, so the file and
            // logcat outputs name the same frame.
            String[] contents = LogUtil.getCallerInfo(5, tag, args);
            String tag2 = contents[0];
            String msg = contents[1];
            String headString = contents[2];

            // The level is fixed at 3, so output always goes through Log.i.
            int logLevel = 3;
            switch (logLevel) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    String fullMessage = headString + msg;
                    // Splits into 4000-character pieces: a 9000-character message logs 4000, 4000,
                    // then the remaining 1000; at exactly 8000 the final call logs an empty
                    // string.
                    int segmentSize = 4 * 1000;
                    int length = fullMessage.length();
                    String logContent = fullMessage;
                    int times = length / segmentSize;// 计算循环次数
                    if (times > 0) {// 拆分成多段分别打印
                        for (int i = 0; i < times; ++i) {// 分段打印
                            String s = logContent.substring(0, segmentSize);
                            logWithLevel(logLevel, tag2, s);
                            // 剩余的字符串
                            logContent = logContent.substring(segmentSize, logContent.length());
                        }
                    }
                    // 打印剩余日志
                    logWithLevel(logLevel, tag2, logContent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 按级别打印：1 verbose, 2 debug, 3 info, 4 warn, 5 error, 6 wtf
     */
    public static void logWithLevel(int type, String tag, String msg) {
        // Any type outside 1 to 6 prints nothing.
        switch (type) {
            case 1:
                Log.v(tag, msg);
                break;
            case 2:
                Log.d(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
            case 5:
                Log.e(tag, msg);
                break;
            case 6:
                Log.wtf(tag, msg);
                break;
            default:
                break;
        }
    }

}
