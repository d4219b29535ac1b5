/*
 * Save-button handler for the nickname and signature edit page: it sends a save pingback, hides
 * the keyboard and submits the edit.
 */
package profile.edit;

import android.view.View;

import passport.pingback.PassportPingback;

public class NicknameEditSaveClickListener implements View.OnClickListener {

    public final NicknameEditFragment page;

    public NicknameEditSaveClickListener(NicknameEditFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        String rpage;
        String rseat;
        String flag;
        // Edit type 1 uses page nkname_edit with seat save_nkname; any other type uses sign_edit
        // with save_sign. The flag comes from the page either way.
        if (NicknameEditFragment.getEditType(page) == 1) {
            rpage = "nkname_edit";
            rseat = "save_nkname";
            flag = NicknameEditFragment.getPingbackFlag(page);
        } else {
            rpage = "sign_edit";
            rseat = "save_sign";
            flag = NicknameEditFragment.getPingbackFlag(page);
        }
        // 昵称个性签名编辑页点击保存
        PassportPingback.sendAltPingbackFull(rseat, "top_navigation_bar", rpage, flag);
        // The keyboard is hidden before the submit call.
        NicknameEditFragment.hideKeyboard(page);
        NicknameEditFragment.submitNickname(page);
    }

}
