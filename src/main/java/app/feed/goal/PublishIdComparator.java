/*
 * Orders PublishEntity items by publish id, largest first, because o2's id is passed to
 * compareValues before o1's; for example, id 9 sorts ahead of id 4.
 */
package app.feed.goal;

import com.iqiyi.flag.data.local.db.entities.PublishEntity;

import java.util.Comparator;

public final class PublishIdComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T o1, T o2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(Long.valueOf(((PublishEntity) o2).getPublishId()),
                Long.valueOf(((PublishEntity) o1).getPublishId()));
    }
}
