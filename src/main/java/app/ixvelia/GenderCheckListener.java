/*
 * Radio-group listener for GenderSelectFragment: the left option stores gender "1", any other
 * checked id stores "0", and the save button is enabled after any selection.
 */
package app.ixvelia;

import android.widget.RadioGroup;

import com.iqiyi.flag.R;

public class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final GenderSelectFragment owner;

    public GenderCheckListener(GenderSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.psdk_half_info_images_left) {
            GenderSelectFragment.setGender(owner, "1");
        } else {
            GenderSelectFragment.setGender(owner, "0");
        }
        GenderSelectFragment.getSaveButton(owner).setEnabled(true);
    }
}
