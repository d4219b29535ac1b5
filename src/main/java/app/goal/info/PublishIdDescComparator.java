/*
 * Comparator that sorts PublishEntity objects by publish id from highest to lowest, by comparing
 * b's id with a's.
 */
package app.goal.info;

import com.iqiyi.flag.data.local.db.entities.PublishEntity;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

// Orders publish entities by descending publish id.
public final class PublishIdDescComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {

        // With ids 3 and 8, compareValues(8, 3) is positive, so 8 sorts ahead. Elements that are
        // not PublishEntity throw ClassCastException.
        return ComparisonsKt.compareValues(Long.valueOf(((PublishEntity) b).getPublishId()),
                Long.valueOf(((PublishEntity) a).getPublishId()));
    }
}
