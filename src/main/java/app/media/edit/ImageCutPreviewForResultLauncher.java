/*
 * Starts the preview crop screen for a result, using the activity, optional intent configurer and
 * request code held by the factory that built this launcher. The configurer runs before
 * startActivityForResult so the extras it adds are in the launched intent. The activity then swaps
 * in a bottom-slide-in entry animation.
 */
package app.media.edit;

import android.content.Intent;
import app.ui.base.BaseActivity;
import com.iqiyi.flag.R;
import com.iqiyi.flag.media.imagecut.ImageCutPreviewActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ImageCutPreviewForResultLauncher extends Lambda<Unit> implements Function0<Unit> {
    public final PreviewForResultLauncherFactory params;

    @Override
    public Unit invoke() {
        BaseActivity activity = this.params.context;
        Intent intent = new Intent(activity, ImageCutPreviewActivity.class);
        Function1 configurer = this.params.configurer;
        // With a null configurer the intent carries only its target class.
        if (configurer != null) {
            configurer.invoke(intent);
        }

        activity.startActivityForResult(intent, this.params.requestCode);
        // overridePendingTransition must follow the start call to apply to that transition.
        this.params.context.overridePendingTransition(R.anim.anim_act_bottom_in, R.anim.anim_act_transition_still);
        return Unit.INSTANCE;
    }

    public ImageCutPreviewForResultLauncher(PreviewForResultLauncherFactory previewForResultLauncherFactory) {
        super(0);
        this.params = previewForResultLauncherFactory;
    }
}
