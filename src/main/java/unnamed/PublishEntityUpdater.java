/*
 * Runs one of two actions of the recover publish dialog held in receiver and returns Unit. Id 0
 * passes the dialog's items and its params' host to MainActivity's retry. Id 1 walks every item,
 * sets its state to 4, starts a coroutine that runs a delete task for it, and adds it to
 * PublishManager for the same host. Other ids throw.
 */
package unnamed;

import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.main.MainActivity;

import app.core.flag.feed.publish.PublishManager;
import app.goals.DeletePublishByIdTask;
import app.goals.RecoverPublishDialog;
import app.passport.helper.PassportUtilsKt;

import java.util.List;

// Actions of the recover publish dialog: retry in the main screen (0) or requeue every entity (1).
public final class PublishEntityUpdater extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int id;
    public final Object receiver;

    public PublishEntityUpdater(int i, Object obj) {
        super(0);
        this.id = i;
        this.receiver = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            // An empty item list leaves the loop with nothing to do.
            Iterable<PublishEntity> iterable = (List<PublishEntity>) ((RecoverPublishDialog) this.receiver).getItems();
            for (PublishEntity publishEntity : iterable) {
                publishEntity.setState(4);
                // The delete runs in a launched coroutine, so it may complete after addEntity
                // below has already taken the entity.
                PassportUtilsKt.launchOnDispatcher(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> {
                    new DeletePublishByIdTask(publishEntity).run();
                    return kotlin.Unit.INSTANCE;
                });
                PublishManager.INSTANCE.addEntity(((RecoverPublishDialog) this.receiver).getParams().$host, publishEntity, false);
            }
        } else {
            RecoverPublishDialog recoverPublishDialog = (RecoverPublishDialog) this.receiver;
            MainActivity.forwardRetryEntities(recoverPublishDialog.getParams().$host, recoverPublishDialog.getItems());
        }
        return kotlin.Unit.INSTANCE;
    }
}
