/*
 * Static helpers for stored publish records, each forwarding to one DAO that is taken from the app
 * database at class initialization. It has insert, delete and load operations, plus lookups by
 * goal and by id.
 */
package app.data.repo;

import com.iqiyi.flag.data.local.db.DatabaseHelper;
import com.iqiyi.flag.data.local.db.dao.PublishEntityDao;
import com.iqiyi.flag.data.local.db.entities.PublishEntity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PublishRepo {
    public static final PublishRepo INSTANCE = null;
    public static final PublishEntityDao publishDao = DatabaseHelper.INSTANCE.getDatabase().getPublishEntityDao();

    public static final void insertPublish(@NotNull PublishEntity publishEntity) {
        if (publishEntity == null) {
            Intrinsics.checkNotNullParameter(null, "publishEntity");
        }

        publishDao.insert(publishEntity);
    }

    public static final void deleteAllPublish() {
        publishDao.deleteAll();
    }

    public static final void deletePublishById(long publishId) {
        publishDao.deleteById(publishId);
    }

    @NotNull
    public static final List<PublishEntity> loadAllPublish() {
        return publishDao.loadAll();
    }

    @NotNull
    public static final List<PublishEntity> getPublishByGoalId(long goalId) {
        // A goalId of zero or less skips the query and returns a fresh empty ArrayList: goalId 0
        // gives [], while goalId 7 asks the DAO for that goal's records.
        return goalId > 0L ? publishDao.getByGoalId(goalId) : new ArrayList<PublishEntity>();
    }

    @NotNull
    public static final List<PublishEntity> getPublishById(long publishId) {
        // Lookup by id still yields a list, which the caller must check for emptiness.
        return publishDao.getById(publishId);
    }

}
