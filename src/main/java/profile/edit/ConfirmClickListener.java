/*
 * Click handler that sets the nickname page's saved flag to true and then calls markSaved, the
 * same pair of calls a successful save makes.
 */
package profile.edit;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {

    public final NicknameEditFragment page;

    public ConfirmClickListener(NicknameEditFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        NicknameEditFragment.setSaved(this.page, true);
        NicknameEditFragment.markSaved(this.page);
    }

}
