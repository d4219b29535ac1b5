/*
 * FrameLayout whose only added behavior is apply(). That method hands the view to
 * PassportHelper.applyBackgroundColor. The constructors pass straight to FrameLayout, so nothing
 * themed happens until apply() is called.
 */
package psdk.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.passport.helper.PassportHelper;
import app.ui.dialog2.ApplyCallback;

public class PFL extends FrameLayout implements ApplyCallback {
    public PFL(@NonNull Context context) {
        super(context);
    }

    public PFL(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PFL(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void apply() {
        // The whole layout is passed in, so whatever the helper does acts on this view's
        // background only, not on its children.
        PassportHelper.applyBackgroundColor(this);
    }
}
