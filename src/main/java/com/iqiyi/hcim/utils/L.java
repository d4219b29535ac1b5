package com.iqiyi.hcim.utils;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.hcim.proto.nano.ProtoPackets;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * IM log.
 */
public class L {
    public static String IM_TAG = "IM";
    /**
     * Stays IM_TAG until toggle appends a custom part.
     */
    public static String tag = IM_TAG;

    /**
     * Nothing here sets this back to false; only toggle turns it on.
     */
    public static boolean logOn = false;//log enable switch
    public static boolean logHisInfo = false;//debug history message info switch
    public static long lastTime;
    /**
     * Shared by formatDate, hisInfo, p, pe and ps.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    /**
     * Unlike df, this logs whether or not logOn is set.
     */
    public static void adf(String format, Object... args) {
        String msg = HCTools.format(format, args);
        Log.d(tag, msg);
    }

    /**
     * debug message
     *
     * @param msg
     */
    public static void d(String msg) {
        if (logOn) {
            Log.d(tag, msg);
        }
    }

    /**
     * debug message
     *
     * @param msg
     */
    public static void d(String format, String msg) {
        if (logOn) {
            Log.d(tag, format + ", " + msg);
        }
    }

    /**
     * Simple formatter wrapper for d().
     */
    public static void df(String format, Object... args) {
        if (logOn) {
            String msg = HCTools.format(format, args);
            Log.d(tag, msg);
        }
    }

    /**
     * error message
     *
     * @param msg
     */
    public static void e(String msg) {
        if (logOn) {
            Log.e(tag, msg);
        }
    }

    /**
     * error message
     *
     * @param format
     * @param e
     */
    public static void e(String format, Throwable e) {

        if (logOn) {
            // Only the top frame is reported, as "msg @Class:method:line, Type: message".
            StackTraceElement topElt = e.getStackTrace()[0];
            String funcStr = topElt.getClassName()
                    + ":"
                    + topElt.getMethodName()
                    + ":"
                    + topElt.getLineNumber();

            e(format + " @" + funcStr + ", " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }

    /**
     * error message
     *
     * @param throwable
     */
    public static void e(Throwable throwable) {
        if (logOn) {
            Log.e(tag, throwable.getMessage(), throwable);
        }
    }

    /**
     * time elapsed
     */
    public static void elapsed(String msg) {

        // lastTime starts at 0, so the first call reports time since boot. It is updated even
        // while logging is off.
        long now = SystemClock.elapsedRealtime();
        d("Orz " + msg + " <" + (now - lastTime) + ">");
        lastTime = now;
    }

    public static String formatDate(long time) {
        synchronized (sdf) {
            return sdf.format(new Date(time));
        }
    }

    /**
     * 历史消息相关的info级别日志
     *
     * @param msg 日志信息
     */
    public static void hisInfo(String msg) {
        // Output needs both logHisInfo and logOn, since it goes through i.
        if (logHisInfo) {
            i("[PP][Utils][Timestamp][HistoryMessages][" + formatDate(System.currentTimeMillis()) + "] 拉取历史消息, " + msg);
        }
    }

    /**
     * simple info
     *
     * @param msg
     */
    public static void i(String msg) {
        if (logOn) {
            // This overload tags with tag + "-I", while the deprecated overloads use the plain
            // tag.
            Log.i(tag + "-I", msg);
        }
    }

    /**
     * simple info
     *
     * @param msg
     */
    @Deprecated
    public static void i(String format, String msg) {
        if (logOn) {
            Log.i(tag, format + " " + msg);
        }
    }

    /**
     * simple info
     * <p>
     * 不建议使用，仅用在监听状态等跟异常无关的程序节点跟踪
     */
    @Deprecated
    public static void i(String format, Throwable throwable) {
        if (logOn) {
            Log.i(tag, format, throwable);
        }
    }

    /**
     * Prints a message with the current timestamp.
     */
    public static void p(String msg) {
        // p, ps and pe go through i, so they are gated by logOn and tagged "-I".
        i("[PP][Utils][Timestamp][" + formatDate(System.currentTimeMillis()) + "]" + msg);
    }

    /**
     * Prints timestamp at end of a block.
     *
     * @param msg 指定操作的描述信息.
     */
    public static void pe(String msg) {
        i("[PP][Utils][Timestamp][" + formatDate(System.currentTimeMillis()) + "][end] " + msg);
    }

    /**
     * Prints the proto information.
     *
     * @param header    用于以区分打印的前缀.
     * @param oneMessage 实际的proto消息对象.
     */
    public static void printProto(String header, ProtoPackets.QYOneMessage oneMessage) {
        try {
            // Logs under "PROTO" regardless of logOn, with the serialized size in parentheses.
            Log.d("PROTO", header + "(" + oneMessage.getSerializedSize() + "): " + oneMessage.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the proto information of received message.
     *
     * @param oneMessage 实际的proto消息对象.
     */
    public static void printProtoReceived(ProtoPackets.QYOneMessage oneMessage) {
        printProto("Recv", oneMessage);
    }

    /**
     * Prints the proto information of sent message.
     *
     * @param oneMessage 实际的proto消息对象.
     */
    public static void printProtoSent(ProtoPackets.QYOneMessage oneMessage) {
        printProto("Sent", oneMessage);
    }

    /**
     * Prints timestamp at start of a block.
     *
     * @param msg 指定操作的描述信息.
     */
    public static void ps(String msg) {
        i("[PP][Utils][Timestamp][" + formatDate(System.currentTimeMillis()) + "][start]" + msg);
    }

    /**
     * caller trace info
     *
     * @param msg
     */
    public static void t(String msg) {
        // Frame 0 is t itself and frame 1 is its caller, whose simple class name becomes the tag.
        // The stack is captured even when logging is off.
        String callerClassName = new Exception().getStackTrace()[1].getClassName();
        String name = callerClassName.substring(callerClassName.lastIndexOf(".") + 1);
        if (logOn) {
            Log.i(name, msg);
        }
    }

    /**
     * caller trace info, the first argument is ignored.
     *
     * @param msg
     */
    @Deprecated
    public static void t(String format, String msg) {
        String callerClassName = new Exception().getStackTrace()[1].getClassName();
        String name = callerClassName.substring(callerClassName.lastIndexOf(".") + 1);
        if (logOn) {
            Log.i(name, msg);
        }
    }

    /**
     * 打开日志输出
     *
     * @param debugHisInfo 未使用
     * @param token        自定义部分 TAG
     */
    public static void toggle(boolean debugHisInfo, String token) {
        // debugHisInfo is ignored. A token "push" gives the tag "IM-PUSH"; an empty token keeps
        // the current tag.
        logOn = true;
        if (!TextUtils.isEmpty(token)) {
            tag = IM_TAG + "-" + token.toUpperCase();
        }
    }

    /**
     * warn message
     *
     * @param msg
     */
    public static void w(String msg) {
        if (logOn) {
            Log.w(tag, msg);
        }
    }

    public static void w(Throwable throwable) {
        if (logOn) {
            Log.w(tag, throwable);
        }
    }
}
