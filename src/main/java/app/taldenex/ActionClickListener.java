/*
 * Handles a tap on the popup by turning the shared layer state's action string into an intent,
 * launching it when some activity resolves it, and then closing the layer through the manager. The
 * action is first parsed as an intent URI, and if that parse fails it becomes a plain view intent
 * over the same string. A configured package name narrows the target, and the layer is closed
 * whether or not anything was launched or the action was blank.
 */
package app.taldenex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.net.URISyntaxException;

import app.cache.NumberUtils;

public class ActionClickListener implements View.OnClickListener {

    public final Context context;
    public final TaldeNexLayerManager manager;

    public ActionClickListener(TaldeNexLayerManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }
    @Override
    public void onClick(View v) {
        // The state is read at tap time, so it reflects whatever the manager holds when the user
        // taps.
        final BackPopupInfo data = manager.layerState;
        View rootView = v;
        Context context = rootView.getContext();
        if (!NumberUtils.isNullText(data.action)) {
            Intent intent = null;
            try {
                // The app-scheme flag is only requested on API levels that define it.
                int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ? Intent.URI_INTENT_SCHEME | Intent.URI_ANDROID_APP_SCHEME : Intent.URI_INTENT_SCHEME;
                intent = Intent.parseUri(data.action, flags);
                // A component inside this app is dropped, and so is any selector, so the link
                // reaches no activity of this app that is not exported.
                if (intent.getComponent() != null && context.getPackageName().equals(intent.getComponent().getPackageName())) {
                    intent.setComponent(null);
                }
                intent.setSelector(null);

            } catch (URISyntaxException e) {
                // creating intent from intent string failed, fall back to simple intent creation
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(data.action));
            }

            if (!TextUtils.isEmpty(data.packageName)) {
                intent.setPackage(data.packageName);
            }
            // setFlags replaces any flags the parsed URI carried, leaving only the new-task flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Launching only after resolveActivity finds a match keeps an unmatched intent from
            // throwing ActivityNotFoundException.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }

        }
        // Closing uses the context given at construction, not the view's context used for the
        // launch.
        TaldeNexLayerManager.closeAndNotify(manager, this.context);

    }
}
