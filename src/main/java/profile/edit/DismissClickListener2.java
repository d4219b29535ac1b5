package profile.edit;

import android.view.View;

public class DismissClickListener2 implements View.OnClickListener {

    public final NicknameEditFragment page;

    public DismissClickListener2(NicknameEditFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Dismissing still submits the nickname instead of discarding the edit.
        NicknameEditFragment.submitNickname(page);
    }

}
