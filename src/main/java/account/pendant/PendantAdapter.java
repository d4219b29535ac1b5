/*
 * Backs the pendant grid. Each PendantItem is bound into a cell, and position 0 is the fixed "no
 * pendant" entry. The adapter keeps the index of the selected cell. For each pendant it works out
 * a cache file under the "pendant" storage directory, named after the zip URL, and that file
 * decides whether the cell shows the download badge. A tap on cell 0 selects it at once. A tap on
 * any other cell goes through downloadPendant, whose callback then calls selectPendant.
 * selectPendant passes the choice and the resolved local path to the owning PendantFragment.
 */
package account.pendant;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.device.util2.SessionHelper;
import app.sync.PassportCoreImpl;
import base.res.R;
import passport.helper.PassportUtils;
import callbacks.PsdkDownloadCallback;
import settings.ThemeColors;
import settings.ThemeHolder;
import account.ui.base.AnimationAwareActivity;

import java.io.File;
import java.util.List;

import org.velreren.basecore.widget.CircleLoadingView;

import psdk.widget.PDV;

/**
 * The fields are public so that the click listeners and the download callback can reach the
 * context, the list and the holder views.
 */
public class PendantAdapter extends RecyclerView.Adapter {
    public AnimationAwareActivity context;
    public List<PendantItem> pendants;
    /**
     * This is the index of the selected cell. It starts at 0, which matches the first item the
     * fragment marks as selected. selectPendant and onBindViewHolder both update it.
     */
    public int selectedIndex;
    public PendantListener listener;
    
    public PendantAdapter(AnimationAwareActivity context, List<PendantItem> pendants, PendantListener l) {
        this.context = context;
        this.pendants = pendants;
        listener = l;
    }

    interface PendantListener {
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.psdk_pendant_item, parent, false);
        return new PendantViewHolder(view, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PendantViewHolder viewHolder = (PendantViewHolder) holder;
        // The item's selected flag is the source of truth. Binding copies it into the view state
        // and into selectedIndex.
        final PendantItem it = pendants.get(position);
        boolean selected = it.selected;
        viewHolder.itemView.setSelected(selected);
        if (selected) {
            this.selectedIndex = position;
            viewHolder.itemView.setBackgroundResource(R.drawable.psdk_pendant_choose);
        } else {
            viewHolder.itemView.setBackgroundColor(0);
        }
        if (position == 0) {
            viewHolder.previewImage.setImageResource(R.drawable.psdk_no_pendant);
        } else {
            viewHolder.previewImage.setImageURI(Uri.parse(it.sampleUrl));
        }

        // The spinner is hidden on every bind because holders are reused, so a spinner from a cell
        // that was recycled must not carry over.
        viewHolder.loadingView.setVisibility(View.GONE);
        if (position != 0) {
            // The badge shows only while no cached file exists for a non-empty zip URL.
            if (needsDownload(it.zipUrl)) {
                viewHolder.bottomImage.setVisibility(View.VISIBLE);
                viewHolder.bottomImage.setImageResource(R.drawable.psdk_to_load_pendant);
            } else {
                viewHolder.bottomImage.setVisibility(View.GONE);
            }
            // Any tap on a pendant cell starts a download, cached or not. The item is selected
            // only when the download callback runs.
            viewHolder.previewImage.setOnClickListener(new PendantPreviewClickListener(PendantAdapter.this, viewHolder, it, position));
        } else {
            viewHolder.bottomImage.setVisibility(View.GONE);
            viewHolder.previewImage.setOnClickListener(new PendantItemClickListener(PendantAdapter.this, position, it));
        }
    }
    
    @Override
    public int getItemCount() {
        return pendants.size();
    }
    
    /**
     * Holds the preview image, the badge image and the spinner. The spinner is tinted once, from
     * the theme's colorBadge, when the holder is created.
     */
    static class PendantViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public PDV previewImage;
        public PDV bottomImage;
        public CircleLoadingView loadingView;

        public PendantViewHolder(View itemView, final PendantItemClickListener l) {
            super(itemView);
            this.itemView = itemView;
            previewImage = (PDV) itemView.findViewById(R.id.psdk_pendant_preview_img);
            bottomImage = (PDV) itemView.findViewById(R.id.psdk_pendant_bottom_img);
            loadingView = (CircleLoadingView) itemView.findViewById(R.id.loading_view);
            ThemeColors colors = ThemeHolder.instance.colors;
            loadingView.setLoadingColor(PassportUtils.parseColorOrZero(colors.colorBadge));
        }
    }

    public final String fileBaseName(String url) {
        if (PassportUtils.isEmptyOrNull(url)) {
            return "";
        }
        return url.substring(url.lastIndexOf(File.separator), url.lastIndexOf("."));
    }

    /**
     * When the position changes, the old item's flag is cleared and its cell redrawn, and then the
     * new item's flag is set and its cell redrawn. The flags and selectedIndex therefore stay in
     * step with what the grid shows.
     */
    public void selectPendant(int position, PendantItem item) {
        if (selectedIndex != position) {
            pendants.get(selectedIndex).selected = false; //原选中item
            notifyItemChanged(selectedIndex);
            selectedIndex = position;
            pendants.get(selectedIndex).selected = true; //现选中的item
            notifyItemRangeChanged(position, 1);
        }
        // The "no pendant" item, or a downloaded one, is reported to the fragment. The listener is
        // assumed to be a PendantFragment.
        if ((position == 0 || !needsDownload(item.zipUrl)) && listener != null) {
            ((PendantFragment) listener).onPendantChosen(position, item, resolvePendantUrl(item.zipUrl));
        }
    }

    /**
     * Returns "" for an empty URL, and the cached file path when that file exists. Otherwise it
     * returns null. For cell 0 the fragment ignores the path.
     */
    public String resolvePendantUrl(String zipUrl) {
        if (PassportUtils.isEmptyOrNull(zipUrl)) {
            return "";
        }
        String pendantPath = ((PassportCoreImpl) SessionHelper.getUserStore())
                .getStorageDir(context, "pendant")
                + fileBaseName(zipUrl);
        if (new File(pendantPath).exists()) {
            return pendantPath;
        }
        return null;
    }

    /**
     * An empty zip URL counts as not needing a download, so items without a package never get the
     * badge.
     */
    public final boolean needsDownload(String zipUrl) {
        if (PassportUtils.isEmptyOrNull(zipUrl)) {
            return false;
        }
        String pendantPath = ((PassportCoreImpl) SessionHelper.getUserStore())
                .getStorageDir(context, "pendant")
                + fileBaseName(zipUrl);
        return !new File(pendantPath).exists();
    }

    /**
     * Returns silently when the URL is empty. A network type of "-1" shows the network-error toast
     * and starts nothing. Otherwise the download is handed to the user store, using the same base
     * name that needsDownload checks for.
     */
    public final void downloadPendant(final String animationUrl, String url, final PsdkDownloadCallback result) {
        if (PassportUtils.isEmptyOrNull(url)) {
            return;
        }
        String retStr = PassportUtils.getNetworkType(context);
        if ("-1".equals(retStr)) {
            ((PassportCoreImpl) SessionHelper.getUserStore()).showToast(context, R.string.psdk_net_err);
            return;
        }
        ((PassportCoreImpl) SessionHelper.getUserStore())
                .download(
                        url,
                        fileBaseName(url),
                        animationUrl,
                        result
                );
    }
}
