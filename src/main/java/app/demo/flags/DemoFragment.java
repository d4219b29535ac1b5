/*
 * Fragment whose view is a vertical button panel built by ButtonPanelSetup. launchPing and
 * launchDiagnosis each start a coroutine through launchOnDispatcher with default start and return
 * its Job. The static access$ forms forward to these two methods.
 */
package app.demo.flags;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.passport.helper.PassportUtilsKt;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DemoFragment extends Fragment {
    /**
     * Cleared in onDestroyView; the null check there covers a cache that was never created.
     */
    public HashMap viewCache;

    @Override
    @SuppressLint({"SetTextI18n"})
    @Nullable
    public View onCreateView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (layoutInflater != null) {
            LinearLayout linearLayout = PassportUtilsKt.linearLayout(this, LinearLayout.VERTICAL, new ButtonPanelSetup(this));
            // A clickable root consumes touches, so they do not fall through to views behind the
            // fragment.
            linearLayout.setClickable(true);
            return linearLayout;
        }
        Intrinsics.checkNotNullParameter(null, "inflater");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final Job access$launchDiagnosis(DemoFragment demoFragment) {
        return demoFragment.launchDiagnosis();
    }

    public static final Job access$launchPing(DemoFragment demoFragment) {
        return demoFragment.launchPing();
    }

    public final Job launchDiagnosis() {
        return PassportUtilsKt.launchOnDispatcher(CoroutineStart.DEFAULT, (scope, continuation) -> {
            // Each launch creates a new NetworkDiagnosisTask, so repeated calls run separate
            // tasks.
            new NetworkDiagnosisTask().run();
            return Unit.INSTANCE;
        });
    }

    public final Job launchPing() {
        // The coroutine body is the object that getProbePingAction returns, not a lambda written
        // here.
        return PassportUtilsKt.launchOnDispatcher(CoroutineStart.DEFAULT, ProbePingActionKt.getProbePingAction());
    }
}
