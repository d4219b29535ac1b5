/*
 * Callbacks for publish-entity events: cancellation, removal, updates, a feed update that carries
 * the resulting Feed, and a general refresh with no entity.
 */
package app.feed.publish;

import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.data.model.Feed;

import org.jetbrains.annotations.NotNull;

public interface PublishListener {
    void onEntityCancelled(@NotNull PublishEntity publishEntity);

    void onEntityFeedUpdated(@NotNull PublishEntity publishEntity, @NotNull Feed feed);

    void onEntityRemoved(@NotNull PublishEntity publishEntity);

    void onEntityUpdated(@NotNull PublishEntity publishEntity);

    void onRefresh();
}
