/*
 * Inflates the layout that a subclass names in getLayoutId, and gives typed access to the host
 * activity and its launch intent. A subclass may fill the view cache map; the map is emptied
 * whenever the view is destroyed.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseLayoutFragment extends BaseFragment {
    public HashMap viewCache;

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Nullable
    public final BaseActivity<?> getCallbackActivity() {
        android.support.v4.app.FragmentActivity activity = getActivity();
        // Returns null rather than throwing ClassCastException when the fragment is detached or
        // its host is not a BaseActivity.
        return (BaseActivity) (!(activity instanceof BaseActivity) ? null : activity);
    }

    @Nullable
    public final Intent getActivityIntent() {
        Activity activity = getActivity();
        return activity != null ? activity.getIntent() : null;
    }

    public abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        // super.onDestroyView() already calls this class's clearViewCache, so this second call finds the map
        // empty.
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
