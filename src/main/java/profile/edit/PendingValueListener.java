/*
 * On any progress event, it takes the login session's pending redirect URL, clears it to an empty
 * string, and opens the nickname editor with the value it took.
 */
package profile.edit;

import app.progress.SpinnerDrawable.ProgressListener;
import passport.login.core.LoginSession;

public class PendingValueListener implements ProgressListener {

	public final EditPersonalInfoFragment owner;

	public PendingValueListener(EditPersonalInfoFragment editPersonalInfoFragment) {
		this.owner = editPersonalInfoFragment;
	}

	@Override
	public void onProgress(int i, int i2, boolean z) {
		String str = LoginSession.LoginSessionHolder.instance.redirectUrl;
		// Because the URL is cleared first, a second event passes an empty string instead of
		// reusing the same URL.
		LoginSession.LoginSessionHolder.instance.redirectUrl = "";
		owner.openNicknameEditor(str);
	}
}
