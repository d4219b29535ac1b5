/*
 * Resets the shared animation parameters to a fixed set of values and shows them in the six dialog
 * fields, which use the same order as SaveSettingsClick and SettingsDialogClick.
 */
package cynetec;

import android.view.View;
import android.widget.EditText;

public final class ResetSettingsClick
        implements android.view.View.OnClickListener
{

    /**
     * The statics are written first and the fields after, so the fields show the values now in
     * effect. Chains that are already running are not rebuilt until start is called again.
     */
    public void onClick(View view)
    {
        // These reset values differ from the field initialisers in CyneTecHelper (0.4, 120, 5,
        // 100, 10, 200). A reset therefore does not return to the launch-time values.
        CyneTecHelper.spacingRatio = 1.0D;
        CyneTecHelper.tension = 55;
        CyneTecHelper.friction = 6;
        CyneTecHelper.stiffness = 85;
        CyneTecHelper.damping = 9;
        CyneTecHelper.durationMillis = 250L;
        spacingRatioEt.setText(String.valueOf(CyneTecHelper.spacingRatio));
        tensionEt.setText(String.valueOf(CyneTecHelper.tension));
        frictionEt.setText(String.valueOf(CyneTecHelper.friction));
        stiffnessEt.setText(String.valueOf(CyneTecHelper.stiffness));
        dampingEt.setText(String.valueOf(CyneTecHelper.damping));
        durationMillisEt.setText(String.valueOf(CyneTecHelper.durationMillis));
    }

    public final EditText spacingRatioEt;

    public final EditText tensionEt;

    public final EditText frictionEt;

    public final EditText stiffnessEt;

    public final EditText dampingEt;

    public final EditText durationMillisEt;

    /**
     * Field order is spacing ratio, tension, friction, stiffness, damping, then duration.
     */
    public ResetSettingsClick(EditText edittext, EditText edittext1, EditText edittext2, EditText edittext3, EditText edittext4, EditText edittext5)
    {
        spacingRatioEt = edittext;
        tensionEt = edittext1;
        frictionEt = edittext2;
        stiffnessEt = edittext3;
        dampingEt = edittext4;
        durationMillisEt = edittext5;
    }
}
