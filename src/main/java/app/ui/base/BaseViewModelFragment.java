package app.ui.base;

import app.common.util.AppUtilsKt;
import app.bus.BusObject;

import org.jetbrains.annotations.NotNull;

/**
 * Base Data Fragment Class that provide the ability to communicate with view models.
 */
public abstract class BaseViewModelFragment<VC extends BusObject> extends BaseLayoutFragment implements ModelClassProvider<VC> {

    @NotNull
    public VC createViewModel() {
        return AppUtilsKt.getControllerFromFragment(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super.onDestroyView() has already cleared the same map, so this call has no further effect.
        clearViewCache();
    }
}
