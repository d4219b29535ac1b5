/*
 * Click handler for a pending publish item, holding its PublishEntity. Index 0 removes the item
 * through PublishManager, and index 1 retries publishing it. Both first search FeedRepository's
 * publish queue for an entry with the same publish id, and act only if one is found. A click on an
 * item no longer in the queue therefore does nothing.
 */
package unnamed;

import android.view.View;

import app.pelvibex.FeedRepository;
import app.core.flag.feed.publish.PublishManager;
import com.iqiyi.flag.data.local.db.entities.PublishEntity;

import java.util.Iterator;

public final class PublishEntityClickListener implements View.OnClickListener {
    public final int index;
    public final Object receiver;

    @Override
    public final void onClick(View it) {
        // publishEntity stays null unless the loop finds a queue entry with a matching id.
        PublishEntity publishEntity = null;
        switch (this.index) {
            case 0: {
                Iterator<PublishEntity> iterator = FeedRepository.INSTANCE.getPublishQueue().iterator();
                while (iterator.hasNext()) {
                    PublishEntity next = iterator.next();
                    if (next.getPublishId() == ((PublishEntity) this.receiver).getPublishId()) {
                        publishEntity = next;
                        break;
                    }
                }
                if (publishEntity != null) {
                    // The removal uses the held entity's id; the queued match only decides whether
                    // it happens. false is passed straight through to removeEntity.
                    PublishManager.INSTANCE.removeEntity(Long.valueOf(((PublishEntity) this.receiver).getPublishId()), false);
                }
                return;
            }
            case 1: {
                Iterator<PublishEntity> iterator = FeedRepository.INSTANCE.getPublishQueue().iterator();
                while (iterator.hasNext()) {
                    PublishEntity next = iterator.next();
                    if (next.getPublishId() == ((PublishEntity) this.receiver).getPublishId()) {
                        publishEntity = next;
                        break;
                    }
                }
                if (publishEntity != null) {
                    // The retry uses the id of the matched queue entry, which equals the held
                    // entity's id.
                    PublishManager.INSTANCE.retryPublish(publishEntity.getPublishId());
                }
                return;
            }
            default:
                throw null;
        }
    }

    public PublishEntityClickListener(int i, Object publishEntity) {
        this.index = i;
        this.receiver = publishEntity;
    }
}
