/*
 * LinearLayout that forwards apply() to PassportHelper.applyBackgroundColor. The constructors add
 * no behavior, so the background is themed only once apply() is called.
 */
package psdk.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.passport.helper.PassportHelper;
import app.ui.dialog2.ApplyCallback;

public class PLL extends LinearLayout implements ApplyCallback {
    public PLL(Context context) {
        super(context);
    }

    public PLL(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PLL(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void apply() {
        // The view passes itself to the shared helper, the same one PFL and PRL use.
        PassportHelper.applyBackgroundColor(this);
    }
}
