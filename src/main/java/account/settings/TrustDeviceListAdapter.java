/*
 * Binds each AuthSettings device to a row with an icon, a name, platform text and a right-hand
 * label. A device with isMaster 0 gets a delete label whose click opens
 * DeleteDeviceClickListener's confirm dialog. Any other isMaster value shows the primary-device
 * label in the theme's primary color, with no click action. The delete flow reaches
 * PrimaryDeviceFragment only through deleteListener.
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
import android.widget.TextView;

import app.account.security.model.AuthSettings;
import passport.helper.PassportUtils;
import psdk.widget.PDV;
import settings.ThemeHolder;

/**
 * Trusted device adapter, with a delete action for devices that are not the primary one.
 */

public class TrustDeviceListAdapter extends RecyclerView.Adapter {
    public Context context;

    /**
     * When null, delete taps do nothing; DeleteDeviceClickListener casts it to
     * PrimaryDeviceFragment.
     */
    public DeleteListener deleteListener;

    public AuthSettings deviceList;

    class TrustDeviceViewHolder extends RecyclerView.ViewHolder {
        public PDV platformIcon;
        public TextView deleteView;
        public TextView nameView;
        public TextView platformView;

        public TrustDeviceViewHolder(View itemView) {
            super(itemView);

            platformIcon = itemView.findViewById(R.id.iv_device_platform);
            deleteView = itemView.findViewById(R.id.tv_delete);
            nameView = itemView.findViewById(R.id.tv_device_name);
            platformView = itemView.findViewById(R.id.tv_device_platform);
        }
    }

    /**
     * Declares no methods; the implementing fragment is found by cast.
     */
    interface DeleteListener {
    }


    public TrustDeviceListAdapter(Context context, AuthSettings devices) {
        this.context = context;
        this.deviceList = devices;
    }

    @Override
    public int getItemCount() {
        // A null settings object or a null inner list gives zero rows.
        if (deviceList != null && deviceList.deviceList != null) {
            return deviceList.deviceList.size();
        }

        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View itemView = layoutInflater.inflate(R.layout.psdk_trust_device_item, parent, false);
        return new TrustDeviceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only bound for positions under getItemCount, which is zero unless the settings and its
        // list exist.
        final AuthSettings.OnlineDevice device = deviceList.deviceList.get(position);
        final TrustDeviceViewHolder viewHolder = (TrustDeviceViewHolder) holder;

        if (device != null) {
            if (!PassportUtils.isEmptyOrNull(device.picUrl)) {
                Uri icon = Uri.parse(device.picUrl);
                viewHolder.platformIcon.setImageURI(icon);
            }

            viewHolder.nameView.setText(device.deviceName);

            // A null deviceType or platform is appended as the text "null". For example, deviceType null and
            // platform "X1" gives "null X1".
            final String platform = device.deviceType + ' ' + device.platform;
            viewHolder.platformView.setText(platform);

            // For example, isMaster 0 shows the delete label with a click listener, while isMaster
            // 1 shows the primary label with none.
            if (device.isMaster == 0) {
                viewHolder.deleteView.setText(context.getString(R.string.psdk_delete));
                viewHolder.deleteView.setTextColor(0xFFFF5533);
                // A fresh listener on each bind ties the tap to the device this row shows now.
                viewHolder.deleteView.setOnClickListener(new DeleteDeviceClickListener(this, device));
            } else {
                viewHolder.deleteView.setText(context.getString(R.string.psdk_account_primarydevice_benji));
                int primaryTextColorValue = PassportUtils.parseColorOrZero(ThemeHolder.instance.colors.colorPrimary);
                viewHolder.deleteView.setTextColor(primaryTextColorValue);
                // Clearing matters because rows are recycled: a row that earlier showed a
                // deletable device would otherwise keep its delete action for the primary device.
                viewHolder.deleteView.setOnClickListener(null);
            }
        }
    }
}
