/*
 * Click handler that submits the nickname page's edit through submitNickname, without the pingback
 * or keyboard hiding that the save button does.
 */
package profile.edit;

import android.view.View;

public class SaveOnExitClickListener implements View.OnClickListener {

    public final NicknameEditFragment page;

    public SaveOnExitClickListener(NicknameEditFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        NicknameEditFragment.submitNickname(page);
    }

}
