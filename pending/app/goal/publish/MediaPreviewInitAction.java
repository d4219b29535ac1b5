package app.goal.publish;

import com.iqiyi.flag.publish.MediaPreviewActivity;

/**
 * Takes no arguments. Each call deletes whatever item the activity is showing at that moment.
 */
public final class MediaPreviewInitAction extends g.g.b.j_2 implements g.g.a.a_2 {
    public final MediaPreviewActivity activity;

    public MediaPreviewInitAction(MediaPreviewActivity mediaPreviewActivity) {
        super(0);
        this.activity = mediaPreviewActivity;
    }

    @Override
    public Object invoke() {
        MediaPreviewActivity.deleteCurrent(this.activity);
        return g.p.a;
    }
}
