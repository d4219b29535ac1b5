package account.settings;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.account.security.model.AuthSettings;
import passport.helper.PassportUtils;
import passport.res.ResId;
import passport.res.ResLayout;
import passport.res.ResString;
import psdk.widget.PDV;
import settings.ThemeHolder;

/**
 * Trusted device adapter, with a delete action for devices that are not the primary one.
 */

public class TrustDeviceAdapter2 extends RecyclerView.Adapter {
    public Context context;

    public DeleteListener deleteListener;

    public AuthSettings deviceList;

    class TrustDeviceViewHolder extends RecyclerView.ViewHolder {
        public PDV platformIcon;
        public TextView deleteView;
        public TextView nameView;
        public TextView platformView;

        public TrustDeviceViewHolder(View itemView) {
            super(itemView);

            platformIcon = itemView.findViewById(ResId.iv_device_platform);
            deleteView = itemView.findViewById(ResId.tv_delete);
            nameView = itemView.findViewById(ResId.tv_device_name);
            platformView = itemView.findViewById(ResId.tv_device_platform);
        }
    }

    /**
     * This interface has no methods. DeleteDeviceClickListener casts whatever is set here to
     * PrimaryDeviceFragment.
     */
    interface DeleteListener {
    }


    public TrustDeviceAdapter2(Context context, AuthSettings devices) {
        this.context = context;
        this.deviceList = devices;
    }

    @Override
    public int getItemCount() {
        // A null settings object or a null device list both count as zero rows.
        if (deviceList != null && deviceList.devices != null) {
            return deviceList.devices.size();
        }

        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View itemView = layoutInflater.inflate(ResLayout.psdk_trust_device_item, parent, false);
        return new TrustDeviceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // When position is in range, getItemCount has already shown that devices is non-null. A
        // null entry leaves the recycled row showing its previous contents.
        final AuthSettings.OnlineDevice2 device = deviceList.devices.get(position);
        final TrustDeviceViewHolder viewHolder = (TrustDeviceViewHolder) holder;

        if (device != null) {
            // With no icon URL the icon is not reset, so a recycled row keeps the previous
            // device's icon.
            if (!PassportUtils.isEmptyOrNull(device.iconUrl)) {
                Uri icon = Uri.parse(device.iconUrl);
                viewHolder.platformIcon.setImageURI(icon);
            }

            viewHolder.nameView.setText(device.name);

            // A null brand or model is appended as the text "null". For example, brand null and
            // model "X1" gives "null X1".
            final String platform = device.brand + ' ' + device.model;
            viewHolder.platformView.setText(platform);

            // Only primaryFlag 0 gets the delete action; any other value shows the primary-device
            // label instead.
            if (device.primaryFlag == 0) {
                viewHolder.deleteView.setText(context.getString(ResString.psdk_delete));
                viewHolder.deleteView.setTextColor(0xFFFF5533);
                viewHolder.deleteView.setOnClickListener(new DeleteDeviceClickListener(this, device));
            } else {
                viewHolder.deleteView.setText(context.getString(ResString.psdk_account_primarydevice_benji));
                int primaryTextColorValue = PassportUtils.parseColorOrZero(ThemeHolder.instance.colors.primaryColor);
                viewHolder.deleteView.setTextColor(primaryTextColorValue);
                // Rows are recycled, so the listener must be cleared here. Otherwise a row last
                // bound to a deletable device would keep its delete action.
                viewHolder.deleteView.setOnClickListener(null);
            }
        }
    }
}
