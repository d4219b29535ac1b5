/*
 * Holds the activity, optional intent configurer and request code, and produces an
 * ImageCutPreviewForResultLauncher that reads them back through its reference to this factory.
 */
package app.media.edit;

import android.content.Intent;
import app.ui.base.BaseActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PreviewForResultLauncherFactory extends Lambda<ImageCutPreviewForResultLauncher> implements Function0<ImageCutPreviewForResultLauncher> {
    public final Function1<? super Intent, Unit> configurer;
    public final BaseActivity context;
    /**
     * Passed to startActivityForResult, so the result comes back to the activity under this code.
     */
    public final int requestCode;

    @Override
    public ImageCutPreviewForResultLauncher invoke() {
        // Each invoke makes a new launcher, but they all read this factory's fields and so use the
        // same request code.
        return new ImageCutPreviewForResultLauncher(this);
    }

    public PreviewForResultLauncherFactory(BaseActivity baseActivity, Function1<? super Intent, Unit> function1, int i) {
        super(0);
        this.context = baseActivity;
        this.configurer = function1;
        this.requestCode = i;
    }
}
