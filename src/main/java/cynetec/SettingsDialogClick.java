/*
 * Opens the animation settings dialog. It dismisses the dialog it was attached to, inflates the
 * settings layout into a new dialog, fills six fields from CyneTecHelper's current static values
 * and wires the save and reset buttons to handlers that share those same fields.
 */
package cynetec;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.sdk.share.R;
import e.q.res.ViewIds;

public class SettingsDialogClick
        implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        // The dialog passed in is closed first, so only the settings dialog remains on screen.
        dialog.dismiss();
        Activity activity = this.activity;
        Dialog settingsDialog = new Dialog(activity, R.style.Theme_dialog);
        View content = LayoutInflater.from(activity).inflate(R.layout.phone_cynetec_setting, null);
        // The six fields map in order to spacing ratio, tension, friction, stiffness, damping and
        // duration. SaveSettingsClick and ResetSettingsClick take them in the same order.
        EditText spacingRatioEt = (EditText) content.findViewById(ViewIds.et__1);
        EditText tensionEt = (EditText) content.findViewById(ViewIds.et__2);
        EditText frictionEt = (EditText) content.findViewById(ViewIds.et__3);
        EditText stiffnessEt = (EditText) content.findViewById(ViewIds.et__4);
        EditText dampingEt = (EditText) content.findViewById(ViewIds.et__5);
        EditText durationMillisEt = (EditText) content.findViewById(ViewIds.et__6);
        spacingRatioEt.setText(String.valueOf(CyneTecHelper.spacingRatio));
        tensionEt.setText(String.valueOf(CyneTecHelper.tension));
        frictionEt.setText(String.valueOf(CyneTecHelper.friction));
        stiffnessEt.setText(String.valueOf(CyneTecHelper.stiffness));
        dampingEt.setText(String.valueOf(CyneTecHelper.damping));
        durationMillisEt.setText(String.valueOf(CyneTecHelper.durationMillis));
        // The save handler receives the settings dialog so it can close it after a valid save. The
        // reset handler gets no dialog and leaves it open.
        content.findViewById(ViewIds.bt_cynetec).setOnClickListener(
                new SaveSettingsClick(spacingRatioEt, tensionEt, frictionEt, stiffnessEt, dampingEt, durationMillisEt, settingsDialog));
        content.findViewById(ViewIds.bt_fuwei).setOnClickListener(
                new ResetSettingsClick(spacingRatioEt, tensionEt, frictionEt, stiffnessEt, dampingEt, durationMillisEt));
        settingsDialog.setTitle(null);
        settingsDialog.setContentView(content);
        settingsDialog.show();
    }

    public final Dialog dialog;

    public final Activity activity;

    /**
     * The helper argument is not stored.
     */
    public SettingsDialogClick(CyneTecHelper chainanimhelper, Dialog dialog1, Activity activity1)
    {
        dialog = dialog1;
        activity = activity1;
    }
}
