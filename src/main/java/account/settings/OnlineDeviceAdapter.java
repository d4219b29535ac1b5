/*
 * Lists online devices from an AuthSettings in a RecyclerView, one inflated row per entry, each
 * showing an icon, a name and platform text. Tapping a row hands its device to
 * DeviceItemClickListener, which goes through selectListener to open the device detail.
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
import app.device.util2.SessionHelper;
import passport.helper.PassportUtils;
import psdk.widget.PDV;
import psdk.widget.PLV;
import psdk.widget.PRL;

public class OnlineDeviceAdapter extends RecyclerView.Adapter {
    public Context context;

    /**
     * Stays null until assigned from outside, and while null, row taps do nothing.
     * DeviceItemClickListener casts it to DeviceListAdapterListener, so any other implementation
     * fails on tap.
     */
    public SelectListener selectListener;

    public AuthSettings deviceList;

    class OnlineDeviceViewHolder extends RecyclerView.ViewHolder {
        public PRL rootLayout;
        public PDV iconView;
        public TextView nameView;
        public TextView platformView;
        public PLV deviceLine;

        public OnlineDeviceViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.root_layout);
            iconView = itemView.findViewById(R.id.iv_device_platform);
            nameView = itemView.findViewById(R.id.tv_device_name);
            platformView = itemView.findViewById(R.id.tv_device_platform);
            deviceLine = itemView.findViewById(R.id.device_line);
        }
    }

    /**
     * Declares no methods; it only marks the listener type.
     */
    interface SelectListener {
    }


    public OnlineDeviceAdapter(Context context, AuthSettings devices) {
        this.context = context;
        this.deviceList = devices;
    }

    @Override
    public int getItemCount() {
        // A null AuthSettings and a null inner list both count as empty, giving zero rows.
        if (deviceList != null && deviceList.deviceList != null) {
            return deviceList.deviceList.size();
        }

        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View itemView = layoutInflater.inflate(R.layout.psdk_online_device_item_new, parent, false);
        return new OnlineDeviceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only reached for positions below getItemCount, which is zero unless both the settings
        // and the inner list exist.
        final AuthSettings.OnlineDevice device = deviceList.deviceList.get(position);
        final OnlineDeviceViewHolder viewHolder = (OnlineDeviceViewHolder) holder;

        if (device != null) {
            // The divider is hidden on the first row so lines appear only between rows; for
            // example, position 0 hides it while positions 1 and 2 show it.
            viewHolder.deviceLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            // With no icon URL the icon is cleared, so a recycled row does not keep the previous
            // device's icon.
            if (!PassportUtils.isEmptyOrNull(device.picUrl)) {
                Uri icon = Uri.parse(device.picUrl);
                viewHolder.iconView.setImageURI(icon);
            } else {
                viewHolder.iconView.setImageURI((Uri) null);
            }

            viewHolder.nameView.setText(device.deviceName);

            final String platform = device.deviceType + ' ' + device.platform;

            // The platform line is hidden for the device that SessionHelper reports as the default
            // client. It is made visible again in the other branch because rows are recycled.
            if (SessionHelper.isDefaultClient(device.deviceId)) {
                viewHolder.platformView.setVisibility(View.GONE);
            } else {
                viewHolder.platformView.setVisibility(View.VISIBLE);
                viewHolder.platformView.setText(platform);
            }

            // A new listener is made on every bind, so a recycled row clicks through to the device
            // it shows now.
            viewHolder.rootLayout.setOnClickListener(new DeviceItemClickListener(this, device));
        }
    }
}
