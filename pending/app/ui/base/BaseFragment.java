package app.ui.base;

import android.os.Bundle;

import app.bus.marker.BusSubscriber;
import core.kit.ext.util.ExtensionsKt;
import core.kit.flag.widget.ToastUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Only BusSubscriber implementors are registered in c and removed in ga. Subclasses must supply
 * clearViewCache.
 */
public abstract class BaseFragment extends a.b.i.a.j_2 {

    @Override
    public void c(@Nullable Bundle savedInstanceState) {
        super.c(savedInstanceState);
        if (this instanceof BusSubscriber) {
            // A failed registration is printed and swallowed, so the rest of c still runs without
            // the subscription.
            try {
                k.a.a.d_2.b().c(this);
            } catch (Throwable error) {
                error.printStackTrace();
            }
        }
    }

    public final void showToast(@NotNull String text) {
        a.b.i.a.m_2 activity = u();
        // The toast is silently dropped when u() returns null.
        if (activity != null) {
            ExtensionsKt.showToast$default(activity, text, null, 2);
        }
    }

    @Override
    public void ga() {
        if (this instanceof BusSubscriber) {
            // Unlike registration, removal has no try/catch, so an error here leaves ga before
            // super.ga() runs.
            k.a.a.d_2.b().d(this);
        }
        super.ga();
    }

    @Override
    public void ia() {
        H = true;
        clearViewCache();
    }

    public final void showIconToast(int resId) {
        a.b.i.a.m_2 activity = u();
        if (activity != null) {
            ToastUtils toastUtils = ToastUtils.INSTANCE;
            ToastUtils.showIcon$default(toastUtils, activity, Integer.valueOf(resId), null, null, 12);
        }
    }

    public final void showToastRes(int resId) {
        a.b.i.a.m_2 activity = u();
        if (activity != null) {
            ExtensionsKt.showToast$default(activity, resId, new Object[0], null, 4);
        }
    }

    public abstract void clearViewCache();
}
