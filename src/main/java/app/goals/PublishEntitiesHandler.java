/*
 * Handles the list of stored PublishEntity records for the main activity. Entities in state 0 are
 * collected as drafts; if there are any, an AlertDialog offers to continue them through
 * ResumeDraftsAction or drop them through PublishEntitiesSyncAction. The whole list is then passed
 * to publishPending on a coroutine. Entities in states 2, 3 or 4 are collected for retry: they are
 * either forwarded to the activity or shown in a RecoverPublishDialog, and the pager adapter is
 * updated with them. A shared BooleanRef records whether the drafts dialog was shown, and the
 * retry step uses it to pick its path.
 */
package app.goals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;

import app.flag.ui.DialogCallbackListenerFour;
import app.flag.ui.DialogCallbackListenerThree;
import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.main.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class PublishEntitiesHandler extends Lambda implements Function1 {
    public final MainActivity $host;

    public PublishEntitiesHandler(MainActivity host) {
        super(1);
        this.$host = host;
    }

    @Override
    public Object invoke(Object o) {
        List list = (List) o;
        // A null list makes checkNotNullParameter throw before any entity is read.
        if (list == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "list");
            throw null;
        } else {
            Ref.BooleanRef hasDrafts = new Ref.BooleanRef();
            hasDrafts.element = false;
            ArrayList<PublishEntity> stagingEntities = new ArrayList<>();
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                PublishEntity entity = (PublishEntity) iterator.next();
                if (entity.getState() == 0) {
                    stagingEntities.add(entity);
                }
            }
            // An empty draft list becomes null so the dialog is skipped; e.g. a list with states
            // [1, 3] has no drafts and goes straight on to the retry step.
            List<PublishEntity> drafts = !stagingEntities.isEmpty() ? stagingEntities : null;
            if (drafts != null) {
                hasDrafts.element = true;
                Activity context = this.$host;
                if (context == null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "context");
                    throw null;
                }
                String resumeDesc = context.getString(R.string.publish_edit_continue_desc);
                String showDescription = this.$host.getString(R.string.publish_edit_continue);
                String dropButton = this.$host.getString(R.string.publish_edit_drop);
                ResumeDraftsAction go2Drafts = new ResumeDraftsAction(drafts, this, hasDrafts);
                PublishEntitiesSyncAction syncOnDrop = new PublishEntitiesSyncAction(drafts);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The message and each button are set only when their string is non-null, so a
                // missing string leaves that part off the dialog.
                if (resumeDesc != null) {
                    builder.setMessage(resumeDesc);
                }

                if (showDescription != null) {
                    DialogCallbackListenerThree continueListener = new DialogCallbackListenerThree(builder, go2Drafts);
                    builder.setPositiveButton(showDescription, continueListener);
                }

                if (dropButton != null) {
                    DialogCallbackListenerFour dropListener = new DialogCallbackListenerFour(builder, syncOnDrop);
                    builder.setNegativeButton(dropButton, dropListener);
                }

                Dialog dialog = builder.create();
                // show() returns at once; the buttons run their actions later, after this method
                // has already moved on to publishPending and the retry step.
                dialog.show();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
            }

            // publishPending gets the full list, not only drafts or retries. It runs on the
            // dispatcher and this method does not wait for it.
            PassportUtilsKt.launchOnDispatcher(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> PublishPendingCoroutineKt.publishPending(list, cont));
            ArrayList<PublishEntity> failedEntities = new ArrayList<>();
            iterator = list.iterator();

            while (iterator.hasNext()) {
                PublishEntity entity = (PublishEntity) iterator.next();
                // States 2, 3 and 4 count as retries; e.g. states [0, 3, 4] give one draft and two
                // retry entities.
                boolean retry = entity.getState() == 3
                        || entity.getState() == 2
                        || entity.getState() == 4;
                if (retry) {
                    failedEntities.add(entity);
                }
            }

            List<PublishEntity> recoverDraftFlag = !failedEntities.isEmpty() ? failedEntities : null;
            if (recoverDraftFlag != null) {
                // When the drafts dialog was already shown, retries go straight to the activity,
                // so only one dialog opens at a time.
                if (hasDrafts.element) {
                    MainActivity.forwardRetryEntities(this.$host, recoverDraftFlag);
                } else {
                    RecoverPublishDialog recoverDraft = new RecoverPublishDialog(recoverDraftFlag, this, hasDrafts);
                    // The recover dialog is shown from a coroutine started with launchDefault
                    // rather than inline.
                    PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> {
                        recoverDraft.show();
                        return Unit.INSTANCE;
                    });
                }

                // The adapter is updated only when getPagerAdapter returns one, and on either
                // retry path.
                HomePagerAdapter hpadapter = MainActivity.getPagerAdapter(this.$host);
                if (hpadapter != null) {
                    hpadapter.updateEntities(recoverDraftFlag);
                }
            }

            return Unit.INSTANCE;
        }
    }
}
