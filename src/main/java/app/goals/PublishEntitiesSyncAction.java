/*
 * Drop action for the drafts dialog. For each draft it launches a separate coroutine that runs a
 * DeletePublishByIdTask for that entity. The coroutines are launched and not awaited, so invoke
 * returns before the deletions finish, and an empty list launches nothing.
 */
package app.goals;

import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.data.local.db.entities.PublishEntity;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineStart;

public final class PublishEntitiesSyncAction extends Lambda<Unit> implements Function0<Unit> {
    public final List $drafts;

    public PublishEntitiesSyncAction(List drafts) {
        super(0);
        this.$drafts = drafts;
    }

    @Override
    public Unit invoke() {
        Iterator iterator = this.$drafts.iterator();

        while(iterator.hasNext()) {
            // Each lambda captures its own entity, so every coroutine deletes the entity it was
            // launched for.
            PublishEntity it = (PublishEntity)iterator.next();
            PassportUtilsKt.launchOnDispatcher(CoroutineStart.DEFAULT, (scope, cont) -> {
                new DeletePublishByIdTask(it).run();
                return Unit.INSTANCE;
            });
        }

        return Unit.INSTANCE;
    }
}
