/*
 * Hands out six shared thread pools, each built on first use under double-checked locking on the
 * class monitor and kept in a volatile field. Pool sizes come from sCpuCount. Each pool has a
 * bounded queue and a rejection handler. The request, scheduler, high and misc pools send rejected
 * PingbackTask pingbacks to the db pool through sDiscardHandler. The process pool does the same
 * after applying common params, and the db pool uses LostPingbackHandler. sendPingbacks and
 * sendPingbacksQueued wrap lists into tasks for the db and request pools.
 */
package pingback.executor;

import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import java.util.List;

import app.pingback.post.PingbackCallback;
import org.velreren.android.pingback.Pingback;
import pingback.storage.PingbackDataSource;

/**
 * 用于执行处理埋点请求的 Executor.
 * <p/>
 * DoubleCheckLock
 */
public class PingbackExecutors {
  public static volatile ThreadPoolExecutor reqExecutor;
  public static volatile ThreadPoolExecutor dbExecutor;
  public static volatile ThreadPoolExecutor schedulerExecutor;
  public static volatile ThreadPoolExecutor highExecutor;
  public static volatile ThreadPoolExecutor processExecutor;
  public static volatile Executor miscExecutor;

  /**
   * Writer that rejected pingbacks are saved through; while it is null, sendPingbacks returns
   * early and rejected pingbacks are dropped.
   */
  public static PingbackDataSource sDbWriter;

  /**
   * Starts at -1 so the first initCpuCount call fills it; any value above zero is kept.
   */
  public static int sCpuCount = -1;

  /**
   * Clamps the processor count: 1 core gives 2, 3 cores stay 3, 8 cores give 4. The pool getters
   * call it inside their locked blocks.
   */
  public static void initCpuCount() {
    if (sCpuCount <= 0) {
      sCpuCount = Runtime.getRuntime().availableProcessors();
      if (sCpuCount < 2) {
        sCpuCount = 2;
      } else if (sCpuCount > 4) {
        sCpuCount = 4;
      }
    }
  }

  public static final RejectedExecutionHandler sDiscardHandler = new DiscardRejectedHandler();
  public static final RejectedExecutionHandler sSaveRawHandler = new SaveRawRejectedHandler();

  @NonNull
  public static ThreadPoolExecutor getReqExecutor() {
    // The unlocked check skips the lock once the pool exists; the check inside the lock stops two
    // racing threads from each building one.
    if (reqExecutor == null) {
      synchronized (PingbackExecutors.class) {
        if (reqExecutor == null) {
          initCpuCount();
          PingbackThreadPoolExecutor.ExecutorConfig config = new PingbackThreadPoolExecutor.ExecutorConfig();
          // With sCpuCount in 2..4 this gives 2..4 core threads and 4..6 at most;
          // ThreadPoolExecutor adds threads past the core only once the 3000-slot queue is full.
          config.corePoolSize = sCpuCount;
          config.maximumPoolSize = sCpuCount + 2;
          config.keepAliveTime = 30;
          config.keepAliveUnit = TimeUnit.SECONDS;
          config.threadName = "PbReq";
          config.queueCapacity = 1000 * 3;
          // A full queue with all threads busy sends the task to sDiscardHandler, which saves its
          // pingbacks to the database instead of sending them.
          config.rejectedHandler = sDiscardHandler;
          reqExecutor = new PingbackThreadPoolExecutor(config);
        }
      }
    }
    return reqExecutor;
  }

  @NonNull
  public static ThreadPoolExecutor getDbExecutor() {
    if (dbExecutor == null) {
      synchronized (PingbackExecutors.class) {
        if (dbExecutor == null) {
          dbExecutor = new PingbackThreadPoolExecutor(createDbConfig());
        }
      }
    }
    return dbExecutor;
  }

  @NonNull
  public static ThreadPoolExecutor getSchedulerExecutor() {
    if (schedulerExecutor == null) {
      synchronized (PingbackExecutors.class) {
        if (schedulerExecutor == null) {
          PingbackThreadPoolExecutor.ExecutorConfig config = new PingbackThreadPoolExecutor.ExecutorConfig();
          // One thread and a FIFO queue, so scheduled tasks run one at a time in submission order.
          config.corePoolSize = 1;
          config.maximumPoolSize = 1;
          config.keepAliveTime = 30;
          config.keepAliveUnit = TimeUnit.SECONDS;
          config.threadName = "PbScheduler";
          config.queueCapacity = 1000 * 3;
          config.rejectedHandler = sDiscardHandler;
          schedulerExecutor = new PingbackThreadPoolExecutor(config);
        }
      }
    }
    return schedulerExecutor;
  }

  @NonNull
  public static ThreadPoolExecutor getProcessExecutor() {
    if (processExecutor == null) {
      synchronized (PingbackExecutors.class) {
        if (processExecutor == null) {
          initCpuCount();
          PingbackThreadPoolExecutor.ExecutorConfig config = new PingbackThreadPoolExecutor.ExecutorConfig();
          // Core 2 and max sCpuCount: on a 2-CPU device the pool never grows, on 4 or more it can
          // reach 4 threads after its queue fills.
          config.corePoolSize = 2;
          config.maximumPoolSize = sCpuCount;
          config.keepAliveTime = 30;
          config.keepAliveUnit = TimeUnit.SECONDS;
          config.threadName = "PbProcess";
          config.queueCapacity = 1000 * 3;
          config.rejectedHandler = sSaveRawHandler;
          processExecutor = new PingbackThreadPoolExecutor(config);
        }
      }
    }
    return processExecutor;
  }

  @NonNull
  public static ThreadPoolExecutor getHighExecutor() {
    if (highExecutor == null) {
      synchronized (PingbackExecutors.class) {
        if (highExecutor == null) {
          PingbackThreadPoolExecutor.ExecutorConfig config = new PingbackThreadPoolExecutor.ExecutorConfig();
          // With no core threads ThreadPoolExecutor still starts one worker when none is running,
          // and max 1 keeps high-priority tasks serial.
          config.corePoolSize = 0;
          config.maximumPoolSize = 1;
          config.keepAliveTime = 30;
          config.keepAliveUnit = TimeUnit.SECONDS;
          config.threadName = "PbHigh";
          // This flag reaches only NamedThreadFactory, where it gives PbHigh threads normal
          // instead of minimum priority; the timeout itself is enabled because corePoolSize is 0.
          config.allowCoreThreadTimeOut = true;
          config.queueCapacity = 1000 * 3;
          config.rejectedHandler = sDiscardHandler;
          highExecutor = new PingbackThreadPoolExecutor(config);
        }
      }
    }
    return highExecutor;
  }

  @NonNull
  public static Executor getMiscExecutor() {
    if (miscExecutor == null) {
      synchronized (PingbackExecutors.class) {
        if (miscExecutor == null) {
          if (miscExecutor == null) {
            PingbackThreadPoolExecutor.ExecutorConfig config = new PingbackThreadPoolExecutor.ExecutorConfig();
            config.corePoolSize = 2;
            config.maximumPoolSize = 2;
            config.keepAliveTime = 30;
            config.keepAliveUnit = TimeUnit.SECONDS;
            config.threadName = "PbMisc";
            config.queueCapacity = 1000 * 3;
            config.rejectedHandler = sDiscardHandler;
            miscExecutor = new PingbackThreadPoolExecutor(config);
          }
        }
      }
    }
    return miscExecutor;
  }

  /**
   * Db pool settings: 2..4 core threads, up to 4..6, a 10000-slot queue and a new
   * LostPingbackHandler, so a rejected save is not sent back into this same full pool.
   */
  public static PingbackThreadPoolExecutor.ExecutorConfig createDbConfig() {
    initCpuCount();
    PingbackThreadPoolExecutor.ExecutorConfig config = new PingbackThreadPoolExecutor.ExecutorConfig();
    config.corePoolSize = sCpuCount;
    config.maximumPoolSize = sCpuCount + 2;
    config.keepAliveTime = 30;
    config.keepAliveUnit = TimeUnit.SECONDS;
    config.threadName = "PbDb";
    config.queueCapacity = 1000 * 10;
    config.rejectedHandler = new LostPingbackHandler();
    return config;
  }

  /** Saves the pingbacks to the database on the db executor. */
  public static void sendPingbacks(List<Pingback> pingbacks, PingbackDataSource dbWriter) {
    // A null or empty list, or a null writer, queues nothing and the pingbacks are not saved.
    if (pingbacks == null || pingbacks.isEmpty() || dbWriter == null) {
      return;
    }
    getDbExecutor().execute(new SaveToDbTask(pingbacks, dbWriter));
  }

  /** Sends the pingbacks on the request executor; the callback hears the result. */
  public static void sendPingbacksQueued(List<Pingback> pingbacks, PingbackCallback callback) {
    if (pingbacks == null || pingbacks.isEmpty()) {
      return;
    }
    getReqExecutor().execute(new SendPingbacksTask(pingbacks, callback));
  }

  /** Runs the task on the high-priority executor, or else on the scheduler executor. */
  public static void executeOn(Runnable task, boolean highPriority) {
    (highPriority ? getHighExecutor() : getSchedulerExecutor()).execute(task);
  }

  /** Runs the task on the misc executor. */
  public static void executeOnDefault(Runnable task) {
    getMiscExecutor().execute(task);
  }
}
