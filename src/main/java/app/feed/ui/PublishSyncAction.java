/*
 * Confirm action for cancelling a publish. It finds the queued entity with the same publish id as
 * the one the dialog was opened for and removes it through PublishManager. If the queue no longer
 * holds that id, it does nothing.
 */
package app.feed.ui;

import com.iqiyi.flag.data.local.db.entities.PublishEntity;

import app.pelvibex.FeedRepository;
import app.core.flag.feed.publish.PublishManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PublishSyncAction extends Lambda implements Function0 {
    public final CancelPublishClickListener parent;

    public PublishSyncAction(CancelPublishClickListener parent) {
        super(0);
        this.parent = parent;
    }

    @Override
    public Object invoke() {
        PublishEntity entity = null;

        // Entries are matched by publish id rather than by object identity, so a different
        // instance for the same publish is still found; the first match wins.
        for (PublishEntity element : FeedRepository.INSTANCE.getPublishQueue()) {
            if (element.getPublishId() == this.parent.entity.getPublishId()) {
                entity = element;
                break;
            }
        }

        if (entity != null) {
            PublishManager.INSTANCE.removeEntity(Long.valueOf(entity.getPublishId()), false);
        }

        return Unit.INSTANCE;
    }
}
