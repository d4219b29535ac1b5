/*
 * Abstract base for the goal-creation screens. Subclasses supply only a layout id, which this
 * class turns into a non-clickable ViewStyle with the goal-create background colour. It also
 * memoises findViewById results by view id.
 */
package app.goal.create;

import android.arch.lifecycle.AndroidViewModel;
import android.view.View;

import app.ui.base.BaseActivity;
import app.flag.view.ViewStyle;
import com.iqiyi.flag.R;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public abstract class BaseGoalCreateActivity<T extends AndroidViewModel> extends BaseActivity<T> {
    /**
     * Created on the first lookup; maps a boxed view id to the View found for it.
     */
    public HashMap viewCache11;

    public abstract int getLayoutResId();

    @Override
    public View getCachedView(int i) {
        if (this.viewCache11 == null) {
            this.viewCache11 = new HashMap();
        }
        View view = (View) this.viewCache11.get(Integer.valueOf(i));
        // A null result is stored too, but it reads back as null, so an id with no view is
        // searched again on every call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache11.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    @Nullable
    public ViewStyle getLayoutConfig() {
        ViewStyle build = ViewStyle.Companion.create(getLayoutResId(), null);
        build.setClickable(false);
        build.setPressed(false);
        build.setColorResAlt(R.color.colorGoalCreateBackground);
        return build;
    }
}
