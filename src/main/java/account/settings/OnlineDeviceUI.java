package account.settings;

import com.iqiyi.flag.R;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;

import org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView;

import app.passport.test.listener.AccountPageId;
import account.ui.base.FragmentStackActivity;
import app.account.page.PassportPage;
import app.account.security.model.AuthSettings;
import passport.pingback.PassportPingback;

/**
 * Page that lists the devices the account is logged in on.
 */
public class OnlineDeviceUI extends PassportPage {

    public PtrSimpleRecyclerView recyclerView;
    /**
     * Null until a(View, Bundle) runs; initRecyclerView needs it.
     */
    public View rootView = null;

    @Override
    public int getLayoutId() {
        return R.layout.psdk_online_device;
    }

    /**
     * Host activity of this page, for the request callbacks.
     */
    FragmentStackActivity getHostActivity() {
        return activity;
    }

    /**
     * Load and display online device list.
     */
    public void loadDevices() {
        activity.showLoading(activity.getString(R.string.psdk_loading_wait));
        MdeviceApiNew.getOnlineDevice(new OnlineDeviceCallback(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Rebuilds and reloads the list when the page is shown again. rootView must already be set.
        if (!hidden) {
            initRecyclerView();
            loadDevices();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // rootView is stored before initRecyclerView uses it. loadDevices is overridden, so
        // subclasses set their fields before calling this.
        super.onViewCreated(view, savedInstanceState);

        rootView = view;
        initRecyclerView();
        PassportPingback.sendSimpleAltPingback("devonline");
        loadDevices();
    }

    public final void initRecyclerView() {
        recyclerView = (PtrSimpleRecyclerView) rootView.findViewById(R.id.rcv_online_device);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    public final void openDeviceDetail(AuthSettings.OnlineDevice device) {
        Bundle args = new Bundle();
        args.putString("deviceName", device.deviceName);
        args.putString("deviceId", device.deviceId);
        // The same bundle goes in the payload and to switchPage; PhoneOnlineDetailUI reads it back
        // from the payload.
        activity.setPayload(args);
        activity.switchPage(AccountPageId.ONLINE_DETAIL.ordinal(), args);
    }

}
