package app.ui.base;

import android.os.Bundle;

import app.bus.marker.BusSubscriber;
import android.widget.ImageView;
import android.widget.Toast;

import app.passport.helper.PassportUtilsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Only BusSubscriber implementors are registered in onCreate and removed in onDestroy.
 */
public abstract class BaseFragment extends android.support.v4.app.Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this instanceof BusSubscriber) {
            // A failed registration is printed and swallowed, so the rest of c still runs without
            // the subscription.
            try {
                event.dispatch.EventBus.getDefault().register(this);
            } catch (Throwable error) {
                error.printStackTrace();
            }
        }
    }

    public final void showToast(@NotNull String text) {
        android.support.v4.app.FragmentActivity activity = getActivity();
        // The toast is silently dropped when getActivity() returns null.
        if (activity != null) {
            PassportUtilsKt.showToast(activity, text, null);
        }
    }

    @Override
    public void onDestroy() {
        if (this instanceof BusSubscriber) {
            // Unlike registration, removal has no try/catch, so an error here leaves onDestroy before
            // super.onDestroy() runs.
            event.dispatch.EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public final void showIconToast(int resId) {
        android.support.v4.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            // A short toast that shows only the icon.
            ImageView icon = new ImageView(activity);
            icon.setImageResource(resId);
            Toast toast = new Toast(activity);
            toast.setView(icon);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public final void showToastRes(int resId) {
        android.support.v4.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            PassportUtilsKt.showToastRes(activity, resId, new Object[0], null);
        }
    }

    /**
     * Drops cached view lookups when the view is destroyed. Kotlin subclasses without cached
     * views keep this empty version.
     */
    public void clearViewCache() {
    }

    /**
     * Visible to the user: resumed, not hidden, and the user-visible hint set (a pager page that
     * is on screen).
     */
    public boolean isVisibleToUser() {
        return isResumed() && !isHidden() && getUserVisibleHint();
    }

    /**
     * The page holding this fragment is visible: there is no parent fragment, or the parent is
     * visible to the user.
     */
    public boolean isPageVisible() {
        android.support.v4.app.Fragment parent = getParentFragment();
        return parent == null || (parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint());
    }

    /**
     * Called when the user-visible hint or the hidden state changes; visible is isVisibleToUser()
     * after the change.
     */
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            onVisibilityChanged(isVisibleToUser());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(isVisibleToUser());
    }
}
