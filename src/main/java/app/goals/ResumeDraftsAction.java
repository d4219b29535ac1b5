/*
 * Continue action for the drafts dialog built by PublishEntitiesHandler. It forwards the drafts
 * list through forwardPublishEntities to the main activity held by that handler.
 */
package app.goals;

import com.iqiyi.flag.main.MainActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ResumeDraftsAction extends Lambda implements Function0 {
    public final List $drafts;
    public final PublishEntitiesHandler $host;

    public ResumeDraftsAction(List drafts, PublishEntitiesHandler host, Ref.BooleanRef hasDrafts) {
        super(0);
        this.$drafts = drafts;
        this.$host = host;
    }

    @Override
    public Object invoke() {
        MainActivity.forwardPublishEntities($host.$host, this.$drafts);
        return Unit.INSTANCE;
    }
}
