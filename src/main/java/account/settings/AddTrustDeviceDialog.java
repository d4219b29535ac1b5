/*
 * Builds a dialog that lists the account's devices, lets the user check up to maxNum of them, and
 * sends the checked set as a trust request. TrustDeviceAdapter reports each check or uncheck
 * through notifySelection, which keeps selectedDevices in step with the rows. Tapping add turns
 * that list into comma-joined strings with buildSelectedParam, and isInit decides whether the init
 * call or the add call is made. DragTouchListener records finger positions in touchY and
 * prevTouchY and moves the content through applyDragOffset. On release it animates the content
 * back or out, using DragAnimatorUpdateListener.
 */
package account.settings;

import com.iqiyi.flag.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;

import java.util.List;

import org.json.JSONObject;

import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import app.account.security.model.AuthSettings;
import app.http.request.HttpCallback;
import account.ui.base.BaseAccountActivity;

public class AddTrustDeviceDialog extends DialogFragment implements View.OnClickListener,
        TrustDeviceAdapter.SelectionListener {
    /**
     * Set in onAttach by casting the context, so the host must be a BaseAccountActivity.
     * onCreateDialog and onClick both use it, so attachment must come first.
     */
    public BaseAccountActivity activity;

    /**
     * Read from the "info" parcelable argument. Its maxNum fills the hint and caps selection, and
     * its deviceList feeds the adapter.
     */
    public AuthSettings deviceInfo;

    /**
     * Given to both request calls but never assigned in this class, so the owner must set it
     * before add is tapped.
     */
    public HttpCallback<JSONObject> requestCallback;

    public AddTrustDeviceDialog() {
        dismissThreshold  = PassportUtils.dpToPx(getContext(), 230);
    }

    public View contentView;

    public Window window;

    /**
     * Release distance, in px, at or beyond which DragTouchListener animates the content out
     * instead of back to 0.
     */
    public int dismissThreshold ;

    /**
     * Created lazily and kept in sync by TrustDeviceAdapter.notifySelection. Its order is the
     * order of selection, which fixes the order of the joined parameters.
     */
    public List<AuthSettings.OnlineDevice> selectedDevices;
    /**
     * Read from the "init" argument; it chooses initTrustDevice over addTrustDevice in onClick.
     */
    public boolean isInit;
    /**
     * 当前手指y坐标
     */
    public float touchY;
    /**
     * 上一次touch操作，手指的y坐标
     */
    public float prevTouchY;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity, R.style.psdk_add_trust_dialog);
        View view = View.inflate(activity, R.layout.psdk_add_trust_device_dialog, null);
        dialog.setContentView(view);
        Bundle arguments = getArguments();
        // With no arguments, deviceInfo keeps whatever was assigned before. The hint line below
        // dereferences it, so "info" must be present or set directly.
        if (arguments != null) {
            deviceInfo = arguments.getParcelable("info");
            isInit = arguments.getBoolean("init");
            LogUtil.log("AddTrustDeviceDialog", new StringBuilder("init:").append(isInit).toString());
        }
        contentView = view;
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_add).setOnClickListener(this);
        contentView.setOnTouchListener(new DragTouchListener(this));
        TextView hint = (TextView) view.findViewById(R.id.tv_hint);
        // maxNum is wrapped in a font tag so Html.fromHtml colours just the number. For example,
        // maxNum 3 puts a coloured 3 into the formatted tip string.
        Spanned fromHtml = Html.fromHtml(getString(R.string.psdk_add_verify_device_tips, new Object[]{new StringBuilder("<font color='#00cc36'>").append(deviceInfo.maxNum).append("</font>").toString()}));
        hint.setText(fromHtml);
        RecyclerView deviceRecycler = (RecyclerView) view.findViewById(R.id.rcv_add_trust);
        deviceRecycler.setLayoutManager(new LinearLayoutManager(activity));
        TrustDeviceAdapter trustDeviceAdapter = new TrustDeviceAdapter(activity, deviceInfo);
        // The adapter calls back through notifySelection, which casts this listener to
        // AddTrustDeviceDialog.
        trustDeviceAdapter.selectionListener = this;
        deviceRecycler.setAdapter(trustDeviceAdapter);
        if (dialog.getWindow() != null) {
            Window window2 = dialog.getWindow();
            this.window = window2;
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.gravity = 80;
            attributes.width = -1;
            // The height is fixed at 520 dp converted to px. The 0.5 dim set below is the full
            // value that applyDragOffset later scales down while dragging.
            attributes.height = PassportUtils.dpToPx(520);
            this.window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams windowLayoutParams = this.window.getAttributes();
            windowLayoutParams.dimAmount = 0.5f;
            this.window.setAttributes(windowLayoutParams);
        }
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close and cancel only dismiss; no request is sent.
        if (id == R.id.iv_close || id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_add) {
            activity.showLoading(activity.getString(R.string.psdk_loading_wait));
            if (isInit) {
                // The init call sends only the device id list. The add call also sends the
                // agenttype list, and both are built from the same selectedDevices, so their
                // positions match.
                MdeviceApiNew.initTrustDevice(buildSelectedParam(true), requestCallback);
            } else {
                MdeviceApiNew.addTrustDevice(buildSelectedParam(true), buildSelectedParam(false), requestCallback);
            }
        }
    }

    /**
     * These static accessors let DragTouchListener read and write the touch fields.
     */
    public static float getTouchY(AddTrustDeviceDialog dialog) {
        return dialog.touchY;
    }

    public static float setTouchY(AddTrustDeviceDialog dialog, float f) {
        dialog.touchY = f;
        return f;
    }

    public static float getPrevTouchY(AddTrustDeviceDialog dialog) {
        return dialog.prevTouchY;
    }

    public static float setPrevTouchY(AddTrustDeviceDialog dialog, float f) {
        dialog.prevTouchY = f;
        return f;
    }

    /**
     * Returns the content's current translation, or 0 when there is no content view yet.
     */
    public static float readDragOffset(AddTrustDeviceDialog dialog) {
        return dialog.getContentTranslationY();
    }

    /**
     * 更新内容View的偏移，设置Dialog的DimAmount
     * @param dragOffsetY 拖动的偏移
     */
    public static void applyDragOffset(AddTrustDeviceDialog dialog, float dragOffsetY) {
        float offsetY;
        float f = 0;
        // Clamps the offset to the range 0 to the content height. With a height of 800, an input
        // of 900 becomes 800 and an input of -40 becomes 0.
        if (dragOffsetY > dialog.getContentHeight()) {
            offsetY = dialog.getContentHeight();
        } else {
            offsetY = dragOffsetY < f ? f : dragOffsetY;
        }
        if (dialog.contentView != null) {
            dialog.contentView.setTranslationY(offsetY);
            // Dim falls linearly as the content moves down. With a height of 800 and an offset of
            // 200, dim is 0.5 × (1 − 0.25) = 0.375; at the full height it is 0.
            dialog.setDimAmount(0.5f * (1 - (offsetY / dialog.getContentHeight())));
        }
    }

    public final float getContentTranslationY() {
        return this.contentView != null ? this.contentView.getTranslationY() : 0.0f;
    }

    public final float getContentHeight() {
        // This is the laid-out height in px, so it is 0 before layout.
        return (float) contentView.getHeight();
    }

    public final void setDimAmount(float dimAmount) {
        // window is assigned only in onCreateDialog when the dialog has a window.
        WindowManager.LayoutParams layoutParams = this.window.getAttributes();
        layoutParams.dimAmount = dimAmount;
        this.window.setAttributes(layoutParams);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseAccountActivity) context;
    }

    /**
     * 授权选中的设备
     * @param fromId true使用deviceId, false使用token
     * @return 参数值, 设备id单个数据为设备id, 多个为id1,id2
     */
    public final String buildSelectedParam(boolean fromId) {
        // Returns "" when nothing is selected. Otherwise it joins device ids (true) or agenttype
        // values (false) with commas; for example, ids a and b give "a,b", and agenttypes 1 and 2
        // give "1,2".
        if (selectedDevices != null && selectedDevices.size() != 0) {
            StringBuilder builder;
            if (fromId) {
                builder = new StringBuilder(selectedDevices.get(0).deviceId);
            } else {
                builder = new StringBuilder(String.valueOf(selectedDevices.get(0).agenttype));
            }
            for (int i = 1;i < selectedDevices.size(); ++i) {
                if (fromId) {
                    builder.append(",");
                    builder.append(selectedDevices.get(i).deviceId);
                } else {
                    builder.append(",");
                    builder.append(selectedDevices.get(i).agenttype);
                }
            }
            return builder.toString();
        }
        return "";
}

}
