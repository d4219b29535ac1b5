package app.demo.flags;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.passport.helper.PassportUtilsKt;

import h.b.qa;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Debug panel built by ButtonPanelSetup. launchPing and launchDiagnosis start the probe and
 * diagnosis coroutines.
 */
public final class DemoFragment extends Fragment {
    public HashMap viewCache;

    @Override
    @SuppressLint({"SetTextI18n"})
    @Nullable
    public View onCreateView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (layoutInflater != null) {
            LinearLayout linearLayout = PassportUtilsKt.linearLayout(this, 0, new ButtonPanelSetup(this), 1);
            // Clickable, so the panel takes touches instead of letting them reach views behind it.
            linearLayout.setClickable(true);
            return linearLayout;
        }
        Intrinsics.a("inflater");
        throw null;
    }

    @Override
    public void ia() {
        super.ia();
        HashMap hashMap = this.viewCache;
        // viewCache starts null, so the clear is guarded.
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Static forwarders that only call the matching launch method.
     */
    public static final qa access$launchDiagnosis(DemoFragment demoFragment) {
        return demoFragment.launchDiagnosis();
    }

    public static final qa access$launchPing(DemoFragment demoFragment) {
        return demoFragment.launchPing();
    }

    public final qa launchDiagnosis() {
        return PassportUtilsKt.launchOnDispatcher$default(null, new NetworkDiagnosisTask(null), 1);
    }

    public final qa launchPing() {
        return PassportUtilsKt.launchOnDispatcher$default(null, new ProbePingAction(null), 1);
    }
}
