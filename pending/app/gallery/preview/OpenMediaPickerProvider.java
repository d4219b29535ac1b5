package app.gallery.preview;

import com.app.main.ui.base.BaseActivity;

import g.g.a.Function0;
import g.g.a.Function1;
import g.g.b.Lambda;

public final class OpenMediaPickerProvider extends Lambda implements Function0 {
    public final BaseActivity factory;
    public final Function1 launcher;

    @Override
    public Object invoke() {
        // Each call builds a new action bound to this provider's activity and configurer; nothing
        // starts until that action is invoked.
        return new OpenMediaPickerAction(this);
    }

    public OpenMediaPickerProvider(BaseActivity activity, Function1 function1) {
        super(0);
        this.factory = activity;
        this.launcher = function1;
    }
}
