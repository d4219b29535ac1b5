package psdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.passport.helper.PassportHelper;
import app.ui.dialog2.ApplyCallback;

/**
 * RelativeLayout that repaints its background when apply is called through ApplyCallback.
 */
public class PRL extends RelativeLayout implements ApplyCallback {
    public PRL(Context context) {
        super(context);
    }

    public PRL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void apply() {
        PassportHelper.applyBackgroundColor(this);
    }
}
