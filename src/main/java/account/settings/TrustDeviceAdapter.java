/*
 * Shows the devices in AuthSettings.deviceList as checkable rows for AddTrustDeviceDialog.
 * selectedIds holds the chosen device ids and sets each row's check icon in onBindViewHolder.
 * Every change is mirrored into the dialog's selectedDevices through notifySelection. Preselection
 * runs once, when the first holder is created, and TrustDeviceClickListener toggles rows after
 * that; both are capped by maxNum.
 */
package account.settings;

import com.iqiyi.flag.R;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import passport.helper.PassportUtils;
import app.account.security.model.AuthSettings;
import psdk.widget.PDV;
import psdk.widget.PRL;

public class TrustDeviceAdapter extends RecyclerView.Adapter {

    public Context context;

    public AuthSettings authSettings;

    /**
     * notifySelection casts this to AddTrustDeviceDialog, so only that class works here. When it
     * is null, selection is kept only in selectedIds.
     */
    public SelectionListener selectionListener;
    /**
     * Stores ids rather than row views, so check state survives holder recycling. Its size is
     * compared with maxNum before a new check is allowed.
     */
    public List<String> selectedIds;
    /**
     * Set after the first onCreateViewHolder, so later holders add no more preselected devices.
     */
    public boolean preselected;

    public TrustDeviceAdapter(Context context, AuthSettings authSettings){
        this.context = context;
        this.authSettings = authSettings;
        selectedIds = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Preselects devices from the start of the list, once, when the first holder is made,
        // until maxCount ids are held or the list runs out; e.g. maxCount 3, five devices: 0 to 2.
        int currentTrust = selectedIds.size();
        int c = 0;
        // Beyond the cap in the comment above, ids already held count against maxNum. For example,
        // maxNum 3 with one id already held preselects only devices 0 and 1.
        for (c = 0; !preselected && c < authSettings.maxNum - currentTrust && c < authSettings.deviceList.size(); c ++ ) {
            selectedIds.add(getDevice(c).deviceId);
            notifySelection(true, getDevice(c));
        }
        preselected = true;
        View view = LayoutInflater.from(context).inflate(R.layout.psdk_add_trust_device_item_new, parent, false);
        return new DeviceViewHolder(view);
    }

    // 同步对话框中已选中的设备列表
    public final void notifySelection(boolean selected, AuthSettings.OnlineDevice device) {
        if(selectionListener != null){
            AddTrustDeviceDialog dialog = (AddTrustDeviceDialog) selectionListener;
            // The dialog's list is created on first use.
            if (dialog.selectedDevices == null) {
                dialog.selectedDevices = new ArrayList<>();
            }
            // The contains check keeps a device from being listed twice. Deselecting removes it,
            // so the list stays in selection order.
            if (selected && !dialog.selectedDevices.contains(device)) {
                dialog.selectedDevices.add(device);
            }
            if (!selected) {
                dialog.selectedDevices.remove(device);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder viewHolder = (DeviceViewHolder)holder;
        final AuthSettings.OnlineDevice item = authSettings.deviceList.get(position);
        if(item != null){
            // A null or empty picUrl clears the image so a recycled holder does not keep the
            // previous device's icon.
            if(!PassportUtils.isEmptyOrNull(item.picUrl)){
                DeviceViewHolder.getPlatformIcon(viewHolder).setImageURI(Uri.parse(item.picUrl));
            } else {
                DeviceViewHolder.getPlatformIcon(viewHolder).setImageURI((Uri) null);
            }
            // The label is the device name followed, in parentheses, by the primary text when
            // isMaster is 1, otherwise the online text when isOnline is 1, otherwise the offline
            // text.
            DeviceViewHolder.getNameView(viewHolder).setText(new StringBuilder(item.deviceName).append("(")
                    .append(item.isMaster == 1 ? context.getString(R.string.psdk_primary_device) : item.isOnline == 1 ? context.getString(R.string.psdk_online) : context.getString(R.string.psdk_offline)).append(")").toString());
            String clientInfo = item.deviceType + " " + item.platform;
            DeviceViewHolder.getPlatformView(viewHolder).setText(clientInfo);
            // The check state is set in both directions because recycled holders carry the old
            // state.
            if(selectedIds.contains(item.deviceId)){
                DeviceViewHolder.getSelectIcon(viewHolder).setSelected(true);
            }else {
                DeviceViewHolder.getSelectIcon(viewHolder).setSelected(false);
            }

            // Each bind creates a listener tied to this holder and this item.
            DeviceViewHolder.getRootLayout(viewHolder).setOnClickListener(new TrustDeviceClickListener(TrustDeviceAdapter.this, viewHolder, item));
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the settings or the list is null. getDevice and onBindViewHolder have no
        // such guard.
        return authSettings != null && authSettings.deviceList != null ? authSettings.deviceList.size() : 0;
    }

    public final AuthSettings.OnlineDevice getDevice(int index){
        return authSettings.deviceList.get(index);
    }

    /**
     * An empty marker interface. notifySelection relies on the implementer being
     * AddTrustDeviceDialog.
     */
    interface SelectionListener{}

    /**
     * Caches the row views once per holder; the static getters are used by the adapter and by
     * TrustDeviceClickListener.
     */
    static class DeviceViewHolder extends RecyclerView.ViewHolder {

        public PRL rootLayout;

        public PDV platformIcon;

        public ImageView selectIcon;

        public TextView nameView;

        public TextView platformView;


        public DeviceViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_item_root);
            platformIcon = itemView.findViewById(R.id.iv_device_platform);
            selectIcon = itemView.findViewById(R.id.iv_select);
            nameView = itemView.findViewById(R.id.tv_device_name);
            platformView = itemView.findViewById(R.id.tv_device_platform);
        }

        public static PDV getPlatformIcon(DeviceViewHolder holder) {
            return holder.platformIcon;
        }

        public static TextView getNameView(DeviceViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getPlatformView(DeviceViewHolder holder) {
            return holder.platformView;
        }

        public static ImageView getSelectIcon(DeviceViewHolder holder) {
            return holder.selectIcon;
        }

        public static PRL getRootLayout(DeviceViewHolder holder) {
            return holder.rootLayout;
        }
    }

}
