/*
 * Option-picker listener for ModifyProfileActivity's education field; it stores the picked index,
 * shows the picked item text and refreshes the save button.
 */
package app.profile.actions;

import android.widget.TextView;

import com.iqiyi.flag.profile.ModifyProfileActivity;

import app.eventbus.ViewIds;
import cn.qqtheme.framework.picker.OptionPicker;

public final class ModifyProfileHelper extends OptionPicker.OnOptionPickListener {
    public final ModifyProfileActivity activity;

    public ModifyProfileHelper(ModifyProfileActivity modifyProfileActivity) {
        super();
        this.activity = modifyProfileActivity;
    }

    /** The picked education index is kept and shown, as ProfileFiller shows the stored one. */
    @Override
    public void onOptionPicked(int index, String item) {
        // Only the index is stored; the text is used just for the label.
        activity.setEducation(index);
        ((TextView) activity.findViewById(ViewIds.tv_edit_education)).setText(item);
        activity.refreshSaveButton();
    }
}
