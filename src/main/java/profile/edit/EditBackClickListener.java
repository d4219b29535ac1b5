/*
 * Back-button handler for the nickname and signature edit page: it sends a back pingback and then
 * calls confirmExitOf on the page.
 */
package profile.edit;

import android.view.View;

import passport.pingback.PassportPingback;

public class EditBackClickListener implements View.OnClickListener {

    public final NicknameEditFragment page;

    public EditBackClickListener(NicknameEditFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        String flag;
        String rpage;
        // Edit type 1 reports the page as nkname_edit, and any other type reports sign_edit; the
        // flag comes from the page in both cases.
        if (NicknameEditFragment.getEditType(page) == 1) {
            flag = NicknameEditFragment.getPingbackFlag(page);
            rpage = "nkname_edit";
        } else {
            flag = NicknameEditFragment.getPingbackFlag(page);
            rpage = "sign_edit";
        }
        // 昵称个性签名编辑页返回
        PassportPingback.sendAltPingbackFull("back", "top_navigation_bar", rpage, flag);
        // The pingback goes out first, whatever confirmExitOf then does.
        NicknameEditFragment.confirmExitOf(page);
    }

}
