package app.image.fresco;

/**
 * A handler of tasks that would run when failing getting origin result, which will run in UI thread.
 * 图片加载失败，回调失败原因
 */
public class ResultDeliveryTask implements Runnable {
    public final FrescoImageLoader.ImageTarget target;
    public final com.facebook.datasource.DataSource dataSource;

    public ResultDeliveryTask(final FrescoImageLoader.ImageTarget target,
                              final com.facebook.datasource.DataSource dataSource) {
        this.target = target;
        this.dataSource = dataSource;
    }

    @Override
    public void run() {
        target.onFailed(dataSource.getFailureCause());
    }
}
