/*
 * Builds a popup holding girl and boy radio buttons plus cancel and OK buttons, and keeps
 * references to them for the code that shows it.
 */
package profile.edit;


import com.iqiyi.flag.R;
import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

public class SexModifyPopup extends PopupWindow {
    public RadioButton boyRadio;
    public TextView cancelButton;
    public View contentView;
    public RadioButton girlRadio;
    public TextView okButton;

    public SexModifyPopup(Activity activity) {
        // The -1 width and height are MATCH_PARENT, so the popup covers the window, and a click on
        // its root layout dismisses it.
        super(activity.getLayoutInflater().inflate(R.layout.psdk_sex_modify_popup_menu, null), -1, -1);
        this.contentView = getContentView();
        setOutsideTouchable(false);
        this.girlRadio = (RadioButton) this.contentView.findViewById(R.id.girl);
        this.boyRadio = (RadioButton) this.contentView.findViewById(R.id.boy);
        this.cancelButton = (TextView) this.contentView.findViewById(R.id.tv_cancel);
        this.okButton = (TextView) this.contentView.findViewById(R.id.tv_sexy_ok);
        this.contentView.findViewById(R.id.root_layout).setOnClickListener(new PopupDismissListener(this));
    }

    public RadioButton getBoyRadio() {
        return this.boyRadio;
    }
}
