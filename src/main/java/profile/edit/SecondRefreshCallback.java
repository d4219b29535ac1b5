/*
 * Carries the outcome of a save back to the edit fragment it was built with.
 */
package profile.edit;

import org.velreren.video.module.icommunication.Callback;

/**
 * Same handling as FirstRefreshCallback: failures go to handleSaveResult, success to
 * refreshAfterSave.
 */
public class SecondRefreshCallback extends Callback<String> {

	public final EditPersonalInfoFragment owner;

	public SecondRefreshCallback(EditPersonalInfoFragment editPersonalInfoFragment) {
		this.owner = editPersonalInfoFragment;
	}

	@Override
	public void onFail(Object obj) {
		owner.handleSaveResult(obj);
	}


	/**
	 * The string payload is ignored; only the fragment's refresh runs.
	 */
	@Override
	public void onSuccess(String str) {
		EditPersonalInfoFragment.refreshAfterSave(owner);
	}
}
