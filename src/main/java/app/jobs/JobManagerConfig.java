/*
 * Settings for a job manager. The constructor fills in fixed defaults (5 max threads, 0 min, 15
 * keep-alive seconds, 3 retries) and leaves listener null.
 */
package app.jobs;

public class JobManagerConfig {
    public String jobManagerName;
    public int maxThreads;
    public int minThreads;
    public int keepAliveSeconds;
    public int maxRetries;
    public static boolean loggingEnabled;
    public JobListener listener;

    public JobManagerConfig(ConfigBuilder configBuilder) {
        jobManagerName = "default_job_manager";
        maxThreads = 5;
        minThreads = 0;
        keepAliveSeconds = 15;
        maxRetries = 3;
    }
}
