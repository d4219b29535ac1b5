/*
 * Hides the soft keyboard for the fragment's root window, but only when the input method manager
 * exists and is active. Being a Runnable, it can be posted to run later.
 */
package profile.edit;

public class HideKeyboardRunnable implements Runnable {

	public final EditPersonalInfoFragment owner;

	public HideKeyboardRunnable(EditPersonalInfoFragment editPersonalInfoFragment) {
		this.owner = editPersonalInfoFragment;
	}

	@Override
	public void run() {
		if (owner.inputMethodManager != null && owner.inputMethodManager.isActive()) {
			// 2 = InputMethodManager.HIDE_NOT_ALWAYS
			owner.inputMethodManager.hideSoftInputFromWindow(owner.rootView.getWindowToken(), 2);
		}
	}
}
