package app.image.fresco;

/**
 * Fresco 加载结果中没有可用的 bitmap 时，统一回调失败的实现。
 * <p>
 * A handler of tasks that would run when result is unreachable, which will run in UI thread.
 */
public class FailureDeliveryTask implements Runnable {
    public final FrescoImageLoader.ImageTarget target;

    public FailureDeliveryTask(final FrescoImageLoader.ImageTarget target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.onFailed(null);
    }
}
