/*
 * One-argument callback that opens ScanActivity from the host fragment.
 */
package app.home;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.iqiyi.flag.home.scan.ScanActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class ScanClickAction extends Lambda implements Function1 {

    public final Fragment fragment;

    public ScanClickAction(Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object value) {
        // The untyped entry point casts its argument to String, so any other type throws
        // ClassCastException; when it does not throw, it returns Unit.
        this.invoke((String) value);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull String it) {
        Fragment host = this.fragment;
        Intent intent = new Intent(host.getContext(), ScanActivity.class);
        host.startActivity(intent, null);
    }
}
