package profile.edit;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import app.passport.lib.res.ResId;
import app.passport.lib.res.ResLayout;

/**
 * Full-screen gender picker. Touches outside are ignored, and dismissal comes from clicks on the
 * root layout.
 */
public class SexModifyPopup extends PopupWindow {
    public RadioButton boyRadio;
    public TextView cancelButton;
    public View contentView;
    public RadioButton girlRadio;
    public TextView okButton;

    public SexModifyPopup(Activity activity) {
        // -1 for width and height is MATCH_PARENT, so the popup covers the whole window.
        super(activity.getLayoutInflater().inflate(ResLayout.psdk_sex_modify_popup_menu, null), -1, -1);
        this.contentView = getContentView();
        setOutsideTouchable(false);
        this.girlRadio = (RadioButton) this.contentView.findViewById(ResId.girl);
        this.boyRadio = (RadioButton) this.contentView.findViewById(ResId.boy);
        this.cancelButton = (TextView) this.contentView.findViewById(ResId.tv_cancel);
        this.okButton = (TextView) this.contentView.findViewById(ResId.tv_sexy_ok);
        // Because the popup fills the screen, tapping its root layout is the only way shown here
        // to dismiss it without the buttons.
        this.contentView.findViewById(ResId.root_layout).setOnClickListener(new PopupDismissListener(this));
    }

    public RadioButton getBoyRadio() {
        return this.boyRadio;
    }
}
