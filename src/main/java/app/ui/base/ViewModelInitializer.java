/*
 * Supplies the activity's view model through ViewModelProviders scoped to that activity. The
 * provider returns the stored instance of getViewModelClass and creates it only on the first
 * request.
 */
package app.ui.base;

import android.arch.lifecycle.AndroidViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelInitializer extends Lambda implements Function0 {
    public final BaseActivity activity;

    @Override
    public Object invoke() {
        return (AndroidViewModel) android.arch.lifecycle.ViewModelProviders.of(activity).get(activity.getViewModelClass());
    }

    public ViewModelInitializer(BaseActivity activity) {
        super(0);
        this.activity = activity;
    }
}
