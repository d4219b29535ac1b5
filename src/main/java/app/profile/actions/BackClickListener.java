/*
 * Forwards a click on any view to the profile-editing activity's onBackPressed, so the click acts
 * like the system Back key.
 */
package app.profile.actions;

import android.view.View;

import com.iqiyi.flag.profile.ModifyProfileActivity;

public final class BackClickListener implements View.OnClickListener {
    public final ModifyProfileActivity activity;

    @Override
    public final void onClick(View it) {
        this.activity.onBackPressed();
    }

    public BackClickListener(ModifyProfileActivity modifyProfileActivity) {
        this.activity = modifyProfileActivity;
    }
}
