/*
 * Supplies the activity's view controller: it asks the activity's view model, cast to
 * ViewControllerOwner, for the controller of the class the activity names, and casts the result to
 * BaseXInteractionViewController.
 */
package app.bulletin.detail;

import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewControllerFactory extends Lambda implements Function0 {
    public final BaseXInteractionActivity activity;

    public ViewControllerFactory(BaseXInteractionActivity baseXInteractionActivity) {
        super(0);
        this.activity = baseXInteractionActivity;
    }

    @Override
    public Object invoke() {
        return (BaseXInteractionViewController) ((ViewControllerOwner) this.activity.getViewModel()).getController(this.activity.getViewControllerClass());
    }
}
