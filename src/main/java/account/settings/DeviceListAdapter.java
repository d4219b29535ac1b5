/*
 * Binds a RecyclerView list of login devices from an AuthSettings object, with one row per entry
 * in its deviceList. getItemCount reports zero rows when deviceInfo or its list is null.
 * onCreateViewHolder inflates a row and wraps it in a DeviceViewHolder that caches the row's
 * views, and onBindViewHolder fills those views from the entry at that position. Only rows for
 * non-master devices get a logout click handler, which is handed this adapter and the device
 * entry.
 */
package account.settings;

import com.iqiyi.flag.R;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.account.security.model.AuthSettings;
import psdk.widget.PLV;
import psdk.widget.PTV;

/**
 * Shows one row per device in deviceInfo.deviceList. deviceInfo may be null.
 */
public class DeviceListAdapter extends RecyclerView.Adapter {

    public Context context;
    public AuthSettings deviceInfo;
    
    public DeviceActionListener listener;


    /**
     * The listener field is not set here and stays null until a caller assigns it.
     */
    public DeviceListAdapter(Context context, AuthSettings deviceInfo){
        this.context = context;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public int getItemCount() {
        // Both checks are needed, because either one being null gives an empty list. For example,
        // deviceInfo present but deviceList null returns 0.
        if(deviceInfo != null && deviceInfo.deviceList != null){
            return deviceInfo.deviceList.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. parent is passed
        // only so the row gets its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.psdk_device_detail_item, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder builds a DeviceViewHolder for every viewType.
        DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        AuthSettings.OnlineDevice info = deviceInfo.deviceList.get(i);
        // A null entry returns before any view is set, so the recycled row keeps whatever it
        // showed last.
        if(info == null){
            return;
        }

        // Only the row at position 0 hides its divider line; every later row shows it.
        if( i == 0){
            holder.detailLine.setVisibility(View.GONE);
        }else{
            holder.detailLine.setVisibility(View.VISIBLE);
        }
        
        holder.platformView.setText(info.deviceName);
        // isCurrent and isMaster are int flags, and only the value 1 counts as set.
        holder.playingIcon.setVisibility((info.isCurrent == 1) ? View.VISIBLE : View.GONE);

        // A master device row shows a fixed label in colour level 1 and is made unclickable. Any
        // other row shows a logout label in level 4 with a click listener.
        if(info.isMaster == 1){
            holder.logoutView.setTextcolorLevel(1);
            holder.logoutView.setText(context.getString(R.string.psdk_account_primarydevice_benji));
            holder.logoutView.setClickable(false);
        }else{
            holder.logoutView.setTextcolorLevel(4);
            holder.logoutView.setText(context.getString(R.string.psdk_logout));
            holder.logoutView.setClickable(true);
            holder.logoutView.setOnClickListener(new DeviceLogoutClickListener(this, info));
        }

        // Each format string takes two arguments in the order time, then location.
        String lastVisit = context.getString(R.string.psdk_last_visit, info.lastVisitTime, info.lastVisitLocation);
        holder.lastVisitView.setText(lastVisit);
        String lastLogin = context.getString(R.string.psdk_last_login, info.lastLoginTime, info.lastLoginLocation);
        holder.lastLoginView.setText(lastLogin);
    }

    interface DeviceActionListener {}

    class DeviceViewHolder extends RecyclerView.ViewHolder{

        public PTV platformView;
        public PTV lastVisitView;
        public PTV lastLoginView;
        public PTV logoutView;

        public ImageView playingIcon;
        public PLV detailLine;

        /**
         * Looks up each child view once per inflated row so binding does not repeat findViewById.
         * The casts require the layout ids to be those widget types.
         */
        public DeviceViewHolder(View view) {
            super(view);
            logoutView = (PTV) view.findViewById(R.id.tv_login_out);
            platformView = (PTV) view.findViewById(R.id.tv_platform);
            lastVisitView = (PTV) view.findViewById(R.id.tv_last_visit);
            lastLoginView = (PTV) view.findViewById(R.id.tv_last_login);
            playingIcon = (ImageView) view.findViewById(R.id.iv_playing);
            detailLine = (PLV) view.findViewById(R.id.detail_line);
        }
    }
}
