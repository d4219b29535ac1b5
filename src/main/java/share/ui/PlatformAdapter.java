/*
 * Draws each share platform item as its title with the icon placed above it, reusing recycled
 * views.
 */
package share.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.sdk.share.R;

import java.util.List;

public class PlatformAdapter extends ArrayAdapter<ShareDialog.PlatformItem> {

    public final ShareDialog dialog;

    public PlatformAdapter(ShareDialog dialog, Context context, int resource,
                    List<ShareDialog.PlatformItem> objects) {
        super(context, resource, objects);
        this.dialog=dialog;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is; only a missing one inflates the item layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(dialog.context)
                    .inflate(R.layout.main_player_share_item, parent, false);
        }

        // Items are read from dialog.platforms, the same list handed to super in initDialog, so
        // positions match the adapter's count.
        ShareDialog.PlatformItem item = dialog.platforms.get(position);
        TextView tvItem = (TextView) convertView.findViewById(R.id.tv_share_item);
        tvItem.setText(item.titleRes);
        tvItem.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);

        return convertView;
    }
}
