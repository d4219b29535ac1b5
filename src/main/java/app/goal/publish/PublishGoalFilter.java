/*
 * Looks through loaded publish entities for drafts of the activity's current goal. An entity
 * matches when its state is 1 and its goal id equals the current goal's goalSe id. The first match
 * is loaded as the draft. With no goal or no match, nothing is loaded.
 */
package app.goal.publish;

import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.publish.PublishActivity;

import java.util.ArrayList;
import java.util.List;

public final class PublishGoalFilter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PublishActivityCoroutine coroutine;

    public PublishGoalFilter(PublishActivityCoroutine publishActivityCoroutine) {
        super(1);
        this.coroutine = publishActivityCoroutine;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object list) {
        List<PublishEntity> entities = (List<PublishEntity>) list;
        if (entities == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        // drafts of the current goal that are in state 1
        List<PublishEntity> arrayList = new ArrayList<>();
        for (PublishEntity entity : entities) {
            boolean matches = false;
            if (entity.getState() == 1) {
                long goalId = entity.getGoalId();
                // The goal is read for each entity, so a null goal means no entity can match.
                Goal2 goal = this.coroutine.activity.getViewController().goal;
                if (goal != null && goalId == goal.getGoalSeId()) {
                    matches = true;
                }
            }
            if (matches) {
                arrayList.add(entity);
            }
        }
        // An empty result becomes null, which skips the load below.
        if (arrayList.isEmpty()) {
            arrayList = null;
        }
        if (arrayList != null) {
            // Only the first match in list order is loaded, and any further matching drafts are
            // ignored.
            this.coroutine.activity.loadDraft(arrayList.get(0));
        }
        return kotlin.Unit.INSTANCE;
    }
}
