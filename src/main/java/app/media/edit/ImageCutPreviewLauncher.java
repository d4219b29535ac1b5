/*
 * Starts the preview crop screen without expecting a result, from a held activity and an optional
 * configurer that fills the intent. It follows the for-result launcher step by step, but calls
 * startActivity and keeps the configurer in its own field instead of reading it from a factory.
 */
package app.media.edit;

import android.app.Activity;
import android.content.Intent;
import app.ui.base.BaseActivity;
import com.iqiyi.flag.R;
import com.iqiyi.flag.media.imagecut.ImageCutPreviewActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ImageCutPreviewLauncher extends Lambda<Unit> implements Function0<Unit> {
    public final BaseActivity context;
    public final Function1<Intent, Unit> configurer;

    @Override
    public Unit invoke() {
        Activity activity = this.context;
        Intent intent = new Intent(activity, ImageCutPreviewActivity.class);
        Function1 configurer = this.configurer;
        // The configurer runs first so the extras it adds travel with the launch; a null
        // configurer leaves a bare intent.
        if (configurer != null) {
            configurer.invoke(intent);
        }
        // a context that is not an activity needs a new task
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
        // The transition override comes right after the start call and uses the same bottom-in
        // animation as the for-result launcher.
        this.context.overridePendingTransition(R.anim.anim_act_bottom_in, R.anim.anim_act_transition_still);
        return Unit.INSTANCE;
    }

    public ImageCutPreviewLauncher(BaseActivity baseActivity, Function1 function1) {
        super(0);
        this.context = baseActivity;
        this.configurer = function1;
    }
}
