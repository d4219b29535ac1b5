/*
 * When the upgrade row is clicked, sends the user to the app market page for a fixed package id.
 * If starting the market activity throws, it shows a toast through the row's host. The outcome is
 * held as either Unit or a failure value from DeliverUtils.failure.
 */
package app.flag.badge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.device.DeliverUtils;
import flag.app.AppContext;
import com.iqiyi.flag.R;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class MarketOpenClickListener implements View.OnClickListener {
    public final HistoryMessageListFragment.UpgradeViewHolder $host;

    public MarketOpenClickListener(HistoryMessageListFragment.UpgradeViewHolder upgradeViewHolder) {
        this.$host = upgradeViewHolder;
    }

    @Override
    public final void onClick(View it) {
        Object p$;
        Context receiver$fun = AppContext.instance;
        // Without an application context, the click throws before any intent is built.
        if (receiver$fun == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "$this$openAppMarket");
            throw null;
        }
        try {
            String sb2 = new StringBuilder().append("market://details?id=").append("com.example.app").toString();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(sb2));
            receiver$fun.startActivity(intent);
            p$ = Unit.INSTANCE;
        } catch (Throwable th) {
            p$ = DeliverUtils.failure(th);
        }
        // a failure result means the app market could not be opened
        if (p$ instanceof Result.Failure) {
            this.$host.getHost().showToastRes(R.string.message_update_fail);
        }
    }
}
