package app.feed.publish;

import java.util.List;

/**
 * Per-image progress: stores this image's share in its own slot of the job's list, then reports
 * the list to the manager.
 */
public final class ProgressListUpdater extends g.g.b.j_2 implements g.g.a.c_2 {
    public final int index;
    public final UploadImagesJob job;

    public ProgressListUpdater(int position, UploadImagesJob uploadImagesJob) {
        super(2);
        this.index = position;
        this.job = uploadImagesJob;
    }

    @Override
    public Object invoke(Object progress, Object total) {
        // Example for the share below: 3 images, this one at 50 of 100: 99*50/100 = 49, then 49/3
        // = 16. A total of 0 throws ArithmeticException.
        long progressValue = ((Number) progress).longValue();
        long totalValue = ((Number) total).longValue();
        // every image gets an equal share of 99
        ((List) this.job.ref.a).set(this.index, (int) (((((long) 99) * progressValue) / totalValue) / ((long) this.job.mediaNum.size())));
        PublishTaskManager.updateProgress(PublishTaskManager.INSTANCE, g.b.h_2.b((Iterable) ((List) this.job.ref.a)));
        return g.p.a;
    }
}
