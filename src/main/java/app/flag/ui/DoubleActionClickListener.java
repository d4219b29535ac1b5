/*
 * A click listener that runs firstAction and then secondAction, skipping whichever is null.
 */
package app.flag.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DoubleActionClickListener implements View.OnClickListener {
    public final Function0<Unit> firstAction;
    public final Function0<Unit> secondAction;

    public DoubleActionClickListener(String label1, Function0<Unit> firstAction, Function0<Unit> secondAction, String label2, Function0 firstAction1, Function0<Unit> secondAction1, Function1 onClick) {
        // Only the second and third constructor arguments are kept. The labels, firstAction1,
        // secondAction1 and onClick take no part in a click.
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public final void onClick(View view) {
        if (firstAction != null) {
            firstAction.invoke();
        }
        if (secondAction != null) {
            secondAction.invoke();
        }
    }
}
