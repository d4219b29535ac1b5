package cynetec;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.net.util.CommonUtils;

/**
 * Writes the six edited values into CyneTecHelper's static fields, which every helper instance
 * shares.
 */
public final class SaveSettingsClick
        implements android.view.View.OnClickListener
{

    /**
     * Each field is parsed and stored in turn. A failure partway through leaves the earlier values
     * saved and the later ones unchanged, and the dialog stays open.
     */
    public void onClick(View view)
    {
        try
        {
            // For example, "0.5" sets the ratio to 0.5, while "1.5e" throws NumberFormatException
            // and jumps to the catch before tension is touched.
            CyneTecHelper.spacingRatio = Double.parseDouble(spacingRatioEt.getText().toString());
            CyneTecHelper.tension = Integer.parseInt(tensionEt.getText().toString());
            CyneTecHelper.friction = Integer.parseInt(frictionEt.getText().toString());
            CyneTecHelper.stiffness = Integer.parseInt(stiffnessEt.getText().toString());
            CyneTecHelper.damping = Integer.parseInt(dampingEt.getText().toString());
            CyneTecHelper.durationMillis = Long.parseLong(durationMillisEt.getText().toString());
            CommonUtils.notifyListener("设置成功");
            // The dialog is dismissed only after all six values have parsed, and only after the
            // success message.
            dialog.dismiss();
        }
        catch ( Throwable throwable ) { 
            // Any throwable counts as bad input, including an empty field, which Integer.parseInt
            // rejects.
            CommonUtils.notifyListener("输入有误");
        }
    }

    public final EditText spacingRatioEt;

    public final EditText tensionEt;

    public final EditText frictionEt;

    public final EditText stiffnessEt;

    public final EditText dampingEt;

    public final EditText durationMillisEt;

    public final Dialog dialog;

    public SaveSettingsClick(EditText edittext, EditText edittext1, EditText edittext2, EditText edittext3, EditText edittext4, EditText edittext5, Dialog dialog1)
    {
        spacingRatioEt = edittext;
        tensionEt = edittext1;
        frictionEt = edittext2;
        stiffnessEt = edittext3;
        dampingEt = edittext4;
        durationMillisEt = edittext5;
        dialog = dialog1;
    }
}
