/*
 * Sets up one log4j file appender per log type, each writing to a timestamped text file in its own
 * folder under the configured store directory, and later hands those folders to LogUploader.
 * setConfig must run first, because while config is null createLogFile and archiveLogs do nothing.
 * Both log and setConfig call LogUploader.initLogger before createLogFile, which replaces any
 * appender under the type name and records the new path in LogUploader.uploadedFiles.
 */
package app.log3

import android.content.Context
import app.device.util2.AppLog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic
import log.pattern.FileAppender
import log.pattern.ThreadIdPatternLayout
import org.apache.log4j.Level
import org.apache.log4j.Logger
import org.apache.log4j.varia.LevelRangeFilter

/**
 * 日志记录
 */
object LogWriter {
    /**
     * Holds the type list that log extends and archiveLogs walks.
     */
    @JvmField
    var config: LogConfig? = null

    /**
     * 记录日志
     */
    @JvmStatic
    fun log(logType:String){
        val now = Date()
        // Stamp runs from year to second, so two calls for one type within the same second produce
        // the same file name and append to it.
        val curDate = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE).format(now)
        LogUploader.initLogger()
        config?.typeList?.let {
            if (!it.contains(logType)) {
                // Builds a one-slot-larger copy instead of adding in place, and only for an unseen
                // type, so each type is listed once.
                val typeList = ArrayList<String>(it.size + 1)
                typeList.addAll(it)
                typeList.add(logType)
                config?.typeList = typeList
            }
        }
        createLogFile(curDate, logType)
    }

    fun createLogFile(curDate: String, logType: String) {
        config?.let { config->
            val dir = File(config.storeDir,logType)
            if (!dir.exists()) {
                try {
                    dir.mkdirs()
                }catch (e:Throwable){
                    AppLog.warn(Boolean::class.java,"no",e)
                }
            }
            config.apply {
                // Name joins business, the lowercased type, user, device id, model and stamp, so
                // type CRASH gives a name like business_crash_log_user_device_model_stamp.txt.
                val logFilePath: String = File(
                    dir,
                    "${business}_${logType.lowercase(Locale.getDefault())}_log_${userId}_${deviceId}_${deviceModel}_$curDate.txt"
                ).absolutePath
                val logLevel = Level.DEBUG
                val maxFileSize = LogUploader.maxFileBytes
                var appLogger: Logger
                if (logFilePath == null) {
                    return
                }
                // Logger name equals the type, so a repeat call for the same type reaches the same
                // logger.
                appLogger = Logger.getLogger(logType)
                appLogger.let { log ->
                    log.additivity = true
                    // Closing and detaching the previous appender first leaves one open file per
                    // type; otherwise each line would go to the old and the new file.
                    val logResumeInfo = log.getAppender(logType)
                    if (logResumeInfo != null) {
                        logResumeInfo.close()
                        log.removeAppender(logResumeInfo)
                    }
                    log.level = logLevel
                    //创建FileAppender对象
                    val rfAppender = FileAppender()
                    //设置过滤
                    val filter: LevelRangeFilter = LevelRangeFilter()
                    filter.levelMax = Level.FATAL
                    // With ALL to FATAL the filter passes every level, so only log.level DEBUG
                    // limits output.
                    filter.levelMin = Level.ALL
                    rfAppender.addFilter(filter)
                    rfAppender.name = logType
                    rfAppender.append = true
                    rfAppender.immediateFlush = true
                    // 设置布局
                    rfAppender.layout = ThreadIdPatternLayout("%d{yyyy-MM-dd HH:mm:ss} %T %c %5p - %m%n")

                    //设置最多文件大小
                    rfAppender.maxFileBytes = maxFileSize
                    try {
                        // A failure here is only printed, and the appender is still attached.
                        rfAppender.setFile(logFilePath, true, false, 100)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    log.addAppender(rfAppender)
                    // uploadedFiles keeps the newest path for each type.
                    if (LogUploader.uploadedFiles.containsKey(logType)) {
                        LogUploader.uploadedFiles.remove(logType)
                    }
                    LogUploader.uploadedFiles[logType] = logFilePath
                }
            }
        }
    }

    @JvmStatic
    fun setConfig(logConfig: LogConfig){
        val now = Date()
        val curDate = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE).format(now)
        config = logConfig
        LogUploader.initLogger()
        // Every configured type gets a file, and all of them share one stamp.
        logConfig.typeList.forEach { createLogFile(curDate, it) }
    }

    //上报日志
    @JvmStatic
    fun archiveLogs(context: Context){
        config?.let { config ->
            config.typeList?.forEach {
                // Uploads each type's whole folder; an empty type list uploads nothing.
                LogUploader.uploadLogsAsync(context, File(config.storeDir,it).absolutePath,true)
            }
        }
    }
}
