/*
 * Routes a click on the flag edit screen to the EditFlagActivity held in target, using the id
 * fixed at construction: 0 calls confirmExit, 1 calls validateAndPublish and 2 calls
 * showCoverSelect.
 */
package unnamed;

import android.view.View;

import com.iqiyi.flag.editflag.EditFlagActivity;

// Click listener of the flag edit screen; id selects the action.
public final class EditFlagClick implements View.OnClickListener {
    public final int id;
    public final Object target;

    public EditFlagClick(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        if (this.id != 0) {
            int i = this.id;
            if (i != 1) {
                if (i == 2) {
                    ((EditFlagActivity) this.target).showCoverSelect();
                    return;
                } else {
                    // Any id other than 0, 1 and 2 throws a NullPointerException.
                    throw null;
                }
            }
            ((EditFlagActivity) this.target).validateAndPublish();
            return;
        }
        ((EditFlagActivity) this.target).confirmExit();
    }
}
